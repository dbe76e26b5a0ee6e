/*
 * Checks two parts of MainActivity. Its list shows the Database's saved days with today's figures
 * taken from DataFile, each formatted through the size helper. generateImage fills iMonitor/images
 * on external storage with the status icons.
 */
package com.example.sepran.internetmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Only the date, mobile download and wifi upload are set; the other counters keep their
     * defaults.
     */
    private static Data day(String tgl, long mobileDownload, long wifiUpload) {
        Data d = new Data();
        d.tgl = tgl;
        d.mobileDownload = mobileDownload;
        d.wifiUpload = wifiUpload;
        return d;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsDailyTotalsNewestFirstWithTodayFromTheFile() {
        DataFile dataFile = new DataFile(RuntimeEnvironment.getApplication(), null);
        // Reads today's date as DataFile reports it, so the rows line up on whatever day the test
        // runs.
        String today = dataFile.readData().tgl;
        Database db = new Database();
        db.saveData(day("2026-01-01", 2048, 0));
        // This database row for today holds 1 byte each. The list still has only two rows, and the
        // first shows the file's 1572864 bytes, so today is listed once, with the file's figures.
        db.saveData(day(today, 1, 1));
        dataFile.writeData(day(today, 1572864, 512));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.mainlistview);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(today, text(first, R.id.txtTanggal));
        assertEquals("1.5 MB", text(first, R.id.txtMobileDownload));
        assertEquals("0 KB", text(first, R.id.txtMobileUpload));
        // The total is download plus upload: 1572864 + 0 bytes shows as 1.5 MB.
        assertEquals("1.5 MB", text(first, R.id.txtMobileTotal));
        assertEquals("0.5 KB", text(first, R.id.txtWifiUpload));
        assertEquals("0 KB", text(first, R.id.txtWifiDownload));
        // The wifi total is 0 + 512 bytes, shown as 0.5 KB.
        assertEquals("0.5 KB", text(first, R.id.txtWifiTotal));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("2026-01-01", text(second, R.id.txtTanggal));
        assertEquals("2 KB", text(second, R.id.txtMobileDownload));
    }

    @Test
    public void generateImageWritesEveryStatusIconOnAFreshDevice() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        activity.generateImage();

        File images = new File(Environment.getExternalStorageDirectory(), "iMonitor/images");
        // Counts every entry in the folder, so any other file left there would change this total.
        assertEquals(1110, images.list().length);
        // Spot checks span KB and MB; a decimal point becomes an underscore in the name, so 0.5 KB
        // is ic_0_5k.
        for (String name : new String[]{"ic_0k.png", "ic_0_5k.png", "ic_999k.png", "ic_0m.png", "ic_1_5m.png", "ic_10m.png"}) {
            assertTrue(name, new File(images, name).length() > 0);
        }
    }
}

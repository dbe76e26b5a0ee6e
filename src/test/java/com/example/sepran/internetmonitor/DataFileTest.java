/*
 * Checks DataFile's day storage under Robolectric's application context. Days appended one after
 * another come back from readAllData in the same order with all four counters intact. When nothing
 * is saved for today, readData yields today's date and zero traffic.
 */
package com.example.sepran.internetmonitor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DataFileTest {
    /**
     * JUnit builds a new test object for each method, so each test gets its own instance.
     */
    private final DataFile dataFile = new DataFile(RuntimeEnvironment.getApplication(), null);

    @Test
    public void appendedDaysAreReadBackInFileOrder() {
        Data first = new Data();
        first.tgl = "2026-01-01";
        first.mobileDownload = 1;
        first.mobileUpload = 2;
        first.wifiDownload = 3;
        first.wifiUpload = 4;
        Data second = new Data();
        second.tgl = "2026-01-02";
        // Only wifiUpload is set here, so the second day also checks a record whose other counters
        // keep their defaults.
        second.wifiUpload = 5;

        dataFile.appendNewDayData(first);
        dataFile.appendNewDayData(second);

        ArrayList<Data> all = dataFile.readAllData();
        assertEquals(2, all.size());
        assertEquals("2026-01-01", all.get(0).tgl);
        assertEquals(1, all.get(0).mobileDownload);
        assertEquals(2, all.get(0).mobileUpload);
        assertEquals(3, all.get(0).wifiDownload);
        assertEquals(4, all.get(0).wifiUpload);
        assertEquals("2026-01-02", all.get(1).tgl);
        assertEquals(5, all.get(1).wifiUpload);
    }

    @Test
    public void missingTodayFileReadsAsZerosForToday() {
        Data d = dataFile.readData();

        // Formats the date the same yyyy-MM-dd way, so the test holds on any run day unless
        // midnight passes between readData and this line.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), d.tgl);
        assertEquals(0, d.mobileDownload + d.mobileUpload + d.wifiDownload + d.wifiUpload);
    }
}

/*
 * Main screen that shows the daily usage history and can also render speed-label PNG icons. On
 * every resume it starts BootService; LoadData then copies the current day's record from the
 * "today" file into the SQLite table and refills the ListView with all stored days, newest first.
 * onCreate stores the activity in a static field so getInstace can return it to other code.
 * generateImage creates the images folder, then writes KB/s and MB/s labels drawn by BitmapStatus
 * to external storage as PNG files.
 */
package com.example.sepran.internetmonitor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Assigned only in onCreate; getInstace returns null until the first onCreate has run.
     */
    private static MainActivity ins;

    @Override
    public void onStart() {
        super.onStart();
        // The activity is about to become visible.
    }

    @Override
    public void onStop() {
        super.onStop();
        // The activity is no longer visible (it is now "stopped")
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ins = this;
    }

    /**
     * Must run after setContentView because it looks up mainlistview. Saving before getDailyData
     * makes today's row appear with its latest counters.
     */
    protected void LoadData() {
        Database db = new Database();
        DataFile df = new DataFile(this, new Intent(this, MainActivity.class));
        Data today = df.readData();

        db.saveData(today);


        ArrayList<Data> arrDaily = db.getDailyData();
        ListAdapter adapter = new ListAdapter(this, arrDaily);

        final ListView lv = (ListView) findViewById(R.id.mainlistview);
        lv.setAdapter(adapter);
    }

    public void generateImageKBkoma() {
        BitmapStatus bitmapStatus = new BitmapStatus(this);

        // BigDecimal keeps the 0.1 steps exact, so the loop stops after 0.9 and writes 10 images,
        // 0 through 0.9. Repeated double addition could drift and add or skip a step.
        BigDecimal increment = new BigDecimal("0.1");
        BigDecimal numOfTimes = new BigDecimal("1");

        for(BigDecimal index = BigDecimal.ZERO; index.compareTo(numOfTimes) < 0; index = index.add(increment)) {
            Bitmap bm = bitmapStatus.drawTextToBitmap(new DecimalFormat("###0.#").format(index), "KB/s");

            String dbPath = Environment.getExternalStorageDirectory().toString()
                    + File.separator + "iMonitor/images";
            // For example, index 0.5 gives ic_0_5k.png and index 0 gives ic_0k.png.
            File mypath=new File(dbPath,"ic_"+new DecimalFormat("###0.#").format(index).replace(".","_")+"k.png");

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mypath);
                bm.compress(Bitmap.CompressFormat.PNG , 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void generateImageKB() {
        BitmapStatus bitmapStatus = new BitmapStatus(this);
        // Whole numbers 0 to 999 inclusive give 1000 images. Integers format without a fraction,
        // so 42 gives ic_42k.png. Because this runs last, i = 0 rewrites the ic_0k.png from
        // generateImageKBkoma with the same label.
        for (int i=0;i<=999;i++) {
            Bitmap bm = bitmapStatus.drawTextToBitmap(new DecimalFormat("###0.#").format(i), "KB/s");

            String dbPath = Environment.getExternalStorageDirectory().toString()
                    + File.separator + "iMonitor/images";
            File mypath=new File(dbPath,"ic_"+new DecimalFormat("###0.#").format(i).replace(".","_")+"k.png");

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mypath);
                bm.compress(Bitmap.CompressFormat.PNG , 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void generateImageMB() {
        BitmapStatus bitmapStatus = new BitmapStatus(this);

        BigDecimal increment = new BigDecimal("0.1");
        BigDecimal numOfTimes = new BigDecimal("10");

        // Using <= makes 10 inclusive: 0, 0.1 … 10.0 gives 101 images. A value of 1.0 formats as
        // "1", so it is saved as ic_1m.png, and 10 is saved as ic_10m.png.
        for(BigDecimal index = BigDecimal.ZERO; index.compareTo(numOfTimes) <= 0; index = index.add(increment)) {
            Bitmap bm = bitmapStatus.drawTextToBitmap(new DecimalFormat("###0.#").format(index), "MB/s");

            String dbPath = Environment.getExternalStorageDirectory().toString()
                    + File.separator + "iMonitor/images";
            File mypath=new File(dbPath,"ic_"+new DecimalFormat("###0.#").format(index).replace(".","_")+"m.png");

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mypath);
                bm.compress(Bitmap.CompressFormat.PNG , 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void generateImage() {
        // The generators write straight into iMonitor/images, so the folders are created first;
        // mkdirs also creates iMonitor if it is missing.
        new File(Environment.getExternalStorageDirectory(), "iMonitor/images").mkdirs();
        generateImageKBkoma();
        generateImageMB();
        generateImageKB();
    }

    public static MainActivity getInstace() {
        return ins;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the list is rebuilt each time the screen returns to the
        // foreground.
        startService(new Intent(this, BootService.class));
        LoadData();
    }
}

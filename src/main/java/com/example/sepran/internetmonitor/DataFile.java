/*
 * Keeps daily traffic counters as semicolon-separated text in the app's private files directory:
 * the file "today" holds one record for the current day, and the file "data" holds an appended
 * history. writeData replaces the "today" record and readData parses it back, filling in derived
 * totals and a default date. appendNewDayData adds one line to "data" per call, and readAllData
 * reads those lines back in file order. Every writer and reader uses the field order
 * date;mobileDownload;mobileUpload;wifiDownload;wifiUpload, so they must change together.
 */
package com.example.sepran.internetmonitor;

import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DataFile {
    private Context myContext;
    private Intent myIntent;
    /**
     * Name of the single-record file under getFilesDir(); writeData and readData both use it.
     */
    private String filename = "today";

    public DataFile(Context context, Intent intent) {
        myIntent = intent;
        myContext = context;
    }

    public void writeData(Data d) {
        try {
            File file = new File(myContext.getFilesDir(), filename);

            FileOutputStream outputStream;
            // Opening without the append flag truncates the file, so "today" holds only the last
            // record written. No line separator is added, and readData reads only the first line
            // anyway.
            outputStream = new FileOutputStream(file);
            String text;

            text = d.tgl + ";" + String.valueOf(d.mobileDownload) + ";" + String.valueOf(d.mobileUpload) + ";" + String.valueOf(d.wifiDownload) + ";" + String.valueOf(d.wifiUpload);
            outputStream.write(text.getBytes());
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void appendNewDayData(Data d) {
        try {
            File file = new File(myContext.getFilesDir(), "data");

            FileOutputStream outputStream;
            // The true flag appends, so each call adds one line; the trailing separator keeps
            // records apart for readAllData's readLine loop.
            outputStream = new FileOutputStream(file, true);
            String text;
            text = d.tgl + ";" + String.valueOf(d.mobileDownload) + ";" + String.valueOf(d.mobileUpload) + ";" + String.valueOf(d.wifiDownload) + ";" + String.valueOf(d.wifiUpload) + System.getProperty("line.separator");
            outputStream.write(text.getBytes());
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a Data even when the file is missing or empty. In that case the counters stay 0 and
     * the date falls back to today's date in yyyy-MM-dd form.
     */
    public Data readData() {
        Data d = new Data();
        try {
            File file = new File(myContext.getFilesDir(), filename);

            FileInputStream fstream = new FileInputStream(file);

            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            if ((strLine = br.readLine()) != null) {
                // An empty first line is skipped, which leaves tgl null so the date fallback below
                // applies.
                if (!strLine.equals("")) {
                    String[] strArr = strLine.split(";");
                    d.tgl = strArr[0];
                    d.mobileDownload = Long.parseLong(strArr[1]);
                    d.mobileUpload = Long.parseLong(strArr[2]);
                    d.wifiDownload = Long.parseLong(strArr[3]);
                    d.wifiUpload = Long.parseLong(strArr[4]);
                    // Totals are derived here, not stored in the file; for example, 300 bytes
                    // mobile download plus 200 upload gives a mobileTotal of 500.
                    d.mobileTotal = d.mobileDownload + d.mobileUpload;
                    d.wifiTotal = d.wifiDownload+d.wifiUpload;
                }
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // tgl is still null when nothing was parsed: a missing or empty file, an empty first line,
        // or an IOException before tgl was set.
        if (d.tgl == null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = new Date();
            d.tgl = df.format(myDate);
        }

        return d;
    }

    public ArrayList<Data> readAllData() {
        ArrayList<Data>datas = new ArrayList<>();
        try {
            File file = new File(myContext.getFilesDir(), "data");
            FileInputStream fstream = new FileInputStream(file);
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;

            // Each line becomes one Data in file order. Unlike readData, this loop does not fill
            // in totals, so mobileTotal and wifiTotal stay 0.
            while ((strLine = br.readLine()) != null) {
                String[] strArr = strLine.split(";");
                Data d = new Data();
                d.tgl = strArr[0];
                d.mobileDownload = Long.parseLong(strArr[1]);
                d.mobileUpload = Long.parseLong(strArr[2]);
                d.wifiDownload = Long.parseLong(strArr[3]);
                d.wifiUpload = Long.parseLong(strArr[4]);
                datas.add(d);
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return datas;
    }
}

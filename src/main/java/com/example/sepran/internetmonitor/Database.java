/*
 * Stores one row per day of mobile and Wi-Fi upload and download counters in an SQLite file named
 * dailydata, inside an iMonitor folder on external storage. getDailyData and saveData each open
 * the database, create the dailydata table if it is missing, do their work and close it again, so
 * callers hold no connection between calls. saveData inserts or updates the row for a date, keyed
 * on tgl. getDailyData reads all rows back, highest id first.
 */
package com.example.sepran.internetmonitor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class Database {

    protected SQLiteDatabase openDB() {
        String dbPath = Environment.getExternalStorageDirectory().toString()
                + File.separator + "iMonitor";
        File folder = new File(dbPath);
        // mkdir creates only the last folder level, and openOrCreateDatabase needs this folder to
        // exist.
        if (!folder.exists()) {
            folder.mkdir();
        }

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath + File.separator + "dailydata", null);

        return db;
    }

    protected void closeDB(SQLiteDatabase db) {
        db.close();
    }

    /**
     * Returns true if any row has this date. After moveToFirst, an empty result leaves the cursor
     * already after the last row.
     */
    protected boolean isDataExists(SQLiteDatabase db, String tgl) {
        Cursor cursor = db.rawQuery("SELECT * FROM dailydata where tgl=?", new String[]{tgl});
        cursor.moveToFirst();
        if (cursor.isAfterLast()) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    protected ArrayList<Data> getDailyData() {
        ArrayList<Data> arrDaily = new ArrayList<>();
        SQLiteDatabase db = openDB();
        db.execSQL("CREATE TABLE IF NOT EXISTS dailydata(id INTEGER PRIMARY KEY AUTOINCREMENT, tgl TEXT, mobileUpload INTEGER, mobileDownload INTEGER, wifiUpload INTEGER, wifiDownload INTEGER);");

        Cursor cursor = db.rawQuery("SELECT * FROM dailydata order by id desc", null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Data d = new Data();
            // Column indices follow the CREATE TABLE order (1 tgl, 2 mobileUpload, 3
            // mobileDownload, 4 wifiUpload, 5 wifiDownload), which is upload-first, unlike Data's
            // download-first text format. SELECT * therefore depends on that exact column order.
            d.tgl = cursor.getString(1);
            d.mobileDownload = cursor.getLong(3);
            d.mobileUpload = cursor.getLong(2);
            d.wifiDownload = cursor.getLong(5);
            d.wifiUpload = cursor.getLong(4);
            d.mobileTotal = d.mobileDownload+d.mobileUpload;
            d.wifiTotal = d.wifiDownload+d.wifiUpload;
            arrDaily.add(d);
            cursor.moveToNext();
        }

        cursor.close();
        closeDB(db);
        return arrDaily;
    }

    protected void saveData(Data d) {
        SQLiteDatabase db = openDB();
        db.execSQL("CREATE TABLE IF NOT EXISTS dailydata(id INTEGER PRIMARY KEY AUTOINCREMENT, tgl TEXT, mobileUpload INTEGER, mobileDownload INTEGER, wifiUpload INTEGER, wifiDownload INTEGER);");

        // tgl acts as the day key: saving the same date again overwrites its counters instead of
        // adding a second row.
        if (!isDataExists(db, d.tgl)) {
            db.execSQL("INSERT INTO dailydata(tgl, mobileUpload, mobileDownload, wifiUpload, wifiDownload) values(?, ?, ?, ?, ?);", new Object[]{d.tgl, d.mobileUpload, d.mobileDownload, d.wifiUpload, d.wifiDownload});
        } else {
            db.execSQL("UPDATE dailydata set mobileUpload=?, mobileDownload=?, wifiUpload=?, wifiDownload=? where tgl=?;", new Object[]{d.mobileUpload, d.mobileDownload, d.wifiUpload, d.wifiDownload, d.tgl});
        }
        closeDB(db);
    }
}

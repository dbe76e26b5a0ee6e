/*
 * Plain holder for one day's usage: date fields plus per-network byte counters.
 */
package com.example.sepran.internetmonitor;

public class Data {
    public String tgl,bulan;
    public long wifiDownload, wifiUpload, wifiTotal;
    public long mobileDownload, mobileUpload, mobileTotal;
    public long totalDownload,totalUpload;
    public int tipe;
}

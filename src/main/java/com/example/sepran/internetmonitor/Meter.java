/*
 * Polls the device's total received and sent byte counters once a second, turns each difference
 * into a per-second speed, and adds it to a daily wifi or mobile tally. The tally is then shown in
 * an ongoing notification whose small icon is found by a name built from the current speed. The
 * constructor loads the saved daily record through DataFile. start() hands that record to Database
 * and, on the first call in the process, builds the notification and posts the repeating task. The
 * task writes the tally back through DataFile on every tick and hands it to Database when the date
 * changes.
 */
package com.example.sepran.internetmonitor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Meter {

    /**
     * Static, so once any Meter has started, start() on every later instance skips the setup
     * block.
     */
    private static boolean started = false;
    private Context myContext;
    private Intent myIntent;
    private Data currentData;
    private Data beforeData;

    public DataFile dataFile;
    private Data fileData;

    private Fungsi fungsi;

    private Filesize downloadFilesize;
    private Filesize uploadFilesize;
    private Filesize wifiFilesize;
    private Filesize mobileFilesize;
    private Filesize beforeTotalFilesize;
    private Filesize currentTotalFilesize;

    private Handler handler = new Handler();

    private long currentDownloadSpeed = 0;
    private long currentUploadSpeed = 0;
    public BitmapStatus bitmapStatus;

    private Map<String,Icon> icons = new HashMap<String,Icon>();

    private Notification.Builder noti;
    private NotificationManager nm;

    private Bitmap bmp;
    private String ico;


    public Meter(Context context, Intent intent){
        myIntent = intent;
        myContext = context;
        currentData = new Data();
        beforeData = new Data();
        fileData = new Data();
        dataFile = new DataFile(context,intent);
        // The record read from storage replaces the empty one made above, and it is the one the
        // task keeps adding to.
        fileData = dataFile.readData();
        fungsi = new Fungsi();
    }

    /**
     * Needs start() to have run, since noti and nm are only assigned there. getIdentifier returns
     * 0 for a name with no matching drawable.
     */
    public void showNotification(String icon,String title,String text){
        noti.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(
                        myContext.getResources().getIdentifier(
                                icon, "drawable", myContext.getPackageName()
                        )
                );

        // The fixed id 1 makes each call replace the same notification instead of stacking new
        // ones.
        nm.notify(1,noti.build());
    }

    public void start(){
        Database data = new Database();
        // Runs on every call, even when the setup below is skipped.
        data.saveData(fileData);
        if (!started) {
            Intent notificationIntent = new Intent(myContext, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent intent = PendingIntent.getActivity(myContext, 0,
                    notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Ongoing keeps it from being swiped away, and setWhen(0) fixes the timestamp so it
            // does not change between updates.
            noti = new Notification.Builder(myContext)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setOngoing(true)
                    .setWhen(0)
                    .setContentIntent(intent);


            nm = (NotificationManager) myContext.getSystemService(Context.NOTIFICATION_SERVICE);

            bitmapStatus = new BitmapStatus(myContext);

            // Removing first keeps the task from being queued twice.
            handler.removeCallbacks(mUpdateTimeTask);
            handler.post(mUpdateTimeTask);
            beforeTotalFilesize = new Filesize();

            started = true;
        }
    }






    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            currentData.totalDownload = TrafficStats.getTotalRxBytes();
            currentData.totalUpload = TrafficStats.getTotalTxBytes();
            // On the first tick the baseline is still zero, so only the counters are recorded. For
            // example, readings of 5000 and then 7000 received bytes give a download speed of
            // 2000.
            if (beforeData.totalDownload != 0 || beforeData.totalUpload != 0) {

                // Bytes transferred since the previous tick, one second apart
                currentDownloadSpeed = currentData.totalDownload - beforeData.totalDownload;
                currentUploadSpeed = currentData.totalUpload - beforeData.totalUpload;

                String tanggal = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                // When the date rolls over, the finished day goes to Database and a fresh record
                // starts with the new date. The current tick's bytes then count toward the new
                // day.
                if(!tanggal.equals(fileData.tgl)){
                    Database saveData = new Database();
                    saveData.saveData(fileData);
                    fileData = new Data();
                    fileData.tgl = tanggal;
                }


                ConnectivityManager connectivityManager = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    // Ethernet is counted as wifi. Bytes seen with no active network or with
                    // another network type are added to neither tally.
                    if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET){
                        fileData.wifiDownload += currentDownloadSpeed;
                        fileData.wifiUpload += currentUploadSpeed;
                        fileData.wifiTotal = fileData.wifiDownload + fileData.wifiUpload;
                    } else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                        fileData.mobileUpload += currentUploadSpeed;
                        fileData.mobileDownload += currentDownloadSpeed;
                        fileData.mobileTotal = fileData.mobileDownload + fileData.mobileUpload;
                    }
                }

                // Saved every tick, so at most about one second of counting is lost on a restart.
                dataFile.writeData(fileData);

                currentTotalFilesize = fungsi.getFileSize(currentDownloadSpeed + currentUploadSpeed);

                // The notification is rebuilt only when the formatted total speed or its unit
                // changes, not every second.
                if (!currentTotalFilesize.size.equals(beforeTotalFilesize.size) || !currentTotalFilesize.satuan.equals(beforeTotalFilesize.satuan)) {
                    uploadFilesize = fungsi.getFileSize(currentUploadSpeed);
                    downloadFilesize = fungsi.getFileSize(currentDownloadSpeed);

                    wifiFilesize = fungsi.getFileSize(fileData.wifiTotal);
                    mobileFilesize = fungsi.getFileSize(fileData.mobileTotal);

                    // Drawable name built from the total size and its unit alias
                    ico = "ic_";

                    // Dots become underscores, so a size of "1.5" gives "ic_1_5" followed by the
                    // unit alias.
                    ico += currentTotalFilesize.size.replace(".", "_");

                    ico += currentTotalFilesize.satuan_alias;

                    showNotification(ico,"Down: "+downloadFilesize.size+" "+downloadFilesize.satuan+"/s - Up: "+uploadFilesize.size+" "+uploadFilesize.satuan+"/s","Mobile: "+mobileFilesize.size+" "+mobileFilesize.satuan+" Wifi: "+wifiFilesize.size+" "+wifiFilesize.satuan);


                }

                // The fields are copied rather than the reference, so the baseline stays a
                // separate object from the next tick's result.
                beforeTotalFilesize.size = currentTotalFilesize.size;
                beforeTotalFilesize.satuan = currentTotalFilesize.satuan;
            }
            beforeData.totalDownload = currentData.totalDownload;
            beforeData.totalUpload = currentData.totalUpload;
            // Rescheduling one second later makes each counter difference approximate a per-second
            // rate.
            handler.postDelayed(this, 1000);
        }
    };
}

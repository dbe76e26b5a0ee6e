package com.example.sepran.internetmonitor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MainActivity; every start saves the day through a new Meter, and the first one in
 * the process also starts the notification and the polling loop.
 */
public class BootService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start builds a new Meter; START_STICKY asks the system to restart the service after
        // it is killed, and such a restart passes a null intent.
        new Meter(this, intent).start();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

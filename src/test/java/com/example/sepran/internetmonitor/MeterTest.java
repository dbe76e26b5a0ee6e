/*
 * Drives Meter through the real start path. MainActivity asks for BootService, the service's start
 * command starts a Meter, and the main looper then runs its one-second loop. Each test sets
 * TrafficStats totals, advances the looper, and reads today's record from DataFile, saved days
 * from Database and notification 1. The active connection type decides whether traffic lands in
 * the mobile or the wifi counters.
 */
package com.example.sepran.internetmonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MeterTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final DataFile dataFile = new DataFile(app, null);

    /** Meter's static flag outlives a test's main looper: clear it so this test's loop starts. */
    @Before
    public void freshMeterLoop() throws Exception {
        Field started = Meter.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(null, false);
    }

    /** Opens the app, starts the service it asks for and runs the first tick at the given counters. */
    private void startApp(int rx, int tx) {
        // The first tick takes these totals as its baseline; later counts are differences from
        // them.
        ShadowTrafficStats.setTotalRxBytes(rx);
        ShadowTrafficStats.setTotalTxBytes(tx);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Uses the intent MainActivity queued, so the service starts just as the activity asked.
        Robolectric.buildService(BootService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // Runs pending tasks without moving the clock, so only the first tick happens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tick(int rx, int tx) {
        ShadowTrafficStats.setTotalRxBytes(rx);
        ShadowTrafficStats.setTotalTxBytes(tx);
        // One second of looper time lets the loop run exactly one more tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Notification notification() {
        // Meter's notification is read back under id 1.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void wifiTrafficIsCountedAndShownAsSpeed() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks wifi as connected; the other tests keep the shadow's default network, which books
        // traffic as mobile.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        startApp(10000, 5000);
        // The first tick only records the baseline, so nothing is counted yet.
        assertEquals(0, dataFile.readData().wifiDownload);

        // Deltas are 11536 − 10000 = 1536 bytes down and 5512 − 5000 = 512 up.
        tick(11536, 5512);

        Data today = dataFile.readData();
        assertEquals(1536, today.wifiDownload);
        assertEquals(512, today.wifiUpload);
        assertEquals(0, today.mobileTotal);
        Notification n = notification();
        // The one-second speeds are 1536 bytes (1 KB/s) and 512 bytes (0.5 KB/s), using the
        // rounding FungsiTest shows.
        assertEquals("Down: 1 KB/s - Up: 0.5 KB/s", n.extras.getString(Notification.EXTRA_TITLE));
        // The day total is 1536 + 512 = 2048 bytes, shown as 2 KB.
        assertEquals("Mobile: 0 KB Wifi: 2 KB", n.extras.getString(Notification.EXTRA_TEXT));
        // The small icon is the resource named for that 2 KB figure.
        assertEquals(R.drawable.ic_2k, n.getSmallIcon().getResId());
    }

    @Test
    public void mobileTrafficGoesToTheMobileCounters() {
        startApp(10000, 5000);

        tick(11536, 5512);

        Data today = dataFile.readData();
        assertEquals(1536, today.mobileDownload);
        assertEquals(512, today.mobileUpload);
        assertEquals(0, today.wifiTotal);
        assertEquals("Mobile: 2 KB Wifi: 0 KB", notification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aFinishedDayIsSavedAndTodayStartsAtZero() {
        Data yesterday = new Data();
        yesterday.tgl = "2026-01-01";
        yesterday.mobileDownload = 4096;
        // A stored today record with an earlier date stands for a day left unfinished when the app
        // stopped.
        dataFile.writeData(yesterday);
        startApp(10000, 5000);

        // The counters don't move, so this tick adds nothing; only the date change makes Meter
        // save the day.
        tick(10000, 5000);

        Data today = dataFile.readData();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), today.tgl);
        assertEquals(0, today.mobileDownload);
        ArrayList<Data> days = new Database().getDailyData();
        // The finished day is the last entry of the daily data, with its counters unchanged.
        assertEquals("2026-01-01", days.get(days.size() - 1).tgl);
        assertEquals(4096, days.get(days.size() - 1).mobileDownload);
    }
}

/*
 * Walks the whole start path and prints results instead of asserting them, so it fails only if
 * something throws. The activity is set up first, and the service intent it queued starts
 * BootService. The looper then advances three seconds, and each list row is printed as its child
 * texts in order. Notification 1's title, text and icon name are printed last.
 */
package com.example.sepran.internetmonitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: opens MainActivity as the launcher does, starts the BootService it asks for, lets
 * the meter tick and prints what a user sees. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Context app = RuntimeEnvironment.getApplication();
        // Takes the intent that MainActivity's setup queued.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(BootService.class, intent).create().startCommand(0, 1);
        // Three seconds lets Meter's one-second loop tick several times before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        ListView list = (ListView) activity.findViewById(R.id.mainlistview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Casts assume each row is a ViewGroup whose children are all TextViews; any other
            // child throws ClassCastException.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            StringBuilder texts = new StringBuilder("row:");
            for (int c = 0; c < row.getChildCount(); c++) {
                texts.append(" | ").append(((TextView) row.getChildAt(c)).getText());
            }
            System.out.println(texts);
        }

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        // Null when nothing was posted under id 1; the run then ends without failing.
        if (n == null) {
            System.out.println("notification: none");
            return;
        }
        System.out.println("notification title: " + n.extras.getString(Notification.EXTRA_TITLE));
        System.out.println("notification text: " + n.extras.getString(Notification.EXTRA_TEXT));
        // Prints the resource entry name, such as ic_2k, not the numeric id.
        System.out.println("notification icon: " + (n.getSmallIcon() == null ? "none"
                : app.getResources().getResourceEntryName(n.getSmallIcon().getResId())));
    }
}

/*
 * Turns a reminder broadcast into a status-bar notification: the reminder's content text becomes
 * both title and ticker, with the default sound, vibration and lights, and the notification clears
 * itself when tapped.
 */
package com.garnorix.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.garnorix.R;
import com.garnorix.model.RemindInfo;

public class ReminderReceiver extends BroadcastReceiver {

    String TAG = "com.garnorix.receiver.ReminderReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        RemindInfo reminderInfo = intent.getParcelableExtra("com.garnorix.EXTRA_REMINDER_INFO");
        // The count extra, 1 when absent, is the notification id below, so a later broadcast with
        // the same count replaces that notification rather than adding one.
        int count = intent.getIntExtra("com.garnorix.EXTRA_COUNT", 1);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        // 设置通知图标
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(reminderInfo.getContentInfo())
                .setTicker(reminderInfo.getContentInfo())
                .setAutoCancel(true);

        mNotificationManager.notify(count, mBuilder.build());
    }
}

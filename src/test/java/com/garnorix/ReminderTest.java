/*
 * Tests the arrival reminder reached from a line's detail screen, run on a w640dp-h480dp
 * configuration. remind opens a line through LineSearchTest.openLine and waits for the
 * first-arrival block. It optionally taps a stop in the station strip, then taps the alarm button
 * and returns the reminder screen that tap started. Saving a choice there either schedules an
 * RTC_WAKEUP alarm whose firing posts a notification, or, when no bus is due at the chosen stop,
 * only toasts and schedules nothing.
 */
package com.garnorix;

import static com.garnorix.AppDriver.follow;
import static com.garnorix.AppDriver.idle;
import static com.garnorix.AppDriver.idleFor;
import static com.garnorix.AppDriver.waitUntil;
import static com.garnorix.AppDriver.tap;
import static com.garnorix.LineDetailTest.tapTitleRight;
import static com.garnorix.LineSearchTest.openLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorix.ui.search.RemindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** The arrival reminder for the stop selected on a line's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h480dp")
public class ReminderTest {

    /** Opens the line, taps the stop at that row of the strip (or keeps the nearest, -1) and then the alarm. */
    private static Activity remind(String line, int row) {
        Activity detail = openLine(line);
        // The first-arrival block appearing shows the line's arrivals have loaded, so a row of -1
        // can go straight to the alarm.
        waitUntil(() -> detail.findViewById(R.id.first_arriving_layout).isShown());
        if (row >= 0) {
            idleFor(100);
            // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
            // the row must already be on screen.
            tap(((RecyclerView) detail.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(row).itemView);
            // In the one use, row 0, the tapped stop has no bus before it, so the no-arrival view
            // showing is the sign the tap took effect.
            waitUntil(() -> detail.findViewById(R.id.null_arriving_time_info).isShown());
        }
        tap(detail.findViewById(R.id.bottom_alarm));
        Activity remind = follow(detail);
        assertEquals(RemindActivity.class, remind.getClass());
        return remind;
    }

    /** The choices shown, "*" after the ticked one. */
    private static String choices(Activity remind) {
        ListView list = (ListView) remind.findViewById(R.id.list_view);
        idle();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the ticked choice has its check_status view shown, so isShown decides where the
            // * goes.
            shown.append(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText())
                    .append(list.getChildAt(i).findViewById(R.id.check_status).isShown() ? "*" : "").append(' ');
        }
        return shown.toString().trim();
    }

    @Test
    public void savingAChoiceSchedulesTheAlarmThatPostsTheNotification() {
        Activity remind = remind("1路", -1);
        assertEquals("1路", ((TextView) remind.findViewById(R.id.line_name)).getText().toString());
        assertEquals("当前站点：增城广场", ((TextView) remind.findViewById(R.id.current_station_name)).getText().toString());
        // 即将到站 is ticked when the screen opens.
        assertEquals("即将到站* 提前1站 提前2站 提前3站", choices(remind));
        // Tapping the second row moves the tick to 提前1站.
        tap(((ListView) remind.findViewById(R.id.list_view)).getChildAt(1));
        assertEquals("即将到站 提前1站* 提前2站 提前3站", choices(remind));

        // one stop earlier, 府佑路口: ZC0102 is due there within the minute
        long sent = System.currentTimeMillis();
        tapTitleRight(remind);
        // Saving finishes the screen asynchronously, so the test waits for isFinishing.
        waitUntil(remind::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) remind.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm returns the alarm due first; RTC_WAKEUP means wall-clock time
        // that wakes the device.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // two minutes before the bus is due
        assertTrue(alarm.triggerAtTime >= sent - 120000 && alarm.triggerAtTime <= System.currentTimeMillis() - 120000);

        alarms.fireAlarm(alarm);
        // fireAlarm delivers the alarm's pending intent, and idle lets what it triggers run and
        // post the notification.
        idle();
        NotificationManager notifications = (NotificationManager) remind.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The title and the ticker both name the line and the one stop of warning chosen above.
        assertEquals("1路 距离本站还有1站", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("1路 距离本站还有1站", notification.tickerText.toString());
    }

    @Test
    public void aStopWithNoBusBeforeItToastsInstead() {
        Activity remind = remind("2路", 0);
        // Only 即将到站 is offered for this stop.
        assertEquals("即将到站*", choices(remind));
        tapTitleRight(remind);
        // The toast comes after a lookup, so the test waits for that exact text; then the screen
        // must still be open and no alarm scheduled.
        waitUntil(() -> "抱歉，未获取到车辆到站时间信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(remind.isFinishing());
        assertNull(shadowOf((AlarmManager) remind.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }
}

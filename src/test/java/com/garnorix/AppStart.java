/*
 * Runs the whole app in one Robolectric test and lets standard input steer it. start opens the
 * launcher activity, swipes through the guide if it appears, then reads commands; act performs
 * each one, and settle lets the app and server run before following every activity started or
 * finished. The list of ActivityControllers mirrors the back stack, and its last entry is the
 * screen on top; show prints that screen's texts and saves its picture after every settle.
 */
package com.garnorix;

import static com.garnorix.AppDriver.idleFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.garnorix.ui.loading.LoadingActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start: runs the app in its host, Robolectric, as Android would. ZCBusApplication is created,
 * the launcher opens, and every screen the app goes to is printed and saved as a PNG under
 * target/screens. The bus server's stand-in answers on 127.0.0.1. Lines on standard input act as
 * a user would (see README); without any, the start stops on the first main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Controllers of the open activities, oldest first; empty once the app has closed.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File screens = new File("target/screens");
    /**
     * Numbers the PNGs so they sort in the order they were taken, as in
     * 03-ChannelListActivity.png.
     */
    private int shot = 0;
    /**
     * Compared by identity, so each toast is printed once, however often the screen is shown.
     */
    private CharSequence lastToast;
    /**
     * Notifications already printed, so each appears in the output only once.
     */
    private final Set<Notification> notified = new HashSet<>();

    public static void main(String[] args) {
        // Set before the run begins, so that Robolectric sees it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 when the test passed and 1 otherwise, after every failure's trace has
        // been printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("bus server stand-in: " + AppDriver.startServer());
        screens.mkdirs();
        // views draw their frames, so animations run to their end as on a screen
        ShadowView.setUseRealDrawTraversals(true);
        open(Robolectric.buildActivity(LoadingActivity.class, new Intent(Intent.ACTION_MAIN)));
        show();
        // The launcher gets 1.5 s of looper time before settle follows wherever it went.
        idleFor(1500);
        settle();
        if (top().getClass().getSimpleName().equals("GuideActivity")) {
            View pager = find("guide_pager");
            // At most three swipes, stopping as soon as another activity is on top.
            for (int i = 0; i < 3 && top().getClass().getSimpleName().equals("GuideActivity"); i++) {
                AppDriver.swipeLeft(pager);
                settle();
            }
        }
        // UTF-8, so commands can name Chinese view texts.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        // Reading ends when input ends or the app has closed.
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // The split keeps at most three parts, so in type ID a b the text is a b, with its
                // space.
                act(line.split(" ", 3));
            } catch (RuntimeException e) {
                System.out.println("  cannot: " + e.getMessage());
                continue;
            }
            settle();
        }
    }

    /** tap ID|TEXT, type ID TEXT, enter ID, swipe ID, pull ID, back, wait MS. */
    private void act(String[] cmd) {
        switch (cmd[0]) {
            case "tap":
                // rest joins the words again, so a text containing a space can be tapped.
                AppDriver.touch(find(rest(cmd, 1)));
                break;
            // Without text the field is cleared.
            case "type":
                ((EditText) find(cmd[1])).setText(cmd.length > 2 ? cmd[2] : "");
                break;
            // Sends the search action, as the keyboard's search key would, to the field's editor
            // action listener.
            case "enter":
                ((EditText) find(cmd[1])).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                break;
            case "swipe":
                AppDriver.swipeLeft(find(cmd[1]));
                break;
            case "pull":
                AppDriver.pullDown(find(cmd[1]));
                break;
            case "back":
                // settle then notices if the activity finished.
                top().onBackPressed();
                break;
            case "wait":
                pass(Long.parseLong(cmd[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown command " + cmd[0]);
        }
    }

    /** Time passes: the app runs, and each alarm that it set and that falls due meanwhile goes off. */
    private static void pass(long millis) {
        // Both ends are fixed before time moves: RTC alarms are compared with the wall clock, the
        // others with elapsed time.
        long wallClockEnd = System.currentTimeMillis() + millis;
        long elapsedEnd = SystemClock.elapsedRealtime() + millis;
        idleFor(millis);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            if (alarm.triggerAtTime <= (wallClock ? wallClockEnd : elapsedEnd)) {
                // A due alarm fires after the looper has run the whole span, not at its own time
                // within it.
                alarms.fireAlarm(alarm);
            }
        }
    }

    private static String rest(String[] cmd, int from) {
        StringBuilder text = new StringBuilder(cmd[from]);
        for (int i = from + 1; i < cmd.length; i++) {
            text.append(' ').append(cmd[i]);
        }
        return text.toString();
    }

    /** The shown view with that id name, or else the one showing that text, the dialog first. */
    private View find(String name) {
        // getIdentifier gives 0 for a name that is no id, and then only text can match.
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        // The dialog's root comes first, so a view in a dialog wins over one behind it.
        for (View root : roots()) {
            View found = find(root, id, name);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no view " + name + " on screen");
    }

    private View find(View view, int id, String text) {
        // A hidden or off-screen view is skipped together with its whole subtree.
        if (!onScreen(view)) {
            return null;
        }
        // The text must equal the view's whole text; part of it does not match.
        if ((id != 0 && view.getId() == id)
                || (view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and only while it is showing.
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private Activity top() {
        // The stack must not be empty; the input loop runs only while it has entries.
        return stack.get(stack.size() - 1).get();
    }

    private void open(ActivityController<? extends Activity> controller) {
        if (!stack.isEmpty()) {
            // The screen below is paused only; it stays created and started.
            stack.get(stack.size() - 1).pause();
        }
        stack.add(controller);
        controller.setup();
    }

    /** Lets the app run and its server answer, then follows it to the screen it shows next. */
    private void settle() throws Exception {
        boolean moved = true;
        while (moved && !stack.isEmpty()) {
            // real time for what the screen asks its server, then its answers on the main looper
            for (int i = 0; i < 20; i++) {
                // Twenty rounds of 25 ms sleep and 50 ms looper time give 0.5 s of real time and 1
                // s of app time.
                Thread.sleep(25);
                idleFor(50);
            }
            moved = false;
            Activity top = top();
            Intent next = shadowOf(top).getNextStartedActivity();
            // Only an intent naming its activity is opened; an implicit one is printed and
            // dropped.
            if (next != null && next.getComponent() != null) {
                open(AppDriver.controllerFor(next));
                moved = true;
            } else if (next != null) {
                System.out.println("  (the app asks the system for " + next.getAction() + ")");
            }
            // top is the screen from before any open, so a screen that started another and
            // finished itself is removed from under the new one.
            if (top.isFinishing()) {
                ActivityController<? extends Activity> gone = stack.remove(stack.indexOf(controllerOf(top)));
                gone.pause().stop().destroy();
                // The screen below resumes only if nothing new was opened on top.
                if (!moved && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).resume();
                }
                // Either change runs the loop again, until a round changes nothing.
                moved = true;
            }
            idleFor(50);
        }
        if (stack.isEmpty()) {
            System.out.println("== the app has closed");
        } else {
            show();
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    /** Prints the texts on screen and saves the screen as a PNG. */
    private void show() throws Exception {
        Activity top = top();
        View decor = top.getWindow().getDecorView();
        File png = new File(screens, String.format("%02d-%s.png", ++shot, top.getClass().getSimpleName()));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Caches are dropped first so that the picture shows the views as they are now.
        dropDrawingCaches(decor);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + top.getClass().getSimpleName() + "  (" + png + ")");
        // Texts of a shown dialog print before the activity's texts.
        for (View root : roots()) {
            print(root);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("  toast: " + toast);
            lastToast = toast;
        }
        NotificationManager notifications = (NotificationManager) top.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // add is false for a notification seen before, so it is not printed again.
            if (notified.add(notification)) {
                CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
                System.out.println("  notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + (text == null ? "" : " / " + text));
            }
        }
    }

    /** A view with a drawing cache (PhotoView has one) would draw what it cached, however old. */
    private static void dropDrawingCaches(View view) {
        view.destroyDrawingCache();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dropDrawingCaches(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void print(View view) {
        // Checked before the on-screen test, which the WebView itself never passes; its parent's
        // visibility is used instead.
        if (view instanceof WebView && onScreen((View) view.getParent())) {
            // Robolectric's WebView draws nothing and has no size
            System.out.println("  web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        // Views off screen are left out together with all their children.
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof MapView) {
            int markers = 0;
            int lines = 0;
            for (OverlayOptions overlay : ((MapView) view).getMap().getOverlays()) {
                // Only markers and route lines are counted; other overlays are ignored.
                markers += overlay instanceof MarkerOptions ? 1 : 0;
                lines += overlay instanceof PolylineOptions ? 1 : 0;
            }
            System.out.println("  map: " + lines + " route line(s), " + markers + " marker(s)");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "";
            try {
                // Lines print as id: text, or as the text alone for a view without an id.
                id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            } catch (RuntimeException noName) {
                // an id made at run time
            }
            // Newlines become spaces, keeping one line per view.
            System.out.println("  " + id + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}

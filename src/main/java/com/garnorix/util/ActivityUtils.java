/*
 * Keeps a static list of activities, created on the first add, so they can all be finished at
 * once; exitApp finishes each one and then ends the process with status 0. finishAll leaves the
 * finished activities in the list, and removeActivity drops one entry.
 */
package com.garnorix.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {

    private static List<Activity> activities;

    public static void addActivity(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<Activity>();
        }
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        if (activities != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public static void finishAll() {
        if (activities != null) {
            for (int i = 0; i < activities.size(); i++) {
                Activity activity = activities.get(i);
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有Activity，再结束进程
     */
    public static void exitApp() {
        finishAll();
        System.exit(0);
    }

}

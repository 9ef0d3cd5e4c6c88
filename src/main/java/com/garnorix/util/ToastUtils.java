/*
 * Shows short toasts from a string resource or from text, using the application instance as
 * context so that callers need no activity.
 */
package com.garnorix.util;

import android.widget.Toast;

import com.garnorix.ZCBusApplication;

public class ToastUtils {

    public static final void showToast(int resId) {
        Toast.makeText(ZCBusApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static final void showToast(String msg) {
        Toast.makeText(ZCBusApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

}

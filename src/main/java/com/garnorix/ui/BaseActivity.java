/*
 * Common base for the app's activities. It caches the application object, registers the activity
 * with ActivityUtils on creation and removes it on destruction, releases ButterKnife bindings on
 * destroy, and hides the soft keyboard when a touch reaches the activity without any view
 * consuming it. It also builds one Retrofit RestAdapter per activity on demand.
 */
package com.garnorix.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.garnorix.ZCBusApplication;
import com.garnorix.common.AppContents;
import com.garnorix.http.MyGsonConverter;
import com.garnorix.http.MyRequestInterceptor;
import com.garnorix.util.ActivityUtils;

import retrofit.RestAdapter;

public class BaseActivity extends FragmentActivity {

    public static final String TAG = BaseActivity.class.getName();

    public ZCBusApplication app;
    private RestAdapter restAdapter;

    /**
     * Built on first call and then reused; it targets the AppContents.getServerUrl() value read at
     * that moment and uses this activity's converter and the shared interceptor, with logging off.
     */
    public RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(AppContents.getServerUrl())
                    .setConverter(new MyGsonConverter(this))
                    .setRequestInterceptor(new MyRequestInterceptor())
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
        }
        return restAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        app = (ZCBusApplication) getApplication();
        ActivityUtils.addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unbinds ButterKnife views before the activity leaves the tracked list and is destroyed.
        ButterKnife.unbind(this);
        ActivityUtils.removeActivity(this);
        super.onDestroy();
    }

    public void hideKeyboard() {
        // Without a focused view there is no window token to pass, so nothing happens.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 点击任何位置隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first press of a gesture hides the keyboard; moves and releases pass straight
        // through.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

}

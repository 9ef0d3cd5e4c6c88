/*
 * Shows a full-screen splash with the app's version name, then opens either the guide or the main
 * screen and finishes itself. When the installed version code is higher than the stored one, it
 * clears the guide-seen flag so the guide runs again after an upgrade. The splash lasts at least
 * 1.5 seconds counted from onCreate, and any delayed switch still pending is dropped in onDestroy.
 */
package com.garnorix.ui.loading;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garnorix.R;
import com.garnorix.ui.BaseActivity;
import com.garnorix.ui.main.MainActivity;
import com.garnorix.util.CommonUtils;
import com.garnorix.util.PreferenceUtils;

public class LoadingActivity extends BaseActivity {

	@Bind(R.id.version_name)
	TextView versionName;
	/**
	 * Time of onCreate. checkSplashTime measures the time already spent from this value.
	 */
	private long startTime = 0;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_loading);
		ButterKnife.bind(this);

		startTime = System.currentTimeMillis();
		handler = new Handler(getMainLooper());
		checkVersion();
	}

	public void checkVersion() {
		// 获取当前版本名

		versionName.setText("v" + CommonUtils.getPackageInfo().versionName);

		// 比较版本号，如果改变，需要重新打开引导页
		if (CommonUtils.getPackageInfo().versionCode > PreferenceUtils
				.getInt("com.garnorix.PK_VERSION_CODE", 0)) {
			// If no code is stored, the default 0 is compared, so a first install with a positive
			// version code also clears the flag and shows the guide.
			PreferenceUtils.putValue("com.garnorix.PK_GUIDE_INITED", false);
			PreferenceUtils.putValue("com.garnorix.PK_VERSION_CODE",
					CommonUtils.getPackageInfo().versionCode);
		}

		// 检查闪屏时间
		checkSplashTime();
	}

	private void checkSplashTime() {
		// Example: if checkVersion finishes 40 ms after onCreate, time is 40 and the switch is
		// posted 1460 ms later. If 1500 ms or more have passed, the switch happens at once.
		long time = System.currentTimeMillis() - startTime;
		// 闪屏时间为1.5秒
		if (time >= 1500) {
			enterNextPage();
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					enterNextPage();
				}
			}, 1500 - time);
		}
	}

	private void enterNextPage() {
		// A missing flag reads as false, so the guide opens unless GuideActivity has stored true.
		if (!PreferenceUtils.getBoolean("com.garnorix.PK_GUIDE_INITED", false)) {
			startActivity(new Intent(this, GuideActivity.class));
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Leaving before the delay ends opens no next page.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

/*
 * Hosts the app's five tabs in a pager that does not page by swiping; the bottom radio group is
 * the only way to switch tabs. The group listener maps a button id to a page index, checkTab maps
 * an index back to a button, and getItem must keep that same order. onActivityResult forwards
 * results to the web tab on screen, and back exits only when pressed twice within two seconds.
 */
package com.garnorix.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garnorix.R;
import com.garnorix.ui.BaseActivity;
import com.garnorix.ui.BaseFragment;
import com.garnorix.util.ActivityUtils;
import com.garnorix.util.ToastUtils;
import com.garnorix.view.MyViewPager;

public class MainActivity extends BaseActivity {
	public static final String TAG = MainActivity.class.getName();

	@Bind(R.id.view_pager)
	MyViewPager viewPager;
	@Bind(R.id.radio_search)
	RadioButton radioSearch;
	@Bind(R.id.radio_around)
	RadioButton radioAround;
	@Bind(R.id.radio_transfer)
	RadioButton radioTransfer;
	@Bind(R.id.radio_group)
	RadioGroup radioGroup;
	@Bind(R.id.root_view)
	LinearLayout rootView;
	@Bind(R.id.radio_note)
	RadioButton radioNote;
	@Bind(R.id.radio_recommend)
	RadioButton radioRecommend;

	FragmentAdapter fragmentAdapter;
	/**
	 * Starts at 0, so the first back press always shows the toast.
	 */
	private long lastBackPressedTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		initViews();
        initViewPager();
	}

	private void initViews() {
	}

	private void initViewPager() {
		fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
		// Swiping is turned off, and the touch listener also consumes the touches that reach the
		// pager itself, so pages change only through setCurrentItem.
		viewPager.setScrollable(false);
		// Keeps two pages on each side of the current one. On tab 0 the views of pages 0 to 2 are
		// kept; on tab 2 all five are.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Button order maps to pages 0 to 4 and must match getItem: search, around,
				// transfer, then the two web tabs.
				switch (checkedId) {
				case R.id.radio_search:
					viewPager.setCurrentItem(0, true);
					break;
				case R.id.radio_around:
					viewPager.setCurrentItem(1, true);
					break;
				case R.id.radio_transfer:
					viewPager.setCurrentItem(2, true);
					break;
				case R.id.radio_note:
					viewPager.setCurrentItem(3, true);
					break;
				case R.id.radio_recommend:
					viewPager.setCurrentItem(4, true);
					break;
				default:
					break;
				}
			}
		});
		// Called after the listener is attached, so if another button was checked, checking the
		// search button also moves the pager to page 0.
		checkTab(0);

	}

	/**
	 * Checking a button fires the group listener, which moves the pager. Any position outside 0 to
	 * 4 selects the search tab.
	 */
	public void checkTab(int position) {
		switch (position) {
		case 0:
			radioGroup.check(R.id.radio_search);
			break;
		case 1:
			radioGroup.check(R.id.radio_around);
			break;
		case 2:
			radioGroup.check(R.id.radio_transfer);
			break;
		case 3:
			radioGroup.check(R.id.radio_note);
			break;
		case 4:
			radioGroup.check(R.id.radio_recommend);
			break;
		default:
			radioGroup.check(R.id.radio_search);
			break;
		}
	}
	
	/**
	 * The web tabs start their camera, gallery and crop requests from this activity, and
	 * FragmentActivity hands such results to no fragment: they go to the web tab on screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>".
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.view_pager + ":" + viewPager.getCurrentItem());
		// Only pages 3 and 4 hold WebPageFragment. Results that arrive while tab 0, 1 or 2 is
		// shown are not forwarded here.
		if (fragment instanceof WebPageFragment) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Example: a press at time t shows the toast and stores t. A press at t+1500 exits; one at
		// t+2500 shows the toast again and stores the new time.
		if ((System.currentTimeMillis() - lastBackPressedTime) > 2000) {
			lastBackPressedTime = System.currentTimeMillis();
			ToastUtils.showToast(R.string.exit_app);
		} else {
			ActivityUtils.exitApp();
		}
	}

	/**
	 * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment tagged for
	 * that position, so each tab's fragment is made once and then reused.
	 */
	class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;
			switch (position) {
			case 0:
				fragment = SearchFragment.newInstance(position);
				break;
			case 1:
				fragment = AroundFragment.newInstance(position);
				break;
			case 2:
				fragment = TransferFragment.newInstance(position);
				break;
			case 3:
				// Pages 3 and 4 both use WebPageFragment and differ only by the position passed to
				// newInstance.
				fragment = WebPageFragment.newInstance(position);
				break;
			case 4:
				fragment = WebPageFragment.newInstance(position);
				break;
			default:
				break;
			}
			// Any position outside 0 to 4 returns null. getCount keeps the pager within 0 to 4.
			return fragment;
		}

		@Override
		public int getCount() {
			return 5;
		}

	}


}

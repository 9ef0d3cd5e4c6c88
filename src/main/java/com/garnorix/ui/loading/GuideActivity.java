/*
 * Shows a full-screen, three-image guide that the user swipes through, with a circle indicator
 * under the pager. The page-change listener watches scroll states, and when the user drags past
 * the last image the guide calls goToMain. goToMain records that the guide has been seen, which
 * LoadingActivity checks on the next launch, and then replaces this screen with MainActivity.
 */
package com.garnorix.ui.loading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;
import com.garnorix.R;
import com.garnorix.ui.BaseActivity;
import com.garnorix.ui.main.MainActivity;
import com.garnorix.util.PreferenceUtils;

public class GuideActivity extends BaseActivity {

	@Bind(R.id.guide_pager)
	ViewPager guidePager;
	@Bind(R.id.indicator)
	CirclePageIndicator indicator;
	/**
	 * Set by a drag and cleared by settling and by each idle state. Reaching the last page goes
	 * drag, then settling, then idle, so that does not count. A drag on the last page that ends
	 * without the pager moving, such as a swipe past the end, goes straight from drag to idle and
	 * finishes the guide.
	 */
	boolean dragWithoutSettling = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);
		ButterKnife.bind(this);
		initPager();
	}

	public void initPager() {
		GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter();
		guidePager.setAdapter(guidePagerAdapter);
		// With three pages, a limit of 3 pages on each side keeps every page built, so swiping
		// never destroys and rebuilds an image.
		guidePager.setOffscreenPageLimit(3);
		// The listener is set on the indicator, not the pager: after setViewPager the indicator
		// receives the pager's page-change events and passes them on to this listener.
		indicator.setViewPager(guidePager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					// 空闲
					if (guidePager.getCurrentItem() == guidePager.getAdapter()
							.getCount() - 1 && dragWithoutSettling) {
						goToMain();
					}
					dragWithoutSettling = false;
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					// 拖拽
					dragWithoutSettling = true;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:
					// 移动
					dragWithoutSettling = false;
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}
		});
	}

	private void goToMain() {
		// LoadingActivity reads this flag to skip the guide. finish() removes the guide, so
		// pressing back in MainActivity does not return to it.
		PreferenceUtils.putValue("com.garnorix.PK_GUIDE_INITED", true);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	private class GuidePagerAdapter extends PagerAdapter {
		/**
		 * The array position is the page position, so getCount and instantiateItem both follow its
		 * length of three.
		 */
		private int[] imageIds;

		public GuidePagerAdapter() {
			imageIds = new int[3];
			imageIds[0] = R.mipmap.bg_guide_page1;
			imageIds[1] = R.mipmap.bg_guide_page2;
			imageIds[2] = R.mipmap.bg_guide_page3;
		}

		@Override
		public int getCount() {
			return imageIds.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the ImageView that instantiateItem returns, so a page
			// matches only its own view.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(GuideActivity.this);
			imageView.setImageResource(imageIds[position]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// ViewPager places each page by its position, not by its child index, so the view is
			// added at the end: after a restore the current page is built first.
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}

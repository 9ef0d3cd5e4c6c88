/*
 * Lists the bus lines near the user. The location comes from the cached AppContents value, or from
 * a fix taken by Baidu's LocationClient, which also updates that cache. The BD-09 coordinates are
 * converted to WGS-84 for the nearby-lines API, and the answer fills a list that opens a line's
 * details on click. Pull-to-refresh takes a new fix rather than reloading directly, and the
 * location callback then reloads the lines. Views must be bound before the location client starts,
 * because the callback writes to the title bar and refresh layout.
 */
package com.garnorix.ui.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.garnorix.R;
import com.garnorix.common.AppContents;
import com.garnorix.http.api.BusApiInterface;
import com.garnorix.http.bean.LineInfoResp;
import com.garnorix.model.LineInfo;
import com.garnorix.ui.BaseFragment;
import com.garnorix.ui.adapter.BusLineAdapter;
import com.garnorix.ui.search.BusLineDetailActivity;
import com.garnorix.util.CoordinateConvert;
import com.garnorix.util.DensityUtils;
import com.garnorix.util.MapUtils;
import com.garnorix.view.MyTitleBar;
import com.garnorix.view.recyclerview.DividerLinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AroundFragment extends BaseFragment {
	public static final String TAG = AroundFragment.class.getName();

	@Bind(R.id.title_bar)
	MyTitleBar titleBar;
	@Bind(R.id.search_layout)
	FrameLayout searchLayout;
	@Bind(R.id.recycler_view)
	RecyclerView recyclerView;
	@Bind(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.null_collection_layout)
	LinearLayout nullCollectionLayout;
	@Bind(R.id.null_data_tip)
	TextView null_data_tip;

	/**
	 * The adapter shares the lineInfos list, so the list is refilled in place and never replaced.
	 */
	BusLineAdapter adapter;
	private List<LineInfo> lineInfos = new ArrayList<>();
	
	private LocationClient locationClient = null;
	/**
	 * Stays null until a cached location or a fix is known. While it is null, loadLines only stops
	 * the refresh spinner.
	 */
	private LatLng userLatLng;

	/**
	 * Stores the pager position in the arguments under "position".
	 */
	public static AroundFragment newInstance(int position) {
		AroundFragment fragment = new AroundFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_search, container,
				false);
		ButterKnife.bind(this, view);
		initViews();
		initTitleBar();
		// initLocation must run before initContentViews, which may call startLocation and needs
		// locationClient to exist.
		initLocation();
		initContentViews();
		
		// Loads at once only if a cached location set userLatLng. Otherwise the call just ends
		// refreshing, and the location callback loads the lines later.
		loadData();
		return view;
	}

	private void initViews() {
	}
	
	private void initTitleBar() {
		// Shows a placeholder text until a location is cached, then the cached street name.
		titleBar.getCenterTv().setText(
				AppContents.getLocationInfo() == null ? "定位中..."
						: AppContents.getLocationInfo().getStreet());
	}

	private void initContentViews() {
		// Hides the search bar and empty-collection views of the shared layout, which this screen
		// does not use.
		searchLayout.setVisibility(View.GONE);
		nullCollectionLayout.setVisibility(View.GONE);

		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.main_color);
		swipeRefreshLayout.setColorSchemeColors(Color.WHITE);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refreshing asks for a new fix. The callback stops the spinner and reloads the
				// lines.
				startLocation();
			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new DividerLinearItemDecoration(
				getActivity(), new ColorDrawable(Color.TRANSPARENT), DensityUtils
						.dp2px(getActivity(), 2.0F), LinearLayoutManager.VERTICAL));
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// 列表滚到顶部时才允许下拉刷新
				int first = 0;
				// A first child whose top is above zero, or that is not the first row, means the
				// list is scrolled down, so refresh is disabled. An empty list keeps refresh enabled.
				if (recyclerView != null && recyclerView.getChildCount() != 0) {
					// Example: first row at position 0 with top 0 gives first = 0, so refresh is
					// enabled. The same row with top -30 gives -30, and a first row at position 3
					// gives -1, so both disable refresh.
					first = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > 0 ? -1 : recyclerView.getChildAt(0).getTop();
				}
				swipeRefreshLayout.setEnabled(first >= 0);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

		adapter = new BusLineAdapter(getActivity(), lineInfos, 1);
		adapter.setOnItemClickListener(new BusLineAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(getActivity(), BusLineDetailActivity.class);
				// The click position indexes lineInfos, the same list the adapter shows.
				intent.putExtra("com.garnorix.EXTRA_LINE_INFO", lineInfos.get(position));
				startActivity(intent);
				
			}
		});
		recyclerView.setAdapter(adapter);
		
		// Without a cached location a fix is requested now; with one, the cached point is used and
		// no fix is taken here.
		if (AppContents.getLocationInfo() == null) {
			startLocation();
		} else {
			userLatLng = AppContents.getLocationInfo().getLatLng();
		}
	}
	
	private void loadData() {
		loadLines();
	}
	
	private void initLocation() {
		locationClient = new LocationClient(getActivity());
		locationClient.setLocOption(MapUtils.getLocationOption());
		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if (bdLocation == null) {
                    // A null result asks for another fix and leaves the client running.
                    locationClient.requestLocation();
                    return;
                }
				
				// Stops the client after each fix, so startLocation has to start it again on the
				// next refresh. The position is then read back from the updated AppContents cache
				// rather than from bdLocation.
				stopLocation();
				AppContents.updateLocation(bdLocation);
				swipeRefreshLayout.setRefreshing(false);
				if (AppContents.getLocationInfo() != null) {
					userLatLng = AppContents.getLocationInfo().getLatLng();
					titleBar.getCenterTv().setText(
							AppContents.getLocationInfo().getStreet());
				}
				loadData();
			}
		});
	}

	private void startLocation() {
		if (locationClient.isStarted()) {
			// A running client is asked for a new fix; a stopped one, as after the last fix, is
			// started.
			locationClient.requestLocation();
		} else {
			locationClient.start();
		}
	}

	private void stopLocation() {
		locationClient.stop();
	}

	private void loadLines() {
		if (userLatLng == null) {
			swipeRefreshLayout.setRefreshing(false);
			return;
		}
		
		// A new dialog is shown for each load and is dismissed in both success and failure.
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("加载中...");
		progressDialog.show();
		
		// The position is kept in Baidu's BD-09 coordinates and is converted to WGS-84 before the
		// request.
		double[] d = CoordinateConvert.bd09ToWgs84(userLatLng.latitude, userLatLng.longitude);
		getRestAdapter().create(BusApiInterface.class).findNearByLine(d[1], d[0], new Callback<LineInfoResp>() {
			@Override
			public void success(LineInfoResp lineInfoResp, Response response) {
				handleLines(lineInfoResp, response);
			}
			
			// The list is replaced in place, and a null line list counts as empty. The view may
			// be gone (unbound) when the answer comes: the list is still kept for the view that
			// comes back, and only the views are left alone.
			public void handleLines(LineInfoResp lineInfoResp, Response response) {
				progressDialog.dismiss();
				if (swipeRefreshLayout != null) {
					swipeRefreshLayout.setRefreshing(false);
				}
				
				lineInfos.clear();
				if (lineInfoResp.getLineinfo() != null) {
					lineInfos.addAll(lineInfoResp.getLineinfo());
				}
				// The list was changed in place, so the adapter must be told to redraw it.
				adapter.notifyDataSetChanged();
				
				if (null_data_tip != null) {
					null_data_tip.setVisibility(lineInfos.isEmpty() ? View.VISIBLE : View.GONE);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// The dialog is dismissed before the view check, so it closes even when the view
				// is gone. On failure the old list stays as it was.
				progressDialog.dismiss();
				// Without the view (unbound) there is nothing more to show.
				if (swipeRefreshLayout == null) {
					return;
				}
				swipeRefreshLayout.setRefreshing(false);
				
				// null_data_tip is unbound together with swipeRefreshLayout, so it is non-null
				// past the check above.
				null_data_tip.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onDestroyView() {
		// Stops the client before ButterKnife.unbind clears the views that the location callback
		// writes to.
		stopLocation();
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}

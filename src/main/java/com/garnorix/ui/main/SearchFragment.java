/*
 * Shows the user's saved bus lines in a pull-to-refresh list and routes taps to line details, line
 * search or another tab. After inflation the views are bound, then the refresh control, list and
 * adapter are set up. The adapter reads the fragment's own lineInfos list, so loadLines refreshes
 * the screen by refilling that list in place. loadLines runs on every resume and on each pull, and
 * toggles an empty-state layout. The scroll listener keeps pull-to-refresh enabled only while the
 * list sits at its top.
 */
package com.garnorix.ui.main;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnorix.R;
import com.garnorix.model.LineInfo;
import com.garnorix.ui.BaseFragment;
import com.garnorix.ui.adapter.BusLineAdapter;
import com.garnorix.ui.search.BusLineDetailActivity;
import com.garnorix.ui.search.BusLineSearchActivity;
import com.garnorix.util.DensityUtils;
import com.garnorix.util.PreferenceUtils;
import com.garnorix.view.MyTitleBar;
import com.garnorix.view.recyclerview.DividerLinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {

    public static final String TAG = SearchFragment.class.getName();

    @Bind(R.id.title_bar)
    MyTitleBar titleBar;
    @Bind(R.id.search_layout)
    FrameLayout searchLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.poi_search_btn)
    Button poiSearchBtn;
    @Bind(R.id.around_btn)
    Button aroundBtn;

    @Bind(R.id.null_collection_layout)
    LinearLayout nullCollectionLayout;

    private List<LineInfo> lineInfos = new ArrayList<LineInfo>();

    private BusLineAdapter adapter;

    /**
     * Stores the page index under the key "position" in the arguments bundle, which the framework
     * keeps when it re-creates the fragment.
     */
    public static SearchFragment newInstance(int position) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_search, container, false);
        // Binding must come before initContentViews, which dereferences the bound swipe layout and
        // recycler view.
        ButterKnife.bind(this, view);
        initViews();
        initContentViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields so the fragment keeps no views between onDestroyView and
        // the next createView.
        ButterKnife.unbind(this);
    }

    private void initViews() {
    }

    private void initContentViews() {
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.main_color);
        swipeRefreshLayout.setColorSchemeColors(Color.WHITE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once because loadLines fills the list synchronously
                // before it returns.
                swipeRefreshLayout.setRefreshing(false);
                loadLines();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerLinearItemDecoration(getActivity(), new ColorDrawable(Color.TRANSPARENT), DensityUtils.dp2px(getActivity(), 1), LinearLayoutManager.VERTICAL));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is only enabled while the list is at its top.
                int top;
                // A missing or empty list counts as being at the top, so pull-to-refresh stays
                // enabled. A first child that is not the first row is below the top.
                if (recyclerView == null || recyclerView.getChildCount() == 0)
                    top = 0;
                else
                    top = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > 0 ? -1 : recyclerView.getChildAt(0).getTop();
                // Example: a first row at adapter position 0 with getTop() 0 enables the control.
                // The same row scrolled up to getTop() -40 disables it, and so does any first
                // child at position 3, which maps to -1.
                swipeRefreshLayout.setEnabled(top >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The adapter is handed lineInfos itself, so loadLines must keep changing this list in
        // place. Assigning a new list would leave the adapter showing the old rows.
        adapter = new BusLineAdapter(getActivity(), lineInfos, 2);
        adapter.setOnItemClickListener(new BusLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), BusLineDetailActivity.class);
                // Positions index lineInfos directly because the adapter holds that same list.
                intent.putExtra("com.garnorix.EXTRA_LINE_INFO", lineInfos.get(position));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadLines() {
        lineInfos.clear();
        lineInfos.addAll(PreferenceUtils.getMyCollections());
        adapter.notifyDataSetChanged();
        // An empty result, for example after every collection is removed, shows the empty-state
        // layout instead of a blank list.
        nullCollectionLayout.setVisibility(lineInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        // Reloading on each resume picks up collections that changed while another screen was in
        // front.
        loadLines();
        super.onResume();
    }

    /**
     * search_layout and poi_search_btn fall through to the same case, so both open line search.
     */
    @OnClick({R.id.poi_search_btn, R.id.around_btn, R.id.search_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
            case R.id.poi_search_btn:
                startActivity(new Intent(getActivity(), BusLineSearchActivity.class));
                break;
            // The around button switches the host's tab through checkTab(1). The cast assumes the
            // host is a MainActivity and throws ClassCastException otherwise.
            case R.id.around_btn:

                ((MainActivity) getActivity()).checkTab(1);
                break;
        }
    }
}

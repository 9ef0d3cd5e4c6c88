/*
 * Shows the transit routes between the start and end places kept in AppContents, for one route
 * policy chosen by the index passed to newInstance. createView binds the views, builds the
 * progress dialog and the search, sets up the list with its adapter, and then starts the search.
 * The answer arrives in onGetTransitRouteResult, which refills the list that the adapter reads.
 * Tapping a route stores it in AppContents and opens the detail screen. The search object lives as
 * long as the fragment and is released in onDestroy.
 */
package com.garnorix.ui.transfer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.garnorix.R;
import com.garnorix.common.AppContents;
import com.garnorix.ui.BaseFragment;
import com.garnorix.ui.adapter.TransferRouteAdapter;
import com.garnorix.util.MapUtils;
import com.garnorix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TransferRoutePlanFragment extends BaseFragment implements OnGetRoutePlanResultListener {

    public static final String CLASS_NAME = TransferRoutePlanFragment.class.getName();

    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.root_view)
    RelativeLayout rootView;

    /**
     * Policy index read from the arguments; it is 0 when the key is missing.
     */
    private int position = 0;
    private ProgressDialog progressDialog;
    private RoutePlanSearch routePlanSearch;

    /**
     * The adapter keeps this same list, so results are written into it in place and it must not be
     * replaced by a new list.
     */
    private List<TransitRouteLine> routeLines = new ArrayList<TransitRouteLine>();
    private TransferRouteAdapter adapter;

    /**
     * The index goes in the arguments bundle so that createView can read it back after the
     * fragment is recreated.
     */
    public static TransferRoutePlanFragment newInstance(int position) {
        TransferRoutePlanFragment fragment = new TransferRoutePlanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_route, container, false);
        // Must run before initListView, which uses the bound listView.
        ButterKnife.bind(this, view);

        position = getArguments().getInt("position", 0);

        // Order matters: searchRoutes needs the dialog and search from initSearch, and the result
        // callback needs the adapter from initListView.
        initSearch();
        initListView();
        searchRoutes();

        return view;
    }


    private void initSearch()
    {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("计算换乘方案中...");

        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
    }

    private void initListView()
    {
        adapter = new TransferRouteAdapter(getActivity(), routeLines);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click's position parameter hides the field of the same name; here it is the
                // row index, and the item comes from the adapter.
                TransitRouteLine item = (TransitRouteLine) parent.getItemAtPosition(position);
                AppContents.setTransitRouteLine(item);
                Intent intent = new Intent(getActivity(), TransferRoutePlanDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    private void searchRoutes() {
        // Both AppContents.getStartPoi() and getEndPoi() must be set before this runs, since their
        // locations are read without checks.
        TransitRoutePlanOption transitRoutePlanOption = new TransitRoutePlanOption()
                .city(MapUtils.getCity())
                .from(PlanNode.withLocation(AppContents.getStartPoi().getLocation().getLatLng()))
                .to(PlanNode.withLocation(AppContents.getEndPoi().getLocation().getLatLng()));
        // Maps the index to a policy, so newInstance(2) gives transfer-first; any index outside 0
        // to 3 sets no policy.
        switch (position) {
            case 0:
                transitRoutePlanOption.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST);
                break;
            case 1:
                transitRoutePlanOption.policy(TransitRoutePlanOption.TransitPolicy.EBUS_WALK_FIRST);
                break;
            case 2:
                transitRoutePlanOption.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST);
                break;
            case 3:
                transitRoutePlanOption.policy(TransitRoutePlanOption.TransitPolicy.EBUS_NO_SUBWAY);
                break;
        }

        progressDialog.show();
        routePlanSearch.transitSearch(transitRoutePlanOption);
    }


    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        // Dismissed before the checks so that the dialog also closes on failure.
        progressDialog.dismiss();
        // On a null result or any error the toast is shown and the current list stays as it was.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToast("抱歉，未找到结果");
            return;
        }

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Cleared first so that a new answer replaces the old routes; a null route list leaves
            // it empty.
            routeLines.clear();
            if (result.getRouteLines() != null) {
                routeLines.addAll(result.getRouteLines());
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Required by the listener interface; only transit searches are started here.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets listView and rootView back to null through the binder.
        ButterKnife.unbind(this);
    }

    /**
     * The search is released with the fragment, not its view, so that a search still running
     * when the view goes still answers. A fragment restored without a view has none.
     */
    @Override
    public void onDestroy() {
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        super.onDestroy();
    }
}

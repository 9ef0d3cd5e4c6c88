/*
 * Shows the steps of the transit route held in AppContents as a list, under a title bar whose left
 * button goes back. onCreate copies the route's steps into stepList, then wires the title bar and
 * hands stepList to a TransferRouteDetailAdapter.
 */
package com.garnorix.ui.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.garnorix.R;
import com.garnorix.common.AppContents;
import com.garnorix.ui.BaseActivity;
import com.garnorix.ui.adapter.TransferRouteDetailAdapter;
import com.garnorix.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class TransferRoutePlanDetailActivity extends BaseActivity {


    public static final String CLASS_NAME = TransferRoutePlanDetailActivity.class.getName();

    @Bind(R.id.title_bar)
    MyTitleBar titleBar;
    @Bind(R.id.list_view)
    ListView listView;
    TransferRouteDetailAdapter routeDetailAdapter;
    /**
     * The route is read once, in onCreate, so later changes in AppContents are not picked up.
     */
    private TransitRouteLine routeLine;
    private List<TransitRouteLine.TransitStep> stepList = new ArrayList<>();


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transfer_route_plan_detail);

        ButterKnife.bind(this);

        // Must run before initListView, which hands stepList to the adapter.
        initData();

        initTitleBar();

        initListView();

    }


    private void initData() {
        routeLine = AppContents.getTransitRouteLine();

        stepList.clear();

        // An empty step is added before and after the route's steps, so the list always has at
        // least two rows. For example, a route with 3 steps gives 5 rows, and a missing route
        // gives just the 2 empty ones.
        stepList.add(new TransitRouteLine.TransitStep());
        if (routeLine != null && routeLine.getAllStep() != null) {
            stepList.addAll(routeLine.getAllStep());
        }
        stepList.add(new TransitRouteLine.TransitStep());
    }

    private void initTitleBar() {
        titleBar.setOnTitleBarListener(new MyTitleBar.OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }

    private void initListView() {


        routeDetailAdapter = new TransferRouteDetailAdapter(this, stepList);
        listView.setAdapter(routeDetailAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

}

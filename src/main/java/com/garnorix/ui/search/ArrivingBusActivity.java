/*
 * Lists predicted arrivals for one station on one bus line and direction, all taken from intent
 * extras. onCreate binds the views, wires the title bar's back action and the list, then requests
 * predictions once. The success callback replaces the contents of the list the adapter shares and
 * refreshes the view. Tapping an arrival whose dvrindexcode is non-empty opens ChannelListActivity
 * with that value.
 */
package com.garnorix.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garnorix.R;
import com.garnorix.http.api.BusApiInterface;
import com.garnorix.http.bean.PredictInfoResp;
import com.garnorix.model.PredictInfo;
import com.garnorix.ui.BaseActivity;
import com.garnorix.ui.adapter.ArrivingBusAdapter;
import com.garnorix.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArrivingBusActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    MyTitleBar titleBar;
    @Bind(R.id.list_view)
    ListView listView;

    private ArrivingBusAdapter adapter;
    /**
     * Created once and shared with the adapter, so success updates it in place instead of
     * replacing the reference.
     */
    private List<PredictInfo> predictInfos = new ArrayList<>();

    private String lineIndexCode;
    private String stationIndexCode;
    private int runDirection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_arriving_bus);
        ButterKnife.bind(this);

        lineIndexCode = getIntent().getStringExtra("com.garnorix.EXTRA_LINE_INDEX_CODE");
        stationIndexCode = getIntent().getStringExtra("com.garnorix.EXTRA_STATION_INDEX_CODE");
        // A missing direction extra becomes 0; missing code extras stay null and are sent to the
        // request as they are.
        runDirection = getIntent().getIntExtra("com.garnorix.EXTRA_RUN_DIRECTION", 0);

        setupTitleBar();
        setupListView();

        loadPredictInfo();
    }

    private void setupTitleBar() {
        titleBar.setOnTitleBarListener(new MyTitleBar.OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
    }

    private void setupListView() {
        adapter = new ArrivingBusAdapter(this, predictInfos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's PredictInfo comes from the adapter; rows whose dvrindexcode is
                // null or empty do nothing.
                PredictInfo predictInfo = (PredictInfo) adapterView.getItemAtPosition(i);

                if (predictInfo.getDvrindexcode() != null && !TextUtils.equals("", predictInfo.getDvrindexcode())) {
                    Intent intent = new Intent(ArrivingBusActivity.this, ChannelListActivity.class);
                    intent.putExtra("com.garnorix.EXTRA_TEXT", predictInfo.getDvrindexcode());
                    startActivity(intent);
                }
            }
        });
    }

    private void loadPredictInfo() {
        // A Retrofit 1 callback is delivered on the Android main thread, so the list and adapter
        // can be changed directly inside it.
        getRestAdapter().create(BusApiInterface.class)
                .getPredictInfo(lineIndexCode, runDirection, stationIndexCode, 100, new retrofit.Callback<PredictInfoResp>() {
                    @Override
                    public void success(PredictInfoResp predictInfoResp, Response response) {
                        // The old entries are cleared even when lineinfo is null, so an empty
                        // reply shows an empty list.
                        predictInfos.clear();
                        if (predictInfoResp.getLineinfo() != null) {
                            predictInfos.addAll(predictInfoResp.getLineinfo());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }
}

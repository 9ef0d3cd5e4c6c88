/*
 * Shows one bus line in one run direction: its stations in a horizontal list, the live bus
 * positions, and the predicted arrival of the next three buses at a selected station. onCreate
 * reads the line from the intent and loads the stations. When they arrive, it fetches bus
 * positions and, once the user's location is known from the shared cache or a fresh fix, picks the
 * nearest station, scrolls to it and requests predictions for it. Tapping a station replaces the
 * selection and reloads positions and predictions. The bottom buttons toggle the saved collection,
 * swap direction, refresh, and open the arrival or reminder screens with the current line, station
 * and direction.
 */
package com.garnorix.ui.search;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.garnorix.R;
import com.garnorix.common.AppContents;
import com.garnorix.http.api.BusApiInterface;
import com.garnorix.http.bean.PosInfoResp;
import com.garnorix.http.bean.PredictInfoResp;
import com.garnorix.http.bean.StationInfoResp;
import com.garnorix.model.BusPosInfo;
import com.garnorix.model.LineInfo;
import com.garnorix.model.PredictInfo;
import com.garnorix.model.StationInfo;
import com.garnorix.ui.BaseActivity;
import com.garnorix.ui.adapter.BusLineDetailAdapter;
import com.garnorix.util.CommonUtils;
import com.garnorix.util.DateUtils;
import com.garnorix.util.MapUtils;
import com.garnorix.util.PreferenceUtils;
import com.garnorix.util.ToastUtils;
import com.garnorix.view.MyTitleBar;
import com.garnorix.view.VerticalImageSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BusLineDetailActivity extends BaseActivity {
    public static final String TAG = BusLineDetailActivity.class.getName();

    @Bind(R.id.title_bar)
    MyTitleBar titleBar;

    @Bind(R.id.first_and_last_station)
    TextView firstAndLastStation;
    @Bind(R.id.first_and_last_time)
    TextView firstAndLastTime;
    @Bind(R.id.first_arriving_time)
    TextView firstArrivingTime;
    @Bind(R.id.first_arriving_time_interval)
    TextView firstArrivingTimeInterval;
    @Bind(R.id.second_arriving_time)
    TextView secondArrivingTime;
    @Bind(R.id.second_arriving_time_interval)
    TextView secondArrivingTimeInterval;
    @Bind(R.id.third_arriving_time)
    TextView thirdArrivingTime;
    @Bind(R.id.third_arriving_time_interval)
    TextView thirdArrivingTimeInterval;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.null_arriving_time_info)
    TextView nullArrivingTimeInfo;

    @Bind(R.id.bottom_collection)
    Button bottomCollection;
    @Bind(R.id.first_arriving_layout)
    LinearLayout firstArrivingLayout;
    @Bind(R.id.second_arriving_layout)
    LinearLayout secondArrivingLayout;
    @Bind(R.id.third_arriving_layout)
    LinearLayout thirdArrivingLayout;
    @Bind(R.id.radio_group)
    LinearLayout radioGroup;
    @Bind(R.id.bottom_exchange)
    Button bottomExchange;

    private BusLineDetailAdapter adapter;
    private LinearLayoutManager layoutManager;

    private LineInfo lineInfo;
    /**
     * Direction sent with every request and passed to other screens: 1 or 2 for lines of type 1,
     * and 3 for every other line.
     */
    private int runDirection = 1;
    /**
     * Adapter position the list scrolls to; it stays -1 until a station is chosen by tap or by
     * distance.
     */
    private int scrollPosition = -1;
    /**
     * Highlighted station whose predictions are shown. It is null until the nearest station is
     * found or a station is tapped, and while it is null, loadPredictions, the more-buses button
     * and the alarm button do nothing.
     */
    private StationInfo selectedStation;
    /**
     * Raw posinfo string from the latest successful position response, handed to the adapter as
     * its status.
     */
    private String currentPosInfo;

    private List<BusPosInfo> busPosInfos = new ArrayList<>();
    /**
     * The full server list; it is what the route map receives.
     */
    private List<StationInfo> stationInfos = new ArrayList<>();
    /**
     * The filtered list the adapter draws, and the one used for distance and index arithmetic. It
     * is the same list object the adapter holds, so it is cleared and refilled, never replaced.
     */
    private List<StationInfo> displayStations = new ArrayList<>();
    private List<PredictInfo> predictInfos = new ArrayList<>();

    /**
     * Rebuilt by fillRemindStationCodes just before the reminder screen opens.
     */
    private List<String> remindStationCodes = new ArrayList<>();

    //current user location info
    private LatLng userLatLng;
    private LocationClient locationClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The location client must exist before setupRecyclerView may start it,
        // and the adapter must be set before loadData(true) fills displayStations. A missing line
        // extra ends the activity before anything touches lineInfo.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_detail);
        ButterKnife.bind(this);

        lineInfo = getIntent().getParcelableExtra("com.garnorix.EXTRA_LINE_INFO");
        if (lineInfo == null) {
            ToastUtils.showToast("公交信息不正确");
            finish();
            return;
        }

        updateCollectedState();
        setupTitleBar();
        initLocation();
        setupRecyclerView();
        loadData(true);
    }

    private void updateCollectedState() {
        // Reads the saved collection state into lineInfo, so setupRecyclerView can show the
        // collection button correctly.
        lineInfo.setIsCollected(CommonUtils.isInMyCollection(lineInfo));
    }

    private void setupTitleBar() {
        titleBar.getCenterTv().setText(lineInfo.getLinename());
        titleBar.setOnTitleBarListener(new MyTitleBar.OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                // The route map gets the current direction and the last loaded positions and
                // stations, that is, whatever this screen had fetched at the moment of the tap.
                Intent intent = new Intent(BusLineDetailActivity.this, BusRouteMapActivity.class);
                intent.putExtra("com.garnorix.EXTRA_TEXT", lineInfo.getLineindexcode());
                intent.putExtra("com.garnorix.EXTRA_RUN_DIRECTION", runDirection);
                intent.putParcelableArrayListExtra("com.garnorix.EXTRA_POS_LOCATION_LIST", (ArrayList) busPosInfos);
                intent.putParcelableArrayListExtra("com.garnorix.EXTRA_STATION_INFO_LIST", (ArrayList) stationInfos);
                startActivity(intent);
            }
        });
    }

    private void setupRecyclerView() {
        updateStationHeader();
        bottomCollection.setSelected(lineInfo.isCollected());
        // Only lines of type 1 offer the direction swap; others use direction 3 and hide the
        // button.
        if (lineInfo.getType() == 1) {
            runDirection = 1;
            bottomExchange.setVisibility(View.VISIBLE);
        } else {
            runDirection = 3;
            bottomExchange.setVisibility(View.GONE);
        }

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BusLineDetailAdapter(this, displayStations);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BusLineDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StationInfo station = adapter.getStation(position);
                selectedStation = station;
                adapter.setSelectedStationCode(selectedStation.getStationindexcode());
                adapter.notifyDataSetChanged();

                // The position is halved, moved back three, doubled again and clamped at 0.
                // Position 11 gives (5-3)*2 = 4, while position 3 gives (1-3)*2 = -4, which
                // becomes 0.
                scrollPosition = (position / 2 - 3) * 2 < 0 ? 0 : (position / 2 - 3) * 2;
                layoutManager.scrollToPositionWithOffset(scrollPosition, 0);

                // Only positions and predictions are refreshed; the station list stays.
                loadData(false);
            }
        });

        // With a cached location the nearest station is chosen at once. On first creation, though,
        // displayStations is still empty here, so the real selection happens when loadLineStations
        // succeeds.
        if (AppContents.getLocationInfo() == null) {
            startLocation();
        } else {
            userLatLng = new LatLng(AppContents.getLocationInfo().getLatitude(), AppContents.getLocationInfo().getLongitude());
            selectNearestStation();
        }
    }

    private void initLocation() {
        locationClient = new LocationClient(this);
        locationClient.setLocOption(MapUtils.getLocationOption());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null result asks for another fix. A real one stops the client, shares the
                // location through AppContents and selects the nearest station, which takes effect
                // only once stations are loaded.
                if (location == null) {
                    locationClient.requestLocation();
                } else {
                    stopLocation();
                    AppContents.updateLocation(location);
                    userLatLng = new LatLng(AppContents.getLocationInfo().getLatitude(), AppContents.getLocationInfo().getLongitude());
                    selectNearestStation();
                }
            }
        });
    }

    private void startLocation() {
        // 开启定位
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    public void stopLocation() {
        // onDestroy also runs after the early finish in onCreate, before initLocation created the
        // client, so the null check matters there.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    private void updateStationHeader() {
        // The five-character placeholder is fully covered by the span over 0..5, so the arrow
        // image stands between the first and last station names. setText resets the text on each
        // call, so after a direction swap the arrow is not appended twice.
        SpannableString str = new SpannableString("image");
        firstAndLastStation.setText(lineInfo.getFirstStation());
        str.setSpan(new VerticalImageSpan(this, R.mipmap.arrow_line_right_black_small), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        firstAndLastStation.append(str);
        firstAndLastStation.append(lineInfo.getLaststation() + "");
        firstAndLastTime.setText("首车 " + lineInfo.getFirsttime() + " 末车 " + lineInfo.getEndtime());
    }

    private void loadData(boolean needLoadLineStations) {
        // true reloads the station list, which then chains to positions and nearest-station
        // selection. false keeps the stations, reapplies the current scroll, and fetches positions
        // and predictions.
        if (needLoadLineStations) {
            loadLineStations();
        } else {
            layoutManager.scrollToPositionWithOffset(scrollPosition, 0);
            loadBusPositions();
            loadPredictions();
        }
    }

    private boolean fillRemindStationCodes() {
        // Returns false when no station is selected or the list is empty, which keeps the reminder
        // screen closed.
        if (selectedStation != null && displayStations != null && !displayStations.isEmpty()) {
            // If the selected code is not found in displayStations, the index stays 0, so the
            // first station is used.
            int selectIndex = 0;
            for (int i = 0; i < displayStations.size(); i++) {
                if (TextUtils.equals(selectedStation.getStationindexcode(), displayStations.get(i).getStationindexcode())) {
                    selectIndex = i;
                    break;
                }
            }
            // The selected station comes first, then up to three stations before it in list order.
            // Index 2 gives the codes of stations 2, 1 and 0; index 0 gives only its own.
            remindStationCodes.clear();
            if (selectIndex >= 0) {
                remindStationCodes.add(displayStations.get(selectIndex).getStationindexcode());
            }
            if (selectIndex - 1 >= 0) {
                remindStationCodes.add(displayStations.get(selectIndex - 1).getStationindexcode());
            }
            if (selectIndex - 2 >= 0) {
                remindStationCodes.add(displayStations.get(selectIndex - 2).getStationindexcode());
            }
            if (selectIndex - 3 >= 0) {
                remindStationCodes.add(displayStations.get(selectIndex - 3).getStationindexcode());
            }
            return true;
        }
        return false;
    }

    //加载线路上所有站点信息
    private void loadLineStations() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        progressDialog.show();

        getRestAdapter().create(BusApiInterface.class).findLineInfoByLineindexcodeAndRundir(lineInfo.getLineindexcode(), runDirection, new retrofit.Callback<StationInfoResp>() {
            @Override
            public void success(StationInfoResp stationInfoResp, Response response) {
                // The dialog is dismissed on both outcomes. A response with no station list leaves
                // the previous stations and selection as they were.
                progressDialog.dismiss();

                if (stationInfoResp.getStationinfo() != null) {
                    // stationInfos is replaced by the response list, but displayStations is
                    // refilled in place because the adapter holds that same list.
                    stationInfos = stationInfoResp.getStationinfo();
                    displayStations.clear();
                    displayStations.addAll(CommonUtils.filterStations(stationInfos));
                    adapter.notifyDataSetChanged();

                    // Positions are requested before the nearest station is chosen. If the
                    // location is not yet known, selectNearestStation does nothing and the
                    // location callback makes the selection later.
                    loadBusPositions();
                    selectNearestStation();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
            }
        });
    }

    //加载线路上公交车位置信息
    private void loadBusPositions() {
        // Each call opens its own dialog, so after a station load a second dialog appears for
        // positions.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        progressDialog.show();

        getRestAdapter().create(BusApiInterface.class).getPosInfo(lineInfo.getLineindexcode(), runDirection, new retrofit.Callback<PosInfoResp>() {
            @Override
            public void success(PosInfoResp posInfoResp, Response response) {
                progressDialog.dismiss();

                // Both the status string and the location list must be present; otherwise the old
                // positions stay on screen.
                if (posInfoResp.getPosinfo() != null && posInfoResp.getPoslocation() != null) {
                    currentPosInfo = posInfoResp.getPosinfo();
                    busPosInfos.clear();
                    busPosInfos.addAll(posInfoResp.getPoslocation());
                    adapter.setStatus(currentPosInfo);
                    adapter.setBusPosList(busPosInfos);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                // A failed position request shows the no-arrival message, the same view used when
                // predictions are missing.
                nullArrivingTimeInfo.setVisibility(View.VISIBLE);
            }
        });
    }

    //根据站点来加载最近3辆预测公交车的到达时间
    private void loadPredictions() {
        // Nothing is requested without a selected station; the request asks for three predictions
        // to fill the three rows.
        if (selectedStation != null) {
            getRestAdapter().create(BusApiInterface.class).getPredictInfo(lineInfo.getLineindexcode(), runDirection, selectedStation.getStationindexcode(), 3, new retrofit.Callback<PredictInfoResp>() {
                @Override
                public void success(PredictInfoResp predictInfoResp, Response response) {
                    predictInfos = predictInfoResp.getLineinfo();

                    if (predictInfos != null) {
                        // An empty list shows the message, and the size checks below then hide all
                        // three rows.
                        nullArrivingTimeInfo.setVisibility(predictInfos.isEmpty() ? View.VISIBLE : View.GONE);
                        long curTime = DateUtils.currentTimeSeconds();
                        if (predictInfos.size() >= 1) {
                            // getTime() is treated as minutes from now and converted to seconds.
                            // With 7 at a current time of 12:00, the row shows 12:07 and the range
                            // 12:02 - 12:12, five minutes either side.
                            long arrivingTime = predictInfos.get(0).getTime() * 60L + curTime;
                            firstArrivingTime.setText(DateUtils.formatTimestamp(arrivingTime, new SimpleDateFormat("HH:mm")));
                            firstArrivingTimeInterval.setText(DateUtils.formatTimestamp(arrivingTime - 5 * 60, new SimpleDateFormat("HH:mm"))
                                    + " - " + DateUtils.formatTimestamp(arrivingTime + 5 * 60, new SimpleDateFormat("HH:mm")));
                            firstArrivingLayout.setVisibility(View.VISIBLE);
                        } else {
                            firstArrivingLayout.setVisibility(View.GONE);
                        }

                        if (predictInfos.size() >= 2) {
                            long arrivingTime = predictInfos.get(1).getTime() * 60L + curTime;
                            secondArrivingTime.setText(DateUtils.formatTimestamp(arrivingTime, new SimpleDateFormat("HH:mm")));
                            secondArrivingTimeInterval.setText(DateUtils.formatTimestamp(arrivingTime - 5 * 60, new SimpleDateFormat("HH:mm"))
                                    + " - " + DateUtils.formatTimestamp(arrivingTime + 5 * 60, new SimpleDateFormat("HH:mm")));
                            secondArrivingLayout.setVisibility(View.VISIBLE);
                        } else {
                            secondArrivingLayout.setVisibility(View.GONE);
                        }

                        if (predictInfos.size() >= 3) {
                            long arrivingTime = predictInfos.get(2).getTime() * 60L + curTime;
                            thirdArrivingTime.setText(DateUtils.formatTimestamp(arrivingTime, new SimpleDateFormat("HH:mm")));
                            thirdArrivingTimeInterval.setText(DateUtils.formatTimestamp(arrivingTime - 5 * 60, new SimpleDateFormat("HH:mm"))
                                    + " - " + DateUtils.formatTimestamp(arrivingTime + 5 * 60, new SimpleDateFormat("HH:mm")));
                            thirdArrivingLayout.setVisibility(View.VISIBLE);
                        } else {
                            thirdArrivingLayout.setVisibility(View.GONE);
                        }
                    } else {
                        nullArrivingTimeInfo.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    nullArrivingTimeInfo.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void selectNearestStation() {
        // Needs both a location and loaded stations. Each station's coordinate goes through
        // CommonUtils.convertCoordinate before DistanceUtil measures the meters to the user.
        if (userLatLng != null && displayStations != null && !displayStations.isEmpty()) {
            double distance = 0;//meters
            int minDistanceIndex = 0;
            for (int i = 0; i < displayStations.size(); i++) {
                double tmp = DistanceUtil.getDistance(userLatLng, CommonUtils.convertCoordinate(displayStations.get(i).getLatLng()));
                // The first station seeds the minimum. The comparison is strict, so ties keep the
                // earlier station.
                if (i == 0) {
                    distance = tmp;
                    minDistanceIndex = i;
                    selectedStation = displayStations.get(i);
                } else {
                    if (tmp < distance) {
                        distance = tmp;
                        minDistanceIndex = i;
                        selectedStation = displayStations.get(i);
                    }
                }
            }
            adapter.setSelectedStationCode(selectedStation.getStationindexcode());
            adapter.notifyDataSetChanged();

            // minDistanceIndex is already an index into displayStations, so it is not halved.
            // Index 7 scrolls to (7-3)*2 = 8, and any index below 3 scrolls to 0.
            scrollPosition = (minDistanceIndex - 3) * 2 < 0 ? 0 : (minDistanceIndex - 3) * 2;
            layoutManager.scrollToPositionWithOffset(scrollPosition, 0);

            // Predictions are reloaded after every nearest-station choice.
            loadPredictions();
        }
    }

    @OnClick({R.id.more_arriving_bus, R.id.bottom_collection, R.id.bottom_exchange, R.id.bottom_refresh, R.id.bottom_alarm})
    void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.more_arriving_bus: {
                if (selectedStation != null) {
                    intent = new Intent(this, ArrivingBusActivity.class);
                    intent.putExtra("com.garnorix.EXTRA_LINE_INDEX_CODE", lineInfo.getLineindexcode());
                    intent.putExtra("com.garnorix.EXTRA_STATION_INDEX_CODE", selectedStation.getStationindexcode());
                    intent.putExtra("com.garnorix.EXTRA_RUN_DIRECTION", runDirection);
                    startActivity(intent);
                }
                break;
            }
            case R.id.bottom_collection: {
                // Toggles membership, saves it at once through PreferenceUtils, then mirrors it on
                // the button.
                if (lineInfo.isCollected()) {
                    lineInfo.setIsCollected(false);
                    PreferenceUtils.removeMyCollection(lineInfo);
                } else {
                    lineInfo.setIsCollected(true);
                    PreferenceUtils.addMyCollection(lineInfo);
                }
                bottomCollection.setSelected(lineInfo.isCollected());
                break;
            }
            case R.id.bottom_exchange: {
                // Swapping alternates between 1 and 2 only; the button is shown only for type 1
                // lines, which start at 1. The first and last station names are swapped so the
                // header matches the new direction, and the full reload fetches that direction's
                // stations.
                runDirection = (runDirection == 1) ? 2 : 1;
                String str = lineInfo.getFirstStation();
                lineInfo.setFirstStation(lineInfo.getLaststation());
                lineInfo.setLaststation(str);
                updateStationHeader();
                loadData(true);
                break;
            }
            case R.id.bottom_refresh: {
                // Keeps the station list and selection; only positions and predictions are fetched
                // again.
                loadData(false);
                break;
            }
            case R.id.bottom_alarm: {
                // The reminder screen opens only when a station is selected; otherwise the tap
                // does nothing.
                if (fillRemindStationCodes()) {
                    intent = new Intent(this, RemindActivity.class);
                    intent.putExtra("com.garnorix.EXTRA_LINE_INFO", lineInfo);
                    intent.putExtra("com.garnorix.EXTRA_STATION_INFO", selectedStation);
                    intent.putExtra("com.garnorix.EXTRA_RUN_DIRECTION", runDirection);
                    intent.putStringArrayListExtra("com.garnorix.EXTRA_REMIND_STATION_CODE_LIST", (ArrayList<String>) remindStationCodes);
                    startActivity(intent);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the location client before the activity is torn down.
        stopLocation();
        super.onDestroy();
    }
}

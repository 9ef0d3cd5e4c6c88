/*
 * Shows a bus line and current station taken from intent extras, and lists station codes in a
 * RemindAdapter. Pressing the title bar's right button asks the bus API for a predicted arrival at
 * the selected station. A non-empty prediction is wrapped in a RemindInfo and scheduled as a
 * wake-up alarm that broadcasts to ReminderReceiver, after which the screen closes. onCreate must
 * read the extras before initViews, because initViews dereferences lineInfo and stationInfo.
 */
package com.garnorix.ui.search;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garnorix.R;
import com.garnorix.http.api.BusApiInterface;
import com.garnorix.http.bean.PredictInfoResp;
import com.garnorix.model.LineInfo;
import com.garnorix.model.PredictInfo;
import com.garnorix.model.RemindInfo;
import com.garnorix.model.StationInfo;
import com.garnorix.receiver.ReminderReceiver;
import com.garnorix.ui.BaseActivity;
import com.garnorix.ui.adapter.RemindAdapter;
import com.garnorix.util.ToastUtils;
import com.garnorix.view.MyTitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 到站提醒页面
 */
public class RemindActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    MyTitleBar titleBar;
    @Bind(R.id.bus_status)
    ImageView busStatus;
    @Bind(R.id.line_name)
    TextView lineName;
    @Bind(R.id.current_station_name)
    TextView currentStationName;
    @Bind(R.id.next_station_name)
    TextView nextStationName;
    @Bind(R.id.list_view)
    ListView listView;

    RemindAdapter adapter;
    private LineInfo lineInfo;
    private StationInfo stationInfo;
    private int runDirection;
    /**
     * onCreate replaces this empty list with the intent's list, which getStringArrayListExtra
     * returns as null when that extra is absent.
     */
    private List<String> stationCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        // Runs after setContentView so the bound ids already exist in the inflated layout.
        ButterKnife.bind(this);

        lineInfo = getIntent().getParcelableExtra("com.garnorix.EXTRA_LINE_INFO");
        stationInfo = getIntent().getParcelableExtra("com.garnorix.EXTRA_STATION_INFO");
        // Defaults to direction 1 when the caller passes none, and is later sent unchanged to the
        // predict request and stored in the reminder.
        runDirection = getIntent().getIntExtra("com.garnorix.EXTRA_RUN_DIRECTION", 1);
        stationCodes = getIntent().getStringArrayListExtra("com.garnorix.EXTRA_REMIND_STATION_CODE_LIST");

        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        titleBar.setOnTitleBarListener(new MyTitleBar.OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View view) {
                saveSelectedRemind();
            }
        });
    }

    private void initViews() {
        lineName.setText(lineInfo.getLinename());
        currentStationName.setText("当前站点：" + stationInfo.getStationname());
        // Only the line and current station are shown; the next-station label is removed from the
        // layout.
        nextStationName.setVisibility(View.GONE);

        adapter = new RemindAdapter(this, stationCodes);
        listView.setAdapter(adapter);
    }

    private void scheduleReminder(RemindInfo remindInfo) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Random value from 0 to 999, used both as the PendingIntent request code and as an extra
        // for the receiver.
        int count = (int) (Math.random() * 1000);

        Intent intent = new Intent(this, ReminderReceiver.class);
        intent.putExtra("com.garnorix.EXTRA_REMINDER_INFO", remindInfo);
        intent.putExtra("com.garnorix.EXTRA_COUNT", count);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, count, intent, 0);

        // fire two minutes before the predicted arrival
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Predicted time is read as minutes; with a predicted time of 7 the alarm is set 5 minutes
        // from now.
        calendar.add(Calendar.MINUTE, (int) remindInfo.getPredictInfo().getTime() - 2);

        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm goes off.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        ToastUtils.showToast("设置成功");
    }

    private void saveSelectedRemind() {
        // The adapter's selected position serves two purposes: it fetches the station code, and it
        // is passed on as the station count used in the reminder text.
        requestPredictAndRemind(adapter.getSelectedPosition(), adapter.getItem(adapter.getSelectedPosition()));
    }

    private void requestPredictAndRemind(final int position, final String stationCode) {
        // A null code returns before any dialog is shown or request is made.
        if (stationCode == null) {
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("保存中...");
        progressDialog.show();
        getRestAdapter().create(BusApiInterface.class)
                .getPredictInfo(lineInfo.getLineindexcode(), runDirection, stationCode, 1, new Callback<PredictInfoResp>() {
                    @Override
                    public void success(PredictInfoResp predictInfoResp, Response response) {
                        // The dialog is dismissed first on both the success and failure paths, so
                        // it never outlives the request.
                        progressDialog.dismiss();
                        List<PredictInfo> list = predictInfoResp.getLineinfo();
                        if (list != null && list.size() >= 1) {
                            if (list.size() >= 1) {
                                RemindInfo remindInfo = new RemindInfo();
                                remindInfo.setLineInfo(lineInfo);
                                // Only the first prediction in the response is used.
                                remindInfo.setPredictInfo(list.get(0));
                                remindInfo.setRundir(runDirection);
                                // Position 0 yields an "arriving soon" text; position 3 yields
                                // text saying the bus is 3 stations from this one.
                                remindInfo.setContentInfo(position == 0 ? lineInfo.getLinename() + " 即将到站" :
                                        lineInfo.getLinename() + " 距离本站还有" + position + "站");
                                scheduleReminder(remindInfo);
                                // The screen closes only after scheduling; an empty or null list
                                // instead leaves it open with a toast.
                                finish();
                            }
                        } else {
                            ToastUtils.showToast("抱歉，未获取到车辆到站时间信息");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        ToastUtils.showToast("抱歉，未获取到车辆到站时间信息");
                    }
                });
    }
}

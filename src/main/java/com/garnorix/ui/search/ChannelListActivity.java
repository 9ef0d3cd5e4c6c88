/*
 * Shows a fixed list of camera channels for one device and opens ChannelPictureActivity for the
 * channel tapped. onCreate binds the views, reads the device id from the starting Intent, then
 * sets up the title bar and the list; the id is kept in a field and passed on unchanged with each
 * tap.
 */
package com.garnorix.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garnorix.R;
import com.garnorix.ui.BaseActivity;
import com.garnorix.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the camera channels of the device passed in as EXTRA_TEXT. A tap opens that channel's
 * picture.
 */
public class ChannelListActivity extends BaseActivity {
    /** Every device has cameras on channels 1..CHANNEL_COUNT. */
    private static final int CHANNEL_COUNT = 4;

    @Bind(R.id.title_bar)
    MyTitleBar titleBar;
    @Bind(R.id.list_view)
    ListView listView;

    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);
        // Binding has to follow setContentView, because the views are found in the layout that it
        // inflates.
        ButterKnife.bind(this);

        // A missing extra leaves deviceId null, and null is then what the next screen receives.
        deviceId = getIntent().getStringExtra("com.garnorix.EXTRA_TEXT");

        setupTitleBar();
        setupListView();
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
        List<String> channels = new ArrayList<>();
        for (int i = 1; i <= CHANNEL_COUNT; i++) {
            // Labels run from 通道1 to 通道4, one for each channel number.
            channels.add("通道" + i);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, channels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ChannelListActivity.this, ChannelPictureActivity.class);
                intent.putExtra("com.garnorix.EXTRA_TEXT", deviceId);
                // Rows count from 0 and channels from 1, so the third row, i = 2, opens channel 3.
                intent.putExtra("com.garnorix.EXTRA_INT", i + 1);
                startActivity(intent);
            }
        });
    }
}

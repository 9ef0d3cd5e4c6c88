/*
 * Shows the picture for one channel of one device in a zoomable PhotoView. onCreate reads the
 * device id and channel number from the Intent, titles the screen with the channel, and then
 * requests the picture's path. The title bar's right button repeats the same request. On success
 * the returned path is joined to the server base and handed to ImageLoader for display.
 */
package com.garnorix.ui.search;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garnorix.R;
import com.garnorix.common.AppContents;
import com.garnorix.http.api.BusApiInterface;
import com.garnorix.http.bean.DevicePicInfoResp;
import com.garnorix.ui.BaseActivity;
import com.garnorix.util.ImageLoader;
import com.garnorix.view.MyTitleBar;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import uk.co.senab.photoview.PhotoView;

public class ChannelPictureActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    MyTitleBar titleBar;
    @Bind(R.id.image_view)
    PhotoView image_view;

    private String deviceId;
    private int channelNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_picture);

        ButterKnife.bind(this);

        deviceId = getIntent().getStringExtra("com.garnorix.EXTRA_TEXT");
        // The channel defaults to 1 when the Intent carries none; deviceId has no default and
        // stays null if absent.
        channelNo = getIntent().getIntExtra("com.garnorix.EXTRA_INT", 1);

        setupTitle();
        initEmpty();
        loadPicture();
    }

    private void setupTitle() {
        // The channel number is appended to the fixed title text, so channel 2 shows that text
        // followed by "2".
        titleBar.getCenterTv().setText("通道" + channelNo);
        titleBar.setOnTitleBarListener(new MyTitleBar.OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                loadPicture();
            }
        });
    }

    private void initEmpty() {

    }

    /**
     * Each call, from onCreate or the refresh button, shows its own progress dialog and sends a
     * new request.
     */
    private void loadPicture() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("加载中...");
        dialog.show();

        RestAdapter restAdapter = getRestAdapter();
        BusApiInterface busApi = restAdapter.create(BusApiInterface.class);
        busApi.getDevicePicInfo(deviceId, channelNo, new Callback<DevicePicInfoResp>() {
            @Override
            public void success(DevicePicInfoResp devicePicInfoResp, Response response) {
                dialog.dismiss();

                // The regex "\\\\" matches one backslash, so a path like dir\sub\a.jpg becomes
                // dir/sub/a.jpg before it is appended to the server base.
                String picUrl = devicePicInfoResp.getPicurl().replaceAll("\\\\", "/");
                // The server base and the path are joined with one slash, so a path of
                // "dir/sub/a.jpg" becomes base/dir/sub/a.jpg.
                ImageLoader.loadImage(ChannelPictureActivity.this, AppContents.getServerUrl() + "/" + picUrl, image_view);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the dialog closes; any picture already shown stays.
                dialog.dismiss();
            }
        });
    }
}

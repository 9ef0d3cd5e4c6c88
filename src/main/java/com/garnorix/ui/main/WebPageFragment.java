/*
 * Shows one of two fixed web pages in a WebView inside a swipe-to-refresh layout, and hands a
 * cropped photo back to the page's upload callback. newInstance stores a position argument, and
 * createView reads it to pick the URL and title. createView then installs the web view clients and
 * settings and loads the page. onActivityResult starts a crop for request codes 1 and 2, and
 * replies to the chrome client's upload callback with the crop result or null. onDestroyView
 * destroys the web view before the bound fields are cleared.
 */
package com.garnorix.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garnorix.R;
import com.garnorix.ui.BaseFragment;
import com.garnorix.util.CameraUtils;
import com.garnorix.view.MyTitleBar;
import com.garnorix.view.webview.NativeWebChromeClient;
import com.garnorix.view.webview.NativeWebView;
import com.garnorix.view.webview.NativeWebViewClient;

import java.io.File;

public class WebPageFragment extends BaseFragment {

    public static final String TAG = WebPageFragment.class.getName();

    @Bind(R.id.web_view)
    NativeWebView webView;
    @Bind(R.id.title_bar)
    MyTitleBar titleBar;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Screen position read back from the arguments; only the values 3 and 4 select a page.
     */
    private int position;
    private String url;

    private NativeWebViewClient webViewClient;
    private NativeWebChromeClient webChromeClient;

    /**
     * Crop output for the request in progress; it is set when a crop starts and read when request
     * code 3 returns.
     */
    private File photoFile;
    /**
     * Width and height passed to every crop start; being static, they are shared by all instances.
     */
    private static int cropWidth = 400;
    private static int cropHeight = 400;

    /**
     * Passes the position through the arguments bundle so it survives fragment re-creation;
     * createView reads it back under the same key.
     */
    public static WebPageFragment newInstance(int position) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 crops the chrome client's camera file, and request 2 crops the file behind the
        // returned content URI. Both start the crop with request code 3, so its result comes back
        // to the branch that hands photoFile to the upload callback.
        if (resultCode == Activity.RESULT_OK) {
            // 拍照裁剪
            if (requestCode == 1) {
                photoFile = CameraUtils.startCrop(getActivity(), 3, webChromeClient.getCameraFile(), CameraUtils.getCropOutput(), cropWidth, cropHeight);
            }
            // 从相册裁剪
            else if (requestCode == 2) {
                String path = CameraUtils.getPathFromUri(getActivity(), data.getData());
                photoFile = CameraUtils.startCrop(getActivity(), 3, new File(path), CameraUtils.getCropOutput(), cropWidth, cropHeight);
            }
            // 裁剪完成
            else if (requestCode == 3) {
                webChromeClient.getUploadMessage().onReceiveValue(Uri.fromFile(photoFile));
            }
            else {
                // An unrecognised request code still gets a null reply, so the page's pending file
                // request is answered.
                webChromeClient.getUploadMessage().onReceiveValue(null);
            }
        }
        else {
            // A cancelled or failed result is also answered with null rather than leaving the
            // upload callback without a reply.
            webChromeClient.getUploadMessage().onReceiveValue(null);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_web_page, container, false);
        ButterKnife.bind(this, v);

        // A missing argument defaults to 3; any position other than 3 or 4 leaves url and the
        // title text unset.
        position = getArguments().getInt("position", 3);

        if (position == 3) {
            url = "http://www.zengcheng.gov.cn";
            titleBar.getCenterTv().setText("政务");
        }
        else if (position == 4) {
            url = "http://www.gdbs.gov.cn";
            titleBar.getCenterTv().setText("推荐");
        }

        // Clients and settings are installed before loadUrl so that the first load already uses
        // them.
        setupWebView();
        setupSwipeRefresh();
        webView.loadUrl(url);

        return v;
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.main_color);
        swipeRefreshLayout.setColorSchemeColors(Color.WHITE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once instead of when the page finishes. The stored url
                // is reloaded, so a refresh returns to the start page, not to the page the user
                // navigated to.
                swipeRefreshLayout.setRefreshing(false);
                webView.loadUrl(url);
            }
        });
    }

    private void setupWebView() {
        webViewClient = new NativeWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);

        webChromeClient = new NativeWebChromeClient(getActivity()) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title bar keeps its fixed text.
            }
        };
        webView.setWebChromeClient(webChromeClient);

        // File access is turned off and JavaScript on; app cache, database and geolocation data go
        // to private directories of the activity.
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCachePath(getActivity().getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(getActivity().getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getActivity().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed before ButterKnife.unbind sets the field to null, which would
        // leave nothing to destroy.
        if (webView != null) {
            webView.destroy();
        }
        ButterKnife.unbind(this);
    }
}

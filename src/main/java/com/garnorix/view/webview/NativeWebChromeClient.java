/*
 * Serves a WebView's file input with a camera photo or a gallery image. onShowFileChooser stores a
 * single-uri callback and shows a two-item dialog; the chosen item starts the camera or the
 * gallery for a result, and the code that receives that result reads getCameraFile and answers
 * through getUploadMessage.
 */
package com.garnorix.view.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

/**
 * Answers the page's file chooser with a photo (request 1) or a gallery pick (request 2), both
 * started from the activity. The activity's result goes to WebPageFragment.onActivityResult,
 * which crops and hands the file to getUploadMessage().
 */
public class NativeWebChromeClient extends WebChromeClient {

    private Activity activity;
    /**
     * Replaced each time the page opens a chooser, so only the latest request can be answered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Set only by takePhoto; it keeps the last photo's file when the gallery is used.
     */
    private File cameraFile;

    public NativeWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The page takes an array; the single uri is wrapped, and null stays null (cancelled).
        uploadMessage = new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
            }
        };
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera; every other index opens the gallery.
                        if (which == 0) {
                            takePhoto();
                        } else {
                            pickPhoto();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog without a choice answers the page with null.
                        uploadMessage.onReceiveValue(null);
                    }
                })
                .show();
        // Returning true tells the WebView that this client will answer filePathCallback.
        return true;
    }

    private void takePhoto() {
        cameraFile = new File(activity.getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to this file, so the result carries no image of its own.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        activity.startActivityForResult(intent, 1);
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 2);
    }

    public File getCameraFile() {
        return cameraFile;
    }

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }
}

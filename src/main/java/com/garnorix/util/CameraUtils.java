/*
 * Helpers for picking and cropping images: one names a fresh cache file for a crop, one starts the
 * system crop activity writing into such a file, and one turns a picked image's uri into a file
 * path.
 */
package com.garnorix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.garnorix.ZCBusApplication;

import java.io.File;

public class CameraUtils {

    /**
     * Starts the system crop of source into output at width x height. The result comes back to
     * the activity under requestCode. Returns output.
     */
    public static File startCrop(Activity activity, int requestCode, File source, File output, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(source), "image/*");
        intent.putExtra("crop", "true");
        // An aspect equal to the output size keeps the crop box in that ratio, so 300 x 200 crops
        // at 3:2.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // With return-data false the crop is not sent back in the result Intent; the caller reads
        // it from output instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        activity.startActivityForResult(intent, requestCode);
        return output;
    }

    /**
     * A new file name in the app's external cache each call.
     */
    public static File getCropOutput() {
        return new File(ZCBusApplication.getInstance().getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * A file uri gives its path; a content uri, such as a gallery pick, gives its data column, or
     * null if it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The query asks only for the DATA column of the row that the uri names.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // An empty cursor leaves path null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}

/*
 * Retrofit Gson converter that only accepts BaseResp results: a response whose success field is
 * not the string "true" shows its message as a toast and fails the call with a RespException
 * wrapped in a ConversionException.
 */
package com.garnorix.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garnorix.http.bean.BaseResp;
import com.garnorix.util.ToastUtils;

import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;

public class MyGsonConverter extends GsonConverter {

    private Context context;
    private Handler handler;

    public MyGsonConverter(Context context) {
        super(new Gson());
        this.context = context;
        // Bound to the main looper so the toast posted from fromBody runs on the UI thread
        // whatever thread does the conversion.
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public Object fromBody(final TypedInput body, Type type) throws ConversionException {
        Object object = super.fromBody(body, type);
        if (object instanceof BaseResp) {
            final BaseResp baseResp = (BaseResp) object;
            // A null or absent success value also counts as failure.
            if (!TextUtils.equals("true", baseResp.getSuccess())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(baseResp.getMsg());
                    }
                });
                throw new ConversionException(new RespException(baseResp));
            } else {
                return object;
            }
        } else {
            throw new ConversionException("Wrong Type");
        }
    }
}

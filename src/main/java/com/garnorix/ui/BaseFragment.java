/*
 * Common base for the app's fragments that keeps the root view alive across view destruction.
 * onDestroyView unbinds ButterKnife and stores the view in a soft reference. The final
 * onCreateView rebinds and returns that view if it has not been reclaimed, and otherwise calls
 * createView, which subclasses override to build their layout. It also caches the application on
 * attach and builds a RestAdapter on demand.
 */
package com.garnorix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garnorix.ZCBusApplication;
import com.garnorix.common.AppContents;
import com.garnorix.http.MyGsonConverter;
import com.garnorix.http.MyRequestInterceptor;

import java.lang.ref.SoftReference;

import retrofit.RestAdapter;

public class BaseFragment extends Fragment {

    public static final String TAG = BaseFragment.class.getName();

    public ZCBusApplication app;
    private SoftReference<View> viewCache;
    private RestAdapter restAdapter;

    /**
     * getActivity() is read when the adapter is first built, so the first call must happen while
     * the fragment is attached.
     */
    public RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(AppContents.getServerUrl())
                    .setConverter(new MyGsonConverter(this.getActivity()))
                    .setRequestInterceptor(new MyRequestInterceptor())
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
        }
        return restAdapter;
    }


    @Override
    public void onAttach(Activity activity) {
        app = (ZCBusApplication) activity.getApplication();
        super.onAttach(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = viewCache == null ? null : viewCache.get();
        if (view != null) {
            // The cached view was unbound in onDestroyView, so its fields are bound again before
            // reuse.
            ButterKnife.bind(this, view);
        } else {
            view = createView(inflater, container, savedInstanceState);
        }
        return view;
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        viewCache = new SoftReference<>(getView());
    }

}

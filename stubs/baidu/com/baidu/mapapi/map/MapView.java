// Stand-in for the Baidu map SDK's MapView: a view without tiles that holds one BaiduMap, which
// records what it is given and shows its InfoWindow. A finger dragging across it moves the map's
// centre with it (reported when the finger lifts).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private float downX;
    private float downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These do nothing; the SDK's MapView pauses, resumes and releases its map through them.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.drag(event.getX() - downX, event.getY() - downY);
        }
        return true;
    }
}

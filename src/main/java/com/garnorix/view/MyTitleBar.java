/*
 * Builds a three-part title bar in code instead of from a layout. The constructor reads the XML
 * attributes, sizes and colours the bar, then adds three white TextViews placed by RelativeLayout
 * rules; both side views forward their clicks to the one OnTitleBarListener held in a field.
 * Callers set that listener after construction and may change the title through getCenterTv.
 */
package com.garnorix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorix.R;
import com.garnorix.util.DensityUtils;

/**
 * Title bar built in code: back on the left, the title in the centre, an optional button on the
 * right. Layouts set centerText, rightText (no right button without it) and leftVisible (default
 * true).
 */
public class MyTitleBar extends RelativeLayout {

    private TextView leftTv;
    private TextView centerTv;
    private TextView rightTv;
    private OnTitleBarListener onTitleBarListener;

    /**
     * Only this two-argument constructor exists, so the bar is always made from a layout file.
     */
    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTitleBar);
        String centerText = a.getString(R.styleable.MyTitleBar_centerText);
        String rightText = a.getString(R.styleable.MyTitleBar_rightText);
        boolean leftVisible = a.getBoolean(R.styleable.MyTitleBar_leftVisible, true);
        // The values are copied to locals before the TypedArray is recycled, since it may not be
        // read afterwards.
        a.recycle();

        // A background given by the layout wins.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.main_color));
        }
        // 48 dp is only a minimum; taller content can still make the bar higher.
        setMinimumHeight(DensityUtils.dp2px(context, 48));
        // The 15 dp padding goes on both sides of each side view, widening its tap area.
        int padding = DensityUtils.dp2px(context, 15);

        leftTv = createTextView(context, 16);
        leftTv.setText("返回");
        leftTv.setPadding(padding, 0, padding, 0);
        leftTv.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        // MATCH_PARENT height makes the whole height of the bar tappable, not only the text.
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftTv, leftParams);

        centerTv = createTextView(context, 18);
        centerTv.setText(centerText);
        centerTv.setSingleLine(true);
        centerTv.setEllipsize(TextUtils.TruncateAt.END);
        // Single line, end ellipsis and a 200 dp width cap keep a long title from running under
        // the side views.
        centerTv.setMaxWidth(DensityUtils.dp2px(context, 200));
        LayoutParams centerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title on the bar itself, whatever the widths of the side
        // views.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerTv, centerParams);

        rightTv = createTextView(context, 16);
        rightTv.setText(rightText);
        rightTv.setPadding(padding, 0, padding, 0);
        // A null or empty rightText hides the right view with GONE, so it takes no space and gets
        // no clicks.
        rightTv.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightTv, rightParams);

        // Clicks go to the listener; without one they do nothing.
        leftTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set later still receives clicks.
                if (onTitleBarListener != null) {
                    onTitleBarListener.onLeftClick(v);
                }
            }
        });
        rightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleBarListener != null) {
                    onTitleBarListener.onRightClick(v);
                }
            }
        });
    }

    private TextView createTextView(Context context, int textSizeSp) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public TextView getCenterTv() {
        return centerTv;
    }

    public void setOnTitleBarListener(OnTitleBarListener onTitleBarListener) {
        this.onTitleBarListener = onTitleBarListener;
    }

    public interface OnTitleBarListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }
}

/*
 * Lets the user pick a start and an end place to plan a transfer route, and lists past start and
 * end searches for one-tap reuse. Start and end are held in AppContents, not in the fragment.
 * onClick launches picker screens with an action type, onResume redraws the two labels from
 * AppContents, and the swap button and history rows overwrite the places before asking CommonUtils
 * to save and start a route plan. The history list is backed by historyItems, which loadHistory
 * refills in place. A header and a clear button show only while the history has entries.
 */
package com.garnorix.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnorix.R;
import com.garnorix.common.AppContents;
import com.garnorix.model.DoublePoiInfo;
import com.garnorix.ui.BaseFragment;
import com.garnorix.ui.transfer.SelectPoiMapActivity;
import com.garnorix.ui.transfer.SelectPoiSearchActivity;
import com.garnorix.ui.transfer.TransferRoutePlanActivity;
import com.garnorix.util.CommonUtils;
import com.garnorix.util.DensityUtils;
import com.garnorix.util.PreferenceUtils;
import com.garnorix.view.MyTitleBar;
import com.garnorix.view.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

public class TransferFragment extends BaseFragment {

    public static final String TAG = TransferFragment.class.getName();

    @Bind(R.id.title_bar)
    MyTitleBar titleBar;
    @Bind(R.id.exchange_btn)
    ImageView exchangeBtn;
    @Bind(R.id.start_poi)
    TextView startPoi;
    @Bind(R.id.select_start_poi)
    TextView selectStartPoi;
    @Bind(R.id.end_poi)
    TextView endPoi;
    @Bind(R.id.select_end_poi)
    TextView selectEndPoi;
    @Bind(R.id.root_view)
    RelativeLayout rootView;
    @Bind(R.id.list_view)
    ListView listView;

    /**
     * Built in code by createHeaderFooter, and they must exist before initListView adds them to
     * the list.
     */
    private TextView historyHeaderView;
    private TextView clearHistoryView;

    private HistoryAdapter historyAdapter;
    /**
     * Shared with historyAdapter, so change it only in place and the adapter keeps seeing the same
     * list.
     */
    private List<DoublePoiInfo> historyItems = new ArrayList<DoublePoiInfo>();

    public static TransferFragment newInstance(int position) {
        TransferFragment fragment = new TransferFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_transfer, container, false);
        ButterKnife.bind(this, view);
        // Order matters: bind fills the fields both init methods use, and initListView must set up
        // the adapter before onResume loads the history.
        initSelection();
        initListView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initSelection(){
        // Each time the view is created, the start place is reset to the current location,
        // replacing any start chosen earlier. The end place is left as it was.
        AppContents.setStartPoi(AppContents.getCurrentLocationPoi());
    }

    private void initListView() {
        createHeaderFooter();

        LinearLayout footerLayout = new LinearLayout(getActivity());
        LinearLayout headerLayout = new LinearLayout(getActivity());
        // Each TextView sits inside its own wrapper, so it can be hidden with GONE while the
        // wrapper stays registered as the list's header or footer and collapses with it.
        headerLayout.addView(historyHeaderView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerLayout.addView(clearHistoryView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The header is added as not selectable, so it takes no item clicks, while the footer
        // keeps the default. Both are added before setAdapter, which older platform versions
        // require.
        listView.addHeaderView(headerLayout, null, false);
        listView.addFooterView(footerLayout);

        historyHeaderView.setVisibility(View.GONE);
        clearHistoryView.setVisibility(View.GONE);

        historyAdapter = new HistoryAdapter(getActivity(), historyItems);
        listView.setAdapter(historyAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition allows for the header row, so position can be used as the list
                // gives it. Indexing historyItems directly with it would be off by one.
                DoublePoiInfo item = (DoublePoiInfo) parent.getItemAtPosition(position);
                AppContents.setStartPoi(item.getStartPoi());
                AppContents.setEndPoi(item.getEndPoi());
                // The route screen opens only when saveAndStartTransferRoutePlan returns true.
                if (CommonUtils.saveAndStartTransferRoutePlan(getActivity(),false)) {
                    startActivity(new Intent(getActivity(), TransferRoutePlanActivity.class));
                }
            }
        });
    }

    private void createHeaderFooter(){
        historyHeaderView = new TextView(getActivity());
        historyHeaderView.setText("搜索历史");
        historyHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        historyHeaderView.setTextColor(getResources().getColor(R.color.text_second_grey));
        historyHeaderView.setGravity(Gravity.CENTER_VERTICAL);
        historyHeaderView.setPadding(DensityUtils.dp2px(getActivity(), 15), DensityUtils.dp2px(getActivity(), 5), 0, DensityUtils.dp2px(getActivity(), 5));

        clearHistoryView = new TextView(getActivity());
        clearHistoryView.setText("清空历史记录");
        clearHistoryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        clearHistoryView.setTextColor(getResources().getColor(R.color.main_color));
        clearHistoryView.setGravity(Gravity.CENTER);
        clearHistoryView.setPadding(0, DensityUtils.dp2px(getActivity(), 10), 0, DensityUtils.dp2px(getActivity(), 10));
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored searches, then reloads so the emptied list also hides the
                // header and this button.
                PreferenceUtils.clearPoiSearches(false);
                loadHistory();
            }
        });
    }

    @Override
    public void onResume() {
        // Labels are redrawn on every resume because the start and end places live in AppContents
        // and may have changed while a picker screen was in front.
        updatePoiLabels();

        loadHistory();
        super.onResume();
    }

    @OnClick({R.id.exchange_btn, R.id.start_poi, R.id.select_start_poi, R.id.end_poi, R.id.select_end_poi})
    void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.start_poi:
                intent = new Intent(getActivity(), SelectPoiSearchActivity.class);
                intent.putExtra("com.garnorix.EXTRA_ACTION_TYPE", 1);
                startActivity(intent);
                break;
            case R.id.end_poi:
                intent = new Intent(getActivity(), SelectPoiSearchActivity.class);
                intent.putExtra("com.garnorix.EXTRA_ACTION_TYPE", 2);
                startActivity(intent);
                break;
            case R.id.exchange_btn:
                // The swap is followed by a label redraw and an immediate plan attempt, so
                // swapping when both places are set goes straight to a new route.
                AppContents.swapStartAndEnd();
                updatePoiLabels();
                if (CommonUtils.saveAndStartTransferRoutePlan(getActivity(), false)) {
                    startActivity(new Intent(getActivity(), TransferRoutePlanActivity.class));
                }
                break;
            case R.id.select_start_poi:
                intent = new Intent(getActivity(), SelectPoiMapActivity.class);
                intent.putExtra("com.garnorix.EXTRA_ACTION_TYPE", 1);
                startActivity(intent);
                break;
            case R.id.select_end_poi:
                intent = new Intent(getActivity(), SelectPoiMapActivity.class);
                intent.putExtra("com.garnorix.EXTRA_ACTION_TYPE", 2);
                startActivity(intent);
                break;
        }
    }

    private void updatePoiLabels() {
        Drawable drawableCurrentLocation = getResources().getDrawable(R.mipmap.ic_currrent_my_location);
        // setCompoundDrawables draws each drawable within its own bounds, so every icon gets its
        // intrinsic size here. Without setBounds an icon would have empty bounds and not show.
        drawableCurrentLocation.setBounds(0, 0, drawableCurrentLocation.getIntrinsicWidth(), drawableCurrentLocation.getIntrinsicHeight());
        Drawable drawableStartPoi = getResources().getDrawable(R.mipmap.ic_start_poi);
        drawableStartPoi.setBounds(0, 0, drawableStartPoi.getIntrinsicWidth(), drawableStartPoi.getIntrinsicHeight());

        Drawable drawableEnd = getResources().getDrawable(R.mipmap.ic_end_poi);
        drawableEnd.setBounds(0, 0, drawableEnd.getIntrinsicWidth(), drawableEnd.getIntrinsicHeight());

        // Type 5 marks the user's current location
        if (AppContents.getStartPoi() != null) {
            if (AppContents.getStartPoi().getType() == 5) {
                startPoi.setCompoundDrawables(drawableCurrentLocation, null, null, null);
                startPoi.setText("我的位置");
                startPoi.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                startPoi.setCompoundDrawables(drawableStartPoi, null, null, null);
                startPoi.setText(AppContents.getStartPoi().getName());
                startPoi.setTextColor(getResources().getColor(R.color.text_first_grey));
            }
        } else {
            // With no start place the start icon stays and the text is emptied. The text color is
            // left as the previous call set it.
            startPoi.setCompoundDrawables(drawableStartPoi, null, null, null);
            startPoi.setText("");
        }

        // Mirrors the start logic, using the end icon for a named place.
        if (AppContents.getEndPoi() != null) {
            if (AppContents.getEndPoi().getType() == 5) {
                endPoi.setCompoundDrawables(drawableCurrentLocation, null, null, null);
                endPoi.setText("我的位置");
                endPoi.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                endPoi.setCompoundDrawables(drawableEnd, null, null, null);
                endPoi.setText(AppContents.getEndPoi().getName());
                endPoi.setTextColor(getResources().getColor(R.color.text_first_grey));
            }
        } else {
            endPoi.setCompoundDrawables(drawableEnd, null, null, null);
            endPoi.setText("");
        }
    }

    private void loadHistory() {
        historyItems.clear();
        // Refilled in place so historyAdapter, which holds this list, shows the new entries after
        // notifyDataSetChanged. The header and clear button are then shown only when entries
        // exist.
        historyItems.addAll(PreferenceUtils.getDoublePoiSearches());
        historyAdapter.notifyDataSetChanged();
        if (historyItems.isEmpty()) {
            historyHeaderView.setVisibility(View.GONE);
            clearHistoryView.setVisibility(View.GONE);
        } else {
            historyHeaderView.setVisibility(View.VISIBLE);
            clearHistoryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders each history entry as a single-line row built in code: the start name, an arrow icon
     * span, then the end name.
     */
    class HistoryAdapter extends ArrayAdapter<DoublePoiInfo> {

        public HistoryAdapter(Context context, List<DoublePoiInfo> items) {
            // Resource id 0 is passed because getView builds its own TextView and never lets
            // ArrayAdapter inflate a layout.
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // Styling is applied only when a new row is created. Recycled rows keep it, and only
            // their text is replaced below.
            if(convertView == null){
                textView = new TextView(getContext());
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_white_to_grey));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(DensityUtils.dp2px(getContext(), 15), DensityUtils.dp2px(getContext(), 15), DensityUtils.dp2px(getContext(), 15), DensityUtils.dp2px(getContext(), 15));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                textView.setTextColor(getResources().getColor(R.color.text_first_grey));
                textView.setSingleLine();
                convertView = textView;
            } else {
                textView = (TextView) convertView;
            }
            DoublePoiInfo item = getItem(position);

            // Arrow icon between start and end names
            VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(),R.mipmap.arrow_line_right_black_big);
            // The five-character placeholder "image" is fully covered by the span over 0 to 5, so
            // the icon replaces all of it. Example: start "A" and end "B" render as "A ", the
            // icon, then " B".
            SpannableString spannableString = new SpannableString("image");
            spannableString.setSpan(imageSpan,0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText resets the row before the appends, so a recycled view does not keep the
            // previous entry's text.
            textView.setText(item.getStartPoi().getName()+" ");
            textView.append(spannableString);
            textView.append(" "+item.getEndPoi().getName());
            return convertView;
        }
    }
}

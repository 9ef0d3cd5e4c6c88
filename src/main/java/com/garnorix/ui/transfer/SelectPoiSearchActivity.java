/*
 * Lets the user pick a start or end place for a transit route from saved search history, from a
 * keyword search in the current city, or from the current location. onCreate reads the action
 * type, creates the PoiSearch client, builds the list and its footer, then fills the list with
 * history. Typing restores the history list, while the editor action validates the keyword and
 * starts a search whose callback replaces the list with results. Picking any entry stores it as
 * the start or end place, opens the route plan and leaves this screen.
 */
package com.garnorix.ui.transfer;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.garnorix.R;
import com.garnorix.common.AppContents;
import com.garnorix.model.BusPosInfo;
import com.garnorix.model.PoiSearchInfo;
import com.garnorix.ui.BaseActivity;
import com.garnorix.util.CommonUtils;
import com.garnorix.util.DensityUtils;
import com.garnorix.util.MapUtils;
import com.garnorix.util.PreferenceUtils;
import com.garnorix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入搜索地址 Activity
 */
public class SelectPoiSearchActivity extends BaseActivity implements OnGetPoiSearchResultListener {

    public final static String CLASS_NAME = SelectPoiSearchActivity.class.getName();

    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.right_tv)
    TextView rightTv;
    @Bind(R.id.my_location)
    TextView myLocation;
    @Bind(R.id.list_view)
    ListView listView;

    /**
     * 线路查询动作类型: 1-查询起点, 2-查询终点
     */
    private int actionType = 1;

    /**
     * 历史记录清空控件
     */
    private TextView clearHistoryView;

    private List<PoiSearchInfo> historyList = new ArrayList<>();

    /**
     * This is PoiInfoAdapter's backing list and is changed only in place by showPoiList.
     * Reassigning it would leave the adapter showing the old list.
     */
    private List<PoiSearchInfo> resultList = new ArrayList<>();

    private PoiInfoAdapter poiInfoAdapter;

    private PoiSearch poiSearch;

    private String keyword;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_poi_search);

        ButterKnife.bind(this);

        // A missing extra falls back to 1, the start-point mode. The value also chooses the hint
        // text and which place selectPoi stores.
        actionType = getIntent().getIntExtra("com.garnorix.EXTRA_ACTION_TYPE",1);

        initPoiSearch();

        initViews();

        // Must run after initViews, because loadHistory uses poiInfoAdapter and clearHistoryView,
        // which are built there.
        loadHistory();

    }



    private void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }


    private void initViews() {

        initClearHistoryView();

        searchEdit.setHint(actionType == 1 ? "搜索起点..." : "搜索终点...");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Before every edit the list reverts to saved history, so search results disappear
                // as soon as the keyword is changed.
                loadHistory();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Wrapping the text in a layout lets the footer be hidden by toggling the inner view's
        // visibility, while the footer itself stays attached to the list.
        LinearLayout footerLayout = new LinearLayout(this);
        footerLayout.addView(clearHistoryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerLayout);
        clearHistoryView.setVisibility(View.GONE);
        poiInfoAdapter = new PoiInfoAdapter(this, resultList);
        listView.setAdapter(poiInfoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                PoiSearchInfo poiSearchInfo = (PoiSearchInfo) parent.getItemAtPosition(position);

                // The picked entry is saved to history before it is applied.
                PreferenceUtils.addSinglePoiSearch(poiSearchInfo);

                selectPoi(poiSearchInfo);

            }
        });



    }

    private void initClearHistoryView() {

        clearHistoryView = new TextView(this);
        clearHistoryView.setText("清空历史记录");
        clearHistoryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        clearHistoryView.setTextColor(getResources().getColor(R.color.main_color));
        clearHistoryView.setGravity(Gravity.CENTER);
        clearHistoryView.setPadding(0, DensityUtils.dp2px(this, 10), 0, DensityUtils.dp2px(this, 10));

        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After the stored history is cleared, loadHistory reloads the now-empty list and
                // so hides this footer.
                PreferenceUtils.clearPoiSearches(true);

                loadHistory();
            }
        });

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        // A null result and RESULT_NOT_FOUND both show the not-found toast, and any error other
        // than NO_ERROR below does the same.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND)
        {
            ToastUtils.showToast("未找到结果");
            return;
        }

        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {

            List<PoiSearchInfo> poiSearchInfoList = CommonUtils.toPoiSearchInfos(poiResult.getAllPoi());

            // Results replace whatever is shown, history included. The footer's visibility is left
            // as it was.
            showPoiList(poiSearchInfoList);


        } else {
            ToastUtils.showToast("未找到结果");

        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }



    private void startPoiSearch()
    {

        // Focus is handed to rightTv before the search box gives it up, so it has somewhere else
        // to go. keyword must already be set by validateKeyword.
        rightTv.requestFocus();
        searchEdit.clearFocus();

        /** 行政区搜索 */
        poiSearch.searchInCity(new PoiCitySearchOption().city(MapUtils.getCity())
                .keyword(keyword));
    }


    private void loadHistory()
    {
        historyList = PreferenceUtils.getSinglePoiSearches();
        showPoiList(historyList);

        // Visibility follows the list just filled, so with no saved entries the clear-history
        // footer is hidden.
        if (resultList.isEmpty()) {
            clearHistoryView.setVisibility(View.GONE);
        } else {
            clearHistoryView.setVisibility(View.VISIBLE);
        }

    }



    private void showPoiList(List<PoiSearchInfo> poiSearchInfoList) {

        // A null list leaves the view empty.
        resultList.clear();
        if (poiSearchInfoList != null) {
            resultList.addAll(poiSearchInfoList);
        }
        poiInfoAdapter.notifyDataSetChanged();
    }

    private boolean validateKeyword() {
        // The trimmed text is kept in keyword for startPoiSearch. Input of only spaces trims to
        // empty and is rejected with a toast.
        this.keyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(this.keyword)) {
            ToastUtils.showToast("请输入查询内容");
            return false;
        }

        return true;
    }

    @OnClick({R.id.right_tv, R.id.my_location})
    void onClick(View view) {

        switch (view.getId()) {

            case R.id.right_tv:

                onBackPressed();
                break;
            case R.id.my_location:

                // Builds an entry from the current location, with the street name as its label and
                // type 5. It is applied like a list pick but is not saved to history.
                PoiSearchInfo poiSearchInfo = new PoiSearchInfo();
                BusPosInfo busPosInfo = new BusPosInfo(AppContents.getLocationInfo().getLatLng());
                poiSearchInfo.setLocation(busPosInfo);
                poiSearchInfo.setName(AppContents.getLocationInfo().getStreet());
                poiSearchInfo.setType(5);

                selectPoi(poiSearchInfo);
                break;


            default:
                break;
        }

    }


    @OnEditorAction(R.id.search_edit)
    boolean onEditorAction()
    {

        // Returning false leaves the editor action unconsumed, whether or not a search started.
        if (validateKeyword())
        {
            startPoiSearch();
        }

        return false;
    }

    private void selectPoi(PoiSearchInfo poiSearchInfo)
    {
        // Only types 1 and 2 store a place. Any other type skips storing but still opens the route
        // plan.
        if (actionType == 1) {
            AppContents.setStartPoi(poiSearchInfo);
        } else if (actionType == 2) {
            AppContents.setEndPoi(poiSearchInfo);
        }

        // The place is stored before the route plan is opened, and this screen is then closed.
        CommonUtils.startTransferRoutePlan(this);

        onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Releases the search client created in onCreate before the activity itself is torn down.
        poiSearch.destroy();
        super.onDestroy();
    }

    /**
     * 地址搜索结果列表适配器
     */
    class PoiInfoAdapter extends ArrayAdapter<PoiSearchInfo> {

        public PoiInfoAdapter(Context context, List<PoiSearchInfo> objects) {
            // Resource id 0 is never inflated, because getView builds its own rows.
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView textView = null;
            // A new 50dp single-line row is built only when no recycled view is offered. Recycled
            // rows are reused and only their text is reset.
            if (convertView == null) {

                textView = new TextView(getContext());
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 50)));
                textView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_white_to_grey));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(DensityUtils.dp2px(getContext(), 15), 0, DensityUtils.dp2px(getContext(), 15), 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(getResources().getColor(R.color.text_first_grey));
                textView.setSingleLine(true);

                convertView = textView;
            } else {

                textView = (TextView) convertView;
            }

            textView.setText(getItem(position).getName());

            return convertView;
        }
    }

}

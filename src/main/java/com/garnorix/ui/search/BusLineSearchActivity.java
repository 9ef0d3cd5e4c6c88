/*
 * Shows a bus line search screen whose list starts with saved search history and switches to
 * server results when a keyword is submitted. onCreate binds views, then setupViews builds the
 * history header and clear-history footer, creates the adapter over lineList and wires the
 * listeners. Only after that does refreshHistory fill the list, because it needs the adapter and
 * the two history views. Submitting from the keyboard runs validateKeyword, which stores the
 * trimmed text in searchKeyword, and then searchLines, which replaces lineList with the response.
 * Tapping a row saves that line to history and opens the detail screen with it.
 */
package com.garnorix.ui.search;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.garnorix.R;
import com.garnorix.http.api.BusApiInterface;
import com.garnorix.http.bean.LineInfoResp;
import com.garnorix.model.LineInfo;
import com.garnorix.ui.BaseActivity;
import com.garnorix.ui.adapter.BusLineSearchAdapter;
import com.garnorix.util.DensityUtils;
import com.garnorix.util.PreferenceUtils;
import com.garnorix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BusLineSearchActivity extends BaseActivity {
    public static final String TAG = BusLineSearchActivity.class.getName();

    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.title_bar)
    LinearLayout titleBar;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.right_tv)
    TextView rightTv;

    private BusLineSearchAdapter adapter;
    /**
     * This is the one list the adapter shows; it is cleared and refilled in place, never
     * reassigned, so the adapter keeps the same instance whether it holds history or search
     * results.
     */
    private List<LineInfo> lineList = new ArrayList<>();
    private List<LineInfo> historyList = new ArrayList<>();
    private TextView historyHeaderView;
    private TextView clearHistoryView;
    /**
     * Set only by validateKeyword; searchLines sends whatever value it last stored.
     */
    private String searchKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_search);

        ButterKnife.bind(this);

        initEmpty();
        setupViews();
        refreshHistory();
    }

    private void initEmpty() {

    }

    /**
     * createHistoryViews has to run first, because the header and footer views it makes are
     * wrapped and attached to the list below.
     */
    private void setupViews() {
        createHistoryViews();
        searchEdit.setHint("搜索[10]或[火车站]");
        // Before every edit to the search text the list is reset to saved history, so once results
        // are shown, typing a character brings the history back.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                refreshHistory();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LinearLayout historyView = new LinearLayout(this);
        historyView.addView(historyHeaderView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout clearHistoryLayout = new LinearLayout(this);
        clearHistoryLayout.addView(clearHistoryView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The header is added as not selectable, so tapping it fires no item click; the list also
        // shifts item positions by this one header.
        listView.addHeaderView(historyView, null, false);
        listView.addFooterView(clearHistoryLayout);

        // Both start hidden; refreshHistory shows them only when history exists.
        historyHeaderView.setVisibility(View.GONE);
        clearHistoryView.setVisibility(View.GONE);

        adapter = new BusLineSearchAdapter(this, lineList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the list's header-aware adapter, so with one
                // header, position 1 yields the first LineInfo in lineList.
                LineInfo item = (LineInfo) parent.getItemAtPosition(position);

                // save to search history
                PreferenceUtils.addHistorySearchLine(item);

                // open detail page
                Intent intent = new Intent(BusLineSearchActivity.this, BusLineDetailActivity.class);
                // The chosen line travels as an Intent extra under this key, so LineInfo must be
                // storable in an Intent.
                intent.putExtra("com.garnorix.EXTRA_LINE_INFO", item);
                startActivity(intent);
            }
        });
    }

    /**
     * Both views are built in code rather than in the layout. The footer's click clears the stored
     * history and reloads the list, which then comes back empty and hides both views.
     */
    private void createHistoryViews() {
        historyHeaderView = new TextView(this);
        historyHeaderView.setText("搜索历史");
        historyHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        historyHeaderView.setTextColor(getResources().getColor(R.color.text_second_grey));
        historyHeaderView.setGravity(Gravity.CENTER_VERTICAL);
        historyHeaderView.setPadding(DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 5), 0, DensityUtils.dp2px(this, 5));

        clearHistoryView = new TextView(this);
        clearHistoryView.setText("清空历史记录");
        clearHistoryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        clearHistoryView.setTextColor(getResources().getColor(R.color.main_color));
        clearHistoryView.setGravity(Gravity.CENTER);
        clearHistoryView.setPadding(0, DensityUtils.dp2px(this, 10), 0, DensityUtils.dp2px(this, 10));
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear search history
                PreferenceUtils.clearHistorySearchLines();

                // refresh history data
                refreshHistory();
            }
        });
    }

    /**
     * Rebuilds the list from stored history and toggles the header and footer together: an empty
     * history hides both, otherwise both show. It is called from onCreate, from the text watcher
     * and after clearing history, and must not run before setupViews has created the adapter.
     */
    private void refreshHistory() {
        // history list comes from preferences
        historyList = PreferenceUtils.getHistorySearchLines();

        lineList.clear();
        lineList.addAll(historyList);
        adapter.notifyDataSetChanged();

        if (lineList.isEmpty()) {
            historyHeaderView.setVisibility(View.GONE);
            clearHistoryView.setVisibility(View.GONE);
        } else {
            historyHeaderView.setVisibility(View.VISIBLE);
            clearHistoryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Focus moves to the right text so the search box loses it before the progress dialog appears.
     */
    private void searchLines() {
        // move focus away from the search box
        rightTv.requestFocus();
        searchEdit.clearFocus();

        final ProgressDialog dialog = new ProgressDialog(BusLineSearchActivity.this);
        dialog.setMessage("正在查询结果...");
        dialog.show();

        RestAdapter restAdapter = getRestAdapter();
        BusApiInterface busApi = restAdapter.create(BusApiInterface.class);
        // The request is asynchronous; the dialog stays up until either callback dismisses it.
        busApi.findLineInfoByLinename(searchKeyword, new Callback<LineInfoResp>() {
            @Override
            public void success(LineInfoResp lineInfoResp, Response response) {
                dialog.dismiss();

                // Results replace the history view, so the history header and clear footer are
                // hidden.
                historyHeaderView.setVisibility(View.GONE);
                clearHistoryView.setVisibility(View.GONE);

                lineList.clear();
                // A response with no line list leaves the list empty, showing no rows.
                if (lineInfoResp.getLineinfo() != null) {
                    lineList.addAll(lineInfoResp.getLineinfo());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the dialog closes; the list keeps its previous contents.
                dialog.dismiss();
            }
        });
    }

    /**
     * The text is trimmed before the check, so "  10 " is sent as "10". Text made only of spaces
     * counts as empty: it shows a toast and returns false without a request.
     */
    private boolean validateKeyword() {
        searchKeyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyword)) {
            ToastUtils.showToast("请输入查询内容");
            return false;
        }
        return true;
    }

    /**
     * Any editor action on the search box triggers this, but a search is sent only when the
     * keyword passes validation.
     */
    @OnEditorAction(R.id.search_edit)
    boolean onEditorAction() {
        if (validateKeyword()) {
            searchLines();
        }
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }

    /**
     * The right-hand text acts as a back button.
     */
    @OnClick({R.id.right_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                onBackPressed();
                break;

            default:
                break;
        }
    }
}

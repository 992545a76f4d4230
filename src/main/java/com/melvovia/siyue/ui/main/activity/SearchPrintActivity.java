/*
 * Keyword search screen with a search history kept per customer. The history is stored as Gson
 * JSON in preferences under "search_history" plus customerId, loaded into historyList newest
 * first, and trimmed to 10 on each search. displayList is the part the adapter shows: the first
 * three entries, or all of them when showAll is set. Searching or tapping an entry opens
 * SearchResultActivity with type 1 and moves that keyword to the front. With more than three
 * entries a footer appears; its first tap expands the list and its next tap clears all history.
 * The screen closes on SaveSongEvent.
 */
package com.melvovia.siyue.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.SaveSongEvent;
import com.melvovia.siyue.module.bean.SearchHistoryBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.adapter.SearchHistoryAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.data.remote.observer.HttpObserver;
import app.share.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */

public class SearchPrintActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Newest first. Every change is written back to preferences as JSON.
     */
    public List<SearchHistoryBean> historyList;
    /**
     * The adapter's data, always a prefix of historyList in the same order. That is why adapter
     * positions also index historyList.
     */
    public List<SearchHistoryBean> displayList;


    @BindView(R.id.edt_search)
    public EditText mEdtSearch;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.ll_search_tip)
    public LinearLayout mLlSearchTip;
    @BindView(R.id.tv_search_tips)
    public TextView mTvSearchTips;
    @BindView(R.id.rcv_list_history)
    public RecyclerView mRcvList;
    private SearchHistoryAdapter historyAdapter;

    /**
     * While false, at most three entries are shown. A footer tap sets it, and updateFooter resets
     * it only when it removes the footer.
     */
    private boolean showAll = false;
    /**
     * Inflated once, on first need, and reused across removal and re-adding.
     */
    private View footerView;
    @BindView(R.id.tv_dian_bo)
    public TextView mTvDianBo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_print;
    }

    @Override
    public void initData() {
        setStatusBarEnabled(false);

        addDisposable(RxBus.getDefault().toFlowable(SaveSongEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<SaveSongEvent>() {
                    @Override
                    public void onNext(SaveSongEvent saveHistoryBean) {
                        finish();
                    }
                }));

        historyList = new ArrayList<>();
        displayList = new ArrayList<>();
        historyAdapter = new SearchHistoryAdapter(displayList);
        mRcvList.setLayoutManager(new LinearLayoutManager(this));
        mRcvList.setAdapter(historyAdapter);

        // The key joins a fixed prefix and customerId, so each customer has separate history. A
        // missing key returns "" and nothing is loaded.
        String history_json = MsApplication.getPreferences().getString(
                "search_history" + MsApplication.customerId, "");
        if (!TextUtils.isEmpty(history_json)) {
            Type listType = new TypeToken<List<SearchHistoryBean>>() {
            }.getType();
            List<SearchHistoryBean> list_tmp = new Gson().fromJson(
                    history_json, listType);
            // Gson can return null, for instance for the JSON text null, so the list is only
            // copied when one was parsed.
            if (list_tmp != null) {
                historyList.addAll(list_tmp);
                refreshDisplayList();
            }
        }

        historyAdapter.setOnItemChildClickListener(this);
        historyAdapter.setOnItemClickListener(this);


        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    triggerSearch(SearchPrintActivity.this);
                    return true;
                }
                return false;
            }

        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                mTvSearchTips.setText(content);
                if (TextUtils.isEmpty(content)) {
                    mLlSearchTip.setVisibility(View.GONE);
                } else {
                    mLlSearchTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

        mLlSearchTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSearch(SearchPrintActivity.this);
            }
        });

        focusEditText(mEdtSearch);


        // Runs after loading so the footer matches the stored history count.
        updateFooter();
    }

    /**
     * With more than three entries the footer is created if needed and added only when absent,
     * which avoids duplicates. With three or fewer it is removed, and showAll and the label are
     * reset. For example, four entries show the footer; deleting one leaves three and removes it.
     */
    private void updateFooter() {
        if (historyList.size() > 3) {
            if (footerView == null) {
                footerView = View.inflate(activity, R.layout.item_search_footer, null);
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Second tap, with the list expanded: clears memory, the display and the
                        // saved JSON. updateFooter then sees zero entries, removes the footer and
                        // resets showAll.
                        if (showAll) {
                            historyList.clear();
                            displayList.clear();
                            MsApplication.getPreferences().putString("search_history" + MsApplication.customerId,
                                    "");
                            historyAdapter.notifyDataSetChanged();
                            refreshFooter(SearchPrintActivity.this);
                        } else {
                            // First tap: relabel the footer as the clear action and show every
                            // entry.
                            showAll = true;
                            ((TextView) getFooterView(SearchPrintActivity.this).findViewById(R.id.tv_foot)).setText(R.string.tx_clear_search_history);
                            displayList.clear();
                            displayList.addAll(historyList);
                            historyAdapter.notifyDataSetChanged();

                        }
                    }
                });
            }
            if (historyAdapter.getFooterLayoutCount() == 0) {
                historyAdapter.addFooterView(footerView);
            }
        } else {
            if (footerView != null) {
                showAll = false;
                historyAdapter.removeFooterView(footerView);
                ((TextView) footerView.findViewById(R.id.tv_foot)).setText(R.string.tx_clear_search_show_all);
            }
        }
    }

    /**
     * Copies indices 0 to 2 unless showAll is set, otherwise every entry. For example, seven
     * entries collapsed show three.
     */
    private void refreshDisplayList() {
        displayList.clear();
        int index = 0;
        while (index < historyList.size()) {
            if (index > 2 && !showAll) {
                break;
            }
            displayList.add(historyList.get(index));
            index++;
        }
        historyAdapter.notifyDataSetChanged();
    }

    private void doSearch() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // 隐藏软键盘
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        String searchContent = mEdtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchContent)) {
            return;
        }

        Intent intent = new Intent(this.activity, SearchResultActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("keywords", searchContent);
        launchActivity(intent);

        // 查找原有的历史记录
        SearchHistoryBean historyBean = new SearchHistoryBean(searchContent);
        // contains and remove find any earlier entry through SearchHistoryBean.equals.
        if (historyList.contains(historyBean)) {
            historyList.remove(historyBean);
        }

        // 在集合的开始位置插入数据
        historyList.add(0, historyBean);

        // 控制显示多少条数据
        if (historyList.size() > 10) {
            // After the insert at the front the list is at most one over the limit, so removing
            // index 10 drops the oldest; 11 entries become 10.
            historyList.remove(10);
        }
        // The display is rebuilt before updateFooter, so the footer check sees the new count.
        refreshDisplayList();
        updateFooter();

        // 保存到sp里面
        Gson gson = new Gson();
        String history_json = gson.toJson(historyList);
        MsApplication.getPreferences().putString(
                "search_history" + MsApplication.customerId, history_json);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * These static helpers reach private state from outside the instance; the footer listener uses
     * getFooterView and refreshFooter.
     */
    public static void triggerSearch(SearchPrintActivity soundCorrectingActivity) {
        soundCorrectingActivity.doSearch();
    }

    public static View getFooterView(SearchPrintActivity searchPrintActivity) {
        return searchPrintActivity.footerView;
    }

    public static void refreshFooter(SearchPrintActivity searchPrintActivity) {
        searchPrintActivity.updateFooter();
    }

    public static boolean getShowAll(SearchPrintActivity searchPrintActivity) {
        return searchPrintActivity.showAll;
    }

    public static boolean setShowAll(SearchPrintActivity searchPrintActivity, boolean showAll) {
        return searchPrintActivity.showAll = showAll;
    }

    public static SearchHistoryAdapter getHistoryAdapter(SearchPrintActivity searchPrintActivity) {
        return searchPrintActivity.historyAdapter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is valid in historyList because displayList is its prefix. updateFooter
        // then removes the footer if three or fewer entries remain.
        if (view.getId() == R.id.iv_search_del) {
            historyList.remove(position);
            refreshDisplayList();
            String history_json = new Gson().toJson(historyList);
            MsApplication.getPreferences().putString("search_history" + MsApplication.customerId, history_json);
            updateFooter();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this.activity, SearchResultActivity.class);
        intent.putExtra("type", 1);
        // The entry is read from historyList at the display position, which is valid under the
        // prefix invariant.
        SearchHistoryBean searchHistoryBean = historyList.get(position);
        intent.putExtra("keywords", searchHistoryBean.keyword);
        launchActivity(intent);
        // 把点击的记录移到最前面

        historyList.remove(position);
        // The count does not change here, so the footer needs no update.
        historyList.add(0, searchHistoryBean);
        refreshDisplayList();

        // 保存到sp里面
        String history_json = new Gson().toJson(historyList);
        MsApplication.getPreferences().putString(
                "search_history" + MsApplication.customerId, history_json);
    }

    /**
     * Cancel closes the screen without searching.
     */
    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }
}

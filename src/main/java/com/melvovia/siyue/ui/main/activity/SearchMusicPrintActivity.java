/*
 * Provides a search box that works in one of two modes, read from the "searchMusic" intent extra
 * that start() sets to true. In music mode it asks the server for a song-search address and opens
 * SearchMusicResultActivity with it. Otherwise it opens SearchResultActivity with the typed
 * keywords. The keyboard's search action and a tap on the tip row both reach doSearch through
 * triggerSearch. The screen also closes when a SaveSongEvent arrives on RxBus, which
 * SearchMusicResultActivity posts after a song request succeeds.
 */
package com.melvovia.siyue.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.SaveSongEvent;
import com.melvovia.siyue.module.bean.SongSearchUrl;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 搜索界面
 */

public class SearchMusicPrintActivity extends SimpleActivity {


    @BindView(R.id.edt_search)
    public EditText mEdtSearch;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.ll_search_tip)
    public LinearLayout mLlSearchTip;
    @BindView(R.id.tv_search_tips)
    public TextView mTvSearchTips;

    /**
     * Set once in initData. It decides whether the music hint and the mTvDianBo view are shown,
     * and which branch doSearch takes.
     */
    private boolean searchMusicMode;
    /**
     * Made visible only in music mode, and only once the box holds text.
     */
    @BindView(R.id.tv_dian_bo)
    public TextView mTvDianBo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_music_print;
    }

    @Override
    public void initData() {
        setStatusBarEnabled(false);

        // Tied to the activity through addDisposable. Any SaveSongEvent, such as the one posted
        // after a successful song request, closes this screen too.
        addDisposable(RxBus.getDefault().toFlowable(SaveSongEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpObserver<SaveSongEvent>() {
                    @Override
                    public void onNext(SaveSongEvent saveHistoryBean) {
                        finish();
                    }
                }));

        // The default is false, so any launch that omits the extra gets keyword search rather than
        // music search.
        searchMusicMode = getIntent().getBooleanExtra("searchMusic", false);

        if (searchMusicMode) {
            mEdtSearch.setHint("输入歌曲名或者歌手");
        }

        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Returning false for other actions leaves
                // them to the EditText's normal handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    triggerSearch(SearchMusicPrintActivity.this);
                    return true;
                }
                return false;
            }

        });

        // The tip row echoes the current text and is GONE while the box is empty, so it can only
        // be tapped when there is something to search.
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                mTvSearchTips.setText(content);
                if (TextUtils.isEmpty(content)) {
                    mLlSearchTip.setVisibility(View.GONE);
                } else {
                    mLlSearchTip.setVisibility(View.VISIBLE);
                    if (searchMusicMode) {
                        mTvDianBo.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

        // Tapping the tip row runs the same search as the keyboard action.
        mLlSearchTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSearch(SearchMusicPrintActivity.this);
            }
        });

        focusEditText(mEdtSearch);

        // The row starts hidden; only the text watcher shows it, after the first edit.
        mLlSearchTip.setVisibility(View.GONE);
    }

    /**
     * The keyboard is hidden before the input is checked. Input such as "  " trims to empty, and
     * the method returns with the keyboard already closed and nothing launched.
     */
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
        // Music mode needs a server round trip first. Keyword mode opens the results screen
        // directly with type 1.
        if (searchMusicMode) {
            searchMusic(searchContent);
        } else {


            Intent intent = new Intent(this.activity, SearchResultActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("keywords", searchContent);
            launchActivity(intent);
        }
    }

    /**
     * The only launcher shown that turns music mode on.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchMusicPrintActivity.class);
        intent.putExtra("searchMusic", true);
        context.startActivity(intent);
    }

    /**
     * The request is tied to the activity through addDisposable. A null result or an empty
     * searchListUrl does nothing at all, with no message.
     */
    private void searchMusic(String searchContent) {
        Disposable disposable = apiService.searchSongConfig(searchContent)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<SongSearchUrl>(activity) {
                    @Override
                    public void onNext(SongSearchUrl songSearchUrl) {
                        if (songSearchUrl == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(songSearchUrl.searchListUrl)) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(SearchMusicPrintActivity.this),
                                SearchMusicResultActivity.class);
                        // The address arrives Base64-encoded. It is decoded with DEFAULT flags
                        // into a String in the platform default charset, then passed as the "url"
                        // extra that SearchMusicResultActivity reads.
                        intent.putExtra("url", new String(Base64.decode(songSearchUrl.searchListUrl, Base64.DEFAULT)));
                        launchActivity(intent);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Concatenating with "" turns a null display message into the text "null"
                        // instead of throwing.
                        ToastUtils.showToast("" + e.getDisplayMessage());
                    }
                });
        addDisposable(disposable);
    }

    /**
     * These static helpers reach private state from outside the instance; the listeners above go
     * through triggerSearch.
     */
    public static void triggerSearch(SearchMusicPrintActivity soundCorrectingActivity) {
        soundCorrectingActivity.doSearch();
    }

    public static Activity getActivity(SearchMusicPrintActivity soundCorrectingActivity) {
        return soundCorrectingActivity.activity;
    }

    /**
     * Reports the mode chosen in initData; it is false before initData runs.
     */
    public static boolean getSearchMusicMode(SearchMusicPrintActivity soundCorrectingActivity) {
        return soundCorrectingActivity.searchMusicMode;
    }

    /**
     * Cancel closes the screen without searching.
     */
    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Builds its screen in code: a single-line search box above a list that fills the rest. Each
 * editor action on the box sends the trimmed text to the keyword search, which asks for the first
 * 20 matches. The reply replaces both the keyword list and the adapter's strings, so a row's
 * position indexes the same entry in each. Tapping a row returns that keyword with RESULT_OK and
 * closes the screen.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.SearchKeyWord;
import com.melvovia.siyue.ui.base.SkinActivity;

import java.util.ArrayList;
import java.util.List;

import app.data.remote.observer.HttpObserver;
import app.share.rx.RxSchedulers;

/**
 * Finds a trend keyword by the text typed and hands the tapped one back to the publish screen as
 * the "keyWord" extra.
 */
public class SearchKeyWordActivity extends SkinActivity {

    /**
     * Full results of the last search, in the same order as the adapter's strings; the click
     * handler reads the tapped keyword from here by position.
     */
    private final List<SearchKeyWord> keyWords = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * The caller gets the chosen keyword in onActivityResult under this requestCode; backing out
     * gives RESULT_CANCELED with no extra.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SearchKeyWordActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setHint(R.string.tx_search_tips);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Any action from the box starts a search, and returning true marks the action handled.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(editText.getText().toString().trim());
                return true;
            }
        });
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("keyWord", keyWords.get(position).keyWord));
                finish();
            }
        });
        root.addView(editText);
        // Height 0 with weight 1 makes the list take all the space below the box.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * Asks for page 1 with 20 per page, so at most the first 20 matches are listed; an empty text
     * is still sent.
     */
    private void search(String text) {
        addDisposable(apiService.searchKeywordList(text, 1, 20)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<List<SearchKeyWord>>(this) {
                    @Override
                    public void onNext(List<SearchKeyWord> data) {
                        // Both lists are cleared before filling so they stay the same length and
                        // order; an earlier result is fully replaced, and an empty reply empties
                        // the list.
                        keyWords.clear();
                        keyWords.addAll(data);
                        adapter.clear();
                        for (SearchKeyWord keyWord : data) {
                            adapter.add(keyWord.keyWord);
                        }
                    }
                }));
    }
}

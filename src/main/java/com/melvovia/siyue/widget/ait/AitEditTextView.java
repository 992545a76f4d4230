/*
 * An EditText for composing posts that may begin with a fixed keyword or topic prefix and contain
 * "@id " mentions. setKeyWords and setTopic write that prefix at offset 0, and addAit inserts
 * mentions and records them in mHkAitList. Each then re-runs HkAitUtil.formatEditText and moves
 * the caret. Selection and delete-key handling keep the caret out of the prefix. Every text change
 * recounts the visible length, shows it in the bound TextView and trims text beyond mLimitLen.
 */
package com.melvovia.siyue.widget.ait;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovia.siyue.module.bean.TopicRecommendBean;
import com.melvovia.siyue.module.bean.TrendKeyWord;
import com.melvovia.siyue.module.event.HkAitEvent;

import app.share.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AitEditTextView extends EditText implements TextWatcher, View.OnKeyListener {

    /**
     * This class only ever adds to this list; showLen and getAitList look up matched ids in it.
     */
    public List<HkAitEvent> mHkAitList = new ArrayList<>();
    private TextView mTvInput;
    /**
     * The last count computed by showLen; addAit refuses new mentions while it is above mLimitLen.
     */
    private int mCurrentInputLen;
    private int mLimitLen = 140;

    private TrendKeyWord mKeyWords;
    private TopicRecommendBean.ListBean mTopic;

    public AitEditTextView(Context context) {
        super(context);
        initView(context);
    }

    public AitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AitEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        addTextChangedListener(this);
        setOnKeyListener(this);
    }

    /**
     * Moves the caret to just past the first occurrence of the keyword, then of the topic,
     * whenever the selection starts at or before that end. For example, keyword "#abc" at 0 gives
     * keyEnd 4, so tapping offset 2 puts the caret at 4. If a keyword is set but not found, the
     * method returns before the topic check.
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mKeyWords != null && !TextUtils.isEmpty(mKeyWords.keyWord)) {
            int keyStart = getText().toString().indexOf(mKeyWords.keyWord);
            int keyEnd = keyStart + mKeyWords.keyWord.length();
            if (keyStart == -1) return;
            if (selStart <= keyEnd) {
                setSelection(keyEnd);
            }
        }
        if (mTopic != null) {
            int keyStart = getText().toString().indexOf(mTopic.title);
            int keyEnd = keyStart + mTopic.title.length();
            if (keyStart == -1) return;
            if (selStart <= keyEnd) {
                setSelection(keyEnd);
            }
        }
    }

    /**
     * Swallows the delete key while the caret sits at or before the topic or keyword length,
     * counted from offset 0, so backspace cannot erase the prefix; other keys pass through.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (mTopic != null && mTopic.title.length() > 0) {
                if (getSelectionStart() <= mTopic.title.length()) return true;
            }
            if (mKeyWords != null && mKeyWords.keyWord.length() > 0) {
                if (getSelectionStart() <= mKeyWords.keyWord.length()) return true;
            }
        }
        return false;
    }

    /**
     * Inserts the title at offset 0 without removing any earlier prefix. A null topic fails at
     * mTopic.title. Formatting receives an empty keyword, and the caret ends at the end of the
     * text.
     */
    public void setTopic(TopicRecommendBean.ListBean topic) {
        this.mTopic = topic;
        int start = 0;
        String title = mTopic.title;
        getText().insert(start, title);
        HkAitUtil.formatEditText(getText().toString(), this, mHkAitList, "", title);
        setSelection(length());
    }

    /**
     * With a new keyword, the first old-keyword-length characters are replaced by it, or it is
     * inserted when none was set. With null, those characters are deleted. The field is assigned
     * only afterwards, because the edit needs the old length.
     */
    public void setKeyWords(TrendKeyWord mKeyWords) {
        if (mKeyWords != null) {
            if (this.mKeyWords != null && this.mKeyWords.keyWord.length() > 0) {
                getText().replace(0, this.mKeyWords.keyWord.length(), mKeyWords.keyWord);
            } else {
                getText().insert(0, mKeyWords.keyWord);
            }
        } else {//删除
            if (this.mKeyWords != null) {
                getText().delete(0, this.mKeyWords.keyWord.length());
            }
        }
        this.mKeyWords = mKeyWords;

        HkAitUtil.formatEditText(getText().toString(), this, mHkAitList,
            mKeyWords == null ? "" : mKeyWords.keyWord, "");
        setSelection(length());
    }

    public TrendKeyWord getCurrentKeyWordBean() {
        return mKeyWords;
    }

    public void bindTvSum(TextView textView) {
        mTvInput = textView;
    }

    public void addAit(HkAitEvent aitEvent) {
        if (mCurrentInputLen > mLimitLen) {
            return;
        }
        mHkAitList.add(aitEvent);
        int selectionStart = getSelectionStart();
        int selectionEnd = length();
        String aitCustomerId = "@" + aitEvent.customerId + " ";
        if (selectionStart == selectionEnd) {
            setText(getText() + aitCustomerId);

            HkAitUtil.formatEditText(getText().toString(), this, mHkAitList,
                mKeyWords == null ? "" : mKeyWords.keyWord,
                mTopic == null ? "" : mTopic.title);
            setSelection(length());
        } else {
            getText().insert(selectionStart, aitCustomerId);

            HkAitUtil.formatEditText(getText().toString(), this, mHkAitList,
                mKeyWords == null ? "" : mKeyWords.keyWord,
                mTopic == null ? "" : mTopic.title);
            setSelection(selectionStart + aitCustomerId.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        LogUtils.log("start  beforeTextChanged:" + start + "  count: " + count + "  after: " + after + "   s" + s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtils.log("start :onTextChanged  " + start + "  count: " + count + "  before: " + before + "   s" + s);
    }

    /**
     * Every edit, including those this class makes itself, ends in showLen.
     */
    @Override
    public void afterTextChanged(Editable s) {
        showLen(s.toString());
    }

    /**
     * Counts nothing until bindTvSum has supplied a label. Example: "#tag@12345 hi" with keyword
     * "#tag" and nickname "Ann" is 13 characters, minus 4 for the keyword, plus (3 - 5 - 1 = -3),
     * giving 6.
     */
    private void showLen(String s) {
        if (mTvInput != null) {
            int countSum = s.length();
            int keyWordLen = mKeyWords == null ? 0 : mKeyWords.keyWord.length();
            int topicLen = mTopic == null ? 0 : mTopic.title.length();

            // "@id " is shown as the nick name, so count the nick name's length instead
            int aitMinus = 0;
            // Ends as the offset of the space after the last matched mention.
            int temp = 0;
            if (mHkAitList.size() > 0) {
                // Matches only ids of five or more digits followed by a space; ids absent from
                // mHkAitList count as raw text.
                Pattern p = Pattern.compile("@[0-9]{5,}( )");
                Matcher matcher = p.matcher(s);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    String aitCustomerId = s.substring(start + 1, end - 1);
                    temp = end - 1;
                    for (HkAitEvent event : mHkAitList) {
                        if (String.valueOf(event.customerId).equals(aitCustomerId)) {
                            aitMinus += event.nickName.length() - aitCustomerId.length() - 1;
                            break;
                        }
                    }
                }
            }

            mCurrentInputLen = countSum - keyWordLen - topicLen + aitMinus;
            mTvInput.setText(mCurrentInputLen + "/" + mLimitLen);
            if (mCurrentInputLen > mLimitLen) {
                // If that space would be cut, only the label is clamped. Otherwise the excess
                // is cut from the end: raw length 160 with count 145 and limit 140 keeps 155
                // chars. setText re-enters afterTextChanged, so the count is recomputed.
                int keepLen = countSum - mCurrentInputLen + mLimitLen;
                if (temp >= keepLen) {
                    mTvInput.setText(mLimitLen + "/" + mLimitLen);
                } else {
                    String remove = s.substring(0, keepLen);
                    setText(remove);

                    HkAitUtil.formatEditText(getText().toString(), this, mHkAitList, mKeyWords == null ? "" : mKeyWords.keyWord, mTopic == null ? "" : mTopic.title);
                    setSelection(length());
                }
            }
        }
    }

    public List<Integer> getAitList() {
        List<Integer> aitList = new ArrayList<>();
        String content = getText().toString();

        Pattern p = Pattern.compile("@[0-9]{5,}( )");
        Matcher matcher = p.matcher(content);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String aitCustomerId = content.substring(start + 1, end - 1);
            for (HkAitEvent event : mHkAitList) {
                if (String.valueOf(event.customerId).equals(aitCustomerId)) {
                    if (!aitList.contains(event.customerId)) aitList.add(event.customerId);
                    break;
                }
            }
        }
        return aitList;
    }

    /**
     * Strips the prefix by length from offset 0; when both keyword and topic are set, only the
     * keyword length is removed.
     */
    public String getContent() {
        if (mKeyWords != null) {
            return getText().toString().substring(mKeyWords.keyWord.length());
        } else if (mTopic != null) {
            return getText().toString().substring(mTopic.title.length());
        }
        return getText().toString();
    }

}

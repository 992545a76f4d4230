/*
 * A display-only TextView that assembles a post's text from its body, mentioned customers,
 * optional keyword and topic, and an audio flag. It then passes the text to
 * HkAitUtil.formatTextView for styling. Null or empty keyword and topic become empty strings
 * before they are stored in the public fields with their ids.
 */
package com.melvovia.siyue.widget.ait;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.TrendCustomerInfoBean;

import java.util.List;

public class AitTextView extends TextView {
    public List<TrendCustomerInfoBean> aitList;
    public String mKeyWord;
    public int mKeyWordId;
    public String mTopicTitle;
    public int mTopicId;

    public AitTextView(Context context) {
        super(context);
        initView(context);
    }

    public AitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
    }

    public void setAitText(String content, List<TrendCustomerInfoBean> aitList, String keyWord, int keyWordId,
                           String topicTitle, int topicId, boolean isAudio) {
        this.aitList = aitList;
        if (TextUtils.isEmpty(keyWord)) keyWord = "";
        if (TextUtils.isEmpty(topicTitle)) {
            topicTitle = "";
        }
        mKeyWord = keyWord;
        mKeyWordId = keyWordId;
        mTopicTitle = topicTitle;
        mTopicId = topicId;
        // Audio posts start with the audio_area string and a space. An empty topic or keyword is
        // replaced by a single space, so with both empty three spaces separate the label from the
        // body.
        if (isAudio) {
            if (TextUtils.isEmpty(topicTitle)) topicTitle = topicTitle + " ";
            if (TextUtils.isEmpty(keyWord)) keyWord = keyWord + " ";
            content = getContext().getString(R.string.audio_area) + " " + topicTitle + keyWord + content;
        } else {
            // Otherwise a space follows an empty topic, or a non-empty topic when the keyword is
            // empty, and the keyword goes first; keyword "" with topic "#t" yields "#t " plus the
            // body.
            if (TextUtils.isEmpty(topicTitle)) {
                topicTitle = topicTitle + " ";
            } else {
                if (TextUtils.isEmpty(keyWord)) {
                    topicTitle = topicTitle + " ";
                }
            }
            content = keyWord + topicTitle + content;
        }
        // The formatter receives the stored fields rather than the padded locals, together with
        // the assembled text.
        HkAitUtil.formatTextView(content, this, aitList, mKeyWord, mKeyWordId, mTopicTitle, mTopicId, isAudio, false, 0);
    }

}

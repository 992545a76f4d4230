/*
 * An image span for a topic label that holds the topic text and its id. A tap opens
 * TopicDetailActivity for the id, and ClickableMovementMethod uses getTopic to size the label's
 * tap area.
 */
package com.melvovia.siyue.widget.ait;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import com.melvovia.siyue.ui.trend.activity.TopicDetailActivity;

public class HKTopicImageSpan extends ImageSpan {
    private String mTopic;
    private int mTopicId;

    public HKTopicImageSpan(Drawable drawable, int verticalAlignment, String topic, int topicId) {
        super(drawable, verticalAlignment);
        mTopic = topic;
        mTopicId = topicId;
    }

    /**
     * Leaves the topic null and the id 0, so a tap launches the detail screen with id 0.
     */
    public HKTopicImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public String getTopic() {
        return mTopic;
    }

    public void onClick(View widget) {

        TopicDetailActivity.launch(widget.getContext(), mTopicId);
    }

}

/*
 * A link movement method that, when the finger lifts, finds the character under the touch and
 * sends the tap to the mention, audio, topic or keyword span covering it. getInstance hands out
 * one shared instance, created lazily. When a mention span is hit, the audio, topic and keyword
 * spans win only if the offset lies within their label's string length from the start of the text.
 */
package com.melvovia.siyue.widget.ait;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.melvovia.siyue.R;

public class ClickableMovementMethod extends LinkMovementMethod {
    /**
     * Created lazily in getInstance without synchronisation.
     */
    private static ClickableMovementMethod sInstance;

    public static ClickableMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ClickableMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only ACTION_UP is handled. Down and every other action return false, and the superclass
        // handler is never called.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                //所点击的字符的偏移量
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll, so the layout can map the point to a line and then to a character
                // offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                AitCustomerIdImageSpan[] aitSpans = buffer.getSpans(off, off, AitCustomerIdImageSpan.class);
                HKAudioImageSpan[] audioLinks = buffer.getSpans(off, off, HKAudioImageSpan.class);
                HKTopicImageSpan[] topicSpans = buffer.getSpans(off, off, HKTopicImageSpan.class);
                KeyWordImageSpan[] keyWordSpans = buffer.getSpans(off, off, KeyWordImageSpan.class);
                if (aitSpans.length != 0) {
                    //音频
                    if (audioLinks.length > 0 && off <= widget.getContext().getString(R.string.audio_area).length()) {

                        audioLinks[0].onClick(widget);
                        return true;
                    }
                    //话题
                    if (topicSpans.length > 0 && off <= widget.getContext().getString(R.string.topic_area, topicSpans[0].getTopic()).length()) {

                        topicSpans[0].onClick(widget);
                        return true;
                    }
                    //关键字
                    if (keyWordSpans.length > 0 && off <= widget.getContext().getString(R.string.key_word_area, keyWordSpans[0].getKeyWord()).length()) {

                        keyWordSpans[0].onClick(widget);
                        return true;
                    }
                    // With several mention spans at the offset, the first span whose id's first
                    // occurrence in the text strictly surrounds the offset wins. For example, id
                    // "12345" found at index 1 matches offsets 2 to 5. If none matches, the second
                    // span is used.
                    if (aitSpans.length > 1) {
                        String content = buffer.toString();
                        for (AitCustomerIdImageSpan imageSpan : aitSpans) {
                            String customerId = imageSpan.getCustomerId();
                            int index = content.indexOf(customerId);
                            if (off > index && off < index + customerId.length()) {

                                imageSpan.onClick(widget);
                                return true;
                            }
                        }
                        aitSpans[1].onClick(widget);
                    } else {
                        aitSpans[0].onClick(widget);
                    }
                    return true;

                } else if (keyWordSpans.length != 0) {
                    keyWordSpans[0].onClick(widget);
                    return true;
                } else if (audioLinks.length != 0) {
                    audioLinks[0].onClick(widget);
                    return true;
                } else if (topicSpans.length != 0) {
                    topicSpans[0].onClick(widget);
                    return true;
                }

        }

        return false;
    }

}

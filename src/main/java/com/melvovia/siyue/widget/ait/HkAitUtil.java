/*
 * Builds labelled text for a post in two ways: formatTextView starts from the raw content string
 * and sets the result on a TextView, while formatEditText restyles the EditText's live Editable in
 * place. Both first run the shared keyword/topic step and then scan for mentions, adding a span
 * only when a mentioned id matches an entry in the given list. Every span draws a LabelDrawable
 * built from a copy of the widget's own paint, so labels keep the text's size and font.
 */
package com.melvovia.siyue.widget.ait;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.TrendCustomerInfoBean;
import com.melvovia.siyue.module.event.HkAitEvent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the raw parts of a trend's text into labels: the audio label, the keyword and the topic
 * (each shown as "#name#") and "@customerId " mentions (shown as "@nickName"). Each label is an
 * image span drawn in the highlight colour, so a tap can be traced to it.
 */
final class HkAitUtil {
    /**
     * Opaque ARGB colour used for every label.
     */
    private static final int LABEL_COLOR = 0xFF4F8BFF;
    /**
     * A mention is "@", at least five digits, then one space; group 1 holds the digits. Shorter
     * numbers, or a mention at the very end with no trailing space, stay plain text.
     */
    private static final Pattern AIT = Pattern.compile("@([0-9]{5,}) ");

    private HkAitUtil() {
    }

    static void formatTextView(String content, TextView textView, List<TrendCustomerInfoBean> aitList, String keyWord,
                               int keyWordId, String topicTitle, int topicId, boolean isAudio, boolean isDel, int dynamicId) {
        Context context = textView.getContext();
        SpannableString text = new SpannableString(content);
        TextPaint paint = textView.getPaint();
        // The audio label is spanned only when the content begins with the localized label text,
        // and the span covers exactly [0, label.length()).
        if (isAudio) {
            String label = context.getString(R.string.audio_area);
            if (content.startsWith(label)) {
                text.setSpan(new HKAudioImageSpan(new LabelDrawable(label, paint), DynamicDrawableSpan.ALIGN_BOTTOM, isDel, dynamicId),
                        0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Keyword and topic are spanned before mentions, and each only at its first occurrence.
        spanKeyWordAndTopic(text, context, paint, keyWord, keyWordId, topicTitle, topicId);
        // The matcher reads the original string; setSpan leaves characters unchanged, so match
        // positions stay valid as offsets into the spannable.
        Matcher matcher = AIT.matcher(content);
        while (matcher.find()) {
            String id = matcher.group(1);
            // A null list skips all matching; the first entry whose id equals the digits wins, and
            // break stops the search.
            for (int i = 0; aitList != null && i < aitList.size(); i++) {
                TrendCustomerInfoBean customer = aitList.get(i);
                if (id.equals(String.valueOf(customer.customerId))) {
                    // The span ends at end() - 1 so the trailing space stays plain text: in "hi
                    // @12345 x" the match runs 3..10 and the span runs 3..9, covering "@12345".
                    text.setSpan(new AitCustomerIdImageSpan(new LabelDrawable("@" + customer.nickName, paint),
                                    DynamicDrawableSpan.ALIGN_BOTTOM, id),
                            matcher.start(), matcher.end() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        textView.setText(text);
    }

    static void formatEditText(String content, EditText editText, List<HkAitEvent> aitList, String keyWord, String topicTitle) {
        Editable text = editText.getText();
        // Old ImageSpans of every subclass are removed first, so calling this again after each
        // edit doesn't stack labels on the same range.
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            text.removeSpan(span);
        }
        TextPaint paint = editText.getPaint();
        // The edit path has no ids, so it passes 0 for both the keyword and the topic.
        spanKeyWordAndTopic(text, editText.getContext(), paint, keyWord, 0, topicTitle, 0);
        // There is no setText here: the spans go straight onto the Editable the EditText already
        // shows.
        Matcher matcher = AIT.matcher(text.toString());
        while (matcher.find()) {
            String id = matcher.group(1);
            for (int i = 0; aitList != null && i < aitList.size(); i++) {
                HkAitEvent event = aitList.get(i);
                if (id.equals(String.valueOf(event.customerId))) {
                    text.setSpan(new AitCustomerIdImageSpan(new LabelDrawable("@" + event.nickName, paint),
                                    DynamicDrawableSpan.ALIGN_BOTTOM, id),
                            matcher.start(), matcher.end() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
    }

    private static void spanKeyWordAndTopic(Spannable text, Context context, TextPaint paint, String keyWord, int keyWordId,
                                            String topicTitle, int topicId) {
        // The lookup uses a snapshot string, and the formatted resource label is drawn in place of
        // the matched characters.
        String content = text.toString();
        if (!TextUtils.isEmpty(keyWord)) {
            int start = content.indexOf(keyWord);
            if (start >= 0) {
                String label = context.getString(R.string.key_word_area, keyWord);
                text.setSpan(new KeyWordImageSpan(new LabelDrawable(label, paint), DynamicDrawableSpan.ALIGN_BOTTOM, keyWord, keyWordId),
                        start, start + keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (!TextUtils.isEmpty(topicTitle)) {
            int start = content.indexOf(topicTitle);
            if (start >= 0) {
                String label = context.getString(R.string.topic_area, topicTitle);
                text.setSpan(new HKTopicImageSpan(new LabelDrawable(label, paint), DynamicDrawableSpan.ALIGN_BOTTOM, topicTitle, topicId),
                        start, start + topicTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** A label drawn as text in the highlight colour, sized to the text. */
    private static class LabelDrawable extends Drawable {
        private final String label;
        private final Paint paint;
        private final float ascent;

        LabelDrawable(String label, TextPaint textPaint) {
            this.label = label;
            // The copy lets the colour change without altering the widget's own paint.
            paint = new Paint(textPaint);
            paint.setColor(LABEL_COLOR);
            Paint.FontMetrics fm = paint.getFontMetrics();
            ascent = fm.ascent;
            // The bounds fix the span's size. For example, ascent -30 and descent 8 give a height
            // of 38; the width is the measured text width rounded up.
            setBounds(0, 0, (int) Math.ceil(paint.measureText(label)), (int) Math.ceil(fm.descent - fm.ascent));
        }

        @Override
        public int getMinimumWidth() {
            return getBounds().width();
        }

        @Override
        public void draw(Canvas canvas) {
            // The baseline sits at top - ascent: with top 0 and ascent -30 the text is drawn at y
            // 30, so the tallest glyphs reach the top of the bounds.
            canvas.drawText(label, getBounds().left, getBounds().top - ascent, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because only the glyph pixels are painted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}

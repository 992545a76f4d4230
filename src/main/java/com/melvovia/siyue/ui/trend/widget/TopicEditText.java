/*
 * An EditText that, once a recommended topic is chosen, keeps that topic's red prefix at the start
 * of its text and counts and caps only the content after it, at 140 characters.
 * setCurrentTopicBean stores the topic and calls applyTopic, which builds the prefix from the
 * topic title. Before anything is typed, applyTopic shows the prefix only in the hint; after that,
 * it writes the prefix into the text. Each edit then goes through the inner watcher, which
 * refreshes the counter view, trims overflow, repairs a damaged prefix and, when the field is
 * emptied, clears the dirty flag and calls applyTopic again. Because the watcher's setText calls
 * re-enter it, flags are updated before each rewrite.
 */
package com.melvovia.siyue.ui.trend.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.TopicRecommendBean;
import com.melvovia.siyue.util.SpanUtils;

import app.base.secure.ToastUtils;

/**
 * The view edits itself through contentEditText, so each setText below runs the watcher and the
 * selection hook of this same instance again.
 */
@SuppressLint("AppCompatCustomView")
public class TopicEditText extends EditText {
    /**
     * Cap on the content after the prefix. The full text may reach the topic prefix length plus
     * this, and the counter displays content length over it.
     */
    private static final int maxLength = 140;

    private Context context;
    private EditText contentEditText;
    /**
     * Tells whether the prefix is part of the text itself rather than only the hint. It decides
     * whether the counter subtracts the prefix and whether the watcher still has to insert it.
     */
    private boolean topicSpanned = false;
    private TopicRecommendBean.ListBean currentTopicBean;
    /**
     * Null until applyTopic first runs; onSelectionChanged copes with that through
     * TextUtils.isEmpty.
     */
    private String topicPrefix;
    /**
     * Prefix from the last applyTopic call. The next call deletes this string from the text before
     * adding the new prefix, so changing topic replaces rather than stacks prefixes.
     */
    private String previousTopic = "";
    /**
     * Cached length of topicPrefix. It is the threshold for spotting a shortened prefix, and, plus
     * 140, the threshold for overflow.
     */
    private int topicLength;
    /**
     * Has to be assigned before the first edit, since the watcher sets its text with no null
     * check.
     */
    private TextView countView;
    /**
     * Static, so one value is shared across all instances and follows the latest applyTopic call
     * on any of them. It is prefix length plus 140; for example, a 12-character prefix gives 152.
     */
    private static int inputLimit = maxLength;
    /**
     * Raised on each edit and lowered when the field is emptied. applyTopic uses it to pick
     * between rewriting the text and only updating the hint.
     */
    private boolean dirty = false;

    public TopicEditText(Context context) {
        super(context);
        init(context);
    }

    public TopicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here, so one watcher is attached per instance.
     */
    private void init(Context context) {
        this.context = context;
        contentEditText = this;
        contentEditText.addTextChangedListener(new TopicTextWatcher());
    }

    public TopicRecommendBean.ListBean getCurrentTopicBean() {
        return currentTopicBean;
    }

    public String getTopicString() {
        return topicPrefix;
    }

    public void setCountView(TextView countView) {
        this.countView = countView;
    }

    /**
     * A null topic removes the prefix; applyTopic then strips the previous prefix from whatever
     * was typed.
     */
    public void setCurrentTopicBean(TopicRecommendBean.ListBean currentTopicBean) {
        this.currentTopicBean = currentTopicBean;
        applyTopic();
    }

    public class TopicTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every change, including this watcher's own rewrites, marks the field as typed into
            // until the final empty check resets it.
            setDirty(TopicEditText.this, true);
            // Once the prefix is in the text, only the content is counted; a 12-character prefix
            // followed by 3 characters shows 3/140.
            if (getTopicSpanned(TopicEditText.this)) {
                int contentCount = s.length() - getTopicPrefix(TopicEditText.this).length();
                getCountView(TopicEditText.this).setText(contentCount + "/" + maxLength);
            } else {
                getCountView(TopicEditText.this).setText(s.length() + "/" + maxLength);
            }
            // The total length is compared with prefix length plus 140. With a 12-character prefix
            // and 160 characters, the text is rebuilt as the prefix plus characters 12 through
            // 151, which is 140 of content, and the counter shows 140/140.
            if (s.length() > getTopicLength(TopicEditText.this) + maxLength) {
                getCountView(TopicEditText.this).setText(maxLength + "/" + maxLength);
                ToastUtils.show("您的输入超过了字数限制");
                if (getTopicSpanned(TopicEditText.this)) {
                    SpannableStringBuilder spanBuilder = new SpanUtils().append(getTopicPrefix(TopicEditText.this))
                            .setForegroundColor(TopicEditText.getHostContext(TopicEditText.this).
                                    getResources().getColor(R.color.main_red))
                            .append(s.subSequence(getTopicLength(TopicEditText.this),
                                    getTopicLength(TopicEditText.this) + maxLength))
                            .create();
                    TopicEditText.getContentEditText(TopicEditText.this).setText(spanBuilder);
                    TopicEditText.getContentEditText(TopicEditText.this).setSelection(spanBuilder.length());
                } else {
                    // With no prefix in the text, the text is simply cut to its first 140
                    // characters.
                    String string = s.toString().substring(0, maxLength);
                    getContentEditText(TopicEditText.this).setText(string);
                    getContentEditText(TopicEditText.this).setSelection(string.length());
                }
                // The nested passes from setText have already handled the new text.
                return;
            }
            // Prefix repair only happens while a topic is set; otherwise control goes straight to
            // the empty check.
            if (getTopicBean(TopicEditText.this) != null) {
                // A length below the prefix length means either the first characters typed while
                // the prefix was still only the hint, or a deletion into the prefix.
                if (s.length() < getTopicLength(TopicEditText.this)) {
                    // First keystroke: typing "x" into the empty field yields length 1, so the
                    // text becomes the prefix plus "x". topicSpanned is set first, so the nested
                    // watcher pass finds the prefix present and leaves it. The caret move is
                    // posted with a 50 ms delay, so it happens after this callback finishes.
                    if (!getTopicSpanned(TopicEditText.this)) {
                        SpannableStringBuilder spanBuilder = new SpanUtils().append(getTopicPrefix(TopicEditText.this))
                                .setForegroundColor(TopicEditText.getHostContext(TopicEditText.this).
                                        getResources().getColor(R.color.main_red))
                                .append(s).create();
                        setTopicSpanned(TopicEditText.this, true);
                        getContentEditText(TopicEditText.this).setText(spanBuilder);
                        getContentEditText(TopicEditText.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TopicEditText.getContentEditText(TopicEditText.this).setSelection(TopicEditText.getContentEditText(TopicEditText.this).getText().length());
                            }
                        }, 50);

                    } else {
                        // Prefix was present, but the text is now shorter than the prefix, so the
                        // field is reset to the prefix alone and any remaining characters are
                        // discarded.
                        SpannableStringBuilder spanBuilder = new SpanUtils().append(getTopicPrefix(TopicEditText.this))
                                .setForegroundColor(TopicEditText.getHostContext(TopicEditText.this).
                                        getResources().getColor(R.color.main_red))
                                .create();
                        setTopicSpanned(TopicEditText.this, true);
                        getContentEditText(TopicEditText.this).setText(spanBuilder);
                        getContentEditText(TopicEditText.this)
                                .setSelection(getContentEditText(TopicEditText.this).getText().length());
                    }
                } else {
                    // Text long enough but still lacking the prefix, as after applyTopic's
                    // unspanned branch sets plain text, receives the prefix in front of all of it.
                    if (!getTopicSpanned(TopicEditText.this)) {
                        SpannableStringBuilder spanBuilder = new SpanUtils().append(getTopicPrefix(TopicEditText.this))
                                .setForegroundColor(TopicEditText.getHostContext(TopicEditText.this).
                                        getResources().getColor(R.color.main_red))
                                .append(s).create();
                        setTopicSpanned(TopicEditText.this, true);
                        getContentEditText(TopicEditText.this).setText(spanBuilder);
                        getContentEditText(TopicEditText.this)
                                .setSelection(getContentEditText(TopicEditText.this).getText().length());
                    } else {
                        String text = s.toString();
                        // The repair takes content from one position before the prefix length,
                        // assuming a single prefix character was deleted; with a 12-character
                        // prefix it starts at index 11.
                        if (!text.contains(getTopicPrefix(TopicEditText.this))) {
                            // The prefix was partly deleted: rebuild it in front of the remaining content
                            String realContent = text.substring(getTopicLength(TopicEditText.this) - 1, text.length());
                            SpannableStringBuilder spanBuilder = new SpanUtils().append(getTopicPrefix(TopicEditText.this))
                                    .setForegroundColor(TopicEditText.getHostContext(TopicEditText.this).
                                            getResources().getColor(R.color.main_red))
                                    .append(realContent)
                                    .create();
                            getContentEditText(TopicEditText.this).setText(spanBuilder);
                        }
                    }
                }
            }
            // An emptied field goes back to the untouched state, so applyTopic moves the prefix
            // back into the hint.
            if (TextUtils.isEmpty(getContentEditText(TopicEditText.this).getText())) {
                setDirty(TopicEditText.this, false);
                applyTopic();
            }
        }
    }

    /**
     * Every branch ends by deriving topicLength and inputLimit from the final prefix, remembering
     * it as previousTopic, and putting the cursor at the end.
     */
    public void applyTopic() {
        String contentString = contentEditText.getText().toString();
        if (currentTopicBean == null) {
            topicSpanned = false;
            topicPrefix = "";
            // For typed text, the earlier prefix is deleted. The setText re-enters the watcher,
            // which now sees no topic and just refreshes the counter.
            if (dirty) {
                topicLength = topicPrefix.length();
                inputLimit = topicLength + maxLength;
                contentEditText.setText(contentString.replace(previousTopic, ""));
            } else {
                contentEditText.setHint(R.string.say_something);
            }
        } else {
            if (dirty) {
                // The prefix is the topic_area resource formatted with the title plus one trailing
                // space, and that space counts in its length.
                topicPrefix = context.getString(R.string.topic_area, currentTopicBean.title) + " ";
                topicLength = topicPrefix.length();
                inputLimit = topicLength + maxLength;
                // If the text already holds a prefix, the new one replaces the old one ahead of
                // the remaining content. Otherwise the plain text is set, and the watcher's
                // unspanned branch prepends the prefix.
                if (topicSpanned) {
                    SpannableStringBuilder builder = new SpanUtils().append(topicPrefix)
                            .setForegroundColor(context.getResources().getColor(R.color.main_red))
                            .append(contentString.replace(previousTopic, ""))
                            .create();
                    contentEditText.setText(builder);
                } else {
                    contentEditText.setText(contentString);
                }
            } else {
                // Nothing typed yet: the prefix is shown only in the hint, followed by two spaces
                // and say_something.
                topicPrefix = context.getString(R.string.topic_area, currentTopicBean.title) + " ";
                SpannableStringBuilder builder = new SpanUtils().append(topicPrefix)
                        .setForegroundColor(context.getResources().getColor(R.color.main_red))
                        .append("  " + context.getString(R.string.say_something))
                        .create();
                contentEditText.setHint(builder);
            }
        }
        topicLength = topicPrefix.length();
        inputLimit = topicLength + maxLength;
        previousTopic = topicPrefix;
        // This setSelection also goes through onSelectionChanged, keeping the caret out of the
        // prefix.
        contentEditText.setSelection(contentEditText.getText().length());
    }

    // Keeps the cursor behind the topic prefix
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (!TextUtils.isEmpty(topicPrefix)) {
            // With a 12-character prefix at index 0, a tap at 5 moves the caret to 12, and a
            // selection from 5 to 20 becomes 12 to 20. The nested call then sees selStart equal to
            // end and does nothing more.
            int index = getText().toString().indexOf(topicPrefix);
            int end = index + topicPrefix.length();
            if (index == -1) return;
            // A selection starting inside the prefix is moved to start at the position just
            // behind it, so typing lands after the prefix.
            if (selStart < end) setSelection(end, Math.max(end, selEnd));
        }
    }

    /**
     * Static accessors through which the inner watcher reaches this instance's fields. The setters
     * return the value they store.
     */
    public static boolean setDirty(TopicEditText topicEditText, boolean dirty) {
        return topicEditText.dirty = dirty;
    }

    public static boolean getTopicSpanned(TopicEditText topicEditText) {
        return topicEditText.topicSpanned;
    }

    public static boolean setTopicSpanned(TopicEditText topicEditText, boolean topicSpanned) {
        return topicEditText.topicSpanned = topicSpanned;
    }

    public static String getTopicPrefix(TopicEditText topicEditText) {
        return topicEditText.topicPrefix;
    }

    public static TextView getCountView(TopicEditText topicEditText) {
        return topicEditText.countView;
    }

    public static TopicRecommendBean.ListBean getTopicBean(TopicEditText topicEditText) {
        return topicEditText.currentTopicBean;
    }

    public static int getTopicLength(TopicEditText topicEditText) {
        return topicEditText.topicLength;
    }

    public static Context getHostContext(TopicEditText topicEditText) {
        return topicEditText.context;
    }

    public static EditText getContentEditText(TopicEditText topicEditText) {
        return topicEditText.contentEditText;
    }

    /**
     * Gives the shared static cap, prefix length plus 140, from the most recent applyTopic call of
     * any instance.
     */
    public static int getInputLimit() {
        return inputLimit;
    }
}

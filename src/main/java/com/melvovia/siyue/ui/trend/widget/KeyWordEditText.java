/*
 * An EditText that, once a TrendKeyWord is set, keeps a red keyword prefix at the front of its
 * text and counts and limits only the content typed after it, up to 140 characters.
 * setCurrentKeyWordBean stores the keyword and calls applyKeyWord, which builds the prefix and its
 * length. Before anything is typed, the prefix appears only in the hint; after that, it is written
 * into the text. Every edit then passes through the inner watcher, which updates the attached
 * counter, truncates overflow, restores a damaged prefix and, when the text becomes empty, clears
 * the dirty flag and runs applyKeyWord again. The watcher's own setText calls re-enter it, so its
 * flags are updated before each rewrite.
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
import com.melvovia.siyue.module.bean.TrendKeyWord;
import com.melvovia.siyue.util.SpanUtils;

import app.base.secure.ToastUtils;

/**
 * The instance is both the view and the contentEditText it edits, so every setText below runs this
 * class's watcher and onSelectionChanged again.
 */
@SuppressLint("AppCompatCustomView")
public class KeyWordEditText extends EditText {
    /**
     * Limit for the user's own content only. The whole text may reach the prefix length plus this
     * value, and the counter shows content length over it.
     */
    private static final int maxLength = 140;

    private Context context;
    private EditText contentEditText;
    /**
     * True once the prefix has been written into the text rather than only into the hint. The
     * watcher reads it to decide whether to subtract the prefix when counting and whether it still
     * has to prepend the prefix.
     */
    private boolean keyWordSpanned = false;
    private TrendKeyWord currentKeyWordBean;
    /**
     * Stays null until applyKeyWord first runs; onSelectionChanged tolerates that because it
     * checks with TextUtils.isEmpty.
     */
    private String keyWordPrefix;
    /**
     * Prefix written by the last applyKeyWord call. The next call removes this string from the
     * text before inserting a new prefix, so switching keywords does not leave the old one behind.
     */
    private String previousKeyWord = "";
    /**
     * Cached length of keyWordPrefix. The watcher compares the text length with it to detect a cut
     * prefix, and with it plus 140 to detect overflow.
     */
    private int keyWordLength;
    /**
     * Must be set before the first text change, because the watcher writes to it without a null
     * check.
     */
    private TextView countView;
    /**
     * Static, so one value is shared by every instance and reflects whichever instance called
     * applyKeyWord last. It equals the prefix length plus 140; for example, a 9-character prefix
     * gives 149.
     */
    private static int inputLimit = maxLength;
    /**
     * Set on every edit and cleared when the text is emptied. applyKeyWord uses it to choose
     * between rewriting the text (something typed) and only changing the hint (nothing typed).
     */
    private boolean dirty = false;

    public KeyWordEditText(Context context) {
        super(context);
        init(context);
    }

    public KeyWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyWordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so exactly one watcher is registered per instance.
     */
    private void init(Context context) {
        this.context = context;
        contentEditText = this;
        contentEditText.addTextChangedListener(new KeyWordTextWatcher());
    }

    public TrendKeyWord getCurrentKeyWordBean() {
        return currentKeyWordBean;
    }

    public String getKeyWordString() {
        return keyWordPrefix;
    }

    public void setCountView(TextView countView) {
        this.countView = countView;
    }

    /**
     * Passing null removes the keyword: applyKeyWord then clears the prefix and strips the
     * previous one from any typed text.
     */
    public void setCurrentKeyWordBean(TrendKeyWord currentKeyWordBean) {
        this.currentKeyWordBean = currentKeyWordBean;
        applyKeyWord();
    }

    public class KeyWordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change, including the rewrites this watcher makes itself, counts as typed
            // content until the empty check at the end clears the flag.
            setDirty(KeyWordEditText.this, true);
            // With the prefix in the text, the counter shows only the content; a 9-character
            // prefix plus 5 typed characters shows 5/140.
            if (getKeyWordSpanned(KeyWordEditText.this)) {
                int contentCount = s.length() - getKeyWordPrefix(KeyWordEditText.this).length();
                getCountView(KeyWordEditText.this).setText(contentCount + "/" + maxLength);
            } else {
                getCountView(KeyWordEditText.this).setText(s.length() + "/" + maxLength);
            }
            // Overflow is judged on the total length. With a 9-character prefix, 150 characters
            // exceed 149, so the text is cut to the prefix plus characters 9 through 148, which is
            // exactly 140 of content, and the counter is pinned at 140/140.
            if (s.length() > getKeyWordLength(KeyWordEditText.this) + maxLength) {
                getCountView(KeyWordEditText.this).setText(maxLength + "/" + maxLength);
                ToastUtils.show("您的输入超过了字数限制");
                if (getKeyWordSpanned(KeyWordEditText.this)) {
                    SpannableStringBuilder spanBuilder = new SpanUtils().append(getKeyWordPrefix(KeyWordEditText.this))
                            .setForegroundColor(getHostContext(KeyWordEditText.this).getResources().getColor(R.color.main_red))
                            .append(s.subSequence(getKeyWordLength(KeyWordEditText.this),
                                    getKeyWordLength(KeyWordEditText.this) + maxLength))
                            .create();
                    getContentEditText(KeyWordEditText.this).setText(spanBuilder);
                    getContentEditText(KeyWordEditText.this).setSelection(spanBuilder.length());
                } else {
                    // Without a prefix in the text, only the first 140 characters are kept.
                    String string = s.toString().substring(0, maxLength);
                    getContentEditText(KeyWordEditText.this).setText(string);
                    getContentEditText(KeyWordEditText.this).setSelection(string.length());
                }
                // The setText above already re-ran this watcher on the truncated text, so the
                // outer pass stops here.
                return;
            }
            // Prefix upkeep runs only while a keyword is set; a null bean goes straight to the
            // empty check.
            if (getKeyWordBean(KeyWordEditText.this) != null) {
                // Text shorter than the prefix comes either from the first keystroke while the
                // prefix was only a hint, or from a deletion that cut into the prefix.
                if (s.length() < getKeyWordLength(KeyWordEditText.this)) {
                    // First keystroke: typing "a" into the empty field gives length 1, so the text
                    // becomes the prefix plus "a". The spanned flag is set before setText so that
                    // the nested pass sees the prefix and does not prepend it again. The cursor
                    // move is posted 50 ms later, so it runs after this callback has returned.
                    if (!getKeyWordSpanned(KeyWordEditText.this)) {
                        SpannableStringBuilder spanBuilder = new SpanUtils().append(getKeyWordPrefix(KeyWordEditText.this))
                                .setForegroundColor(getHostContext(KeyWordEditText.this).getResources().getColor(R.color.main_red))
                                .append(s).create();
                        setKeyWordSpanned(KeyWordEditText.this, true);
                        getContentEditText(KeyWordEditText.this).setText(spanBuilder);
                        getContentEditText(KeyWordEditText.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getContentEditText(KeyWordEditText.this)
                                        .setSelection(getContentEditText(KeyWordEditText.this).getText().length());
                            }
                        }, 50);

                    } else {
                        // The prefix was already in the text but the text is now shorter than it,
                        // so the text is reset to the prefix alone and anything left after it is
                        // dropped.
                        SpannableStringBuilder spanBuilder = new SpanUtils().append(getKeyWordPrefix(KeyWordEditText.this))
                                .setForegroundColor(getHostContext(KeyWordEditText.this).getResources().getColor(R.color.main_red))
                                .create();
                        setKeyWordSpanned(KeyWordEditText.this, true);
                        getContentEditText(KeyWordEditText.this).setText(spanBuilder);
                        getContentEditText(KeyWordEditText.this)
                                .setSelection(getContentEditText(KeyWordEditText.this).getText().length());
                    }
                } else {
                    // Text at least as long as the prefix but not yet carrying it, such as text
                    // set by applyKeyWord's unspanned branch, gets the prefix placed in front of
                    // all of it.
                    if (!getKeyWordSpanned(KeyWordEditText.this)) {
                        SpannableStringBuilder spanBuilder = new SpanUtils().append(getKeyWordPrefix(KeyWordEditText.this))
                                .setForegroundColor(getHostContext(KeyWordEditText.this).getResources().getColor(R.color.main_red))
                                .append(s).create();
                        setKeyWordSpanned(KeyWordEditText.this, true);
                        getContentEditText(KeyWordEditText.this).setText(spanBuilder);
                        getContentEditText(KeyWordEditText.this)
                                .setSelection(getContentEditText(KeyWordEditText.this).getText().length());
                    } else {
                        String text = s.toString();
                        // This rebuild assumes exactly one prefix character was removed, so the
                        // content starts one position before the prefix length, at index 8 for a
                        // 9-character prefix.
                        if (!text.contains(getKeyWordPrefix(KeyWordEditText.this))) {
                            // The prefix was partly deleted: rebuild it in front of the remaining content
                            String realContent = text.substring(getKeyWordLength(KeyWordEditText.this) - 1, text.length());
                            SpannableStringBuilder spanBuilder = new SpanUtils().append(getKeyWordPrefix(KeyWordEditText.this))
                                    .setForegroundColor(getHostContext(KeyWordEditText.this).getResources().getColor(R.color.main_red))
                                    .append(realContent)
                                    .create();
                            getContentEditText(KeyWordEditText.this).setText(spanBuilder);
                        }
                    }
                }
            }
            // Emptying the field returns it to the untouched state, so applyKeyWord shows the
            // prefix in the hint again instead of in the text.
            if (TextUtils.isEmpty(getContentEditText(KeyWordEditText.this).getText())) {
                setDirty(KeyWordEditText.this, false);
                applyKeyWord();
            }
        }
    }

    /**
     * Every path ends by recomputing keyWordLength and inputLimit from the final prefix, saving it
     * as previousKeyWord for the next call, and moving the cursor to the end.
     */
    public void applyKeyWord() {
        String contentString = contentEditText.getText().toString();
        if (currentKeyWordBean == null) {
            keyWordSpanned = false;
            keyWordPrefix = "";
            // With typed text, the old prefix is removed from it. The resulting setText re-runs
            // the watcher, which finds no keyword and only updates the counter.
            if (dirty) {
                keyWordLength = keyWordPrefix.length();
                inputLimit = keyWordLength + maxLength;
                contentEditText.setText(contentString.replace(previousKeyWord, ""));
            } else {
                contentEditText.setHint(R.string.say_something);
            }
        } else {
            if (dirty) {
                // The prefix is the formatted key_word_area resource plus one trailing space, and
                // its length includes that space.
                keyWordPrefix = context.getString(R.string.key_word_area, currentKeyWordBean.keyWord) + " ";
                keyWordLength = keyWordPrefix.length();
                inputLimit = keyWordLength + maxLength;
                // If the prefix is already in the text, the new prefix replaces the old one in
                // front of the remaining content. Otherwise the text is set as it is, and the
                // watcher's unspanned branch adds the prefix.
                if (keyWordSpanned) {
                    SpannableStringBuilder builder = new SpanUtils().append(keyWordPrefix)
                            .setForegroundColor(context.getResources().getColor(R.color.main_red))
                            .append(contentString.replace(previousKeyWord, ""))
                            .create();
                    contentEditText.setText(builder);
                } else {
                    contentEditText.setText(contentString);
                }
            } else {
                // With nothing typed, the prefix appears only in the hint, followed by two spaces
                // and say_something.
                keyWordPrefix = context.getString(R.string.key_word_area, currentKeyWordBean.keyWord) + " ";
                SpannableStringBuilder builder = new SpanUtils().append(keyWordPrefix)
                        .setForegroundColor(context.getResources().getColor(R.color.main_red))
                        .append("  " + context.getString(R.string.say_something))
                        .create();
                contentEditText.setHint(builder);
            }
        }
        keyWordLength = keyWordPrefix.length();
        inputLimit = keyWordLength + maxLength;
        previousKeyWord = keyWordPrefix;
        // This setSelection also passes through onSelectionChanged, which keeps the caret out of
        // the prefix.
        contentEditText.setSelection(contentEditText.getText().length());
    }

    // Keeps the cursor behind the keyword prefix
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (!TextUtils.isEmpty(keyWordPrefix)) {
            // With a 9-character prefix at index 0, tapping at 4 moves the caret to 9, and a
            // selection from 4 to 12 becomes 9 to 12. The nested call then has selStart equal to
            // end and changes nothing.
            int index = getText().toString().indexOf(keyWordPrefix);
            int end = index + keyWordPrefix.length();
            if (index == -1) return;
            // A selection starting inside the prefix is moved to start at the position just
            // behind it, so typing lands after the prefix.
            if (selStart < end) setSelection(end, Math.max(end, selEnd));
        }
    }

    /**
     * These static accessors give the inner watcher access to this instance's fields. The setters
     * return the value they assign.
     */
    public static boolean setDirty(KeyWordEditText keyWordEditText, boolean dirty) {
        return keyWordEditText.dirty = dirty;
    }

    public static boolean getKeyWordSpanned(KeyWordEditText keyWordEditText) {
        return keyWordEditText.keyWordSpanned;
    }

    public static boolean setKeyWordSpanned(KeyWordEditText keyWordEditText, boolean keyWordSpanned) {
        return keyWordEditText.keyWordSpanned = keyWordSpanned;
    }

    public static String getKeyWordPrefix(KeyWordEditText keyWordEditText) {
        return keyWordEditText.keyWordPrefix;
    }

    public static TextView getCountView(KeyWordEditText keyWordEditText) {
        return keyWordEditText.countView;
    }

    public static TrendKeyWord getKeyWordBean(KeyWordEditText keyWordEditText) {
        return keyWordEditText.currentKeyWordBean;
    }

    public static int getKeyWordLength(KeyWordEditText keyWordEditText) {
        return keyWordEditText.keyWordLength;
    }

    public static Context getHostContext(KeyWordEditText keyWordEditText) {
        return keyWordEditText.context;
    }

    public static EditText getContentEditText(KeyWordEditText keyWordEditText) {
        return keyWordEditText.contentEditText;
    }

    /**
     * Returns the shared static limit: the prefix length plus 140, as set by the last applyKeyWord
     * call of any instance.
     */
    public static int getInputLimit() {
        return inputLimit;
    }
}

/*
 * Maps a name to one index letter for the SideBar. It takes the first character of the trimmed
 * name. On API 29 and above, a non-ASCII character is first transliterated to ASCII letters. The
 * result is upper-cased and kept only if it falls in 'A'–'Z'; anything else, including null, empty
 * or blank input, gives '#'.
 */
package com.melvovia.siyue.widget.hintsidebar;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

/**
 * Index letters of names for the SideBar.
 */
public final class Utils {
    /**
     * Created on first need and then shared by every later call, because building a transliterator
     * is costly.
     */
    private static Transliterator toLatin;

    private Utils() {
    }

    /** 'A'-'Z' from the first character of name (Chinese by its pinyin), '#' for anything else. */
    public static char getHeadChar(String name) {
        if (TextUtils.isEmpty(name)) {
            return '#';
        }
        // A blank name leaves first empty, which the check below turns into '#'.
        String first = name.trim().isEmpty() ? "" : name.trim().substring(0, 1);
        // ASCII characters skip transliteration. On older API levels a non-ASCII character goes
        // straight to the A–Z test below.
        if (!first.isEmpty() && first.charAt(0) > 127 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                if (toLatin == null) {
                    toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
                // A Han character becomes its pinyin in plain ASCII, so a character read as
                // "zhang" yields 'Z'.
                first = toLatin.transliterate(first);
            } catch (RuntimeException e) {
                // Failure to create or run the transliterator falls back to '#' instead of
                // throwing to the caller.
                return '#';
            }
        }
        // Transliteration can return an empty string, which is also treated as '#'.
        if (first.isEmpty()) {
            return '#';
        }
        char c = Character.toUpperCase(first.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }
}

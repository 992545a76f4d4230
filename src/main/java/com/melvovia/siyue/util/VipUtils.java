/*
 * Applies one of two nickname styles to a TextView, and every public method only passes its
 * arguments on to one of two private helpers: vip for the VIP style, normal for the plain one. The
 * vip variants differ only in whether the badge is shown and how large it is, with missing
 * arguments taking the badge and BADGE_DP. Each helper sets the text colour, typeface, trailing
 * drawable and content description, so either style fully replaces the other on a reused view.
 */
package com.melvovia.siyue.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvovia.siyue.R;

/**
 * Nickname styles. A VIP's name is red and bold, with the VIP badge after it (badgeDp high, 16
 * by default) and "VIP" + grade as its description; anybody else's name is plain, in the colour
 * given.
 */
public class VipUtils {
    /**
     * Default badge height in dp, used by every vip variant that takes no size.
     */
    private static final int BADGE_DP = 16;

    /**
     * Shared by every VIP variant; badge false or a missing drawable leaves the name styled but
     * with no badge.
     */
    private static void vip(Context context, TextView view, int vipGrade, boolean badge, int badgeDp) {
        view.setTextColor(ContextCompat.getColor(context, R.color.main_red));
        view.setTypeface(Typeface.DEFAULT_BOLD);
        Drawable icon = null;
        if (badge) {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_mine_vip);
            if (icon != null) {
                // Converts dp to px, rounding to nearest: 16 dp at density 2.75 gives 44.5, which
                // becomes 44 px; at density 1.5 it gives 24 px.
                int size = (int) (badgeDp * context.getResources().getDisplayMetrics().density + 0.5f);
                // setCompoundDrawables draws the drawable at its current bounds, which are empty
                // by default, so without this the badge would not show.
                icon.setBounds(0, 0, size, size);
            }
        }
        // A null icon here clears a badge left by an earlier call, which matters when list rows
        // reuse their views.
        view.setCompoundDrawables(null, null, icon, null);
        // For example, grade 3 gives "VIP3".
        view.setContentDescription("VIP" + vipGrade);
    }

    /**
     * Undoes everything vip sets, so a view that showed a VIP before shows no leftover colour,
     * bold, badge or description; colorRes is a colour resource id, resolved through
     * ContextCompat.
     */
    private static void normal(Context context, TextView view, int colorRes) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        view.setTypeface(Typeface.DEFAULT);
        view.setCompoundDrawables(null, null, null, null);
        view.setContentDescription(null);
    }

    public static void applyVipStyle(Context context, TextView view, int vipGrade) {
        vip(context, view, vipGrade, true, BADGE_DP);
    }

    public static void setVipNickName(Context context, TextView view, int vipGrade) {
        vip(context, view, vipGrade, true, BADGE_DP);
    }

    public static void setVipNickname(Context context, TextView view, int vipGrade) {
        vip(context, view, vipGrade, true, BADGE_DP);
    }

    public static void setVipNameColor(Context context, TextView view, int vipGrade) {
        vip(context, view, vipGrade, true, BADGE_DP);
    }

    public static void setVipNameStyle(Context context, TextView view, int vipGrade) {
        vip(context, view, vipGrade, true, BADGE_DP);
    }

    public static void showVipName(Context context, TextView view, int vipGrade) {
        vip(context, view, vipGrade, true, BADGE_DP);
    }

    public static void setVipName(Context context, TextView view, int vipGrade) {
        vip(context, view, vipGrade, true, BADGE_DP);
    }

    /**
     * The only variant where both the badge flag and its size are given.
     */
    public static void setVipName(Context context, TextView view, int vipGrade, boolean badge, int badgeDp) {
        vip(context, view, vipGrade, badge, badgeDp);
    }

    public static void setVipStyle(Context context, TextView view, int vipGrade) {
        vip(context, view, vipGrade, true, BADGE_DP);
    }

    /**
     * Badge may be turned off; its size, when shown, is the default.
     */
    public static void setVipStyle(Context context, TextView view, int vipGrade, boolean badge) {
        vip(context, view, vipGrade, badge, BADGE_DP);
    }

    /**
     * The three variants that take badgeDp always show the badge.
     */
    public static void bindVipGrade(Context context, TextView view, int vipGrade, int badgeDp) {
        vip(context, view, vipGrade, true, badgeDp);
    }

    public static void setVipBadge(Context context, TextView view, int vipGrade, int badgeDp) {
        vip(context, view, vipGrade, true, badgeDp);
    }

    public static void setVipNameWithSize(Context context, TextView view, int vipGrade, int badgeDp) {
        vip(context, view, vipGrade, true, badgeDp);
    }

    public static void applyNormalStyle(Context context, TextView view, int colorRes) {
        normal(context, view, colorRes);
    }

    public static void bindNoVip(Context context, TextView view, int colorRes) {
        normal(context, view, colorRes);
    }

    public static void setNameColor(Context context, TextView view, int colorRes) {
        normal(context, view, colorRes);
    }

    public static void setNickNameColor(Context context, TextView view, int colorRes) {
        normal(context, view, colorRes);
    }

    public static void setNicknameColor(Context context, TextView view, int colorRes) {
        normal(context, view, colorRes);
    }

    public static void setNormalColor(Context context, TextView view, int colorRes) {
        normal(context, view, colorRes);
    }

    public static void setNormalName(Context context, TextView view, int colorRes) {
        normal(context, view, colorRes);
    }

    public static void setNormalNameColor(Context context, TextView view, int colorRes) {
        normal(context, view, colorRes);
    }

    public static void setNormalNameStyle(Context context, TextView view, int colorRes) {
        normal(context, view, colorRes);
    }

    public static void setNormalNickName(Context context, TextView view, int colorRes) {
        normal(context, view, colorRes);
    }

    public static void setNormalNickname(Context context, TextView view, int colorRes) {
        normal(context, view, colorRes);
    }

    public static void setNormalStyle(Context context, TextView view, int colorRes) {
        normal(context, view, colorRes);
    }

    public static void showNormalName(Context context, TextView view, int colorRes) {
        normal(context, view, colorRes);
    }
}

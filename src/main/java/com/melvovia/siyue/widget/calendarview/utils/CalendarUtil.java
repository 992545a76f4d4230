package com.melvovia.siyue.widget.calendarview.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date strings of the calendar. The calendar's own form is "y.M.d" without zero padding
 * (formatDataString); getDays lists days as "yyyy-MM-dd", the server's form.
 */
public final class CalendarUtil {
    private CalendarUtil() {
    }

    /** Every day from start to end, both included, as "yyyy-MM-dd"; empty if a date won't parse. */
    public static List<String> getDays(String start, String end) {
        List<String> days = new ArrayList<>();
        int[] s = parse(start);
        int[] e = parse(end);
        if (s == null || e == null) {
            return days;
        }
        Calendar day = toCalendar(s);
        Calendar last = toCalendar(e);
        while (!day.after(last)) {
            days.add(String.format(Locale.US, "%04d-%02d-%02d", day.get(Calendar.YEAR),
                    day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** "2021-03-05" or "2021.3.5" to "2021.3.5". */
    public static String formatDataString(String date) {
        int[] d = parse(date);
        if (d == null) {
            return date;
        }
        Calendar calendar = toCalendar(d);
        return calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "."
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** {year, month, day} (day 1 when missing) from a date split by '.', '-' or '/'; null if invalid. */
    public static int[] parse(String date) {
        if (date == null) {
            return null;
        }
        String[] parts = date.trim().split("[.\\-/]");
        if (parts.length < 2) {
            return null;
        }
        try {
            int year = Integer.parseInt(parts[0].trim());
            int month = Integer.parseInt(parts[1].trim());
            int day = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 1;
            return new int[]{year, month, day};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A lenient calendar at that day: month 13 or day 32 roll over into the next month. */
    public static Calendar toCalendar(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2]);
        return calendar;
    }
}

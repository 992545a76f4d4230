package app.share;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.melvovia.siyue.app.MsApplication;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers: checks of what the user typed, formatting of numbers, times and dates for
 * display, the profile code tables, and lists kept as text.
 */
public class StringUtils {
    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** An SMS code: 4 to 6 digits. */
    private static final Pattern SMS_CODE = Pattern.compile("^\\d{4,6}$");
    /** A password: 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static final String[] BLOOD_TYPES = {"A型", "B型", "O型", "AB型", "其他"};
    private static final String[] EMOTIONS = {"保密", "单身", "恋爱中", "已婚", "离异", "同性"};
    private static final String[] CONSTELLATIONS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    // ---- empty and equal ----

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isCodeEmpty(String code) {
        return TextUtils.isEmpty(code);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEquals(String a, String b) {
        return isEqual(a, b);
    }

    // ---- phone numbers, codes, passwords ----

    /** The number without spaces or dashes. */
    public static String trimSpaces(String phone) {
        return phone == null ? "" : phone.replaceAll("[\\s-]", "");
    }

    public static String formatPhone(String phone) {
        return trimSpaces(phone);
    }

    public static String formatPhoneNum(String phone) {
        return trimSpaces(phone);
    }

    public static String formatPhoneNumber(String phone) {
        return trimSpaces(phone);
    }

    public static String normalizePhone(String phone) {
        return trimSpaces(phone);
    }

    public static String trimPhoneNum(String phone) {
        return trimSpaces(phone);
    }

    /** True for a mainland mobile number (spaces and dashes are ignored). */
    public static boolean isPhoneNumber(String phone) {
        return MOBILE.matcher(trimSpaces(phone)).matches();
    }

    public static boolean isPhoneNum(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isPhoneValid(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isMobile(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isPhoneNumber(phone);
    }

    /** True when code is not an SMS code (4 to 6 digits). */
    public static boolean isInvalidCode(String code) {
        return code == null || !SMS_CODE.matcher(code.trim()).matches();
    }

    public static boolean isCodeIllegal(String code) {
        return isInvalidCode(code);
    }

    /** True for 6 to 16 letters or digits. */
    public static boolean isPassword(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }

    public static boolean isPwdValid(String pwd) {
        return isPassword(pwd);
    }

    public static boolean isPasswordValid(String pwd) {
        return isPassword(pwd);
    }

    public static boolean isValidPassword(String pwd) {
        return isPassword(pwd);
    }

    // ---- numbers ----

    private static String decimals(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }

    /** A count for display: 12345 gives "1.2w", under 10000 the number itself. */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return decimals(count / 10000d, "0.#") + "w";
    }

    /** At most two decimals, without trailing zeros: 1.50 gives "1.5". */
    public static String formatNumber(double value) {
        return decimals(value, "0.##");
    }

    public static String formatNumber(int value) {
        return String.valueOf(value);
    }

    public static String formatDecimal(double value) {
        return formatNumber(value);
    }

    public static String formatCoin(double coin) {
        return formatNumber(coin);
    }

    /** Money with two decimals: 3 gives "3.00". */
    public static String formatMoney(double amount) {
        return decimals(amount, "0.00");
    }

    public static String formatAmount(double amount) {
        return formatMoney(amount);
    }

    /** Up to six decimals, without trailing zeros (coordinates keep their precision). */
    public static String formatDouble(double value) {
        return decimals(value, "0.######");
    }

    public static String doubleToString(double value) {
        return BigDecimal.valueOf(value).toPlainString();
    }

    // ---- times ----

    /** Seconds as "mm:ss". */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Milliseconds as "mm:ss". */
    public static String formatMillis(long millis) {
        return formatSeconds(millis / 1000);
    }

    /**
     * A time in ms: under a day it is a length of time (a playback position), shown "mm:ss";
     * otherwise a moment, shown "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(long time) {
        return time < DAY ? formatMillis(time) : formatTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatNow(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    /** How long ago time (ms) was: 刚刚, N分钟前, N小时前, 昨天, N天前, then the date. */
    public static String formatMsgTime(long time) {
        long ago = System.currentTimeMillis() - time;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 2 * DAY) {
            return "昨天";
        } else if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return formatTime(time, "yyyy-MM-dd");
    }

    public static String formatActiveTime(long time) {
        return formatMsgTime(time);
    }

    /** As formatMsgTime, for a time in ms written as text; other text is returned as it is. */
    public static String formatTrendTime(String time) {
        Long millis = millis(time);
        return millis == null ? (time == null ? "" : time) : formatMsgTime(millis);
    }

    private static Long millis(String text) {
        if (text == null || !text.trim().matches("\\d{9,}")) {
            return null;
        }
        return Long.parseLong(text.trim());
    }

    /** A date written as ms or as "yyyy-MM-dd[ HH:mm[:ss]]" (also with /); null when it is neither. */
    public static Date parseDate(String text) {
        Long millis = millis(text);
        if (millis != null) {
            return new Date(millis);
        }
        if (text == null) {
            return null;
        }
        String normal = text.trim().replace('/', '-');
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            Date date = parseDate(pattern, normal);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    public static Date parseDate(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date (see parseDate) written with pattern; "" when there is no date. */
    public static String formatDate(String date, String pattern) {
        Date parsed = parseDate(date);
        return parsed == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
    }

    /** Whole years since the birthday (see parseDate); 0 when there is none. */
    public static int getAge(String birthday) {
        Date date = parseDate(birthday);
        if (date == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(0, age);
    }

    public static int getAgeFromBirthday(String birthday) {
        return getAge(birthday);
    }

    // ---- profile codes (1-based, as the edit screen sends them) ----

    private static String name(String[] names, int code) {
        return code >= 1 && code <= names.length ? names[code - 1] : "";
    }

    public static String getBloodTypeName(int code) {
        return name(BLOOD_TYPES, code);
    }

    public static String getBloodTypeText(int code) {
        return getBloodTypeName(code);
    }

    public static String getEmotionName(int code) {
        return name(EMOTIONS, code);
    }

    public static String getEmotionText(int code) {
        return getEmotionName(code);
    }

    public static String getConstellationName(int code) {
        return name(CONSTELLATIONS, code);
    }

    public static String getConstellationText(int code) {
        return getConstellationName(code);
    }

    /** The city without its trailing 市: "深圳市" gives "深圳". */
    public static String formatCityName(String city) {
        if (city == null) {
            return "";
        }
        return city.length() > 1 && city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    public static String toCityName(String city) {
        return formatCityName(city);
    }

    // ---- lists as text ----

    /** The comma-separated entries, without empty ones. */
    public static ArrayList<String> splitToList(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String item : text.split(",")) {
                if (!item.trim().isEmpty()) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    /** The entries of a JSON string array, or of a comma-separated text. */
    public static ArrayList<String> toStringList(String text) {
        if (text != null && text.trim().startsWith("[")) {
            try {
                ArrayList<String> list = new Gson().fromJson(text, new TypeToken<ArrayList<String>>() {
                }.getType());
                return list == null ? new ArrayList<String>() : list;
            } catch (JsonParseException e) {
                return new ArrayList<>(Arrays.asList(text.split(",")));
            }
        }
        return splitToList(text);
    }

    /** The entries joined with commas. */
    public static String listToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    /** The first entry, or "". */
    public static String getFirst(List<String> list) {
        return list == null || list.isEmpty() || list.get(0) == null ? "" : list.get(0);
    }

    // ---- screens named by class ----

    /** The class named, or null when there is none. */
    public static Class<?> loadClass(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className.trim());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Class<?> getClassByName(String className) {
        return loadClass(className);
    }

    public static Class<?> resolveClass(String className) {
        return loadClass(className);
    }

    public static Class<?> toClass(String className) {
        return loadClass(className);
    }

    // ---- accounts ----

    /** The login type the server uses for a third-party platform: QQ 1, WeChat 2, Weibo 3. */
    public static int getPlatformType(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QQ) {
            return 1;
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            return 2;
        } else if (platform == SHARE_MEDIA.SINA) {
            return 3;
        }
        return 0;
    }

    /** The account type a binding names: "qq", "weixin" or "weibo". */
    public static String getPlatformName(SHARE_MEDIA platform) {
        // The server's names are the platforms' own, but Umeng's SINA is "weibo" there.
        return platform == SHARE_MEDIA.SINA ? "weibo" : platform.name().toLowerCase(Locale.US);
    }

    /** The token as it is kept in the settings (Base64 of its UTF-8 bytes). */
    public static String encode(String text) {
        return Base64.encodeToString((text == null ? "" : text).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The IM login kept from the last sign-in (settings "app_user_id" and "app_user_code"), for
     * the IM SDK to sign in again by itself; null when there is none.
     */
    public static LoginInfo getLoginInfo() {
        SpHelper preferences = MsApplication.getPreferences();
        String account = preferences.getString("app_user_id", "");
        String code = preferences.getString("app_user_code", "");
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
            return null;
        }
        try {
            return new LoginInfo(account, new String(Base64.decode(code, Base64.NO_WRAP), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

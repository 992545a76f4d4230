/*
 * Turns image urls into sized variants by appending a resize query; urls containing "icon" get the
 * imageView2 form, all others the x-oss-process form, and null or empty input gives "".
 */
package app.ui.image;

import android.text.TextUtils;

public class ImageUrlHelper {
    public static final String TAG = "ImageLoaderHelper";

    public static String orEmpty(String url) {
        // Maps null to "", e.g. null becomes "" and "a.png" stays.
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public static String toUrl720(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Example: "a/icon.png" becomes "a/icon.png?imageView2/0/w/720/h/720", while "a/b.png"
        // becomes "a/b.png?x-oss-process=image/resize,m_mfit,h_720,w_720".
        if (url.contains("icon")) {
            return url + "?imageView2/0/w/720/h/720";
        } else {
            url = url + "?x-oss-process=image/resize,m_mfit,h_720,w_720";
            return url;
        }
    }


    public static String toUrl480(String url) {
        if (TextUtils.isEmpty(url)){
            return "";
        }
        if (url.contains("icon")){
            return  url + "?imageView2/0/w/480/h/480";
        }else {
            url = url + "?x-oss-process=image/resize,m_mfit,h_480,w_480";
            return url;
        }
    }

    public static String toUrl200(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("icon")) {
            return url + "?imageView2/0/w/200/h/200";
        } else {
            url = url + "?x-oss-process=image/resize,m_mfit,h_200,w_200";
            return url;
        }
    }


    /**
     * Returns exactly what toUrl480 and toUrl480Cover return for the same input.
     */
    public static String toUrl480Thumb(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("icon")) {
            return url + "?imageView2/0/w/480/h/480";
        } else {
            url = url + "?x-oss-process=image/resize,m_mfit,h_480,w_480";
            return url;
        }
    }

    public static String toUrl480Cover(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("icon")) {
            return url + "?imageView2/0/w/480/h/480";
        } else {
            url = url + "?x-oss-process=image/resize,m_mfit,h_480,w_480";
            return url;
        }
    }

    public static String toUrl720Cover(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("icon")) {
            return url + "?imageView2/0/w/720/h/720";
        } else {
            url = url + "?x-oss-process=image/resize,m_mfit,h_720,w_720";
            return url;
        }
    }

    /**
     * Same rules as toUrl720 with 360 in both dimensions.
     */
    public static String toUrl360(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("icon")) {
            return url + "?imageView2/0/w/360/h/360";
        } else {
            url = url + "?x-oss-process=image/resize,m_mfit,h_360,w_360";
            return url;
        }
    }

    /**
     * Same result as orEmpty for every input.
     */
    public static String orEmptyChecked(String url){
        return TextUtils.isEmpty(url)?"":url;
    }
}

/*
 * Three names for one call: each hands the result Intent to PictureSelector.obtainMultipleResult
 * and returns its list of chosen media unchanged.
 */
package app.picture.selector.util;

import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Reads the photos chosen in PictureSelector from the result Intent.
 */
public class PictureResultUtils {

    public static List<LocalMedia> obtainResult(Intent data) {
        return PictureSelector.obtainMultipleResult(data);
    }

    public static List<LocalMedia> getSelectedMedia(Intent data) {
        return obtainResult(data);
    }

    public static List<LocalMedia> obtainMediaResult(Intent data) {
        return obtainResult(data);
    }
}

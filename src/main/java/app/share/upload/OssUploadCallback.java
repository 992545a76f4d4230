package app.share.upload;

import com.melvovia.siyue.module.bean.OssUploadBean;
import com.melvovia.siyue.module.http.exception.ApiException;

import java.util.List;

/**
 * The end of an ImageUploader batch, on the main thread: onSuccess and onComplete with the files
 * that went up (their ossAbsPath set) and those that did not; onError and onFailure when the
 * batch could not start.
 */
public interface OssUploadCallback {
    default void onSuccess(List<OssUploadBean> success, List<OssUploadBean> failure) {
    }

    default void onComplete(List<OssUploadBean> success, List<OssUploadBean> failure) {
    }

    default void onError(ApiException e) {
    }

    default void onFailure(ApiException e) {
    }
}

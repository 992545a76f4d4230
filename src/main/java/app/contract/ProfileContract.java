/*
 * Pairs a view and a presenter for taking or picking a profile image, cropping it and uploading
 * it, with permission checks. The presenter's onActivityResult takes the Android activity result
 * so that captured or picked images can be handled. The view shows preview, progress, success,
 * failure and permission states.
 */
package app.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import app.ui.mvp.MvpPresenter;
import app.ui.mvp.MvpView;

public interface ProfileContract {
  public static interface View2 extends MvpView {
    void showImagePicker();
    void onPhotoTaken();
    void showUploadProgress();
    void onUploadSuccess();
    void hideProgress();
    void showPreview(Bitmap bitmap);
    void onUploadFailed();
    void onPermissionDenied();

    void showPermissionTip();
  }

  public static interface Presenter extends MvpPresenter<View2> {
    void takePhoto();
    void pickImage();
    void cropImage();
    void uploadImage(String path, String contentType, String cookie);
    void checkPermission();
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void requestPermission();
  }


}

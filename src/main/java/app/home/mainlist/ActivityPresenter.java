/*
 * Presenter for the profile contract whose interface methods each forward straight to one callback
 * on the attached view, without using the repository or the injected activity. The repository
 * arrives through the constructor and the activity field is filled afterwards by field injection.
 * The view comes from BasePresenter and is called without a null check, so a view must be attached
 * before any contract method runs.
 */
package app.home.mainlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import app.contract.ProfileContract;
import app.data.remote.RemoteRepository;
import app.ui.mvp.BasePresenter;

import javax.inject.Inject;

public class ActivityPresenter extends BasePresenter<ProfileContract.View2> implements ProfileContract.Presenter {


    @Inject
    public Activity activity;

    private final RemoteRepository dataManager;
    public String cachedPath = "";

    @Inject
    public ActivityPresenter(RemoteRepository repositoryManager) {
        this.dataManager = repositoryManager;

    }

    private Bitmap createPlaceholderBitmap() {
        cachedPath  = "mmm";
        return null;
    }

    @Override
    public void checkPermission() {
        view.showPermissionTip();
    }

    @Override
    public void requestPermission() {
        view.onPermissionDenied();
    }

    @Override
    public void takePhoto() {
        view.showUploadProgress();
    }

    @Override
    public void pickImage() {
        view.showImagePicker();
    }

    @Override
    public void cropImage() {
        view.onPhotoTaken();
    }

    /**
     * The endpoint, bucket and path arguments are not read; onUploadSuccess is reported at once.
     */
    @Override
    public void uploadImage(String ossEndPoint, String ossBucket, String path) {
        view.onUploadSuccess();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

package com.melvovia.siyue.ui.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.NormalCertify;
import com.melvovia.siyue.module.bean.NormalCertifyRequest;
import com.melvovia.siyue.module.bean.RealVerifiedBean;
import com.melvovia.siyue.module.db.IMImageInfoBean;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.base.secure.ToastUtils;
import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.PhotoPicker;
import app.share.upload.ImageUploader;
import app.share.rx.RxSchedulers;
import app.ui.image.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

/**
 * Real-name verification: name, id number, expiry date and both sides of the id card, sent for
 * review once the two photos are uploaded. The form starts from what the server has on file;
 * "needVer" (withdrawal refused) only changes the title to asking for the info to be edited.
 */
public class VerifiedActivity extends SimpleActivity {
    private static final int REQUEST_FRONT = 1001;
    private static final int REQUEST_BACK = 1002;
    /** Upload folder type of private proof images (as for report pictures). */
    private static final int ID_IMAGE_TYPE = 7;

    private EditText mEdtRealName;
    private EditText mEdtIdCard;
    private EditText mEdtExpiredDate;
    private String frontPath;
    private String backPath;
    private Dialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verified;
    }

    @Override
    public void initData() {
        mEdtRealName = findViewById(R.id.edt_real_name);
        mEdtIdCard = findViewById(R.id.edt_id_card);
        mEdtExpiredDate = findViewById(R.id.edt_id_card_expired);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getBooleanExtra("needVer", false)
                ? R.string.edit_veri_info : R.string.verified);
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_return) finish();
                else if (id == R.id.iv_id_card_front) PhotoPicker.openGallery(activity, REQUEST_FRONT);
                else if (id == R.id.iv_id_card_back) PhotoPicker.openGallery(activity, REQUEST_BACK);
                else if (id == R.id.btn_submit) submit();
            }
        };
        for (int id : new int[]{R.id.iv_return, R.id.iv_id_card_front, R.id.iv_id_card_back, R.id.btn_submit}) {
            findViewById(id).setOnClickListener(clicks);
        }
        addDisposable(apiService.getRealVerifiedHome()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<RealVerifiedBean>() {
                    @Override
                    public void onNext(RealVerifiedBean bean) {
                        if (!TextUtils.isEmpty(bean.realName)) mEdtRealName.setText(bean.realName);
                        if (!TextUtils.isEmpty(bean.idCard)) mEdtIdCard.setText(bean.idCard);
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || (requestCode != REQUEST_FRONT && requestCode != REQUEST_BACK)) {
            return;
        }
        List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
        if (media == null || media.isEmpty()) {
            return;
        }
        String path = media.get(0).getCutPath();
        boolean front = requestCode == REQUEST_FRONT;
        if (front) frontPath = path;
        else backPath = path;
        ImageLoader.loadSafe(activity, path, (ImageView) findViewById(front ? R.id.iv_id_card_front : R.id.iv_id_card_back));
    }

    private void submit() {
        final String realName = mEdtRealName.getText().toString().trim();
        final String idCard = mEdtIdCard.getText().toString().trim();
        final String expiredDate = mEdtExpiredDate.getText().toString().trim();
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(expiredDate)) {
            ToastUtils.show("请填写完整的认证信息!");
            return;
        }
        if (frontPath == null || backPath == null) {
            ToastUtils.show("请上传身份证正反面照片!");
            return;
        }
        progressDialog = DialogUtils.showLoading(activity, "", false);
        addDisposable(new ImageUploader().uploadImages(Arrays.asList(frontPath, backPath), ID_IMAGE_TYPE, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> images) {
                        sendCertify(new NormalCertifyRequest(idCard, expiredDate, images.get(1).imageUrl,
                                images.get(0).imageUrl, realName));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DialogUtils.dismiss(progressDialog);
                        ToastUtils.show(throwable.getMessage());
                    }
                }));
    }

    private void sendCertify(NormalCertifyRequest request) {
        addDisposable(apiService.normalCertify(request)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<NormalCertify>>(activity) {
                    @Override
                    public void onNext(HttpResponse<NormalCertify> response) {
                        DialogUtils.dismiss(progressDialog);
                        if (response.getCode() == 0) {
                            ToastUtils.show(R.string.tx_submit_succ_to_review);
                            finish();
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.dismiss(progressDialog);
                    }
                }));
    }
}

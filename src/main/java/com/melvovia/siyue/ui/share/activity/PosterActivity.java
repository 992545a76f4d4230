/*
 * Builds a shareable poster screen from the logged-in customer's profile held in MsApplication,
 * and can save that screen as an image. initData reads the "url" extra and fills the name, invite
 * code, sex, age, job and signature views. It then loads the profile photo through Glide as a
 * bitmap, rounds it, and hands it with the url to QrCodeUtils to draw the QR code image. The close
 * button finishes with a fade. The download button asks for storage permission, hides both
 * buttons, captures mPosterContainer as a bitmap, saves it and finishes.
 */
package com.melvovia.siyue.ui.share.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CustomerInfoBean;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.share.BitmapUtils;
import app.share.DensityUtils;
import app.share.QrCodeUtils;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;

import app.permission.RxPermissions;

import io.reactivex.functions.Consumer;

public class PosterActivity extends SimpleActivity {


    @BindView(R.id.poster_container)
    public RelativeLayout mPosterContainer;
    @BindView(R.id.poster_iv_close)
    public ImageView mPosterIvClose;
    @BindView(R.id.ll_poster)
    public LinearLayout mLlPoster;
    @BindView(R.id.poster_iv_text)
    public ImageView mPosterIvText;
    @BindView(R.id.poster_iv_photo)
    public ImageView mPosterIvPhoto;
    @BindView(R.id.poster_tv_name)
    public TextView mPosterTvName;
    @BindView(R.id.poster_tv_sex)
    public TextView mPosterTvSex;
    @BindView(R.id.poster_tv_age)
    public TextView mPosterTvAge;
    @BindView(R.id.poster_tv_job)
    public TextView mPosterTvJob;
    @BindView(R.id.poster_tv_sign)
    public TextView mPosterTvSign;
    @BindView(R.id.poster_iv_qr_code)
    public ImageView mPosterIvQrCode;
    @BindView(R.id.poster_share_code)
    public TextView mPosterShareCode;
    @BindView(R.id.poster_iv_down)
    public ImageView mPosterIvDown;
    /**
     * Read once in initData and used later inside the Glide callbacks as the QR code content; it
     * is null when the intent has no "url" extra.
     */
    private String url;
    @Override
    public int getLayoutId() {
        return R.layout.activity_poster;
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        CustomerInfoBean customerInfo = MsApplication.customerInfo;
        // With no customer info every view keeps its layout default and no QR code is requested.
        if (customerInfo != null) {
            mPosterTvName.setText(customerInfo.nickName);
            //头像
            ImageLoader.loadCircleWithError(activity, MsApplication.customerInfo.photo, R.drawable.ic_load_none, mPosterIvPhoto);
            //邀请码
            mPosterShareCode.setText(getString(R.string.poster_share_code, MsApplication.customerId));
            // The male flag picks one of two literal strings, which is formatted into the
            // poster_sex resource.
            mPosterTvSex.setText(getString(R.string.poster_sex, (MsApplication.isMale ? "男" : "女")));
            //年龄
            mPosterTvAge.setText(getString(R.string.poster_age, (StringUtils.getAge(MsApplication.customerInfo.birthday))));
            //职业
            mPosterTvJob.setText(getString(R.string.poster_job,MsApplication.customerInfo.job));
            //签名
            mPosterTvSign.setText(getString(R.string.poster_sign,MsApplication.customerInfo.signature));
            //二维码

            Glide.with(activity).asBitmap().load(MsApplication.customerInfo.photo).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Runs only after Glide has decoded the photo, so the QR view stays empty
                    // until then and also stays empty if the load never succeeds. A corner radius
                    // of 150 px turns a 300 by 300 px photo into a full circle; larger photos get
                    // rounded corners only.
                    RoundedBitmapDrawable circleDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circleDrawable.setCornerRadius(150);
                    // The rounded drawable is turned back into a Bitmap because createQrCode takes
                    // a Bitmap as its logo argument.
                    Bitmap headLogo = BitmapUtils.drawableToBitmap(circleDrawable);
                    // The QR code side is 180 dp converted to pixels and truncated to int, for
                    // example 180 dp at density 2.0 gives 360 px.
                    mPosterIvQrCode.setImageBitmap(QrCodeUtils.createQrCode(url, (int) DensityUtils.dp2px(180), headLogo));
                }
            });

            Glide.with(activity).asBitmap().load(MsApplication.customerInfo.photo).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    RoundedBitmapDrawable circleDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circleDrawable.setCornerRadius(150);
                    Bitmap headLogo = BitmapUtils.drawableToBitmap(circleDrawable);
                    mPosterIvQrCode.setImageBitmap(QrCodeUtils.createQrCode(url, (int) DensityUtils.dp2px(180), headLogo));
                }
            });
           }
    }

    /**
     * ButterKnife routes both the close and the download clicks to this one method, and
     * view.getId() picks the branch.
     */
    @OnClick({R.id.poster_iv_close, R.id.poster_iv_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.poster_iv_close:
                finish();
                // Called right after finish() so that the closing transition uses the system fade
                // animations.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.poster_iv_down:
                // The storage write permission is needed before saveBitmap writes the captured
                // poster.
                new RxPermissions(activity).
                        request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            // The buttons are hidden before the snapshot so that the saved image
                            // is taken without them, as long as they sit inside mPosterContainer.
                            mPosterIvClose.setVisibility(View.GONE);
                            mPosterIvDown.setVisibility(View.GONE);
                            Bitmap bitmap = BitmapUtils.viewToBitmap(mPosterContainer);
                            BitmapUtils.saveBitmap(activity, bitmap);
                            // The activity closes right after saving, so the hidden buttons are
                            // never shown again.
                            finish();
                        } else {
                            // When permission is refused the activity stays open with both buttons
                            // still visible, and the user can tap download again.
                            ToastUtils.show("您没有授权该权限，请在设置中打开授权!");
                        }
                    }
                });

                break;
        }
    }
}

/*
 * Lets the user edit a signature of at most 31 characters and optionally look up the current city,
 * then returns the text with city and province to the caller. initData caps both typed and
 * incoming text. The relocation button creates an AMap location client once, shows a loading
 * dialog and asks for location permissions before starting a fix. The location listener stores
 * city and province and shows the city. The save button returns signature, city and province with
 * RESULT_OK, and onDestroy stops and releases the client.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CustomerInfoBean;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.permission.Permission;
import app.permission.RxPermissions;

import app.share.DialogUtils;
import app.share.LogUtils;
import app.base.secure.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 签名修改页
 */
public class SignatureActivity extends SimpleActivity {

    public static final String TAG = "SignatureActivity";

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.iv_title)
    public ImageView mIvTitle;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_relocation)
    public TextView mTvRelocation;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.rl_layout)
    public RelativeLayout mRlLayout;
    @BindView(R.id.edt_content)
    public EditText mEdtContent;
    @BindView(R.id.edt_tv_sum)
    public TextView mEdtTvSum;
    @BindView(R.id.tv_right)
    public TextView mTvRight;

    @BindView(R.id.tv_current_city)
    public TextView mTvCurrentCity;

    @BindView(R.id.tv_signature_tips)
    public TextView mTvSignatureTips;

    /**
     * Limit enforced both on the incoming content and on every edit.
     */
    private static final int MAX_LENGTH = 31;

    @Override
    public int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.signature));
        mTvRight.setText(getString(R.string.save));
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming calls setText, which runs this watcher again with exactly 31 chars, so
                // the second pass only sets the counter and does not loop. For example, pasting 35
                // chars shows a toast, keeps the first 31 and puts the cursor at the end.
                mEdtTvSum.setText(s.length() + "/" + MAX_LENGTH);
                if (s.length() > MAX_LENGTH) {
                    mEdtTvSum.setText(MAX_LENGTH + "/" + MAX_LENGTH);
                    ToastUtils.show("您的输入超过了字数限制");
                    String str = s.toString().substring(0, MAX_LENGTH);
                    mEdtContent.setText(str);
                    mEdtContent.setSelection(MAX_LENGTH);
                }
            }
        });
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            // Incoming text longer than the limit is cut without a toast.
            if (content.length() > MAX_LENGTH) {
                content = content.substring(0, MAX_LENGTH);
            }
            mEdtContent.setText(content);
            //设置光标位置
            mEdtContent.setSelection(content.length());
        }

        // The tip text comes from the cached customer info and is left unchanged when none is
        // loaded.
        if (null != MsApplication.customerInfo) {
            mTvSignatureTips.setText(MsApplication.customerInfo.signatureCopyWriting);
        }
    }

    @OnClick({R.id.iv_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }


    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private Dialog loadingDialog;


    /**
     * Stops and destroys the client only if relocation created it.
     */
    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_right})
    public void onClick() {

        String content = mEdtContent.getText().toString();
        // Empty text is refused; whitespace-only text passes TextUtils.isEmpty and is returned as
        // is.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入个性签名!");
            return;
        }
        LogUtils.debug(TAG, "signature = " + content);
        // City and province stay empty strings unless a location fix succeeded, so the caller may
        // receive empty values.
        Intent intent = new Intent();
        intent.putExtra("signature", content);
        //定位的城市
        intent.putExtra("city", city);
        intent.putExtra("province", province);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.tv_relocation})
    public void onViewClicked() {
        // The client is created once and reused; each tap shows a new loading dialog and asks for
        // permissions again.
        if (locationClient == null) initLocation();
        requestLocationPermission();
    }

    /**
     * Set only by a successful location callback, as is province.
     */
    private String city = "";

    private String province = "";

    /*
     * 声明定位回调监听器
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Only error code 0 updates city, province and the label. Other codes are logged.
                // The loading dialog is closed in both cases.
                if (aMapLocation.getErrorCode() == 0) {
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    mTvCurrentCity.setText(getString(R.string.trend_location, city));
                    DialogUtils.dismissDialog(loadingDialog);
                } else {
                    LogUtils.error("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    aMapLocation.getErrorCode();
                    DialogUtils.dismissDialog(loadingDialog);
                }
            } else {
                // A null location is only logged.
                LogUtils.print(TAG, "aMapLocation为空");
            }

        }
    };


    private void initLocation() {
        // 初始化定位
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
        // Uses battery-saving mode, turns address lookup on, which supplies the city and province
        // read in the listener, and sets a 30000 ms network timeout.
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(30000);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    private void requestLocationPermission() {
        // The dialog is opened before the request, and the location callback or a denied
        // permission dismisses it.
        loadingDialog = DialogUtils.showLoadingDialog(activity, "定位中...", true);
        // The consumer runs for each emitted Permission. A granted one starts locating, and a
        // refused one, with or without rationale, just closes the dialog.
        new RxPermissions(activity)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // Relies on initLocation having run, which onViewClicked ensures
                            // before calling here.
                            locationClient.startLocation();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            DialogUtils.dismissDialog(loadingDialog);
                        } else {
                            DialogUtils.dismissDialog(loadingDialog);
                        }
                    }
                });
    }
}

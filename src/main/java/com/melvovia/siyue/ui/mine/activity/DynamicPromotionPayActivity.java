/*
 * Confirms and pays for a promotion whose details arrive as JSON string extras. initData parses
 * them, fills the summary from either a post-promotion product or a person-promotion product, and
 * sets the total to the unit price times the number of dates. The confirm button needs the
 * agreement checkbox, then a confirmation dialog, then one of two purchase requests. Success shows
 * a toast, closes this screen and opens MainActivity; failure dismisses the dialog and hands the
 * error code and message to SystemUtils.showPayResult.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.AdPromoteProductList;
import com.melvovia.siyue.module.bean.DynamicPromotePay;
import com.melvovia.siyue.module.bean.DynamicPromoteProductList;
import com.melvovia.siyue.module.bean.DynamicsEntity;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.rx.RxSchedulers;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;

import java.util.List;

public class DynamicPromotionPayActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_pro_ban)
    public TextView mTvProBan;
    @BindView(R.id.tv_pro_position)
    public TextView mTvProPosition;
    @BindView(R.id.tv_pro_days)
    public TextView mTvProDays;
    @BindView(R.id.tv_pro_price)
    public TextView mTvProPrice;
    @BindView(R.id.checkbox)
    public CheckBox mCheckBox;
    @BindView(R.id.tv_tips)
    public TextView mTvTips;
    @BindView(R.id.btn_ensure)
    public Button mBtnEnsure;

    /**
     * Set only when the "dynamicProduct" extra is present; together with dynamicData it selects
     * the post-promotion path.
     */
    private DynamicPromoteProductList.ProductListBean dynamicProduct;
    private String city;
    /**
     * Parsed from the "date" extra as a JSON array of strings; its size multiplies the unit price.
     */
    private List<String> dateList;
    private DynamicsEntity dynamicData;
    private AdPromoteProductList.PersonProductListBean personProduct;
    /**
     * Computed in initData and reused in the confirmation dialog text.
     */
    private double totalPrice;
    private String protocolUrl;


    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_pro_pay;
    }

    @Override
    public void initData() {
        mTvTitle.setText("确认所选服务");
        Intent intent = getIntent();
        String dynamicDataJson = intent.getStringExtra("dynamicData");
        String dynamicProductJson = intent.getStringExtra("dynamicProduct");
        String personProductJson = intent.getStringExtra("personProduct");
        String dateJson = intent.getStringExtra("date");
        String city = intent.getStringExtra("city");
        this.city = city;
        protocolUrl = intent.getStringExtra("protocolUrl");
        if (!TextUtils.isEmpty(dynamicDataJson)) {
            dynamicData = JSON.parseObject(dynamicDataJson, DynamicsEntity.class);
        }
        if (!TextUtils.isEmpty(dynamicProductJson)) {
            dynamicProduct = JSON.parseObject(dynamicProductJson, DynamicPromoteProductList.ProductListBean.class);
        }
        if (!TextUtils.isEmpty(personProductJson)) {
            personProduct = JSON.parseObject(personProductJson, AdPromoteProductList.PersonProductListBean.class);

        }
        if (!TextUtils.isEmpty(dateJson)) {
            dateList = JSON.parseArray(dateJson, String.class);
        }
        // When both product extras are supplied, this block runs first and the person block below
        // overwrites the labels and totalPrice.
        if (dynamicProduct != null && dynamicProduct != null && dateList != null) {
            String type;
            // Promotion type codes 1 to 3 map to the labels below; any other code leaves the label
            // empty.
            switch (dynamicProduct.dynamicPromoteType) {
                case 1:
                    type = "动态首页";
                    break;
                case 2:
                    type = "思月语音";
                    break;
                case 3:
                    type = "话题";
                    break;
                default:
                    type = "";
                    break;
            }
            mTvProBan.setText(type);
            mTvProPosition.setText(dynamicProduct.productName);
            StringBuilder stringBuilder = new StringBuilder();
            // Dates are joined with "、" and no separator after the last, so ["a","b","c"] shows as
            // "a、b、c".
            for (int i = 0; i < dateList.size(); i++) {
                stringBuilder.append(dateList.get(i));
                if (i != dateList.size() - 1) {
                    stringBuilder.append("、");
                }
            }
            mTvProDays.setText(stringBuilder);
            // E.g. a price of 5 and three dates give 15.0, shown as "15.0" followed by the
            // currency unit.
            totalPrice = dynamicProduct.price * dateList.size();
            mTvProPrice.setText(totalPrice + "心币");
        }
        if (personProduct != null && dateList != null) {
            String type;
            // Codes 10 to 12 map to the labels below; any other code leaves the label empty.
            switch (personProduct.dynamicPromoteType) {
                case 10:
                    type = "全国";
                    break;
                case 11:
                    type = "同城";
                    break;
                case 12:
                    type = "全省";
                    break;
                default:
                    type = "";
                    break;
            }
            mTvProBan.setText(type);
            // The city is appended in parentheses after the product name.
            mTvProPosition.setText(personProduct.productName + "(" + city + ")");
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < dateList.size(); i++) {
                stringBuilder.append(dateList.get(i));
                if (i != dateList.size() - 1) {
                    stringBuilder.append("、");
                }
            }
            mTvProDays.setText(stringBuilder);
            totalPrice = personProduct.price * dateList.size();
            mTvProPrice.setText(totalPrice + "心币");
        }
        // The agreement box starts checked, so the confirm button goes straight to the payment
        // dialog unless the user clears it.
        mCheckBox.setChecked(true);
    }

    @OnClick(R.id.iv_return)
    public void onMIvReturnClicked() {
        finish();
    }

    @OnClick(R.id.tv_tips)
    public void onMTvTipsClicked() {
        // The agreement page opens only when a protocol URL was passed in.
        if (!TextUtils.isEmpty(protocolUrl)) {
            WebViewActivity.start(activity, protocolUrl, "使用协议与告知书");
        }
    }

    @OnClick(R.id.btn_ensure)
    public void onMBtnEnsureClicked() {
        // Continues only when the post path has both product and post data, or the person path has
        // a product, a non-empty city and a date list.
        if ((dynamicProduct == null || dynamicData == null) && (personProduct == null || TextUtils.isEmpty(city) || dateList == null)) {
            return;
        }
        if (mCheckBox.isChecked()) {
            showPayConfirm();
        } else {
            DialogUtils.showAlertDialog(activity, "确认支付前请仔细阅读使用协议与告知书,并同意!", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void showPayConfirm() {
        // The post request is chosen whenever dynamicData was parsed; otherwise the person request
        // is sent.
        DialogUtils.showConfirmDialog(activity, "本次推广服务需支付" + totalPrice + "心币，是否确定", getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dynamicData != null) {
                    payDynamic(dialog);
                } else {
                    payPerson(dialog);
                }
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the post's id, the product id and the dates; the confirmation dialog stays open until
     * the request succeeds or fails.
     */
    private void payDynamic(final DialogInterface dialog) {
        DynamicPromotePay promotePay = new DynamicPromotePay();
        promotePay.setDynamicId(dynamicData.dynamicId);
        promotePay.setProductId(dynamicProduct.productId);
        promotePay.setDateList(dateList);
        addDisposable(apiService.buyDynamicPromote(promotePay)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<Object>(activity) {
                    @Override
                    public void onError(ApiException apiException) {
                        // The base observer's error handling runs before the dialog is closed and
                        // the result is shown.
                        super.onError(apiException);
                        dialog.dismiss();
                        SystemUtils.showPayResult(activity, apiException.getCode(), apiException.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Object aBoolean) {
                        ToastUtils.showToast("支付成功");
                        dialog.dismiss();
                        finish();
                        launchActivity(new Intent(activity, MainActivity.class));
                    }
                }));
    }

    /**
     * Same flow as payDynamic, but the request carries the promotion city in place of a post id.
     */
    private void payPerson(final DialogInterface dialog) {
        DynamicPromotePay promotePay = new DynamicPromotePay();
        promotePay.setPromoteCity(city);
        promotePay.setProductId(personProduct.productId);
        promotePay.setDateList(dateList);
        addDisposable(apiService.buyPersonPromote(promotePay)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<Object>(activity) {
                    @Override
                    public void onError(ApiException apiException) {
                        super.onError(apiException);
                        dialog.dismiss();
                        SystemUtils.showPayResult(activity, apiException.getCode(), apiException.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Object aBoolean) {
                        ToastUtils.showToast("支付成功");
                        dialog.dismiss();
                        finish();
                        launchActivity(new Intent(activity, MainActivity.class));
                    }
                }));
    }

}

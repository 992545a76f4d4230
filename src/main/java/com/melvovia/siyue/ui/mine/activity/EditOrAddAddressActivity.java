/*
 * Collects a receiver name, phone number, region and street detail, then submits them as either an
 * edit of an existing address or a new address. launch serializes an address bean to JSON in the
 * "address" extra, and initData parses it back, which turns editMode on and pre-fills the fields
 * through fillAddress. The province, city and county fields are state shared by three methods:
 * fillAddress or the picker callback sets them, and onSaveClicked reads them. onSaveClicked
 * validates the inputs in order and uses editMode to choose between the edit call and the add
 * call.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.PostAddressBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.widget.AddressPickTask;
import com.melvovia.siyue.widget.EditTextWithDel;
import com.melvovia.siyue.widget.framework.entity.City;
import com.melvovia.siyue.widget.framework.entity.County;
import com.melvovia.siyue.widget.framework.entity.Province;

import app.data.remote.observer.HttpObserver;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

/**
 * 新增或编辑收货地址界面
 */
public class EditOrAddAddressActivity extends SimpleActivity {

    @BindView(R.id.edt_name)
    public EditTextWithDel mEdtName;

    @BindView(R.id.edt_phone)
    public EditTextWithDel mEdtPhone;

    @BindView(R.id.edt_address_detail)
    public EditTextWithDel mEdtAddressDetail;

    @BindView(R.id.tv_address_detail)
    public TextView mTvAddressDetail;

    @BindView(R.id.rl_layout)
    public RelativeLayout mRlLayout;

    @BindView(R.id.tv_address_content)
    public TextView mTvAddressContent;

    @BindView(R.id.tv_address)
    public TextView mTvAddress;

    @BindView(R.id.tv_name)
    public TextView mTvName;

    @BindView(R.id.tv_phone)
    public TextView mTvPhone;

    @BindView(R.id.layout_address_detail)
    public RelativeLayout mLayoutAddressDetail;

    @BindView(R.id.iv_arrow)
    public ImageView mIvArrow;

    @BindView(R.id.layout_address)
    public RelativeLayout mLayoutAddress;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Region parts stay null until fillAddress or the picker callback sets them, and onSaveClicked
     * rejects the form while any of them is null or blank.
     */
    private String city, province, county;

    /**
     * Set to true only when initData receives a non-empty "address" extra; it makes onSaveClicked
     * attach addressId and call editCustomerAddress instead of addCustomerAddress.
     */
    public boolean editMode = false;

    /**
     * Id copied from the bean in fillAddress; it is sent only in edit mode.
     */
    private int addressId;

    public PostAddressBean addressBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    /**
     * Copying the bean's region into the fields lets the user save without picking the region
     * again. The label shows the three parts joined with no separator, e.g. "A" + "B" + "C" gives
     * "ABC", and its text is then aligned to the start.
     */
    private void fillAddress(PostAddressBean bean) {
        province = bean.province;
        city = bean.city;
        county = bean.county;
        addressId = bean.id;
        mTvAddressContent.setText(province + city + county);
        mTvAddressContent.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mEdtName.setText(bean.receiveName);
        mEdtAddressDetail.setText(bean.detail);
        mEdtPhone.setText(bean.mobile);
    }

    /**
     * The bean travels as a fastjson string rather than a Parcelable, and initData treats any
     * non-empty string as edit mode.
     */
    public static void launch(Context context, PostAddressBean addressBean) {
        Intent intent = new Intent(context, EditOrAddAddressActivity.class);
        intent.putExtra("address", JSON.toJSONString(addressBean));
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // When the activity is started without this extra, getStringExtra returns null, and
        // TextUtils.isEmpty treats null as empty, so the screen opens in add mode.
        String addressInfo = getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(addressInfo)) {
            editMode = true;
            addressBean = JSON.parseObject(addressInfo, PostAddressBean.class);
            fillAddress(addressBean);
            mTvTitle.setText(R.string.edit_address);
        } else {
            mTvTitle.setText(R.string.add_new_address);
        }

        // Caps the phone field at 11 characters. For example, a 12-character paste is cut back to
        // its first 11. The setText call fires afterTextChanged again, but the new length of 11
        // fails the > 11 check, so the recursion stops.
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 11) {
                    mEdtPhone.setText(editable.subSequence(0, 11));
                    // setText resets the cursor, so it is moved back to the end of the shortened
                    // text.
                    mEdtPhone.setSelection(mEdtPhone.getText().toString().length());
                }
            }
        });
    }


    @OnClick(R.id.iv_return)
    public void onMIvReturnClicked() {
        finish();
    }

    @OnClick(R.id.layout_address)
    public void onMLayoutAddressClicked() {
        // A new picker is built on each click. The three setHideProvince names are left out of its
        // list, and its callback writes the shared region fields.
        AddressPickTask addressPickTask = new AddressPickTask(this);
        addressPickTask.setHideProvince("全国");
        addressPickTask.setHideProvince("海外");
        addressPickTask.setHideProvince("港澳台");
        addressPickTask.setHiddenAllProvince(true);
        addressPickTask.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.showMessage("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Only the city name passes through StringUtils.formatCityName; the province and
                // county names are stored as the picker returns them.
                EditOrAddAddressActivity.this.city = StringUtils.formatCityName(city.getAreaName());
                EditOrAddAddressActivity.this.province = province.getAreaName();
                EditOrAddAddressActivity.this.county = county.getAreaName();
                mTvAddressContent.setText(EditOrAddAddressActivity.this.province
                        + EditOrAddAddressActivity.this.city
                        + EditOrAddAddressActivity.this.county);
                mTvAddressContent.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
        });
        addressPickTask.execute("广东", "深圳");
    }

    @OnClick(R.id.btn_save)
    public void onSaveClicked() {
        // The checks run in the order name, mobile, region, detail, and the first one that fails
        // shows its toast and returns. Text made only of whitespace counts as empty because of
        // trim(), but the untrimmed text is what gets submitted.
        String name = mEdtName.getText().toString();
        String mobile = mEdtPhone.getText().toString();
        String detail = mEdtAddressDetail.getText().toString();
        if (TextUtils.isEmpty(name.trim())) {
            ToastUtils.show("收货人不能为空!");
            return;
        }
        if (TextUtils.isEmpty(mobile.trim())) {
            ToastUtils.show("手机号不能为空!");
            return;
        }
        if (county == null || TextUtils.isEmpty(county.trim()) || province == null || TextUtils.isEmpty(province.trim())
                || city == null || TextUtils.isEmpty(city.trim())) {
            ToastUtils.show("收货地址不能为空!");
            return;
        }
        if (TextUtils.isEmpty(detail.trim())) {
            ToastUtils.show("详细地址不能为空!");
            return;
        }
        PostAddressBean postAddressBean = new PostAddressBean();
        // Each setter returns the bean, so the whole request body is filled in one chain.
        postAddressBean.setProvince(province).setCity(city).setCounty(county).setMobile(mobile).setName(name).setDetail(detail);
        // Both branches close the screen only in onNext. No onError is overridden here, so
        // failures go to HttpObserver and the form stays open with its input.
        if (editMode) {
            postAddressBean.setId(addressId);
            addDisposable(apiService.editCustomerAddress(postAddressBean).compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.<Object>handleResult())
                    .subscribeWith(new HttpObserver<Object>(activity) {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("修改地址成功!");
                            finish();
                        }
                    }));
        } else {
            addDisposable(apiService.addCustomerAddress(postAddressBean).compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.<Object>handleResult())
                    .subscribeWith(new HttpObserver<Object>(activity) {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.show("添加地址成功!");
                            finish();
                        }
                    }));
        }
    }

}

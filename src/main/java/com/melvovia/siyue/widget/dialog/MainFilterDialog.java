/*
 * Shows a filter dialog anchored at the bottom of the screen and reports the choice to a
 * FilterListener. The dialog has a region option (btn_national, btn_location or btn_choose_city),
 * a sex filter and a follow filter. A caller configures the nested Builder with setters, then
 * calls create or show. create inflates the layout, binds views with ButterKnife, and checks radio
 * buttons to match the configured values. Clicks reach onViewClicked, which updates the Builder's
 * working state or calls the listener for locating and city picking. ensure reads the checked
 * region button, compares the selection with the values first given to setSelectCity and setSex,
 * and passes both to the listener before dismissing.
 */
package com.melvovia.siyue.widget.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CustomerInfoBean;

import app.base.secure.ToastUtils;

/**
 * Dialog subclass with no behaviour of its own; the Builder performs all setup.
 */
public class MainFilterDialog extends Dialog {
    public MainFilterDialog(Context context) {
        super(context);
    }

    public MainFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * location and chooseCity receive the Builder itself. ensure consults getCurrentProvince for
     * the location and picked-city cases, and the ensure callback delivers the final selection.
     */
    public interface FilterListener {
        void location(Builder builder);

        void chooseCity(Builder builder);

        /**
         * province and city are both empty for the nationwide option. sex is null for all,
         * otherwise 0 or 1. isChange is true when the selection differs from the initial values or
         * the follow filter is on.
         */
        void ensure(String province, String city, Integer sex, boolean isFollow, boolean isChange);

        String getCurrentProvince();
    }

    /**
     * Holds the filter state and owns the dialog once create runs. In one configuration it also
     * serves as the checked-change listener for the region buttons.
     */
    public static class Builder implements CompoundButton.OnCheckedChangeListener {
        private Context mContext;
        private MainFilterDialog mDialog;
        /**
         * Working region: setSelectCity writes it, and the nationwide and choose-city clicks clear
         * it. It is never null because setSelectCity turns null input into "".
         */
        private String mProvince = "";
        private String mCity = "";
        /**
         * null means all; the sex buttons otherwise set 0 or 1.
         */
        private Integer sex;
        private boolean isLocation;
        private boolean isAllProvince;
        private boolean sameCityPerson;
        private boolean isShowFollow;

        @BindView(R.id.btn_national)
        public RadioButton mBtnNational;
        @BindView(R.id.btn_location)
        public RadioButton mBtnLocation;
        @BindView(R.id.btn_choose_city)
        public RadioButton mBtnChooseCity;

        @BindView(R.id.btn_boy)
        public RadioButton mBtnBoy;
        @BindView(R.id.btn_girl)
        public RadioButton mBtnGirl;
        @BindView(R.id.btn_sex_all)
        public RadioButton mBtnSexAll;
        @BindView(R.id.rg_city)
        public RadioGroup mRgCity;
        @BindView(R.id.rg_sex)
        public RadioGroup mRgSex;

        //是否只关注我
        @BindView(R.id.btn_follow_all)
        public RadioButton mBtnFollowAll;
        @BindView(R.id.btn_follow_mine)
        public RadioButton mBtnFollowMine;
        @BindView(R.id.rg_follow)
        public RadioGroup mRgFollow;
        @BindView(R.id.layout_follow)
        public LinearLayout mLayoutFollow;


        private boolean mIsFollow = false;//默认显示全部

        /**
         * Read from the fine-location permission inside create, so it stays false until create
         * runs; the region click guards in onViewClicked depend on it.
         */
        private boolean mCheckSelfPermission; //当前定位权限是否开启
        private FilterListener mFilterListener;
        /**
         * Snapshot of the initial region and sex, taken by setSelectCity and setSex. ensure
         * compares against it to compute the changed flag, and later setter calls overwrite it as
         * well.
         */
        private String mFistProvince = "";
        private String mFistCity = "";
        private Integer mFirstSex;


        public Builder(Context context) {
            mContext = context;
        }

        public Builder setFilterListener(FilterListener filterListener) {
            mFilterListener = filterListener;
            return this;
        }

        /**
         * Sets the working and initial region together, turning null or empty input into "". It
         * must run before create for the buttons to show the values.
         */
        public Builder setSelectCity(String province, String city) {
            mProvince = !TextUtils.isEmpty(province) ? province : "";
            mCity = !TextUtils.isEmpty(city) ? city : "";
            mFistCity = TextUtils.isEmpty(city) ? "" : city;
            mFistProvince = TextUtils.isEmpty(province) ? "" : province;
            return this;
        }

        public Builder setIsLocation(boolean isLocation) {
            this.isLocation = isLocation;
            return this;
        }

        public Builder setIsAllProvince(boolean isAllProvince) {
            this.isAllProvince = isAllProvince;
            return this;
        }

        public Builder setSameCityPerson(boolean sameCityPerson) {
            this.sameCityPerson = sameCityPerson;
            return this;
        }

        /**
         * Sets both the working sex and its initial snapshot, so a call made after the user has
         * changed sex also resets the comparison baseline.
         */
        public Builder setSex(Integer sex) {
            this.sex = sex;
            mFirstSex = sex;
            return this;
        }


        public Builder setIsFollow(boolean follow) {
            this.mIsFollow = follow;
            return this;
        }


        //是否显示只关注我的模块
        public Builder setIsShowFollow(boolean isShowFollow) {
            this.isShowFollow = isShowFollow;
            return this;
        }


        /**
         * Attached only in create() for female users without location permission. Any attempt to
         * check a city option is undone at once, with a tip. The nested setChecked(false) is not
         * broadcast, so it does not loop, and the radio group still records the button as checked
         * once this returns; its check is cleared right after.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                buttonView.setChecked(false);
                buttonView.post(mRgCity::clearCheck);
                ToastUtils.showTip(mContext.getString(R.string.home_location_tips));
            }
        }

        /**
         * One handler for every clickable id. Region, sex and follow clicks only change state
         * here; the listener's ensure is called only from the tv_ensure branch.
         */
        @OnClick({R.id.btn_national, R.id.btn_location, R.id.btn_boy, R.id.btn_choose_city, R.id.btn_girl, R.id.btn_sex_all,
                R.id.tv_cancel, R.id.tv_ensure, R.id.btn_follow_all, R.id.btn_follow_mine})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btn_national:
                    // Region clicks are ignored entirely when customerInfo.sex is "0", location
                    // permission is missing and sameCityPerson is false. Together with
                    // onCheckedChanged, this keeps the region state unchanged.
                    if (MsApplication.customerInfo != null) {
                        if (!mCheckSelfPermission && !sameCityPerson && "0".equals(MsApplication.customerInfo.sex)) {
                            return;
                        }
                    }
                    mProvince = "";
                    mCity = "";
                    break;
                case R.id.btn_location:
                    if (MsApplication.customerInfo != null) {
                        if (!mCheckSelfPermission && !sameCityPerson && "0".equals(MsApplication.customerInfo.sex)) {
                            return;
                        }
                    }
                    String cityName = mBtnLocation.getText().toString();
                    // While the button still shows the literal text "定位", the listener is asked to
                    // locate. Otherwise the shown text becomes the working city, and mProvince is
                    // left as it was.
                    if ("定位".equals(cityName)) {
                        if (null != mFilterListener) {
                            mFilterListener.location(this);
                        }
                    } else {
                        mCity = cityName;
                    }
                    break;
                case R.id.btn_choose_city:
                    if (MsApplication.customerInfo != null) {
                        if (!mCheckSelfPermission && !sameCityPerson && "0".equals(MsApplication.customerInfo.sex)) {
                            return;
                        }
                    }
                    // The region is cleared before chooseCity is called, so a picker that sets
                    // nothing leaves the working region empty.
                    mProvince = "";
                    mCity = "";
                    if (mFilterListener != null) {
                        mFilterListener.chooseCity(this);
                    }
                    break;
                case R.id.btn_boy:
                    sex = 1;
                    break;
                case R.id.btn_girl:
                    sex = 0;
                    break;
                case R.id.btn_sex_all:
                    sex = null;
                    break;
                case R.id.tv_cancel:
                    // mDialog is assigned only in create; these views exist only after create has
                    // bound them, so it is set by the time they are clicked.
                    mDialog.dismiss();
                    break;
                case R.id.tv_ensure:
                    ensure();
                    break;
                case R.id.btn_follow_all:
                    mIsFollow = false;
                    break;
                case R.id.btn_follow_mine:
                    mIsFollow = true;
                    break;
            }
        }

        /**
         * Does nothing without a listener. The region comes from the checked button rather than
         * from mProvince and mCity. If no region button is checked, no case matches and the dialog
         * stays open.
         */
        private void ensure() {
            if (mFilterListener != null) {
                String newCityName = null;
                int checkId = mRgCity.getCheckedRadioButtonId();
                // Fetched up front; it becomes the province for the location case and for a picked
                // city when isAllProvince is false.
                String province = mFilterListener.getCurrentProvince();

                switch (checkId) {
                    case R.id.btn_national:
                        if (mFilterListener != null) {
                            // Example: the dialog opened with a city X and the user switched to
                            // nationwide. mFistCity is non-empty, so changed is true even with sex
                            // and follow untouched. An active follow filter also marks the result
                            // changed.
                            boolean changed = (!TextUtils.isEmpty(mFistCity) || !TextUtils.isEmpty(mFistProvince)
                                    || mFirstSex != sex || mIsFollow);
                            mFilterListener.ensure("", "", sex, mIsFollow, changed);
                        }
                        mDialog.dismiss();
                        break;
                    case R.id.btn_location:
                        newCityName = mBtnLocation.getText().toString();
                        if (newCityName.equals("定位")) {
                            ToastUtils.showToast("请选择城市!");
                        } else {
                            //判断是否改变的条件:对比开始筛选条件和当前筛选条件是否相同
                            if (mFilterListener != null) {
                                // Trace: initial city Y, empty initial province, same sex, follow
                                // off, and the location button showing Y gives changed false. A
                                // non-empty initial province alone makes it true.
                                boolean changed = (!mFistCity.equals(newCityName) || !TextUtils.isEmpty(mFistProvince) || mFirstSex != sex || mIsFollow);
                                mFilterListener.ensure(province, newCityName, sex, mIsFollow, changed);
                            }
                            mDialog.dismiss();
                        }
                        break;
                    case R.id.btn_choose_city:
                        newCityName = mBtnChooseCity.getText().toString();
                        // The button still shows the literal text "选择城市", so a toast is shown and
                        // the dialog stays open.
                        if (newCityName.equals("选择城市")) {
                            ToastUtils.showToast("请选择城市!");
                        } else {
                            if (mFilterListener != null) {
                                // With isAllProvince the picked name is a province. It goes in the
                                // province slot with an empty city and is compared with the
                                // initial province instead of the initial city.
                                if (isAllProvince) {
                                    boolean changed = (!mFistProvince.equals(newCityName) || mFirstSex != sex || mIsFollow);
                                    mFilterListener.ensure(newCityName, "", sex, mIsFollow, changed);
                                } else {
                                    boolean changed = (!mFistCity.equals(newCityName) || mFirstSex != sex || mIsFollow);
                                    mFilterListener.ensure(province, newCityName, sex, mIsFollow, changed);
                                }
                            }
                            mDialog.dismiss();
                        }
                        break;
                }
            }
        }

        private void initView(View view) {
            // 关联view
            ButterKnife.bind(this, view);
        }

        /**
         * Must run before any click handling or ensure, because it sets mDialog, binds the view
         * fields and reads the location permission. Each call builds a new dialog and rebinds the
         * fields to it.
         */
        public MainFilterDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDialog = new MainFilterDialog(mContext, R.style.dialog_bottom_full);
            Window window = mDialog.getWindow();
            View layout = window.getDecorView();
            // No decor padding, bottom gravity and full width make the dialog span the screen edge
            // to edge along the bottom.
            layout.setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(attributes);
            // Inflated without a parent, so the layout params are given explicitly to
            // addContentView.
            View parent = inflater.inflate(R.layout.dialog_main_filter, null);
            mDialog.addContentView(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initView(parent);
            //设置关注筛选模块是否可见
            mLayoutFollow.setVisibility(isShowFollow ? View.VISIBLE : View.GONE);

            mDialog.setCancelable(true);
            mDialog.setContentView(parent);
            if (mContext == null) {
                return mDialog;
            }
            mCheckSelfPermission = (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION));
            // The initial check follows setSelectCity. If both values are empty, the nationwide
            // button is checked. Otherwise isLocation selects the location button; if not, the
            // choose-city button is checked, labelled with the province when isAllProvince is set
            // and with the city otherwise.
            if (TextUtils.isEmpty(mCity) && TextUtils.isEmpty(mProvince)) {
                mBtnNational.setChecked(true);
            } else {
                if (isLocation) {
                    mBtnLocation.setText(mCity);
                    mBtnLocation.setChecked(true);
                } else {
                    if (isAllProvince) {
                        mBtnChooseCity.setText(mProvince);
                    } else {
                        mBtnChooseCity.setText(mCity);
                    }

                    mBtnChooseCity.setChecked(true);
                }
            }

            //女性用户：同城模式隐藏全国和选择城市；定位未开启时城市选项不可选中
            if (null != MsApplication.customerInfo) {
                if ("0".equals(MsApplication.customerInfo.sex)) {
                    if (sameCityPerson) {
                        mBtnNational.setVisibility(View.GONE);
                        mBtnChooseCity.setVisibility(View.GONE);
                    }

                    // clearCheck runs and the listeners are attached after the initial check, so
                    // that setup is not reverted; only later attempts to check a region are
                    // undone.
                    if (!mCheckSelfPermission) {
                        mRgCity.clearCheck();
                        mBtnNational.setOnCheckedChangeListener(this);
                        mBtnChooseCity.setOnCheckedChangeListener(this);
                        mBtnLocation.setOnCheckedChangeListener(this);
                    }
                }
            }

            // The follow and sex buttons are checked from the configured values. A sex other than
            // null, 0 or 1 leaves the sex group unchecked.
            if (mIsFollow) {
                mBtnFollowMine.setChecked(true);
            } else {
                mBtnFollowAll.setChecked(true);
            }

            if (sex == null) {
                mBtnSexAll.setChecked(true);
            } else if (sex == 0) {
                mBtnGirl.setChecked(true);
            } else if (sex == 1) {
                mBtnBoy.setChecked(true);
            }


            return mDialog;
        }

        /**
         * Runs create and then shows the result; the returned dialog is the same instance stored
         * in mDialog.
         */
        public MainFilterDialog show() {
            MainFilterDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}

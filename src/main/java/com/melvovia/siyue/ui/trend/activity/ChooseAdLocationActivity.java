/*
 * Lets the user pick one ad product to buy, either a post promotion or a personal promotion, and
 * hands it to the next purchase screen. initData fetches the product list and fills two
 * single-select tag layouts. It also starts a location request whose first successful fix fills
 * the city and province fields. The personal tags display those fields, and selectedCity is taken
 * from them. The two layouts' select listeners clear each other, so the next button finds at most
 * one of mCurrentDynamicProduct and mCurrentPersonProduct set. The location client is released on
 * stop and destroy, and rebuilt on restart until a fix has arrived.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.AdPromoteProductList;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.mine.activity.ChooseDynamicActivity;
import com.melvovia.siyue.ui.mine.activity.ChooseServerActivity;
import com.melvovia.siyue.ui.mine.activity.DynamicPromotionHistoryActivity;
import com.melvovia.siyue.widget.flowlayout.FlowLayout;
import com.melvovia.siyue.widget.flowlayout.TagAdapter;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxSchedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择购买广告的地点
 */
public class ChooseAdLocationActivity extends SimpleActivity {
    public static final String TAG = "ChooseAdLocationActivity";

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.tv_look_exp)
    public TextView mTvLookExp;

    @BindView(R.id.location_flowLayout)
    public TagFlowLayout mDynamicFlowLayout;
    @BindView(R.id.same_city_flowLayout)
    public TagFlowLayout mPersonFlowLayout;

    /**
     * Example page and agreement URLs from the product list response; each stays null until that
     * response arrives, and the example links do nothing while their URL is empty.
     */
    private String dynamicExampleUrl;
    private String personExampleUrl;
    private String protocolUrl;

    /**
     * Product behind the selected post tag, or null when none is selected; it is cleared when a
     * personal tag is accepted.
     */
    private AdPromoteProductList.DynamicProductListBean mCurrentDynamicProduct;
    private TagAdapter<AdPromoteProductList.DynamicProductListBean> mDynamicTagAdapter;

    /**
     * Product behind the accepted personal tag, or null; only set while a location fix exists, and
     * cleared when a post tag is picked.
     */
    private AdPromoteProductList.PersonProductListBean mCurrentPersonProduct;
    private TagAdapter<AdPromoteProductList.PersonProductListBean> mPersonTagAdapter;
    /**
     * City label sent with a personal product: the province for type 12, the city for type 11 and
     * "全国" for any other type, set whenever a personal tag is accepted.
     */
    private String selectedCity = "全国";

    /**
     * Becomes true on the first successful fix and is never reset here. It decides which tag
     * layout personal products use, whether a personal tag may be selected, and whether onRestart
     * starts location again.
     */
    private boolean isLocationAvailable;//LBS定位是否开启
    private AMapLocationClient locationClient;// 声明AMapLocationClient类对象
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationClientOption;

    private String longitude;//经度
    private String latitude;//纬度
    private String country;//国家信息
    private String locationProvince;//省份信息
    private String locationCity;//城市信息

    /**
     * Suffix shown after same-city and same-province product names until a fix supplies the real
     * place.
     */
    private String unknownLocationText = "(未知，点击获取位置)";

    @Override
    public int getLayoutId() {
        return R.layout.actvity_choose_ad;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.select_ad_loaction);
        mTvRight.setText(R.string.tx_buy_ad_history);

        // The product request runs alongside location, and either may finish first. If the fix
        // comes first, the adapter built later reads the filled fields in getView. If the adapter
        // comes first, the fix updates it and calls notifyDataChanged.
        addDisposable(apiService.getPromoteProductList()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.applyErrorHandling())
                .subscribeWith(new HttpObserver<AdPromoteProductList>(activity) {
                    @Override
                    public void onNext(AdPromoteProductList productList) {
                        if (productList != null) {
                            dynamicExampleUrl = productList.dynamicExampleUrl;
                            protocolUrl = productList.protocolUrl;
                            personExampleUrl = productList.personExampleUrl;
                            List<AdPromoteProductList.DynamicProductListBean> dynamicProductList = productList.dynamicProductList;

                            // An empty or missing list leaves its layout without an adapter or a
                            // select listener.
                            if (dynamicProductList != null && dynamicProductList.size() > 0) {
                                setupDynamicFlowLayout(productList.dynamicProductList);
                            }
                            List<AdPromoteProductList.PersonProductListBean> personProductList = productList.personProductList;
                            if (personProductList != null && personProductList.size() > 0) {
                                setupPersonFlowLayout(productList.personProductList);
                            }
                        }
                    }
                }));

        initLocationClient();
        startLocation();
    }

    /**
     * Handles every location callback; the counter lives in this single listener instance, so it
     * keeps counting across the clients rebuilt in onRestart.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        private int locationCount = 0;

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                LogUtils.debug(TAG, "aMapLocation = " + aMapLocation);
                if (aMapLocation.getErrorCode() == 0) {
                    // 只需要获取一次位置即可
                    locationCount++;
                    // Only the first successful fix updates any state. The second successful
                    // callback releases the client and returns without updating. Failed callbacks
                    // go to the else branch and never touch the counter.
                    if (locationCount > 1) {
                        destroyLocationClient();
                        return;
                    }
                    locationCity = aMapLocation.getCity();
                    locationProvince = aMapLocation.getProvince();

                    isLocationAvailable = true;
                    // The adapter exists only if the product response already arrived; otherwise
                    // getView picks up the new fields when the adapter is built later.
                    if (mPersonTagAdapter != null) {
                        List<AdPromoteProductList.PersonProductListBean> personTagAdapterData = mPersonTagAdapter.getData();
                        LogUtils.debug(TAG, "personTagAdapterData = " + personTagAdapterData);
                        AdPromoteProductList.PersonProductListBean listBean;
                        for (int i = 0; i < personTagAdapterData.size(); i++) {
                            listBean = personTagAdapterData.get(i);
                            // Types 11 and 12 are same-city and same-province. In their names the
                            // placeholder text is swapped for "(" + locationCity + ")" or "(" +
                            // locationProvince + ")". notifyDataChanged then makes getView
                            // re-render every tag with isLocationAvailable now true.
                            if (listBean.dynamicPromoteType == 11) {//同城
                                listBean.productName =
                                        listBean.productName.replace(unknownLocationText, "(" + locationCity + ")");
                            }
                            if (listBean.dynamicPromoteType == 12) {//同省
                                listBean.productName =
                                        listBean.productName.replace(unknownLocationText, "(" + locationProvince + ")");
                            }
                        }
                        mPersonTagAdapter.notifyDataChanged();

                    }

                    // Coordinates and country are stored as well, with the coordinates as
                    // formatted strings.
                    longitude = StringUtils.formatDouble(aMapLocation.getLongitude());
                    latitude = StringUtils.formatDouble(aMapLocation.getLatitude());
                    LogUtils.debug(TAG, "locationCity = " + locationCity + ",mLocationProvince = " + locationProvince);
                    country = aMapLocation.getCountry();//获取国家
                } else {
                    //定位失败
                    LogUtils.error("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    aMapLocation.getErrorCode();
                }
            } else {
                LogUtils.debug(TAG, "aMapLocation为空");
            }
        }
    };

    /**
     * 初始化定位client
     */
    private void initLocationClient() {
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
        locationClientOption = new AMapLocationClientOption();// 初始化AMapLocationClientOption对象
        //设置定位模式
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位需要地址信息
        locationClientOption.setNeedAddress(true);
        locationClientOption.setHttpTimeOut(30 * 1000);// 设置定位请求超时时间
        locationClient.setLocationOption(locationClientOption);// 给定位客户端对象设置定位参数
    }

    /**
     * 已获得定位权限时开启定位
     */
    private void startLocation() {
        // Without fine or coarse location permission no request starts and no permission is asked
        // for. No fix then arrives, isLocationAvailable stays false, and personal tags stay in
        // their unavailable state.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            locationClient.startLocation();// 启动定位
    }

    /**
     * Binds post-promotion products to the first layout as single-select tags whose positions
     * index mDynamicProductList.
     */
    private void setupDynamicFlowLayout(List<AdPromoteProductList.DynamicProductListBean> mDynamicProductList) {
        /******************球-动态广告**************/
        mDynamicFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.info(TAG, "dynamic selectPosSet = " + selectPosSet);
                // With max select count 1 the set holds at most one position, and the loop keeps
                // the last one. Picking a post product clears the personal layout, so only one
                // product is current at a time.
                if (selectPosSet.size() > 0) {
                    int selectIndex = 0;
                    for (Integer index : selectPosSet) {
                        selectIndex = index;
                    }
                    mCurrentDynamicProduct = mDynamicProductList.get(selectIndex);
                    mPersonFlowLayout.removeSelect();
                } else {
                    mCurrentDynamicProduct = null;
                }
            }
        });
        // The listener is attached even for an empty list, in which case the layout is hidden
        // instead of getting an adapter.
        if (mDynamicProductList == null || mDynamicProductList.size() <= 0) {
            mDynamicFlowLayout.setVisibility(View.GONE);
            return;
        } else {
            mDynamicFlowLayout.setVisibility(View.VISIBLE);
        }
        // An empty set makes the layout start with nothing selected.
        final Set<Integer> dynamicSelectSet = new HashSet<Integer>();
        mDynamicFlowLayout.setMaxSelectCount(1);
        mDynamicTagAdapter = new TagAdapter<AdPromoteProductList.DynamicProductListBean>(mDynamicProductList) {

            @Override
            public View getView(FlowLayout parent, int position, AdPromoteProductList.DynamicProductListBean s) {
                TextView textView = (TextView) View.inflate(activity, R.layout.layout_flow_dynamic_product_avaliable, null);
                textView.setText(s.productName);
                return textView;
            }
        };
        mDynamicTagAdapter.setSelectedList(dynamicSelectSet);
        mDynamicFlowLayout.setAdapter(mDynamicTagAdapter);
    }

    /**
     * Binds personal-promotion products the same way, but accepting a selection also depends on
     * whether a location fix has arrived.
     */
    private void setupPersonFlowLayout(List<AdPromoteProductList.PersonProductListBean> mPersonProductList) {
        /******************人-个人广告**************/
        mPersonFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.info(TAG, "person selectPosSet = " + selectPosSet);
                if (selectPosSet.size() > 0) {
                    int selectIndex = 0;
                    for (Integer index : selectPosSet) {
                        selectIndex = index;
                    }
                    AdPromoteProductList.PersonProductListBean currentPersonProduct = mPersonProductList.get(selectIndex);
                    // Without a fix the tap is refused and a notice dialog opens. The adapter's
                    // selection is put back to the previously accepted product, or cleared, so the
                    // highlight matches the unchanged mCurrentPersonProduct.
                    if (!isLocationAvailable) {
                        DialogUtils.showConfirmDialog(activity, "请务必先打开GPS位置信息，才能购买广告位哦~", getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        if (mCurrentPersonProduct != null) {
                            mPersonTagAdapter.setSelectedList(mPersonProductList.indexOf(mCurrentPersonProduct));
                        } else {
                            mPersonTagAdapter.clearSelectData();
                        }
                    } else {
                        mCurrentPersonProduct = currentPersonProduct;
                        // For example, a type 12 product sends locationProvince as the city extra,
                        // and type 11 sends locationCity.
                        if (currentPersonProduct.dynamicPromoteType == 12) {
                            selectedCity = locationProvince;
                        } else if (currentPersonProduct.dynamicPromoteType == 11) {
                            selectedCity = locationCity;
                        } else {
                            selectedCity = "全国";
                        }
                        // Clears the post layout so the two selections stay exclusive.
                        mDynamicFlowLayout.removeSelect();
                    }
                } else {
                    // Deselecting clears the product but leaves selectedCity at its last value;
                    // the next button only sends it along with a personal product.
                    mCurrentPersonProduct = null;
                }
            }
        });
        if (mPersonProductList == null || mPersonProductList.size() <= 0) {
            mPersonFlowLayout.setVisibility(View.GONE);
            return;
        } else {
            mPersonFlowLayout.setVisibility(View.VISIBLE);
        }
        final Set<Integer> personSelectSet = new HashSet<Integer>();
        mPersonFlowLayout.setMaxSelectCount(1);
        mPersonTagAdapter = new TagAdapter<AdPromoteProductList.PersonProductListBean>(mPersonProductList) {

            @Override
            public View getView(FlowLayout parent, int position, AdPromoteProductList.PersonProductListBean productBean) {
                // Every tag starts from the available layout. For types 10, 11 and 12 it is
                // swapped for the other layout while no fix exists. Types 11 and 12 also show the
                // located place or the placeholder. Any other type keeps the available layout with
                // no text set.
                TextView textView = (TextView) View.inflate(activity, R.layout.layout_flow_dynamic_product_avaliable, null);
                switch (productBean.dynamicPromoteType) {
                    case 10:
                        if (!isLocationAvailable) {
                            textView = (TextView) View.inflate(activity, R.layout.layout_flow_dynamic_product, null);
                        }
                        textView.setText(productBean.productName);
                        break;
                    case 11://同城
                        if (!isLocationAvailable) {
                            textView = (TextView) View.inflate(activity, R.layout.layout_flow_dynamic_product, null);
                        }
                        if (isLocationAvailable) {
                            textView.setText(productBean.productName + "(" + locationCity + ")");
                        } else {
                            textView.setText(productBean.productName + unknownLocationText);
                        }
                        break;
                    case 12://同省
                        if (!isLocationAvailable) {
                            textView = (TextView) View.inflate(activity, R.layout.layout_flow_dynamic_product, null);
                        }
                        if (isLocationAvailable) {
                            textView.setText(productBean.productName + "(" + locationProvince + ")");
                        } else {
                            textView.setText(productBean.productName + unknownLocationText);
                        }
                        break;
                    default:
                        break;
                }
                return textView;
            }
        };
        mPersonTagAdapter.setSelectedList(personSelectSet);
        mPersonFlowLayout.setAdapter(mPersonTagAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocationClient();
    }

    /**
     * Location is only needed while visible. After stop the client is destroyed, and onRestart
     * creates and starts a new one if no fix has arrived yet.
     */
    @Override
    public void onStop() {
        super.onStop();
        destroyLocationClient();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only rebuilds the client while no fix has arrived; once isLocationAvailable is true the
        // place fields are already filled.
        if (!isLocationAvailable) {
            initLocationClient();
            startLocation();
        }
    }

    @OnClick({
            R.id.iv_return,
            R.id.btn_next,
            R.id.tv_look_exp,
            R.id.tv_look_person_exp,
            R.id.tv_right,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_next:
                LogUtils.debug(TAG, "mCurrentDynamicProduct = " + mCurrentDynamicProduct + ",mCurrentPersonProduct = " + mCurrentPersonProduct);
                // The user must pick one product: with none a prompt is shown, and with both a
                // data error is shown, though the exclusive listeners normally keep both from
                // being set.
                if (mCurrentDynamicProduct == null && mCurrentPersonProduct == null) {
                    ToastUtils.showToast("请选择要推广的选项!");
                    return;
                } else if (mCurrentPersonProduct != null && mCurrentDynamicProduct != null) {
                    ToastUtils.showToast("数据错误!");
                    return;
                }
                Intent mIntent = null;
                // A personal product goes to ChooseServerActivity with its JSON, the agreement URL
                // and selectedCity. A post product goes to ChooseDynamicActivity with its JSON and
                // the agreement URL but no city.
                if (mCurrentPersonProduct != null) {
                    mIntent = new Intent(activity, ChooseServerActivity.class);
                    mIntent.putExtra("dataPersonProduct", JSON.toJSONString(mCurrentPersonProduct));
                    mIntent.putExtra("mProtocolUrl", protocolUrl);
                    mIntent.putExtra("city", selectedCity);
                } else {
                    mIntent = new Intent(activity, ChooseDynamicActivity.class);
                    mIntent.putExtra("dataDynamicProduct", JSON.toJSONString(mCurrentDynamicProduct));
                    mIntent.putExtra("mProtocolUrl", protocolUrl);
                }
                launchActivity(mIntent);
                break;
            case R.id.tv_right:
                launchActivity(new Intent(activity, DynamicPromotionHistoryActivity.class));
                break;
            case R.id.tv_look_exp:
                // Example links open in the web view only once the response has supplied a
                // non-empty URL.
                if (!TextUtils.isEmpty(dynamicExampleUrl)) {
                    WebViewActivity.start(activity, dynamicExampleUrl, "查看示例");
                }
                break;
            case R.id.tv_look_person_exp:
                if (!TextUtils.isEmpty(personExampleUrl)) {
                    WebViewActivity.start(activity, personExampleUrl, "查看示例");
                }
                break;
            default:
                break;
        }
    }

    //销毁定位客户端
    private void destroyLocationClient() {
        // Releases whichever client initLocationClient last created; onRestart builds a new client
        // instead of reusing this one.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }
}

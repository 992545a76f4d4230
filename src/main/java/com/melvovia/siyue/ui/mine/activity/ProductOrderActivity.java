/*
 * Order screen for exchanging one product. start passes the product as JSON, and initData parses
 * it and shows its name, price and image. The user then picks an address through AddressActivity,
 * and onActivityResult stores the returned address and swaps the add icon for the filled address
 * block. Confirming posts an exchange request for quantity 1, but only once an address is present,
 * and shows the server message in a dialog.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ExchangeNotePost;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.NoteProductBean;
import com.melvovia.siyue.module.bean.PostAddressBean;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.rx.RxSchedulers;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;

/************************************************************************
 *  类描述：兑换商品
 *************************************************************************/
public class ProductOrderActivity extends SimpleActivity {

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.tv_back)
    public TextView mTvBack;
    @BindView(R.id.rl_layout)
    public RelativeLayout mRlLayout;
    @BindView(R.id.iv_add_address)
    public ImageView mIvAddAddress;
    @BindView(R.id.tv_person_name)
    public TextView mTvPersonName;
    @BindView(R.id.tv_phone)
    public TextView mTvPhone;
    @BindView(R.id.tv_address)
    public TextView mTvAddress;
    @BindView(R.id.layout_address)
    public LinearLayout mLayoutAddress;
    @BindView(R.id.tv_num)
    public TextView mTvNum;
    @BindView(R.id.iv_product)
    public ImageView mIvProduct;
    @BindView(R.id.iv_title)
    public ImageView mIvTitle;
    @BindView(R.id.tv_product_name)
    public TextView mTvProductName;
    @BindView(R.id.tv_product_price)
    public TextView mTvProductPrice;
    @BindView(R.id.btn_ensure_exchange)
    public Button mBtnEnsureExchange;
    /**
     * Request code used by both address handlers and checked in onActivityResult.
     */
    public static final int REQUEST_ADDRESS = 1111;
    /**
     * Null until AddressActivity returns an address; onEnsureExchangeClicked refuses to post while
     * it is null.
     */
    private PostAddressBean address;
    /**
     * Parsed from the "data" extra in initData; its id goes into the exchange post.
     */
    private NoteProductBean.ProductListBean product;

    /**
     * Uses ic_load_none when the product image fails to load.
     */
    private void showProduct(NoteProductBean.ProductListBean product) {
        mTvProductName.setText("\u793c\u7269\u540d\u79f0: " + product.productName);
        mTvProductPrice.setText("\u6d88\u8017\u5c0f\u7eb8\u6761: " + product.exchangeProductPrice);
        ImageLoader.loadWithError(activity, product.imgUrl, R.drawable.ic_load_none, mIvProduct);
    }

    /**
     * 跳转到订单详情页
     */
    public static void start(Context context, NoteProductBean.ProductListBean product) {
        Intent intent = new Intent(context, ProductOrderActivity.class);
        // initData parses this "data" extra back into a ProductListBean.
        intent.putExtra("data", JSON.toJSONString(product));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_order;
    }

    @Override
    public void initData() {
        mTvTitle.setText("\u8ba2\u5355\u8be6\u60c5");
        // Starts with the add-address icon visible and the address block hidden until an address
        // comes back.
        mIvAddAddress.setVisibility(View.VISIBLE);
        mLayoutAddress.setVisibility(View.GONE);
        String productString = getIntent().getStringExtra("data");
        // A blank extra skips parsing and leaves the product fields empty.
        if (!TextUtils.isEmpty(productString.trim())) {
            this.product = JSON.parseObject(productString, NoteProductBean.ProductListBean.class);
            showProduct(this.product);
        }
    }

    @OnClick(R.id.iv_add_address)
    public void onAddAddress() {
        AddressActivity.launchForResult(activity, true, REQUEST_ADDRESS);
    }

    @OnClick(R.id.btn_ensure_exchange)
    public void onEnsureExchangeClicked() {
        if (address == null) {
            ToastUtils.show("\u8bf7\u5148\u9009\u62e9\u6536\u8d27\u5730\u5740!");
            return;
        }

        ExchangeNotePost post = new ExchangeNotePost();
        post.setAddressId(address.id);
        // The quantity is fixed at 1 per exchange.
        post.setExchangeNum(1);
        post.setProductId(product.id);
        // addDisposable ties the request's subscription to this activity.
        addDisposable(apiService.exchangeNoteProduct(post).compose(RxSchedulers.applySchedulers()).subscribeWith(new HttpObserver<HttpResponse>() {
            @Override
            public void onNext(HttpResponse response) {
                // Code 0 shows the message and closes the screen on OK; any other code shows the
                // message and keeps the screen open.
                if (response.getCode() == 0) {
                    DialogUtils.showAlert(ProductOrderActivity.this.activity, response.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    DialogUtils.showAlert(ProductOrderActivity.this.activity, response.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                }
            }
        }));
    }

    /**
     * Tapping the filled address block reopens the picker so the address can be changed.
     */
    @OnClick(R.id.layout_address)
    public void onLayoutAddAddress() {
        AddressActivity.launchForResult(activity, true, REQUEST_ADDRESS);
    }

    @OnClick(R.id.iv_return)
    public void onMIvReturnClicked() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_ADDRESS is handled; any other result leaves the
        // current address unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADDRESS) {
            String addressJs = data.getStringExtra("address");
            if (!TextUtils.isEmpty(addressJs.trim())) {
                // Stores the address for onEnsureExchangeClicked and swaps the add icon for the
                // address block.
                this.address = JSON.parseObject(addressJs, PostAddressBean.class);
                mIvAddAddress.setVisibility(View.GONE);
                mLayoutAddress.setVisibility(View.VISIBLE);
                mTvPersonName.setText("\u6536\u4ef6\u4eba: " + address.receiveName);
                mTvPhone.setText("\u624b\u673a\u53f7: " + address.mobile);
                // The parts are joined with no separators, in the order province, city, county,
                // detail.
                mTvAddress.setText(address.province + address.city + address.county + address.detail);
            }
        }
    }
}

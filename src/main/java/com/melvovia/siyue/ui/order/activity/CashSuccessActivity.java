/*
 * Shows the result of a withdrawal that has just been submitted. It takes the serialized
 * CashSuccessResponse passed in the "data" extra and fills in the channel, the account and three
 * amounts. Both the back arrow and the complete button close the screen.
 */
package com.melvovia.siyue.ui.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.order.module.CashSuccessResponse;

public class CashSuccessActivity extends SimpleActivity {

    @BindView(R.id.tv_cash_type)
    public TextView mTvCashType;
    @BindView(R.id.tv_cash_account)
    public TextView mTvCashAccount;
    @BindView(R.id.tv_cash_money)
    public TextView mTvCashMoney;
    @BindView(R.id.tv_cash_fee)
    public TextView mTvCashFee;
    private CashSuccessResponse response;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.cash_actual)
    public TextView mCashActual;
    @BindView(R.id.btn_complete)
    public Button mBtnComplete;


    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_success;
    }

    @Override
    public void initData() {
        // The extra arrives as a Serializable and is cast directly, so the caller must put a
        // CashSuccessResponse under the key "data".
        response = (CashSuccessResponse) getIntent().getSerializableExtra("data");
        // With no response or no withdraw record there is nothing to show, so the activity closes
        // at once. The return keeps the lines below from dereferencing null.
        if (response == null || response.withdraw == null) {
            finish();
            return;
        }
        mTvCashType.setText(response.withdraw.bankName);
        mTvCashAccount.setText(response.withdraw.accountNo);
        // The gross amount, the service charge and the amount actually received are all formatted
        // with the same R.string.price template.
        mTvCashMoney.setText(getString(R.string.price, response.withdraw.price));
        mTvCashFee.setText(getString(R.string.price, response.withdraw.serviceCharge));
        mCashActual.setText(getString(R.string.price, response.withdraw.realPrice));
    }


    @OnClick({R.id.iv_return, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_complete:
                complete();
                break;
            default:
                break;
        }
    }

    public void complete() {
        finish();
    }


}

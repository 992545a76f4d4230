/*
 * Shows the withdrawable balance and a payout account, and submits a withdrawal request. onStart
 * reloads the account data on every start, stores it in cashResponse and calls refreshViews, which
 * shows either the account row or the add-account row. The apply button checks the typed amount
 * against cashResponse.gains and keeps it in cashAmount. It then submits at once, or, when a phone
 * check is required, shows a verification dialog, refetches the data and submits after that.
 * submitWithdraw answers the server's check status with the success screen or a dialog.
 */
package com.melvovia.siyue.ui.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.mine.activity.VerifiedActivity;
import com.melvovia.siyue.ui.order.module.CashAccount;
import com.melvovia.siyue.ui.order.module.CashAlipayResponse;
import com.melvovia.siyue.ui.order.module.CashSuccessResponse;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.rx.RxSchedulers;
import app.share.StringUtils;
import app.base.secure.ToastUtils;

import java.util.List;

public class CashAlipayActivity extends SimpleActivity {

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.cash_rule)
    public TextView mCashRule;
    @BindView(R.id.tv_total_bal)
    public TextView mTvTotalBal;
    @BindView(R.id.tv_cash_available)
    public TextView mTvCashAvailable;
    @BindView(R.id.cash_edt)
    public EditText mCashEdt;
    @BindView(R.id.layout_alipay_account)
    public RelativeLayout mLayoutAlipayAccount;
    @BindView(R.id.iv_alipay)
    public ImageView mIvAlipay;
    @BindView(R.id.tv_alipay_account)
    public TextView mTvAlipayAccount;
    @BindView(R.id.layout_add_account)
    public RelativeLayout mLayoutAddAccount;
    @BindView(R.id.iv_add_account)
    public ImageView mIvAddAccount;
    @BindView(R.id.btn_apply_cash)
    public Button mBtnApplyCash;

    /**
     * Latest server data. It is null until the first fetch returns, and while it is null the apply
     * and rule clicks do nothing.
     */
    private CashAlipayResponse cashResponse;

    /**
     * The amount parsed at the last apply click; submitWithdraw sends this value, also after the
     * phone-verification refetch.
     */
    private double cashAmount;

    /**
     * Set only when refreshViews finds an entry with isBank 0; it is read when the account row is
     * tapped, to pre-fill the edit screen.
     */
    private CashAccount selectedAccount;

    @Override
    public void onStart() {
        super.onStart();
        mTvTitle.setText(getString(R.string.cash_alipay));
        // setFlags replaces all paint flags, so ANTI_ALIAS_FLAG is set again next to the
        // underline.
        mCashRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTvRight.setText(getString(R.string.cash_to_bank_card));
        mTvRight.setVisibility(View.GONE);

        // Cleared on each start, so coming back from the account screen leaves the amount empty.
        mCashEdt.setText("");

        // Refetched on every start so that an account added or edited in CashAlipayAccountActivity
        // appears once that screen finishes.
        addDisposable(apiService.getCapitalAccount()
                .compose(RxSchedulers.rxSchedulerHelper())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<CashAlipayResponse>(activity) {
                    @Override
                    public void onNext(CashAlipayResponse response) {
                        cashResponse = response;
                        refreshViews();
                    }
                }));
    }

    /**
     * Returns the first entry whose isBank is 0, or null when none match or the list is empty; the
     * list must not be null.
     */
    public CashAccount findAlipayAccount(List<CashAccount> list) {
        for (int i = 0; i < list.size(); i++) {
            CashAccount account = list.get(i);
            if (account.isBank == 0) { // alipay
                return account;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_alipay;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @OnClick({R.id.iv_return, R.id.layout_add_account, R.id.layout_alipay_account, R.id.btn_apply_cash, R.id.tv_right, R.id.cash_rule})
    public void onViewClicked(View view) {
        // Built before the switch because both account rows open the same screen. The
        // existing-account row adds name and account extras, which that screen uses to pre-fill
        // its fields, while the add row opens it blank.
        Intent intent1 = new Intent(activity, CashAlipayAccountActivity.class);
        switch (view.getId()) {
            case R.id.layout_alipay_account:
                intent1.putExtra("name", selectedAccount.accountName);
                intent1.putExtra("account", selectedAccount.accountNo);
                launchActivity(intent1);
                break;
            case R.id.layout_add_account:
                launchActivity(intent1);
                break;
            case R.id.btn_apply_cash:
                if (cashResponse == null) {
                    return;
                }
                String cashStr = mCashEdt.getText().toString();
                // Empty text and text that Double.parseDouble cannot read both get the same
                // prompt.
                if (StringUtils.isEmpty(cashStr)) {
                    ToastUtils.show("请填写提现金额");
                    return;
                }
                try {
                    cashAmount = Double.parseDouble(cashStr);
                } catch (NumberFormatException e) {
                    ToastUtils.show("请填写提现金额");
                    return;
                }
                // With gains at 100.0, "150" is rejected as too much and "-5" as below zero, while
                // "0" or "100" go on to submission.
                if (cashAmount > cashResponse.gains) {
                    ToastUtils.show("超过提现金额");
                    return;
                }
                if (cashAmount < 0) {
                    ToastUtils.show("提现金额不能小于0");
                    return;
                }

                // Only a customerPhoneCheckStatus of "1" needs the verification dialog; any other
                // value, including null, submits directly.
                if ("1".equals(cashResponse.customerPhoneCheckStatus)) {
                    verifyThenSubmitWithdraw();
                } else {
                    submitWithdraw();
                }

                break;
            // Opens the bank-card withdrawal screen and closes this one.
            case R.id.tv_right: {
                Intent intent = new Intent(activity, CashBankCardActivity.class);
                launchActivity(intent);
                finish();
                break;
            }
            case R.id.iv_return:
                finish();
                break;
            case R.id.cash_rule: {
                // The rule URL comes from the server data, so the tap is ignored until the first
                // fetch has returned.
                if (cashResponse == null) {
                    break;
                }
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", cashResponse.cashRuleUrl);
                intent.putExtra("title", getString(R.string.cash_rule));
                launchActivity(intent);
                break;
            }
        }
    }

    /**
     * Sends cashAmount with the fixed first argument "1". Status "1" shows a toast and opens
     * CashSuccessActivity with the whole response as the "data" extra. "2" and "3" show the
     * server's status text with a button that opens VerifiedActivity, and "2" also passes needVer
     * as true. "4" shows the text with one dismiss button. Any other status gives no feedback, and
     * this screen stays open in every case.
     */
    private void submitWithdraw() {
        addDisposable(
                apiService.withdrawWallet("1", cashAmount).compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<CashSuccessResponse>(activity) {
                    @Override
                    public void onNext(CashSuccessResponse cashSuccessResponse) {
                        if(cashSuccessResponse.withdrawCheckStatus.equals("1")){
                            ToastUtils.show("提现成功");
                            Intent intent = new Intent(activity, CashSuccessActivity.class);
                            intent.putExtra("data", cashSuccessResponse);
                            launchActivity(intent);
                        }else if(cashSuccessResponse.withdrawCheckStatus.equals("2")){
                            DialogUtils.showTwoButtonDialog(activity, cashSuccessResponse.withdrawCheckStatusText,
                                    getString(R.string.edit_veri_info), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent1 = new Intent(activity, VerifiedActivity.class);
                                            intent1.putExtra("needVer", true);
                                            startActivity(intent1);
                                            dialog.dismiss();
                                        }
                                    }, getString(R.string.iknow), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            );
                        }else if(cashSuccessResponse.withdrawCheckStatus.equals("3")){
                            DialogUtils.showTwoButtonDialog(activity, cashSuccessResponse.withdrawCheckStatusText,
                                    getString(R.string.verified), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent1 = new Intent(activity, VerifiedActivity.class);
                                            startActivity(intent1);
                                            dialog.dismiss();
                                        }
                                    }, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            );
                        }else if(cashSuccessResponse.withdrawCheckStatus.equals("4")){
                            DialogUtils.showOneButtonDialog(activity, cashSuccessResponse.withdrawCheckStatusText,
                                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            );
                        }
                    }
                }));
    }

    /**
     * gainsBal is shown as the total, and gains as the withdrawable amount that the apply check
     * compares against.
     */
    private void refreshViews() {

        mTvTotalBal.setText(StringUtils.formatMoney(cashResponse.gainsBal));
        mTvCashAvailable.setText(StringUtils.formatMoney(cashResponse.gains));

        // A missing list, an empty list, or a list without an isBank 0 entry all show only the
        // add-account row.
        if (cashResponse.list == null || cashResponse.list.size() == 0) {

            mLayoutAlipayAccount.setVisibility(View.GONE);
            mLayoutAddAccount.setVisibility(View.VISIBLE);
        } else {
            CashAccount account = findAlipayAccount(cashResponse.list);
            if (account != null) {
                selectedAccount = account;
                mTvAlipayAccount.setText(selectedAccount.accountName + " (" + selectedAccount.accountNo + ")");
                mLayoutAlipayAccount.setVisibility(View.VISIBLE);
                mLayoutAddAccount.setVisibility(View.GONE);
            } else {

                mLayoutAlipayAccount.setVisibility(View.GONE);
                mLayoutAddAccount.setVisibility(View.VISIBLE);
            }
        }
    }

    private void verifyThenSubmitWithdraw() {


        // The hosting activity must be a SkinActivity at runtime, or the cast throws
        // ClassCastException. After the confirm click, the data is fetched again and replaces
        // cashResponse before submitWithdraw runs with the amount checked earlier; the views are
        // not refreshed from this fetch.
        DialogUtils.showPhoneVerifyDialog((SkinActivity) activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addDisposable(apiService.getCapitalAccount()
                        .compose(RxSchedulers.rxSchedulerHelper())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new HttpObserver<CashAlipayResponse>(activity) {
                            @Override
                            public void onNext(CashAlipayResponse response) {
                                cashResponse = response;
                                submitWithdraw();
                            }
                        }));
            }
        });
    }
}

/*
 * onStart fetches the capital account each time the screen becomes visible, and refreshViews
 * stores it and picks the card. onClick checks the typed amount against that stored response
 * before submitWithdraw posts it. cashResponse and bankCard are the state shared between the fetch
 * path and the click path. Both stay null until the first response arrives, so a click before then
 * does nothing. When the account asks for phone verification, the dialog's listener calls
 * submitWithdraw; otherwise the click calls it at once. The result either opens
 * CashSuccessActivity with the response or shows the server's status text.
 */
package com.melvovia.siyue.ui.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.order.module.CashAccount;
import com.melvovia.siyue.ui.order.module.CashAlipayResponse;
import com.melvovia.siyue.ui.order.module.CashSuccessResponse;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.StringUtils;
import app.share.rx.RxSchedulers;
import app.base.secure.ToastUtils;

/**
 * Cash-out to a bank card, opened in place of the Alipay cash-out screen and built on the same
 * form. It shows the balances and the first bound bank card (isBank 1) and withdraws the entered
 * amount to that card's bank. With no card bound the add-account row shows and nothing is sent.
 */
public class CashBankCardActivity extends SimpleActivity implements View.OnClickListener {

    private TextView mTvTotalBal;
    private TextView mTvCashAvailable;
    private TextView mTvAccount;
    private EditText mCashEdt;
    /**
     * Latest capital-account response. It is null until onStart's request returns, and onClick
     * treats null as "not loaded yet".
     */
    private CashAlipayResponse cashResponse;
    /**
     * First account in the latest response with isBank 1, or null. Withdrawals send its bankCode.
     */
    private CashAccount bankCard;

    @Override
    public int getLayoutId() {
        // Reuses the Alipay cash-out layout, so the card's row keeps the tv_alipay_account and
        // layout_alipay_account ids.
        return R.layout.activity_cash_alipay;
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.cash_to_bank_card);
        // Hides the right-hand title action, which this screen does not use.
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        mTvTotalBal = findViewById(R.id.tv_total_bal);
        mTvCashAvailable = findViewById(R.id.tv_cash_available);
        mTvAccount = findViewById(R.id.tv_alipay_account);
        mCashEdt = findViewById(R.id.cash_edt);
        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.btn_apply_cash).setOnClickListener(this);
    }

    /** Runs on every start, so the balances and the card are fresh after each return. */
    @Override
    public void onStart() {
        super.onStart();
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

    private void refreshViews() {
        mTvTotalBal.setText(StringUtils.formatMoney(cashResponse.gainsBal));
        mTvCashAvailable.setText(StringUtils.formatMoney(cashResponse.gains));
        // Cleared before the search, so a card missing from a fresh response no longer stays
        // selected.
        bankCard = null;
        if (cashResponse.list != null) {
            // Walks the list in order and stops at the first bank entry. For example, [isBank 0,
            // card A, card B] picks card A.
            for (CashAccount account : cashResponse.list) {
                if (account.isBank == 1) {
                    bankCard = account;
                    break;
                }
            }
        }
        if (bankCard != null) {
            mTvAccount.setText(bankCard.accountName + " (" + bankCard.accountNo + ")");
        }
        // These two rows always take opposite visibility, so exactly one of them shows.
        findViewById(R.id.layout_alipay_account).setVisibility(bankCard != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_add_account).setVisibility(bankCard != null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_return) {
            finish();
            return;
        }
        // The same checks as the Alipay cash-out: loaded info, an amount within gains, not below 0.
        if (cashResponse == null || bankCard == null) {
            return;
        }
        String cashStr = mCashEdt.getText().toString();
        if (StringUtils.isEmpty(cashStr)) {
            ToastUtils.show("请填写提现金额");
            return;
        }
        // Final so that the phone-verify dialog's listener can capture it.
        final double amount;
        try {
            // A non-number such as "1.2.3" gets the same toast as an empty field.
            amount = Double.parseDouble(cashStr);
        } catch (NumberFormatException e) {
            ToastUtils.show("请填写提现金额");
            return;
        }
        // An amount equal to gains passes. With gains 100.0, 100 is accepted and 100.01 is
        // rejected.
        if (amount > cashResponse.gains) {
            ToastUtils.show("超过提现金额");
            return;
        }
        if (amount < 0) {
            ToastUtils.show("提现金额不能小于0");
            return;
        }
        // Status "1" routes the withdrawal through the listener handed to the phone-verify dialog
        // instead of sending it directly.
        if ("1".equals(cashResponse.customerPhoneCheckStatus)) {
            DialogUtils.showPhoneVerifyDialog((SkinActivity) activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submitWithdraw(amount);
                }
            });
        } else {
            submitWithdraw(amount);
        }
    }

    /** Status "1" opens the success screen; any other status shows the server's text. */
    private void submitWithdraw(double amount) {
        // Sends the chosen card's bankCode, not its account number, together with the parsed
        // amount.
        addDisposable(apiService.withdrawWallet(bankCard.bankCode, amount)
                .compose(RxSchedulers.rxSchedulerHelper())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<CashSuccessResponse>(activity) {
                    @Override
                    public void onNext(CashSuccessResponse response) {
                        if ("1".equals(response.withdrawCheckStatus)) {
                            Intent intent = new Intent(activity, CashSuccessActivity.class);
                            // Passes the whole Serializable response, including its withdraw
                            // details, as the "data" extra.
                            intent.putExtra("data", response);
                            launchActivity(intent);
                        } else {
                            DialogUtils.showOneButtonDialog(activity, response.withdrawCheckStatusText,
                                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }
                }));
    }
}

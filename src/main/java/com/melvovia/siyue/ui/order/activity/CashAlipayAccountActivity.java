/*
 * Collects a payee name and account, checks them, and registers them with the server. initData
 * pre-fills both fields from intent extras and adds focus listeners that only warn. The complete
 * button runs validateAndBind, which stops on empty fields, asks for confirmation when a character
 * check fails, and then calls bindAccount. The focus listeners and validateAndBind apply the same
 * regex rules, so a change to one rule must be repeated in the other.
 */
package com.melvovia.siyue.ui.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.widget.EditTextWithDel;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.rx.RxSchedulers;
import app.base.secure.ToastUtils;

public class CashAlipayAccountActivity extends SimpleActivity {

    public static final String TAG = "CashAlipayAccountActivity";

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.edt_alipay_name)
    public EditTextWithDel mEdtAlipayName;
    @BindView(R.id.tv_account)
    public TextView mTvAccount;
    @BindView(R.id.edt_alipay_account)
    public EditTextWithDel mEdtAlipayAccount;
    @BindView(R.id.btn_complete)
    public Button mBtnComplete;

    // Matches Chinese characters
    private String invalidCharRegex = "[\u4e00-\u9fa5]";

    /**
     * Lets the dialog's anonymous listener start the bind on the given activity instance; it only
     * forwards to bindAccount.
     */
    private static void bindAccountFor(CashAlipayAccountActivity activity, String name, String account) {
        activity.bindAccount(name, account);
    }

    /**
     * Sends the name and account to setCapitalAccount with the fixed first argument "1", tracked
     * through addDisposable. Success shows a toast and finishes the activity, and
     * CashAlipayActivity refetches accounts in its onStart.
     */
    private void bindAccount(String name, String account) {
        addDisposable(apiService.setCapitalAccount("1", name, account)
                .compose(RxSchedulers.rxSchedulerHelper())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<Object>(activity) {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show("绑定账户成功!");
                        finish();
                    }
                }));
    }

    /**
     * Both fields are read at click time. An empty name or account stops here with a toast.
     * Otherwise nothing is rejected outright: a failed check only leads to a confirmation dialog.
     */
    private void validateAndBind() {
        final String name = mEdtAlipayName.getText().toString();
        final String account = mEdtAlipayAccount.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("姓名不能为空!");
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("账户不能为空");
            return;
        }

        // The name should consist of Chinese characters only
        String s = name.replaceAll(invalidCharRegex, "");
        LogUtils.d(TAG, "S = " + s);
        boolean nameNotRight = false;
        // Stripping every matched character leaves nothing only when the whole name is made of
        // them: a name made only of such characters gives "" and passes, while "Tom" stays "Tom"
        // and is flagged.
        if (!TextUtils.isEmpty(s)) {
            nameNotRight = true;
        }

        // The account should contain no Chinese characters
        String s1 = account.replaceAll(invalidCharRegex, "");
        LogUtils.d(TAG, "S1 = " + s1);
        boolean accountNotRight = false;
        if (!s1.equals(account)) {
            accountNotRight = true;
        }
        String msg = "";
        if (nameNotRight && accountNotRight) {
            msg = "你输入的姓名和账号可能不正确请检查";
        } else if (nameNotRight && !accountNotRight) {
            msg = "你输入的姓名可能不正确请检查";
        } else if (!nameNotRight && accountNotRight) {
            msg = "你输入的账号可能不正确请检查";
        }

        // With a message, the first button binds anyway with the values read above and the second
        // only closes the dialog for editing; with no message, the bind starts at once.
        if (!TextUtils.isEmpty(msg)) {
            DialogUtils.showTwoButtonDialog(
                    activity,
                    msg,
                    "继续提现",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            bindAccountFor(CashAlipayAccountActivity.this, name, account);
                        }
                    },
                    "返回修改",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
        } else {
            bindAccount(name, account);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_account;
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.cash_account));

        // The extras are used to edit an existing account. Both fields are filled only when the
        // name extra is non-empty, and the cursor is moved to the end of the name. Any exception
        // here is printed and ignored.
        try {
            Intent intent = getIntent();
            String name = intent.getStringExtra("name");
            String account = intent.getStringExtra("account");
            if (!TextUtils.isEmpty(name)) {
                mEdtAlipayName.setText(name);
                mEdtAlipayAccount.setText(account);
                mEdtAlipayName.setSelection(mEdtAlipayName.getText().length());
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        mEdtAlipayName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when the field loses focus and only warns; it never blocks
                // the user.
                if (!hasFocus) {
                    String s = mEdtAlipayName.getText().toString()
                            .replaceAll(invalidCharRegex, "");
                    LogUtils.d(TAG, "S = " + s);
                    if (!TextUtils.isEmpty(s)) {
                        ToastUtils.showWarning("你输入的姓名可能不正确请检查");
                    }
                }
            }
        });
        mEdtAlipayAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String account = mEdtAlipayAccount.getText().toString();
                    String s1 = account.replaceAll(invalidCharRegex, "");
                    LogUtils.d(TAG, "S1 = " + s1);
                    if (!s1.equals(account)) {
                        ToastUtils.showWarning("你输入的账号可能不正确请检查");
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                validateAndBind();
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }
}

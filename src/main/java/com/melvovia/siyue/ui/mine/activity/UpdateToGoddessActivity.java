/*
 * Shows a checklist of four requirements for applying as a goddess (self info, photo album, chat
 * theme and certification) and submits the application once all of them are met. Every onResume
 * reloads the customer info, so returning from an editing screen refreshes the status rows. The
 * load result sets the four done flags that the submit button checks. Row taps open the matching
 * editor, but while customerInfo is still null they only retry the load. A successful application
 * posts BecomeGodEvent(true) on RxBus and finishes the screen.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CustomerInfoBean;
import com.melvovia.siyue.module.bean.FindCusResultBean;
import com.melvovia.siyue.module.event.BecomeGodEvent;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import javax.inject.Inject;

public class UpdateToGoddessActivity extends SimpleActivity {

    /**
     * The code here only ever sets these flags to true; a reload never clears them.
     */
    private boolean authDone;
    private boolean infoDone;
    private boolean uploadDone;
    private boolean chatThemeDone;

    @Inject
    public RemoteRepository repository;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.rl_upload_self_pic)
    public RelativeLayout mRlUploadSelfPic;

    @BindView(R.id.tv_self_info_step)
    public TextView mTvSelfInfoStep;


    @BindView(R.id.tv_chat_theme_status)
    public TextView mTvChatThemeStatus;

    @BindView(R.id.tv_self_auth_status)
    public TextView mTvSelfAuthStatus;

    @BindView(R.id.tv_upload_status)
    public TextView mTvUploadStatus;

    @BindView(R.id.tv_self_info_status)
    public TextView mTvSelfInfoStatus;

    private CustomerInfoBean customerInfo;

    @Override
    public void initData() {
        mTvTitle.setText(R.string.tx_submit_perfect_info);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Fills the @Inject fields from the activity's component.
        createComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs when the screen is first shown, so the first load happens here rather
        // than in initData.
        loadCustomerInfo();//加载客户信息
    }

    private void loadCustomerInfo() {
        addDisposable(apiService.findCustomerInfo(MsApplication.customerId).

                compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<FindCusResultBean>() {
                    @Override
                    public void onNext(FindCusResultBean bean) {
                        // Stored so the click handlers can tell whether a load has succeeded. It
                        // stays null until one has.
                        customerInfo = bean.customerInfo;
                        // 用户信息
                        MsApplication.updateCustomerInfo(bean);
                        // Certification counts as done when it is "0" or "1". Any other value,
                        // including null, leaves the row unchanged.
                        if ("0".equals(customerInfo.certification)||"1".equals(customerInfo.certification)) {
                            authDone = true;
                            mTvSelfAuthStatus.setText(R.string.complete);
                        }
                        if (!TextUtils.isEmpty(customerInfo.chatTheme)) {
                            chatThemeDone = true;
                            mTvChatThemeStatus.setText(R.string.complete);
                        }
                        if (!TextUtils.isEmpty(customerInfo.album)) {
                            uploadDone = true;
                            mTvUploadStatus.setText(R.string.complete);
                        }

                        // Counts how many of the five profile fields are non-empty. For example,
                        // nickname, photo and city set gives "(3/5)". Self info is marked complete
                        // only when all five are filled.
                        int total = 0;
                        if (!TextUtils.isEmpty(customerInfo.nickName)) {
                            total++;
                        }
                        if (!TextUtils.isEmpty(customerInfo.photo)) {
                            total++;
                        }
                        if (!TextUtils.isEmpty(customerInfo.birthday)) {
                            total++;
                        }
                        if (!TextUtils.isEmpty(customerInfo.city)) {
                            total++;
                        }
                        if (!TextUtils.isEmpty(customerInfo.job)) {
                            total++;
                        }

                        mTvSelfInfoStep.setText("(" + total + "/5)");
                        if (total==5){
                            infoDone = true;
                            mTvSelfInfoStatus.setText(R.string.complete);
                        }
                    }
                }));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_update_godness_info;
    }

    @OnClick({R.id.rl_perfect_container, R.id.rl_self_auth, R.id.rl_upload_self_pic, R.id.rl_add_chat_theme, R.id.btn_submit, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_perfect_container:
                if (customerInfo == null) {
                    loadCustomerInfo();
                    return;
                }
                Intent intent1 = new Intent(this, EditInfoActivity.class);
                launchActivity(intent1);
                break;
            case R.id.rl_self_auth:
                if (customerInfo == null) {
                    loadCustomerInfo();
                    return;
                }
                Intent intent2 = new Intent(activity, AuthActivity.class);
                // Passes the current certification value to the auth screen.
                intent2.putExtra("certification", customerInfo.certification);
                startActivity(intent2);
                break;
            case R.id.rl_upload_self_pic:
                if (customerInfo == null) {
                    loadCustomerInfo();
                    return;
                }
                Intent intent4 = new Intent(this, AlbumActivity.class);
                launchActivity(intent4);
                break;
            case R.id.rl_add_chat_theme:
                if (customerInfo == null) {
                    loadCustomerInfo();
                    return;
                }
                Intent intent5 = new Intent(this, TagActivity.class);
                launchActivity(intent5);
                break;
            case R.id.btn_submit:
                // 提交
                if (customerInfo == null) {
                    loadCustomerInfo();
                    return;
                }
                // The checks run in a fixed order, so only the first unmet requirement is
                // reported: info, then album, then chat theme, then certification.
                if (!infoDone) {
                    ToastUtils.showTextRes(R.string.tx_perfect_self_info);
                    return;
                }
                if (!uploadDone) {
                    ToastUtils.showTextRes(R.string.tx_upload_pic);
                    return;
                }
                if (!chatThemeDone) {
                    ToastUtils.showTextRes(R.string.tx_add_chat_them);
                    return;
                }
                if (!authDone){
                    ToastUtils.showTextRes(R.string.tx_to_auth);
                    return;
                }
                // The response content is not read. Any successful emission broadcasts the event
                // for other screens and then closes this one.
                addDisposable(apiService.applyForGod().compose(RxSchedulers.ioToMain()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        RxBus.getDefault().post(new BecomeGodEvent(true));
                        finish();
                    }
                }));
                break;
            case R.id.iv_return:
                finish();
                    break;
            default:
                break;
        }
    }
}

/*
 * Sends the user's fee settings and profile requests to RemoteRepository and reports the results
 * to the GoddessContract view, to toasts and to RxBus. Both fee toggles post "1" or "0" with a
 * type string for MsApplication.customerId; on failure they tell the view which type failed.
 * applyGoddess refreshes the customer info and then chains an unread-count request, while fetching
 * the VIP pendant in parallel. Every subscription goes through addDisposable, and
 * MinePresenterMembersInjector sets mActivity after construction.
 */
package app.home.mainlist;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.ApplyGoddessBean;
import com.melvovia.siyue.module.bean.FindCusResultBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.LocationConfimEvent;
import com.melvovia.siyue.module.bean.MsgNewNumBean;
import com.melvovia.siyue.module.bean.MyVipBean;
import com.melvovia.siyue.module.bean.VideoFeeBean;
import com.melvovia.siyue.module.http.exception.ApiException;

import app.contract.GoddessContract;
import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.ipc.event.ErrorEvent;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.share.LogUtils;
import app.base.secure.ToastUtils;
import app.ui.mvp.BasePresenter;

import javax.inject.Inject;

public class MinePresenter extends BasePresenter<GoddessContract.View2> implements GoddessContract.Presenter {

    /**
     * Injected after construction. It is used to read string resources, is passed to the observer
     * in cancelApply, and is finished by applyGoddess when no id is given.
     */
    @Inject
    public Activity mActivity;

    public String text = "";
    private final RemoteRepository repository;

    @Inject
    public MinePresenter(RemoteRepository repository) {
        this.repository = repository;
    }


    //开启视频付费
    public void updateVideoSetting(final boolean state) {
        // true maps to "1" and false to "0". updateMessageFeeSetting makes the same postTriple
        // call with "message" instead of "video".
        addDisposable(repository.postTriple(MsApplication.customerId, state ? "1" : "0", "video")
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (state) {
                            ToastUtils.show(mActivity.getString(R.string.video_open));
                        } else {
                            ToastUtils.show(mActivity.getString(R.string.video_close));
                        }
                    }

                    // Replaces the default error handling without calling super. The steps are:
                    // log, toast the display message, and tell the view that the "video" setting
                    // failed; code 10040 additionally broadcasts an ErrorEvent with that code and
                    // message.
                    @Override
                    public void onError(ApiException e) {
                        LogUtils.log(e.toString());
                        ToastUtils.show(e.getDisplayMessage());
                        view.showGoddessError("video");
                        if (e.getCode() == 10040) {
                            RxBus.getDefault().post(new ErrorEvent(10040, e.getDisplayMessage()));
                        }
                    }
                }));
    }

    //开启消息付费
    public void updateMessageFeeSetting(final boolean state, TextView feeSet) {
        // The TextView changes only after the server accepts the setting. On error it keeps its
        // old text and the view is told that "message" failed, with no 10040 broadcast.
        addDisposable(repository.postTriple(MsApplication.customerId, state ? "1" : "0", "message")
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (state) {
                            ToastUtils.show("相互关注私信收费开启");
                            feeSet.setText("收费");
                        } else {
                            feeSet.setText("免费");
                            ToastUtils.show("相互关注私信收费关闭");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        LogUtils.log(e.toString());
                        ToastUtils.show(e.getDisplayMessage());
                        view.showGoddessError("message");
                    }
                }));
    }

    @Override
    public void loadGoddess(String customerId) {
        addDisposable(repository.getVideoFee(customerId).subscribeWith(new HttpObserver<HttpResponse<VideoFeeBean>>() {
            @Override
            public void onNext(HttpResponse<VideoFeeBean> response) {
                // The whole HttpResponse goes to the view unchecked, so showVideoFee is
                // responsible for looking at its code.
                view.showVideoFee(response);
            }
        }));
    }


    @Override
    public void applyGoddess(String customerId) {
        // A null or empty id finishes the activity without sending any request.
        if (TextUtils.isEmpty(customerId)) {
            mActivity.finish();
            return;
        }
        addDisposable(repository.findCustomer(customerId)
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<FindCusResultBean>() {
                    @Override
                    public void onNext(FindCusResultBean bean) {
                        MsApplication.updateCustomerInfo(bean);
                        // The follow-up steps run only while a view is present: showing the
                        // result, posting a LocationConfimEvent and fetching the unread count.
                        if (view != null) {
                            view.showCustomerResult(bean);
                            RxBus.getDefault().post(new LocationConfimEvent());
                            //添加消息通知事件
                            addDisposable(repository
                                    .getMsgNewNumber()
                                    .compose(RxSchedulers.ioToMain())
                                    .compose(RxSchedulers.handleResult())
                                    .subscribeWith(new HttpObserver<MsgNewNumBean>() {
                                        @Override
                                        public void onNext(MsgNewNumBean bean) {
                                            // The nested request is registered with addDisposable
                                            // like the outer one. Only a non-null count is posted
                                            // on RxBus.
                                            if (bean != null) {
                                                RxBus.getDefault().post(bean);
                                            }
                                        }
                                    }));
                        }
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        super.onError(apiException);
                    }
                }));
        //设置头像挂件资源,这样刷新可以获得头像挂件资源
        addDisposable(repository.getMyVip()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<MyVipBean>() {
                    // This runs in parallel with findCustomer, so the pendant URL and
                    // showApplyLoading may arrive before or after the customer result.
                    @Override
                    public void onNext(MyVipBean bean) {
                        MsApplication.configUrl = bean.vipPhotoPendantUrl;
                        view.showApplyLoading();
                    }

                }));
    }


    @Override
    public void cancelApply() {
        // The observer here receives mActivity, unlike the other observers in this class. The
        // resulting ApplyGoddessBean goes straight to view.showApplyStatus.
        addDisposable(repository
                .getGoddessApply()
                .subscribeWith(new HttpObserver<ApplyGoddessBean>(mActivity) {
                    @Override
                    public void onNext(ApplyGoddessBean goddessBean) {
                        view.showApplyStatus(goddessBean);
                    }
                }));
    }
}

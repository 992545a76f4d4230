/*
 * Drives the home screen's startup work. Each load method fires one or more RemoteRepository
 * requests, registers the subscription through BasePresenter's addDisposable, and passes the
 * results to the InitContract view, to MsApplication static fields, to preferences or to
 * DbManager. The injected Activity is used for version and preference lookups, and loadUpdate
 * requires it to be a MainActivity. A little state is shared across calls: updateChecked stops
 * repeat update checks after one response, apkUrl is written by loadUpdate or setSourceTag and
 * read by bindAccount, and messageRequesting keeps scheduleMessageRefresh from stacking delayed
 * logins. loadInit also triggers loadCertificationStatus, which loadFindCustomer can trigger
 * again.
 */
package app.home.mainlist;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.ChatConfigBean;
import com.melvovia.siyue.module.bean.ClassroomList;
import com.melvovia.siyue.module.bean.CustomerInfoBean;
import com.melvovia.siyue.module.bean.FindCusResultBean;
import com.melvovia.siyue.module.bean.GiftBean;
import com.melvovia.siyue.module.bean.GiftNumConfig;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.InitBean;
import com.melvovia.siyue.module.bean.LocationConfimEvent;
import com.melvovia.siyue.module.bean.MusicBgListBean;
import com.melvovia.siyue.module.bean.MyVipBean;
import com.melvovia.siyue.module.bean.TeenStatusBean;
import com.melvovia.siyue.module.bean.UpdateBean;
import com.melvovia.siyue.module.db.MusicBean;
import com.melvovia.siyue.module.db.RealmHelper;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.service.MessageManger;
import com.melvovia.siyue.ui.main.activity.MainActivity;

import app.contract.InitContract;
import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.db.DbManager;
import lib.security.Initializer;
import app.share.ChatItemManager;
import app.share.FileUtils;
import app.base.secure.Md5Utils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.share.SpHelper;
import app.share.SystemUtils;
import app.ui.mvp.BasePresenter;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MainPresenter extends BasePresenter<InitContract.View2> implements InitContract.Presenter {

    /**
     * MainPresenterMembersInjector sets this after construction, so it is still null inside the
     * constructor. loadUpdate casts it to MainActivity.
     */
    @Inject
    public Activity mActivity;

    public RealmHelper realmHelper;
    /**
     * This is true from the moment scheduleMessageRefresh schedules a login until the delayed
     * emission reaches onNext. While it is true, further calls return without scheduling anything.
     */
    public boolean messageRequesting;
    public String text = "";
    /**
     * Holds the apk address from the last update prompt in loadUpdate, or whatever setSourceTag
     * stored. bindAccount hands it to view.showInitError.
     */
    private String apkUrl;
    private boolean updateRequested;
    /**
     * This is set only when an update response reaches onNext. A failed request leaves it false,
     * so the next loadUpdate call asks again.
     */
    private boolean updateChecked;
    private List<String> pendingKeys;
    private final RemoteRepository repository;

    @Inject
    public MainPresenter(RemoteRepository repository, RealmHelper realmHelper) {
        this.repository = repository;
        this.realmHelper = realmHelper;
    }

    public void onStart() {

    }

    @Override
    public void loadUpdate() {
        // After one update response has been handled, later calls make no request at all.
        if (updateChecked) {
            return;
        }
        addDisposable(repository
                .getUpdateInfo()
                .subscribeWith(new HttpObserver<UpdateBean>() {
                    @Override
                    public void onNext(UpdateBean updateBean) {
                        updateChecked = true;
                        // This stays 0 unless both version strings reduce to digits and the
                        // server's number is larger. Any exception inside the try, such as a null
                        // appver, also leaves it 0; in that case only updateFlag can lead to the
                        // update prompt.
                        int hasNewVersion = 0;
                        try {
                            String versionName = SystemUtils.getVersionName(mActivity);
                            String newVersionCode = updateBean.appver;
                            //测试版本号删除.和beta,例(1.2.3beta)===123
                            String currentVersion = versionName.replaceAll("\\.", "").replace("beta", "");
                            if (TextUtils.isDigitsOnly(currentVersion)) {
                                //测试版本号删除.例(1.2.3)===123
                                String oldVersionCode = newVersionCode.replaceAll("\\.", "");
                                if (TextUtils.isDigitsOnly(oldVersionCode)) {
                                    // Worked case: local "1.2.3beta" gives 123 and server "1.2.4"
                                    // gives 124, so 124 - 123 = 1 > 0 and an update is flagged. A
                                    // server "1.2.3" gives 0 and no flag. A digit string too long
                                    // for int makes parseInt throw, and the catch absorbs it.
                                    if ((Integer.parseInt(oldVersionCode) - Integer.parseInt(currentVersion)) > 0) {
                                        hasNewVersion = 1;
                                    } else {
                                        hasNewVersion = 0;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean forceUpdate = updateBean.updateFlag;
                        // When there is neither a newer version nor a forced update, control goes
                        // to the activity's scheduleLocationCheck instead. That branch throws a
                        // ClassCastException unless mActivity is a MainActivity.
                        if (hasNewVersion == 1 || forceUpdate) {
                            // A previously downloaded package is found by the MD5 of its URL. A
                            // different apkUrl therefore never matches an older file.
                            File file = new File(FileUtils.getApkDir(), Md5Utils.md5(updateBean.apkUrl) + ".apk");
                            if (file.exists()) {
                                PackageInfo packageInfo = SystemUtils.getPackageArchiveInfo2(
                                        file.getAbsolutePath(),
                                        mActivity
                                );
                                // The local file only counts if it parses as a package and its
                                // versionCode reaches the one the server announces. Otherwise the
                                // normal prompt runs and the file stays on disk.
                                if (packageInfo != null && packageInfo.versionCode >= updateBean.versionCode) {
                                    // Offer the already downloaded apk at most twice, then delete it
                                    int num = MsApplication.getPreferences().getInt("update_local");
                                    // On the local-file path the early return skips both
                                    // view.showUpdate and the apkUrl assignment. When the counter
                                    // has reached 2, the file is deleted and the method falls
                                    // through to the normal prompt below.
                                    if (num < 2) {
                                        MsApplication.getPreferences().putInt("update_local", num + 1);
                                        view.showTokenError(file.getAbsolutePath());
                                        return;
                                    }
                                    file.delete();
                                }
                            }
                            // apkUrl is assigned only here in this method, after the prompt is
                            // shown. bindAccount therefore sees a loadUpdate value only once an
                            // update has been offered this way.
                            view.showUpdate(updateBean);
                            apkUrl = updateBean.apkUrl;
                        } else {
                            ((MainActivity) mActivity).scheduleLocationCheck();
                        }
                    }
                }));
    }

    @Override
    public void loadInit() {
        // The requests below all start at once and are independent. Their callbacks can arrive in
        // any order, and none of them reads another's result.
        addDisposable(repository
                .getChatConfig()
                .subscribeWith(new HttpObserver<HttpResponse<ChatConfigBean>>() {
                    @Override
                    public void onNext(HttpResponse<ChatConfigBean> response) {
                        // Only a response code of 0 with non-null data writes the two header
                        // texts. A null or empty text is stored as "", so both keys are always
                        // overwritten rather than left with an earlier value.
                        if (response.getCode() == 0) {
                            ChatConfigBean data = response.getData();
                            if (data != null) {
                                String chatViewHeadText = data.chatViewHeadText;
                                String chatViewSecondHeadText = data.chatViewSecondHeadText;
                                if (TextUtils.isEmpty(chatViewHeadText)) {
                                    SpHelper.getInstance(mActivity).putString("chat_config", "");
                                } else {
                                    SpHelper.getInstance(mActivity).putString("chat_config", chatViewHeadText);
                                }
                                if (TextUtils.isEmpty(chatViewSecondHeadText)) {
                                    SpHelper.getInstance(mActivity).putString("chat_config_tips", "");
                                } else {
                                    SpHelper.getInstance(mActivity).putString("chat_config_tips", chatViewSecondHeadText);
                                }
                            }
                        }
                    }
                }));
        addDisposable(repository
                .getInitConfig()
                .subscribeWith(new HttpObserver<InitBean>() {
                    @Override
                    public void onNext(InitBean bean) {
                        // The MsApplication fields are set before the view callbacks run, so the
                        // view can already read the new juvenileMode and checkLocationTime. The
                        // three view calls receive the same bean, in this order.
                        MsApplication.juvenileMode = bean.juvenileMode;
                        MsApplication.checkLocationTime = bean.checkLocationTime;
                        view.showHomePopup(bean.homePopUpConfig);
                        view.showInit(bean);
                        view.showInitConfig(bean);
                        ChatItemManager.getInstance().setChatItem(bean.chatItem);
                    }
                }));
        // The phone-binding prompt that the first call after a login shows (CallLiveActivity).
        if (MsApplication.sdkInited) addDisposable(repository
                .getPhoneBindingRemind()
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new HttpObserver<HttpResponse<com.melvovia.siyue.module.bean.HomePhoneBindBean>>(null, false, false) {
                    @Override
                    public void onNext(HttpResponse<com.melvovia.siyue.module.bean.HomePhoneBindBean> response) {
                        // Stores the data exactly as received, null included, replacing any
                        // earlier value. The request is made only if MsApplication.sdkInited was
                        // true when loadInit ran.
                        MsApplication.homePhoneBindBean = response.getData();
                    }
                }));
        // Called after the requests above have been started. It makes its own request only when
        // customer info is present and its certification is "1".
        loadCertificationStatus();
        // When Initializer reports Xposed, a "use Xposed" action is posted through
        // postVideoAction. Its response is ignored.
        if (Initializer.isXposedEnabled()) {
            addDisposable(repository.postVideoAction("use Xposed").compose(RxSchedulers.io()).subscribeWith(new HttpObserver<HttpResponse<Object>>() {
                @Override
                public void onNext(HttpResponse<Object> bean) {

                }
            }));
        }
    }

    @Override
    public void loadToken() {
        // The gift list and the gift-number config are fetched in parallel, and neither handler
        // depends on the other.
        addDisposable(repository
                .getGiftList()
                .subscribeWith(new HttpObserver<List<GiftBean>>() {
                    @Override
                    public void onNext(List<GiftBean> list) {
                        // A null or empty list leaves the stored gift list as it was.
                        if (list != null && list.size() > 0) {
                            DbManager.getInstance().saveGiftList(list);
                        }
                    }

                }));

        addDisposable(repository
                .getGiftNumConfig()
                .subscribeWith(new HttpObserver<HttpResponse<GiftNumConfig>>() {
                    @Override
                    public void onNext(HttpResponse<GiftNumConfig> response) {
                        GiftNumConfig data = response.getData();
                        if (data != null) {
                            GiftNumConfig.GiftConfigBean bean = data.giftNumberConfig;
                            if (bean != null) {
                                List<GiftNumConfig.GiftNumBean> list = bean.giftNumberList;
                                if (list != null && list.size() > 0) {
                                    // The two preference strings are built in step, by index. For
                                    // example, numbers 1 and 10 with blessings "a,b" and "c"
                                    // become "1,10" and "ab,c".
                                    StringBuilder numBuilder = new StringBuilder();
                                    StringBuilder contentBuilder = new StringBuilder();
                                    for (int i = 0; i < list.size(); i++) {
                                        GiftNumConfig.GiftNumBean childBean = list.get(i);
                                        // The first entry is appended without a leading separator.
                                        // Every later entry is preceded by ",".
                                        if (i == 0) {
                                            numBuilder.append(childBean.giftNumber);
                                            // Commas are removed from each blessing, so splitting
                                            // the saved content on "," yields exactly one entry
                                            // per saved number.
                                            contentBuilder.append(childBean.giftBlessing.replaceAll(",", ""));
                                        } else {
                                            numBuilder.append(",").append(childBean.giftNumber);
                                            contentBuilder.append(",").append(childBean.giftBlessing.replaceAll(",", ""));
                                        }
                                    }
                                    MsApplication.getPreferences().putString("gift_send_num", numBuilder.toString());
                                    MsApplication.getPreferences().putString("gift_send_content", contentBuilder.toString());
                                }
                            }
                        }
                    }
                }));
    }

    //获取青少年模式开关
    public void loadTeenStatus() {
        // No request is made until MsApplication holds customer info.
        if (MsApplication.customerInfo == null) {
            return;
        }
        addDisposable(repository.getTeenStatus()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<TeenStatusBean>() {
                    @Override
                    public void onNext(TeenStatusBean bean) {
                        view.showTeenStatus(bean);
                    }
                }));
    }

    //加载直播间列表
    public void loadClassroomList() {
        // The result arrives but is not used. onError adds nothing beyond the default HttpObserver
        // handling.
        addDisposable(repository.getClassroomList(1, 5)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<ClassroomList>() {
                    @Override
                    public void onError(ApiException apiException) {
                        super.onError(apiException);

                    }

                    @Override
                    public void onNext(ClassroomList bean) {

                    }
                }));

    }

    @Override
    public void bindAccount(app.permission.RxPermissions permissions, boolean hasNewVersion) {
        // The view is called only when hasNewVersion is true. apkUrl is still null at that point
        // if neither loadUpdate's prompt nor setSourceTag has set it.
        if (hasNewVersion) {
            view.showInitError(apkUrl);
        }
    }

    public void onStop() {

    }

    //延迟2秒加载背景音乐
    public void loadMusicBackground(app.permission.RxPermissions permissions) {
        // The two music types are loaded by separate chains, type "2" after 2 s and type "3" after
        // 3 s. A failure in one does not affect the other.
        addDisposable(Flowable
                .just(1)
                .delay(2, TimeUnit.SECONDS)
                .flatMap(new Function<Integer, Flowable<HttpResponse<MusicBgListBean>>>() {
                    @Override
                    public Flowable<HttpResponse<MusicBgListBean>> apply(Integer integer) throws Exception {
                        return repository.getMusicBgList("2");
                    }
                })
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new HttpObserver<HttpResponse<MusicBgListBean>>() {
                    @Override
                    public void onNext(HttpResponse<MusicBgListBean> response) {
                        if (response.getCode() == 0 && response.getData() != null) {
                            List<MusicBean> list = response.getData().backgroundMusicList;
                            if (list != null && list.size() > 0) {
                                // Old type-2 tracks are deleted only when a non-empty replacement
                                // has arrived. An empty reply keeps the current tracks.
                                DbManager.getInstance().deleteMusicByType("2");
                                DbManager.getInstance().saveMusicList(list);
                            }

                        }
                    }
                }));

        // This chain uses RxSchedulers.io() where the type-2 chain uses ioToMain(). It also
        // handles an empty list differently.
        addDisposable(Flowable
                .just(1)
                .delay(3, TimeUnit.SECONDS)
                .flatMap(new Function<Integer, Flowable<HttpResponse<MusicBgListBean>>>() {
                    @Override
                    public Flowable<HttpResponse<MusicBgListBean>> apply(Integer integer) throws Exception {
                        return repository.getMusicBgList("3");
                    }
                })
                .compose(RxSchedulers.io())
                .subscribeWith(new HttpObserver<HttpResponse<MusicBgListBean>>() {
                    @Override
                    public void onNext(HttpResponse<MusicBgListBean> response) {
                        if (response.getCode() == 0 && response.getData() != null) {
                            List<MusicBean> list = response.getData().backgroundMusicList;
                            // Unlike type 2, a null or empty list still deletes the stored type-3
                            // tracks, so the server can clear them. A non-zero code or null data
                            // leaves them untouched.
                            if (list != null && list.size() > 0) {
                                DbManager.getInstance().deleteMusicByType("3");
                                DbManager.getInstance().saveMusicList(list);
                            } else {
                                //删除背景音乐
                                DbManager.getInstance().deleteMusicByType("3");
                            }

                        }
                    }
                }));
    }


    //设置头像挂件
    public void loadVipInfo() {
        addDisposable(repository.getMyVip().compose(RxSchedulers.ioToMain()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<MyVipBean>() {
            @Override
            public void onNext(MyVipBean bean) {
                // Overwrites the global pendant URL with whatever the server returns, null
                // included.
                MsApplication.configUrl = bean.vipPhotoPendantUrl;
            }
        }));
    }

    /**
     * 延迟两秒请求Im
     */
    public void scheduleMessageRefresh() {
        if (messageRequesting) {
            return;
        }
        // The flag is set before subscribing and cleared only in onNext. Two calls one second
        // apart therefore produce a single MessageManger login, about 2 s after the first call.
        messageRequesting = true;
        addDisposable(Flowable.just(1)
                .delay(2, TimeUnit.SECONDS)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new HttpObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        messageRequesting = false;
                        MessageManger.getInstance().login();
                    }
                }));
    }

    /**
     * 更新认证信息
     */
    public void loadCertificationStatus() {
        CustomerInfoBean customerInfo = MsApplication.customerInfo;
        if (customerInfo == null) {
            return;
        }
        if ("1".equals(customerInfo.certification)) {
            // The request is sent only for certification "1". With this delay overload a
            // successful result reaches onNext about 2 s later, while errors are not delayed.
            addDisposable(repository
                    .getVoidResult()
                    .delay(2, TimeUnit.SECONDS)
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.handleResult())
                    .subscribeWith(new HttpObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                        }

                        @Override
                        public void onError(ApiException apiException) {
                            super.onError(apiException);
                            // Only error code 10040 reaches the view, together with the
                            // exception's display message. Other codes get just the default
                            // handling.
                            if (apiException.getCode() == 10040) {
                                view.showLoginError(apiException.getDisplayMessage());
                            }
                        }
                    }));
        }
    }

    /**
     * Writes the same apkUrl field that loadUpdate sets. Whichever write happens last decides what
     * bindAccount passes to the view.
     */
    public void setSourceTag(String tag) {
        this.apkUrl = tag;
    }

    public void loadFindCustomer() {
        // Looks up MsApplication.customerId. Unlike most chains here, no scheduler transformer is
        // applied, only handleResult.
        addDisposable(repository.findCustomer(MsApplication.customerId)
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<FindCusResultBean>() {
                    @Override
                    public void onNext(FindCusResultBean bean) {
                        // The global customer info is updated before the certification check. Only
                        // certification "1" triggers the follow-up certification request and a
                        // LocationConfimEvent on RxBus.
                        MsApplication.updateCustomerInfo(bean);
                        if ("1".equals(bean.customerInfo.certification)) {
                            loadCertificationStatus();
                            RxBus.getDefault().post(new LocationConfimEvent());
                        }
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        super.onError(apiException);
                    }
                }));
    }
}

/*
 * Home-screen presenter that issues repository calls, subscribes an HttpObserver to each result
 * and routes outcomes to view callbacks, passing every subscription to
 * BasePresenter.addDisposable. startLogin, startShare, startChat, startVideo and reportUser send
 * MsApplication.customerId together with the id they receive. uploadAvatar gates reportUser behind
 * a permission request and, when SystemUtils.isDebugEnabled() is true, behind real camera,
 * microphone and file probes. reportUser is throttled through the lastRequestTime field, which all
 * its calls share, to one accepted request per second.
 */
package app.home.mainlist;

import android.Manifest;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import app.contract.CustomerHomeContract;
import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.share.FileUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.ui.mvp.BasePresenter;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.ChannelKeyBean;
import com.melvovia.siyue.module.bean.CustomerHomeBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.NewWatchNumberBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.BaseActivity;
import app.permission.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import javax.inject.Inject;

/**
 * 主页Presenter
 */
public class CustomPresenter extends BasePresenter<CustomerHomeContract.View2> implements CustomerHomeContract.Presenter {

    public static final String TAG = "CustomPresenter";
    private RemoteRepository dataManager;
    /**
     * SystemClock.elapsedRealtime of the last accepted reportUser call. It starts at 0, so the
     * first call passes unless the device booted less than a second earlier.
     */
    private long lastRequestTime;


    @Inject
    public CustomPresenter(RemoteRepository repositoryManager) {
        this.dataManager = repositoryManager;
    }

    @Override
    public void startLogin(String contactId, BaseActivity activity) {
        // HttpObserver receives the activity here, unlike onLoginCode and reportUser, which use
        // the no-argument constructor; on success the view gets onLogout.
        addDisposable(dataManager.sendPairNotice(MsApplication.customerId, contactId)
                .subscribeWith(new HttpObserver<Object>(activity) {
                    @Override
                    public void onNext(Object result) {
                        view.onLogout();
                    }
                }));
    }

    @Override
    public void onLoginCode(String loginCode) {
        addDisposable(dataManager.getCustomerHome(loginCode)
                .subscribeWith(new HttpObserver<CustomerHomeBean>() {
                    @Override
                    public void onNext(CustomerHomeBean data) {
                        view.showHome(data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // HttpObserver's own error handling runs first, then the view receives the
                        // exception.
                        super.onError(e);
                        view.showApiError(e);
                    }
                }));
    }

    /**
     * 检查权限
     */
    @Override
    public void uploadAvatar(final RxPermissions rxPermissions, final String callId) {
        // The emitted Boolean is only the starting decision; any failed probe below can still turn
        // granted false.
        addDisposable(rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        boolean granted = aBoolean;
                        // Probes run only when permission was reported granted and the debug check
                        // passes; otherwise the emitted value decides alone.
                        if (granted && SystemUtils.isDebugEnabled()) {
                            File file = null;
                            Camera camera = null;
                            try {
                                // Opening the camera and re-applying its own parameters exercises
                                // real access. A failure clears granted, and the camera is
                                // released whenever open returned one, even if setParameters
                                // threw.
                                camera = Camera.open();
                                camera.setParameters(camera.getParameters());
                            } catch (Exception e) {
                                granted = false;
                                //检查摄像头权限
                                Log.getStackTraceString(e);
                            }
                            if (camera != null) {
                                camera.release();
                            }

                            AudioRecord audioRecord = null;
                            try {
                                // Tries to record 32000 Hz mono 16-bit PCM with the minimum buffer
                                // size; any exception clears granted.
                                int minBufferSize = AudioRecord.getMinBufferSize(32000,
                                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 32000,
                                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
                                audioRecord.startRecording();
                            } catch (Exception e) {
                                granted = false;
                                //检查麦克风权限
                                Log.getStackTraceString(e);
                            }

                            if (audioRecord != null) {
                                // stop is called only if recording actually started, but a created
                                // recorder is always released.
                                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                                    audioRecord.stop();
                                }
                                audioRecord.release();
                            }

                            //检查文件夹权限
                            try {
                                // Creating and deleting a probe file in
                                // FileUtils.getRootDirectory() checks write access. file is
                                // assigned before createNewFile, so delete still runs when
                                // creation threw.
                                file = new File(FileUtils.getRootDirectory(), "io.agora.rtcwithfu_test_per");
                                file.createNewFile();
                            } catch (Exception e) {
                                granted = false;
                            }
                            if (file != null) {
                                file.delete();
                            }

                        }
                        // On success the throttled reportUser fetches the channel key. On failure
                        // a toast is shown, progress is hidden and the view is asked to show
                        // settings.
                        if (granted) {
                            reportUser(callId);
                        } else {
                            ToastUtils.showToast("权限获取失败!");
                            view.hideProgress();
                            view.showSettings();
                        }
                    }
                }));
    }

    public void checkWatchNumber(String customerId) {
        addDisposable(dataManager.getNewWatchNumber(customerId)
                .subscribeWith(new HttpObserver<HttpResponse<NewWatchNumberBean>>() {
                    @Override
                    public void onNext(HttpResponse<NewWatchNumberBean> data) {
                        NewWatchNumberBean bean = data.getData();
                        // Only a non-null payload with a nonzero watchNumber triggers onFollowed;
                        // missing data or zero produces no callback.
                        if (bean != null && bean.watchNumber != 0) {
                            view.onFollowed();
                        }
                    }
                }));
    }

    @Override
    public void startShare(String contactId, BaseActivity activity) {
        addDisposable(dataManager.submitPair(MsApplication.customerId, contactId)
                .subscribeWith(new HttpObserver<Object>(activity) {
                    @Override
                    public void onNext(Object result) {
                        view.onBlocked();
                    }
                }));
    }

    @Override
    public void reportUser(String callId) {
        //防快速连续点击,1000毫秒内多次点击视为无效
        long currentTime = SystemClock.elapsedRealtime();
        // With lastRequestTime at 5000 ms, a call at 5800 returns early (800 < 1000) and leaves
        // the timestamp unchanged, while a call at 6000 passes and stores 6000. A dropped call
        // returns without any view callback.
        if (currentTime - lastRequestTime < 1000) {
            return;
        }
        // The timestamp is stored before the request is sent, so the window counts from the
        // attempt, not from the response.
        lastRequestTime = currentTime;

        addDisposable(dataManager.getChannelKey(MsApplication.customerId, callId, "", "")
                .subscribeWith(new HttpObserver<ChannelKeyBean>() {
                    @Override
                    public void onNext(ChannelKeyBean data) {
                        ChannelKeyBean.VideoSession item = data.videoSessionHistory;
                        // Channel key, channel, session number and token all come from
                        // videoSessionHistory; progress is hidden only after the view has them.
                        view.showUserInfo(item.agoraChannelKey, item.agoraChannel, item.sessionNo, item.sessionToken);
                        view.hideProgress();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        view.showRequestError(e);
                        // Progress is hidden on the error path too, so both outcomes clear it.
                        view.hideProgress();
                    }
                }));
    }


    @Override
    public void startChat(String petId, BaseActivity activity) {
        // The pet id is sent with the customer id; on success the view is told to show its empty
        // state.
        addDisposable(dataManager.updateSetting(MsApplication.customerId, petId)
                .subscribeWith(new HttpObserver<Object>(activity) {
                    @Override
                    public void onNext(Object result) {
                        view.showEmpty();
                    }
                }));
    }

    @Override
    public void startVideo(String relation, BaseActivity activity) {
        // The relation string is sent with the customer id; on success the view shows the profile.
        addDisposable(dataManager.postPairAction(MsApplication.customerId, relation)
                .subscribeWith(new HttpObserver<Object>(activity) {
                    @Override
                    public void onNext(Object result) {
                        view.showProfile();
                    }
                }));
    }

}

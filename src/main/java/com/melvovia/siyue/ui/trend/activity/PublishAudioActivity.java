/*
 * Publishes a recorded audio post. It reads the audio path, photo URL, duration and an optional
 * keyword from the launching intent and shows them in the player view, then lets the user write
 * text, mention users, pick a keyword and change the cover. initData wires the views, starts
 * location through initLocation and then requestLocation, and loads hot keywords and a voice tip
 * from the API. On the first submit the audio file is uploaded and its remote path is kept in
 * uploadedCoverUrl; submitDynamic then builds a DynamicDto from the text, keyword, mentions,
 * location and cover and sends it with saveDynamic. A new cover goes through onActivityResult, a
 * local QR check and then checkCoverImage, and uploadingCover blocks submitting until that check
 * returns.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AudioData;
import com.melvovia.siyue.module.bean.DynamicDto;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.OssUploadBean;
import com.melvovia.siyue.module.bean.TrendKeyWord;
import com.melvovia.siyue.module.bean.TrendTipsBean;
import com.melvovia.siyue.module.db.IMImageInfoBean;
import com.melvovia.siyue.module.event.HkAitEvent;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.melvovia.siyue.widget.ait.AitEditTextView;
import com.melvovia.siyue.widget.dialog.HkTrendAitDialog;
import com.melvovia.siyue.widget.flowlayout.FlowLayout;
import com.melvovia.siyue.widget.flowlayout.TagAdapter;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;
import com.google.zxing.Result;
import com.luck.picture.lib.entity.LocalMedia;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.PhotoPicker;
import app.share.QrCodeUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.share.upload.ImageUploader;
import app.share.upload.OssUploadCallback;
import com.luck.picture.lib.PictureSelector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PublishAudioActivity extends SimpleActivity implements AudioPlayerView.DeleteListener, AudioPlayerView.CoverListener {
    /**
     * Request code for the photo picker opened from onChangeCoverClicked; its result is handled in
     * onActivityResult.
     */
    private static final int D = 35;
    /**
     * Request code for SearchKeyWordActivity; its result carries the chosen keyword under the
     * extra "keyWord".
     */
    private static final int E = 37;
    @BindView(R.id.ap_view)
    public AudioPlayerView mApView;
    @BindView(R.id.edt_input)
    public AitEditTextView mEdtContent;
    @BindView(R.id.tv_input_limit)
    public TextView mTvInputLimit;
    @BindView(R.id.flowLayout)
    public TagFlowLayout mFlowLayout;
    @BindView(R.id.btn_submit)
    public Button mBtnSubmit;
    @BindView(R.id.tv_current_city)
    public TextView mTvCurrentCity;
    @BindView(R.id.tv_relocation)
    public TextView mTvRelocation;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.layout_recommend)
    public LinearLayout mLayoutRecommend;
    @BindView(R.id.recycler_tips)
    public RecyclerView mRecyclerTips;
    /**
     * Photo URL from the intent. It is the cover when no checked cover exists, and the player
     * falls back to it after a failed cover check.
     */
    private String photoUrl;
    /**
     * Local recording path from the intent; it is uploaded on the first submit and deleted once
     * the upload succeeds.
     */
    private String audioFilePath;
    /**
     * Duration from the intent extra "time", 0 when the extra is absent; it is passed unchanged
     * into the DTO.
     */
    private int audioDuration;
    /**
     * Loading dialog shown while the audio uploads and the post is saved; the result handlers
     * dismiss it.
     */
    private Dialog submitDialog;
    /**
     * Set from the intent, the tag flow or the search result, but submitDynamic re-reads it from
     * the edit text, so the edit text's keyword is the one sent.
     */
    private TrendKeyWord selectedKeyWord;
    /**
     * Hot keywords behind the tag flow; null until the API returns a non-empty list, which
     * onActivityResult checks before matching.
     */
    private List<TrendKeyWord> keyWords;
    private TagAdapter<TrendKeyWord> keyWordAdapter;
    private HkTrendAitDialog aitDialog;
    private BaseQuickAdapter<String, BaseViewHolder> tipsAdapter;
    /**
     * Filled only by a successful location fix; submitDynamic replaces either one with a default
     * string when it is empty.
     */
    private String province;
    private String city;
    private AMapLocationClient locationClient;
    private Dialog locatingDialog;
    /**
     * Character limit used only to format the hint in mTvInputLimit.
     */
    private int maxLength = 140;
    /**
     * True after location permission is refused; together with an empty city it makes
     * submitDynamic show a tip and send nothing.
     */
    private boolean locationDenied;
    private AMapLocationClientOption locationOption;
    /**
     * On a fix with error code 0 it stores city and province, shows the city, destroys the client
     * so no further updates arrive, hides the relocate button and closes the locating dialog;
     * failed fixes are only logged.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    mTvCurrentCity.setText(getString(R.string.trend_location, city));
                    locationClient.onDestroy();
                    mTvRelocation.setVisibility(View.GONE);
                    DialogUtils.dismiss(locatingDialog);
                } else {
                    LogUtils.error("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    aMapLocation.getErrorCode();
                }
            } else {
                LogUtils.info("SkinActivity", "aMapLocation为空");
            }
        }
    };

    /**
     * Shows the server message in a dialog whose button closes this screen; called only after a
     * successful save.
     */
    private void showSubmitResult(String msg) {
        DialogUtils.showDialog(activity, "" + msg, getString(R.string.hao_de), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
    }

    private void submitDynamic() {

        // A post needs a place: with no city and permission refused, the loading dialog is closed,
        // the user is told why, and nothing is sent.
        if (TextUtils.isEmpty(city) && locationDenied) {
            DialogUtils.dismiss(submitDialog);
            DialogUtils.showDialog(activity, getString(R.string.address_trend_tips), "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }

        // When permission was granted but no fix has arrived yet, a default place name is used, so
        // the post is still sent.
        if (TextUtils.isEmpty(city)) {
            city = getString(R.string.address_defalut);
        }
        if (TextUtils.isEmpty(province)) {
            province = getString(R.string.address_defalut);
        }

        // The plain trimmed text is used only when no keyword is attached; with a keyword,
        // getContent supplies the text instead.
        String content = mEdtContent.getText().toString().trim();
        DynamicDto dto;
        selectedKeyWord = mEdtContent.getCurrentKeyWordBean();
        if (selectedKeyWord != null) {
            String content2 = mEdtContent.getContent();
            LogUtils.info("SkinActivity", "关键词");
            // Both branches pass 2 and use the checked coverUrl when present, otherwise the intent
            // photoUrl; the uploaded audio path goes last. MsApplication.customerId must be a
            // numeric string, or parseInt throws NumberFormatException.
            dto = new DynamicDto(selectedKeyWord.keyWord, new DynamicDto.AddressEntity(province, city), Integer.parseInt(MsApplication.customerId), 2, content2, TextUtils.isEmpty(coverUrl) ? photoUrl : coverUrl, audioDuration, uploadedCoverUrl);
        } else {
            LogUtils.info("SkinActivity", "普通");
            dto = new DynamicDto(new DynamicDto.AddressEntity(province, city), Integer.parseInt(MsApplication.customerId), 2, content, TextUtils.isEmpty(coverUrl) ? photoUrl : coverUrl, audioDuration, uploadedCoverUrl);
        }

        // Mentioned user ids are attached only when there is at least one; otherwise the field
        // stays unset.
        List<Integer> aitList = mEdtContent.getAitList();
        if (aitList.size() > 0) {
            dto.dynamicNoticeCustomerIdReq = new DynamicDto.AitIdList(aitList);
        }
        // Code 0 means success and ends the screen through a dialog. Any other code only shows the
        // message, and because uploadedCoverUrl stays set, a retry skips the upload.
        addDisposable(MsApplication.getAppComponent().getApiService().saveDynamic(dto).compose(RxSchedulers.ioToMain()).subscribeWith(new HttpObserver<HttpResponse<Object>>() {
            @Override
            public void onNext(HttpResponse<Object> objectHttpResponse) {
                submitDialog.dismiss();
                if (objectHttpResponse.getCode() == 0) {
                    showSubmitResult(objectHttpResponse.getMessage());
                } else {
                    ToastUtils.show(objectHttpResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                DialogUtils.dismiss(submitDialog);
                super.onError(e);
            }
        }));
    }

    /**
     * Remote path of the uploaded audio file; once it is set, later submits skip the upload and go
     * straight to submitDynamic.
     */
    private String uploadedCoverUrl;
    /**
     * URL of a cover that passed checkCoverImage; while it is empty, the intent photo serves as
     * the cover.
     */
    private String coverUrl;
    /**
     * True while a cover check is running; uploadCoverAndSubmit refuses to start until the flag
     * clears.
     */
    private boolean uploadingCover;

    /**
     * Shows the loading dialog, uploads the local recording as a one-item list and calls
     * submitDynamic only when at least one item succeeded; an empty result or an error dismisses
     * the dialog and shows a message.
     */
    private void uploadCoverAndSubmit() {
        if (uploadingCover) {
            ToastUtils.show("正在上传封面,请稍后重试");
            return;
        }
        submitDialog = DialogUtils.showLoading(activity, "正在提交请稍后.....", false);
        List<OssUploadBean> list = new ArrayList<>();
        list.add(new OssUploadBean(audioFilePath, 10));
        new ImageUploader().upload(list, new OssUploadCallback() {
            @Override
            public void onSuccess(List<OssUploadBean> successList, List<OssUploadBean> failureList) {
                if (successList != null && successList.size() != 0) {
                    // Only the first success is read because the list holds one file. The local
                    // file is deleted after upload, so any retry depends on uploadedCoverUrl
                    // rather than on the file.
                    uploadedCoverUrl = successList.get(0).ossAbsPath;
                    // 上传成功后删除本地录音文件
                    new File(audioFilePath).delete();
                    submitDynamic();
                } else {
                    submitDialog.dismiss();
                    ToastUtils.show("上传失败,请重试");
                }
            }

            @Override
            public void onError(ApiException e) {
                submitDialog.dismiss();
                ToastUtils.show(e.getCode() + e.getDisplayMessage());
            }
        });
    }

    /**
     * Sends the picked cover for checking. Each returned entry with no QR code and isCheck equal
     * to 1 becomes the cover; any other entry shows its error and puts the intent photo back in
     * the player. On an error the flag is cleared and a toast is shown, and the preview keeps the
     * local image.
     */
    private void checkCoverImage(String path) {
        uploadingCover = true;
        addDisposable(new ImageUploader().detect(path, 2, true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        uploadingCover = false;
                        LogUtils.info("SkinActivity", "上传完成imImageInfoBeans = " + JSON.toJSONString(imImageInfoBeans));
                        for (IMImageInfoBean imageInfoBean : imImageInfoBeans) {
                            if (TextUtils.isEmpty(imageInfoBean.qrCode) && imageInfoBean.isCheck == 1) {
                                coverUrl = imageInfoBean.imageUrl;
                                mApView.setPhotoUrl(coverUrl);
                            } else {
                                ToastUtils.show(imageInfoBean.errorMsg + " 上传失败");
                                mApView.setPhotoUrl(photoUrl);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(throwable.getMessage());
                        uploadingCover = false;
                    }
                }));


    }

    /**
     * Destroys any earlier client before creating a new one, so relocating does not leave an old
     * client running. It sets the listener and a battery-saving option that returns an address,
     * with a 30 000 ms (30 s) timeout; location only starts in requestLocation.
     */
    private void initLocation() {
        //初始化client
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        locationClient.setLocationListener(locationListener);
        // 设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.
                Battery_Saving);
        // 设置返回地址信息
        locationOption.setNeedAddress(true);
        //设置定位超时时间
        locationOption.setHttpTimeOut(30 * 1000);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * Shows the local tip array first, then replaces it with the server's single voice tip when
     * that tip is non-null.
     */
    private void initTips() {
        String[] stringArray = getResources().getStringArray(R.array.trend_tips);
        List<String> strings = Arrays.asList(stringArray);
        mRecyclerTips.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        tipsAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tv, strings) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_tv, item);
            }

        };
        mRecyclerTips.setAdapter(tipsAdapter);
        addDisposable(apiService.getDynamicTips().compose(RxSchedulers.ioToMain()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<TrendTipsBean>() {
            @Override
            public void onNext(TrendTipsBean trendTipsBean) {
                if (trendTipsBean != null && trendTipsBean.voiceTips != null) {
                    if (tipsAdapter != null) {
                        List<String> strings = new ArrayList<>();
                        strings.add(trendTipsBean.voiceTips);
                        tipsAdapter.setNewData(strings);
                    }
                }
            }
        }));
    }

    /**
     * The extra keys written here are the ones initData reads back; "time" carries the audio
     * duration.
     */
    public static void start(Context context, String fileName, String photoUrl, int time, String keyWord) {
        Intent i = new Intent(context, PublishAudioActivity.class);
        i.putExtra("filePath", fileName);
        i.putExtra("photoUrl", photoUrl);
        i.putExtra("time", time);
        i.putExtra("keyWord", keyWord);
        context.startActivity(i);
    }

    /**
     * Shows a locating dialog, then asks for fine location. Only a grant starts the client; both
     * kinds of refusal set locationDenied.
     */
    private void requestLocation() {

        locatingDialog = DialogUtils.showLoading(activity, "定位中...", true);
        app.permission.RxPermissions rxPermissions = new app.permission.RxPermissions(activity);
        addDisposable(rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<app.permission.Permission>() {
                    @Override
                    public void accept(app.permission.Permission permission) throws Exception {
                        if (permission.granted) {// 用户已经同意该权限
                            locationClient.startLocation();
                            locationDenied = false;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            locationDenied = true;
                        } else {// 用户拒绝了该权限，并且选中『不再询问』
                            locationDenied = true;
                        }
                    }
                }));
    }

    /**
     * A null or empty list hides the tag flow and leaves keyWords unchanged. Otherwise the flow
     * allows one selection and starts with none selected.
     */
    private void setKeyWords(List<TrendKeyWord> trendKeyWords) {
        if (trendKeyWords != null && trendKeyWords.size() > 0) {
            this.keyWords = trendKeyWords;
            mFlowLayout.setVisibility(View.VISIBLE);
            HashSet<Integer> selectPosSet = new HashSet<>();
            int maxSelectCount = 1;
            mFlowLayout.setMaxSelectCount(maxSelectCount);
            keyWordAdapter = new TagAdapter<TrendKeyWord>(trendKeyWords) {
                @Override
                public View getView(FlowLayout parent, int position, TrendKeyWord s) {
                    TextView tv = (TextView) View.inflate(activity, R.layout.layout_flow_key_word, null);
                    tv.setText(getString(R.string.key_word_area, s.keyWord));
                    return tv;
                }
            };
            keyWordAdapter.setSelectedList(selectPosSet);

            mFlowLayout.setAdapter(keyWordAdapter);
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the photo picker with request code D; the picked image comes back in onActivityResult.
     */
    @Override
    public void onChangeCoverClicked() {
        PhotoPicker.openPicker(activity, D);
    }

    /**
     * The intent keyword is applied to the edit text first; later tag-flow or search selections
     * replace it.
     */
    @Override
    public void initData() {
        String keyWord = getIntent().getStringExtra("keyWord");
        if (!TextUtils.isEmpty(keyWord)) {
            selectedKeyWord = new TrendKeyWord(keyWord);
            mEdtContent.setKeyWords(selectedKeyWord);
        }
        mTvTitle.setText(R.string.tx_pulish_audio);
        mTvInputLimit.setText(String.format(getString(R.string.tx_can_input_limit), maxLength));
        Intent intent = getIntent();
        audioFilePath = intent.getStringExtra("filePath");
        photoUrl = intent.getStringExtra("photoUrl");
        audioDuration = intent.getIntExtra("time", 0);
        mApView.setAudioData(new AudioData(audioFilePath, photoUrl, audioDuration, true)).setDeleteListener(this).setCoverListener(this);
        addDisposable(apiService.getVoiceHotKeywords().compose(RxSchedulers.ioToMain()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<List<TrendKeyWord>>() {
            @Override
            public void onNext(List<TrendKeyWord> trendKeyWords) {
                setKeyWords(trendKeyWords);
            }
        }));
        mEdtContent.bindTvSum(mTvInputLimit);
        // With a maximum selection of 1, the set holds at most one position, and the loop simply
        // takes it. An empty set removes the keyword from the edit text.
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.debug("SkinActivity", "selectPosSet = " + selectPosSet);
                if (selectPosSet.size() > 0) {
                    int selectPos = 0;
                    for (Integer integer : selectPosSet) {
                        selectPos = integer;
                    }
                    selectedKeyWord = keyWords.get(selectPos);
                    mEdtContent.setKeyWords(selectedKeyWord);
                } else {
                    mEdtContent.setKeyWords(null);
                }
            }
        });
        // initLocation must run before requestLocation, because the permission callback calls
        // startLocation on the client that initLocation creates.
        initLocation();
        requestLocation();
        // Mention events posted on the bus are added to the edit text on the main thread.
        addDisposable(RxBus.getDefault().toObservable(HkAitEvent.class).compose(RxSchedulers.ioToMain()).subscribeWith(new HttpObserver<HkAitEvent>() {
            @Override
            public void onNext(HkAitEvent event) {
                mEdtContent.addAit(event);
            }
        }));
        initTips();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_audio;
    }

    /**
     * Back goes through the delete confirmation instead of closing directly; the return icon uses
     * the same path.
     */
    @Override
    public void onBackPressedSupport() {
        onDeleteClicked();
    }

    /**
     * Only RESULT_OK results are handled; cancelled pickers change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case D:
                    // The cropped image is scanned locally for a QR code; if one is found, the
                    // cover is rejected before any check or upload.
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    String cutImgPath = localMedia.get(0).getCutPath();
                    Result result = QrCodeUtils.decode(cutImgPath);
                    if (result != null && !TextUtils.isEmpty(result.getText())) {
                        ToastUtils.show(getString(R.string.contain_qr_code));
                    } else {
                        mApView.setPhotoUrl(cutImgPath);
                        checkCoverImage(cutImgPath);
                    }
                    break;
                // If the searched keyword is one of the hot keywords, it is selected in the tag
                // flow so the two stay in step; otherwise the flow's selection is cleared.
                case E:
                    String keyWord = data.getStringExtra("keyWord");
                    selectedKeyWord = new TrendKeyWord(keyWord);
                    mEdtContent.setKeyWords(selectedKeyWord);
                    if (keyWords != null) {
                        int position = -1;
                        for (TrendKeyWord trendKeyWord : keyWords) {
                            if (trendKeyWord.keyWord.equals(keyWord)) {
                                position = keyWords.indexOf(trendKeyWord);
                            }
                        }
                        if (position != -1) {
                            keyWordAdapter.setSelectedList(new int[]{position});
                        } else {
                            keyWordAdapter.setSelectedList(new HashSet<Integer>());
                        }
                    }
                    break;
            }

        }
    }


    /**
     * Releases the shared player service when one exists and destroys the location client created
     * in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().release();
        }
        locationClient.onDestroy();
    }

    /**
     * The mention dialog is created on the first tap, and later taps call show on it. Relocating
     * rebuilds the client and asks for permission again. Submit uploads the audio only when no
     * upload has succeeded yet.
     */
    @OnClick({R.id.iv_return, R.id.tv_ait_ta, R.id.tv_key_word, R.id.tv_relocation, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                onBackPressedSupport();
                break;
            case R.id.tv_ait_ta:
                if (aitDialog == null) {
                    aitDialog = DialogUtils.createAitDialog(this);
                } else {
                    aitDialog.show();
                }
                break;
            case R.id.tv_key_word:
                SearchKeyWordActivity.startForResult(this, E);
                break;
            case R.id.tv_relocation:
                initLocation();
                requestLocation();
                break;
            case R.id.btn_submit:
                if (TextUtils.isEmpty(uploadedCoverUrl)) {
                    uploadCoverAndSubmit();
                } else {
                    submitDynamic();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Confirming finishes the activity; cancelling only closes the dialog.
     */
    @Override
    public void onDeleteClicked() {
        DialogUtils.showConfirm(activity, getString(R.string.tx_audio_del_tips), getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
                dialog.dismiss();
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}

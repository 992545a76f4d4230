/*
 * Lets the user pick one label for a recorded video, uploads the thumbnail and video, then submits
 * the label application. On start it fetches the label list and shows it in a single-select flow
 * layout. Submit runs a chain in which each step starts the next from its success callback: upload
 * the thumbnail, compress the video with FFmpeg, cut it to 30 seconds when longer, upload the
 * video, then post the label application. The steps share state through fields such as imageUrl,
 * videoUrl and loadingDialog2. uploadingImage is set when the chain starts and cleared by the
 * error and rejection branches; while it is set, back navigation is blocked.
 */
package com.melvovia.siyue.ui.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.LabelListBean;
import com.melvovia.siyue.module.bean.LabelSaveBean;
import com.melvovia.siyue.module.bean.LabelSavePostBean;
import com.melvovia.siyue.module.bean.OssUploadBean;
import com.melvovia.siyue.module.db.IMImageInfoBean;
import com.melvovia.siyue.module.event.CloseEditVideoEvent;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.widget.flowlayout.FlowLayout;
import com.melvovia.siyue.widget.flowlayout.TagAdapter;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.FileUtils;
import app.share.LogUtils;
import app.base.secure.ToastUtils;
import app.share.upload.ImageUploader;
import app.share.upload.OssUploadCallback;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseTagActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.flowLayout)
    public TagFlowLayout mFlowLayout;

    /**
     * Labels from the fetch; positions reported by the flow layout index into this list.
     */
    private List<LabelListBean.LabelItemListBean> labelList;
    /**
     * The chosen label, or null when nothing is selected; submit refuses to proceed while it is
     * null.
     */
    private LabelListBean.LabelItemListBean selectedLabel;
    private TagAdapter<LabelListBean.LabelItemListBean> tagAdapter;
    /**
     * Local thumbnail path from the intent; imageUrl is filled only after that file uploads and
     * passes the checks.
     */
    private String imageThumb;
    private String imageUrl;
    /**
     * Local video path from the intent; videoUrl is filled only after the processed file uploads.
     */
    private String videoPath;
    private String videoUrl;
    /**
     * Whole seconds, since initData divides the intent extra by 1000.
     */
    private long duration;
    private ImageUploader ossUploader;
    /**
     * While true, onBackPressedSupport ignores both the system back key and the on-screen back
     * button.
     */
    private boolean uploadingImage;
    /**
     * Each stage reassigns this one field, so the previous stage's dialog is dismissed before a
     * new one is shown.
     */
    private Dialog loadingDialog2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_tag;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.choose_tag);

        Intent intent = getIntent();
        imageThumb = intent.getStringExtra("imageThumb");
        videoPath = intent.getStringExtra("videoPath");
        duration = intent.getLongExtra("duration", 0);
        // Example: an extra of 2500 becomes 2; anything under 1000, including a missing extra,
        // becomes 0 and closes the screen.
        duration = duration / 1000;

        if (duration == 0) {
            finish();
            return;
        }

        // The adapter and listener are attached only after this response arrives, so until then no
        // label can be selected.
        addDisposable(apiService.getAllLabelList().compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<LabelListBean>(activity) {
                    @Override
                    public void onNext(LabelListBean labelListBean) {
                        // Empty, so no label starts preselected.
                        HashSet<Integer> preCheckedList = new HashSet<>();
                        labelList = labelListBean.labelItemList;

                        // Caps selection at one, so the listener's set holds at most one position.
                        mFlowLayout.setMaxSelectCount(1);
                        tagAdapter = new TagAdapter<LabelListBean.LabelItemListBean>(labelList) {
                            @Override
                            public View getView(FlowLayout parent, int position, LabelListBean.LabelItemListBean bean) {
                                TextView textView = (TextView) View.inflate(activity, R.layout.layout_tag_tv, null);
                                textView.setText(bean.labelName);
                                return textView;
                            }
                        };
                        tagAdapter.setSelectedList(preCheckedList);
                        mFlowLayout.setAdapter(tagAdapter);
                        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                LogUtils.d("SkinActivity", "selectPosSet = " + selectPosSet);
                                if (selectPosSet.size() == 0) {
                                    selectedLabel = null;
                                    LogUtils.logInfo("SkinActivity", "mCurrentLabel = null");
                                } else {
                                    // The set has at most one element, so its first element is the
                                    // chosen position.
                                    Integer next = selectPosSet.iterator().next();
                                    selectedLabel = labelList.get(next);
                                    LogUtils.logInfo("SkinActivity", "mCurrentLabel = " + JSON.toJSONString(selectedLabel));
                                }
                            }
                        });


                    }
                }));

    }

    // Leaving is blocked while an upload is in progress
    @Override
    public void onBackPressedSupport() {
        if (uploadingImage) {
            return;
        }

        super.onBackPressedSupport();
    }

    @OnClick({R.id.tv_submit})
    public void onSubmitClicked() {
        if (selectedLabel == null) {
            ToastUtils.showShortToast("请选择标签!");
            return;
        }

        // If either URL is missing, the whole chain runs from the image step. Once both are
        // stored, for example after a failed save request, a retry sends only the save request.
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(imageUrl)) {
            uploadImage();
            return;
        }

        requestData();
    }

    /**
     * Uploads the thumbnail and checks the first result before transcoding starts. Every rejection
     * clears uploadingImage so the user can retry or leave.
     */
    private void uploadImage() {
        uploadingImage = true;
        // Created once and reused by uploadVideoToOss, which depends on this step having run
        // first.
        if (ossUploader == null) {
            ossUploader = new ImageUploader();
        }
        loadingDialog2 = DialogUtils.showLoadingDialog(activity, "正在上传...", false);
        addDisposable(ossUploader.uploadImages(imageThumb, 16, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imagesUpRes) throws Exception {
                        DialogUtils.dismissDialog(loadingDialog2);

                        // An empty or null result list stops the chain with a failure toast.
                        if (imagesUpRes != null && imagesUpRes.size() > 0) {
                            IMImageInfoBean upRes = imagesUpRes.get(0);
                            // A non-empty qrCode field rejects the image.
                            if (!TextUtils.isEmpty(upRes.qrCode)) {
                                uploadingImage = false;
                                ToastUtils.showToast("图片包含二维码，请重新上传！");
                                return;
                            }

                            final String realUrl = upRes.imageUrl;
                            if (TextUtils.isEmpty(realUrl)) {
                                uploadingImage = false;
                                ToastUtils.showToast("上传失败，请重新上传！");
                                return;
                            }

                            // Only isCheck equal to 1 passes; -100 and every other value stop the
                            // chain, differing only in the message shown.
                            if (upRes.isCheck == -100) {
                                uploadingImage = false;
                                ToastUtils.showToast("上传失败，请重新上传！");
                                return;
                            }

                            if (upRes.isCheck != 1) {
                                uploadingImage = false;
                                ToastUtils.showToast("上传图片违规，请重新上传！");
                                return;
                            }

                            // Stored before transcoding, but a retry skips this step only if
                            // videoUrl is also set.
                            imageUrl = realUrl;

                            transcodeVideo();
                        } else {
                            uploadingImage = false;
                            ToastUtils.showToast("上传失败，请重新上传！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogUtils.dismissDialog(loadingDialog2);
                        uploadingImage = false;
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    // Compresses the video; long videos are cut afterwards before uploading
    private void transcodeVideo() {
        loadingDialog2 = DialogUtils.showLoadingDialog(activity, "正在压缩视频...", false);
        final File videoFile = new File(FileUtils.getVideoCacheDir(), "zip_video.mp4");
        // Re-encodes with libx264 at a fixed bitrate and 30 fps, and -y overwrites the fixed
        // output file from any earlier run. The string is split on spaces into arguments, so the
        // input and output paths must not contain spaces.
        String[] cmd = ("ffmpeg -y -i " + videoPath + " -b 2097k -r 30 -vcodec libx264 -preset superfast " + videoFile).split(" ");
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd).subscribe(new RxFFmpegResult() {
            @Override
            public void onError(String message) {
                super.onError(message);
                uploadingImage = false;
                DialogUtils.dismissDialog(loadingDialog2);
                ToastUtils.showToast(message);
            }

            @Override
            public void onFinish() {
                if (videoFile.exists()) {
                    String str = videoFile.getAbsolutePath();
                    // Only a duration value above 30 seconds sends the file to be cut. In that case the
                    // compression dialog stays open until cutting finishes.
                    if (duration > 30) {
                        startCutVideo(str);
                    } else {
                        // Dismissed here because uploadVideoToOss opens its own dialog.
                        DialogUtils.dismissDialog(loadingDialog2);
                        uploadVideoToOss(str);
                    }
                }
            }
        });
    }

    private void startCutVideo(String videoUrl) {
        // Stores the cut video under a fixed cache file name, separate from the compressed file.
        final File videoFile = new File(FileUtils.getVideoCacheDir(), "cut_video.mp4");
        // Copies streams without re-encoding from the start up to 30 seconds; for example, a
        // 45-second input keeps its first 30 seconds. The same no-spaces rule for paths applies to
        // this split command.
        String[] command = ("ffmpeg -ss 00 -i " + videoUrl + " -to 30 -c copy -copyts " + videoFile).split(" ");
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command).subscribe(new RxFFmpegResult() {
            @Override
            public void onError(String message) {
                super.onError(message);
                uploadingImage = false;
                DialogUtils.dismissDialog(loadingDialog2);
                ToastUtils.showToast(message);
            }

            @Override
            public void onFinish() {
                if (videoFile.exists()) {
                    String str = videoFile.getAbsolutePath();
                    // Closes the compression dialog that transcodeVideo left open while cutting.
                    DialogUtils.dismissDialog(loadingDialog2);
                    uploadVideoToOss(str);
                }
            }
        });

    }

    private void uploadVideoToOss(String videoStr) {
        loadingDialog2 = DialogUtils.showLoadingDialog(activity, "正在上传视频...", false);

        List<OssUploadBean> list = new ArrayList<>();
        // A single file is queued, so the success callback's first list holds at most this entry.
        list.add(new OssUploadBean(videoStr, 16));

        // The result arrives on OssUploadListener rather than through a subscription, so
        // addDisposable does not track this upload.
        ossUploader.uploadFiles(list, new OssUploadListener());
    }

    /**
     * Handles the video upload result. Success stores the uploaded path and starts the save
     * request; failure shows the error and clears uploadingImage.
     */
    private class OssUploadListener implements OssUploadCallback {

        @Override
        public void onSuccess(List<OssUploadBean> list, List<OssUploadBean> list1) {
            // With an empty list, nothing is saved, but the dialog below is still dismissed.
            if (list.size() > 0) {
                OssUploadBean ossUploadBean = list.get(0);
                videoUrl = ossUploadBean.ossAbsPath;
                ToastUtils.showToast("上传成功....");
                LogUtils.log("  ==== " + videoUrl);
                requestData();
            }
            DialogUtils.dismissDialog(loadingDialog2);
        }

        @Override
        public void onFailure(ApiException e) {
            DialogUtils.dismissDialog(loadingDialog2);
            ToastUtils.showToast(e.getDisplayMessage());
            uploadingImage = false;
        }
    }

    /**
     * Posts the chosen label's id and name, both uploaded URLs and the duration in seconds.
     * Success broadcasts CloseEditVideoEvent on RxBus and closes the screen. Failure clears
     * uploadingImage and shows the error in an alert, leaving both URLs set so the next submit
     * retries only this request.
     */
    private void requestData() {
        addDisposable(apiService.saveLabelApply(new LabelSavePostBean(selectedLabel.id, videoUrl, imageUrl, duration, selectedLabel.labelName))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<LabelSaveBean>(activity, false) {
                    @Override
                    public void onNext(LabelSaveBean labelSaveBean) {
                        ToastUtils.showShortToast("上传成功");
                        RxBus.getDefault().post(new CloseEditVideoEvent());
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        uploadingImage = false;
                        DialogUtils.showAlertDialog(activity,
                                e.getDisplayMessage(),
                                getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                }));
    }

    /**
     * Sends the on-screen back button through the same upload guard as the system back key.
     */
    @OnClick({R.id.fl_back})
    public void onViewClicked() {
        onBackPressedSupport();
    }
}

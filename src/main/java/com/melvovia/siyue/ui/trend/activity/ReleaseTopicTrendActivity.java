/*
 * Lets the user compose a post for one topic: text with @mentions, up to nine images in a
 * draggable grid, and the current city. initData reads the topic from the launch Intent, sets up
 * the location client and asks for location permission, then builds the image grid and the tips
 * list. Tapping release runs validateAndSubmit, which then calls uploadImages; if every image
 * passes the server's checks, that calls submitTopic, which saves the post, broadcasts
 * FinishChooseTopicEvent and closes the screen. albumPaths is the shared list behind the grid; it
 * holds local paths plus a "default" placeholder for the add tile, and every add or remove path
 * keeps that placeholder in step. locationCity, locationProvince and uploadedPhotos carry state
 * from the location and upload callbacks into the final request.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.melvovia.siyue.module.bean.DynamicDto;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.OssUploadBean;
import com.melvovia.siyue.module.bean.PhotoBean;
import com.melvovia.siyue.module.bean.TopicRecommendBean;
import com.melvovia.siyue.module.bean.TrendTipsBean;
import com.melvovia.siyue.module.db.IMImageInfoBean;
import com.melvovia.siyue.module.event.FinishChooseTopicEvent;
import com.melvovia.siyue.module.event.HkAitEvent;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.activity.PhotoActivity;
import com.melvovia.siyue.ui.mine.adapter.ItemAlbumDragCallback;
import com.melvovia.siyue.widget.ait.AitEditTextView;
import com.melvovia.siyue.widget.dialog.HkTrendAitDialog;
import com.google.zxing.Result;
import com.luck.picture.lib.entity.LocalMedia;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.PhotoPicker;
import app.share.QrCodeUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.share.upload.ImageUploader;
import com.luck.picture.lib.PictureSelector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Desc 添加话题动态
 */
public class ReleaseTopicTrendActivity extends SimpleActivity {

    /**
     * Tag passed to LogUtils for this screen's info and debug lines.
     */
    public static final String LOG_TAG = "ReleaseTrendActivity";

    //选择图片请求码
    private static final int pickPhotoRequestCode = 1000;


    @BindView(R.id.layout_content)
    public LinearLayout mLayoutContent;
    @BindView(R.id.edt_content)
    public AitEditTextView mEdtContent;

    //图片
    @BindView(R.id.recycler_pic)
    public RecyclerView mRecyclerPic;
    /**
     * Filled anew by each upload attempt with the images that passed the server checks;
     * submitTopic sends exactly this list.
     */
    private ArrayList<PhotoBean> uploadedPhotos = new ArrayList<>();

    //地址
    @BindView(R.id.tv_current_city)
    public TextView mTvCurrentCity;
    @BindView(R.id.tv_relocation)
    public TextView mTvRelocation;
    /**
     * Set only by a successful location fix, or by validateAndSubmit to the default address string
     * when no fix arrived; a null value is what lets validateAndSubmit block posting when
     * permission was denied.
     */
    private String locationCity;
    private String locationProvince; //所在省

    //发帖Tip
    @BindView(R.id.recycler_tips)
    public RecyclerView mRecyclerTips;
    private BaseQuickAdapter<String, BaseViewHolder> tipsAdapter;
    //字数统计
    @BindView(R.id.edt_tv_sum)
    public TextView mEdtTvSum;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    private static final int topicTextLimit = 140;
    private static int textLimit = topicTextLimit;
    //话题
    @BindView(R.id.layout_recommend)
    public LinearLayout mLayoutTopics;

    /**
     * Defaults to 0 when the launch Intent has no "topicId" extra; it is sent as the post's topic
     * in submitTopic.
     */
    private int topicId;
    private String topicTitle;

    //@某人
    private HkTrendAitDialog aitDialog;
    //上传
    private Dialog uploadDialog;
    //当前发布的话题动态
    private String content;

    //定位
    private Dialog locatingDialog;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Set from the latest permission result in requestLocation; together with an empty city it
     * stops validateAndSubmit from posting.
     */
    private boolean addressPermissionDenied;

    /**
     * Callers must supply both extras here, because initData reads them back under the same
     * "topicId" and "topicTitle" keys.
     */
    public static void launch(Context context, String topicTitle, int topicId) {
        Intent intent = new Intent(context, ReleaseTopicTrendActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("topicTitle", topicTitle);
        context.startActivity(intent);
    }

    /**
     * @Desc 我的相册➕相册
     */
    private List<String> albumPaths;
    /**
     * Renders albumPaths, so every change to that list is followed by setNewData on this adapter.
     */
    private AlbumAdapter albumAdapter;
    //相册长按拖动--Item拖拽排序和滑动删除的帮助类
    private ItemTouchHelper itemTouchHelper;
    /**
     * Shares the same albumPaths list as the adapter, so reordering by drag changes the order in
     * which paths are later uploaded.
     */
    private ItemAlbumDragCallback albumDragCallback;
    //发帖提示footer
    private View tipsFooterView;


    /**
     * 初始化相册数据
     */
    private void initAdapters() {
        //初始化相册
        albumPaths = new ArrayList<>();
        // The "default" entry is the add-image tile; AlbumAdapter draws it as the plus icon, and
        // the add and remove methods re-append it whenever fewer than nine photos remain.
        albumPaths.add(0, "default");//添加默认图片
        // Three columns, so nine tiles fill three rows.
        mRecyclerPic.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        //设置Adapter
        albumAdapter = new AlbumAdapter(R.layout.item_trend_pic, albumPaths);
        mRecyclerPic.setAdapter(albumAdapter);
        //初始化Item拖拽排序和滑动删除的帮助类
        albumDragCallback = new ItemAlbumDragCallback(albumAdapter, albumPaths);
        itemTouchHelper = new ItemTouchHelper(albumDragCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerPic);

        // The relocate link shows the loading dialog (true), unlike the silent request made from
        // initData.
        mTvRelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLocation(true);
            }
        });


        // The local tips array is shown first; the server reply below replaces the whole list with
        // the single topic tip.
        String[] topTips = getResources().getStringArray(R.array.trend_tips);
        List<String> tips = Arrays.asList(topTips);
        mRecyclerTips.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        tipsAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tv, tips) {
            @Override
            public void convert(BaseViewHolder holder, String item) {
                holder.setText(R.id.item_tv, item);
            }
        };
        mRecyclerTips.setAdapter(tipsAdapter);
        // 绑定控件，用来统计字数
        mEdtContent.bindTvSum(mEdtTvSum);

        //发布Tips
        addDisposable(apiService.getDynamicTips()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<TrendTipsBean>() {
                    @Override
                    public void onNext(TrendTipsBean trendTipsBean) {
                        // Keeps the local tips when the reply has no topicTips, and skips the
                        // update if the adapter is not set.
                        if (trendTipsBean == null || trendTipsBean.topicTips == null || tipsAdapter == null)
                            return;
                        List<String> data = new ArrayList<>();
                        data.add(trendTipsBean.topicTips);
                        tipsAdapter.setNewData(data);
                    }
                }));
    }


    /**
     * @Desc 我的相册
     */
    public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Binds the image grid: each path is an image tile with a delete badge, and the "default"
         * entry is the add tile.
         */
        public AlbumAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, final String item) {
            ImageView ivAlbum = helper.getView(R.id.item_album_iv);
            final ImageView ivDelete = helper.getView(R.id.item_album_delete);
            if (item.equals("default")) {
                ivAlbum.setImageResource(R.drawable.ic_add_iv);
                ivDelete.setVisibility(View.GONE);
                ivAlbum.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                // The path is passed through ImageUrlHelper before loading; the crop mode fills
                // the square tile, while the plus icon is stretched with FIT_XY.
                String url = ImageUrlHelper.orEmptyChecked(item);
                ImageLoader.loadSafe(this.mContext, url, ivAlbum);
                ivAlbum.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ivAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up by value in the current list, so it stays right
                    // after drag reordering; two identical paths would both resolve to the first
                    // match.
                    int position = albumPaths.indexOf(item);
                    String pathTemp = albumPaths.get(position);
                    if (pathTemp.equals("default")) {//当前点击的是默认
                        // Example: one photo plus the placeholder gives size 2, so count = 10 - 2
                        // = 8 picks allowed, keeping the total at nine photos.
                        int lockPicSize = albumPaths.size();//个数
                        int count;//可选数量
                        if (albumPaths.contains("default")) {
                            count = 10 - lockPicSize;
                        } else {
                            count = 9 - lockPicSize;
                        }
                        // The picker result comes back through onActivityResult under
                        // pickPhotoRequestCode.
                        PhotoPicker.pickPhotos((Activity) mContext, pickPhotoRequestCode, count);
                    } else {//点的是图片，弹出操作菜单
                        int index = albumPaths.indexOf(item);
                        showPhotoMenu(index);
                    }
                }
            });
            // The badge is hidden on the placeholder; the check here also keeps the placeholder
            // from being removed.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!item.equals("default")) {
                        int position = albumPaths.indexOf(item);
                        removeAlbumAt(position);
                    }
                }
            });
        }


        /**
         * Option 0 removes the tapped photo and option 1 opens it full-screen; any other position
         * does nothing.
         */
        private void showPhotoMenu(final int photoIndex) {
            String[] more = getResources().getStringArray(R.array.radio);
            List<String> moreMsgType = Arrays.asList(more);
            // 类型列表的弹窗
            BaseQuickAdapter.OnItemClickListener listener = new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (position) {
                        case 0:
                            removeAlbumAt(photoIndex);
                            break;
                        case 1:
                            launchPhotoPicker(photoIndex);
                            break;
                    }
                }
            };
            // The last button is labelled "取消" (cancel) and has no listener, so it only dismisses
            // the menu.
            DialogUtils.showBottomListDialog(this.mContext, moreMsgType, listener, "取消", null);
        }
    }

    //移除按钮
    private void removeAlbumAt(int photoIndex) {
        // Re-adds the placeholder only when the grid was full. Example: nine photos, remove one,
        // leaving 8 entries whose last is a photo, so "default" is appended. With eight photos
        // plus the placeholder, removing one leaves the placeholder last and nothing is added.
        albumPaths.remove(photoIndex);
        if (albumPaths.size() == 8 && !albumPaths.get(7).equals("default")) {
            albumPaths.add("default");
        }
        albumAdapter.setNewData(albumPaths);
    }

    //删除图片-提交的时候检测到了违规图片，不能发送
    private void removeImage(IMImageInfoBean infoBean) {
        // Matches rejected images by MD5 so the rejected image is dropped from the list that would
        // be posted.
        for (PhotoBean photoBean : this.uploadedPhotos){
            if(photoBean.md5.equals(infoBean.imageMd5)){
                this.uploadedPhotos.remove(photoBean);
            }
        }
        //更新UI
        if(albumPaths.contains(infoBean.imageLocalPath)){
            albumPaths.remove(infoBean.imageLocalPath);
            if (albumPaths.size() == 8 && !albumPaths.get(7).equals("default")) {
                albumPaths.add("default");
            }
            albumAdapter.setNewData(albumPaths);
        }
        ToastUtils.show("违规图片已被删除，请重新选取或提交！");

    }

    //城市名没有行政区后缀时补上“市”
    private String formatCityName(String city) {
        // Precondition: city must contain a non-space character, otherwise substring is called
        // with index -1 and throws.
        String trimmed = city.trim();
        String lastChar = trimmed.substring(trimmed.length() - 1, trimmed.length());
        // Example: "北京" gets "市" appended, while "杭州" ends in "州" and is returned unchanged. The
        // unchanged branch returns the original untrimmed string.
        return !lastChar.equals("州") && !lastChar.equals("盟") && !lastChar.equals("区") && !lastChar.equals("县")
                && !lastChar.equals("国") ? trimmed + "市" : city;
    }

    /**
     * 查看大图
     */
    private void launchPhotoPicker(int index) {
        //删除默认图片显示
        ArrayList<String> showList = new ArrayList<>(albumPaths);
        // startPosition indexes albumPaths but is applied to the list without the placeholder; the
        // two agree while the placeholder sits after the photos.
        showList.remove("default");
        int startPosition = index;
        PhotoActivity.ShowConfig showConfig = new PhotoActivity.ShowConfig();
        showConfig.setUrls(showList)
                .setComplete(false)
                .setStartPosition(startPosition)
                .setShowBottom(false);
        PhotoActivity.start(activity, showConfig);
    }
    
    
    
    /**
     * 上传图片，全部通过后发布动态
     *
     * @param paths 图片上传地址
     */
    private void uploadImages(ArrayList<OssUploadBean> paths) {
        // Cleared first so a retry after a rejection never carries images from the previous
        // attempt.
        uploadedPhotos.clear();
        // The loading dialog cannot be cancelled, so the user waits until one of the two callbacks
        // below dismisses it.
        uploadDialog = DialogUtils.showLoadingDialog(activity, "正在上传图片...", false);
        ImageUploader uploader = new ImageUploader();
        // The upload runs on the IO scheduler; results come back on the main thread, so the grid
        // and dialogs are touched only there.
        addDisposable(uploader.upload(paths, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> list) throws Exception {
                        //未通过检测的图片
                        List<IMImageInfoBean> spotlist = new ArrayList<>();
                        //待发送的图片
                        for (IMImageInfoBean info : list) {
                            PhotoBean photo = new PhotoBean(info.imageMd5, info.imageUrl);
                            // An image is accepted only when it carries no QR-code text and
                            // isCheck is 1; anything else, including network failures, goes to the
                            // rejected list.
                            if (TextUtils.isEmpty(info.qrCode) && info.isCheck == 1) {
                                uploadedPhotos.add(photo);
                            } else {
                                spotlist.add(info);
                            }
                        }
                        //关闭对话框
                        DialogUtils.dismissDialog(uploadDialog);
                        // The post is sent only when every image was accepted. On any rejection
                        // nothing is posted, and the user must tap release again, which re-uploads
                        // the remaining images.
                        if (spotlist.size() == 0) {
                            //发布动态
                            submitTopic();
                        } else {
                            //只处理第一张
                            IMImageInfoBean itemInfo = spotlist.get(0);
                            // Only QR-code hits and failed content checks remove the image; the
                            // two network cases keep it so that a retry can upload it again.
                            if (!TextUtils.isEmpty(itemInfo.qrCode)) { //包含二维码
                                removeImage(itemInfo);
                            } else if (itemInfo.isCheck == -100) {
                                ToastUtils.show("网络原因上传失败，请重新上传！isCheck == -100");
                            } else if (TextUtils.isEmpty(itemInfo.imageUrl)) {
                                ToastUtils.show("网络原因上传失败，请重新上传！imageUrl == null");
                            } else { //检测未通过，无效图片
                                removeImage(itemInfo);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a stream error the dialog is closed and the raw throwable message is
                        // toasted; nothing is posted.
                        DialogUtils.dismissDialog(uploadDialog);
                        ToastUtils.show(throwable.getMessage());
                    }
                }));
    }

    //最后,确认无误后提交
    private void submitTopic() {
        // The text is read again here because the field can change while the upload runs.
        content = mEdtContent.getContent();
        LogUtils.info(LOG_TAG, "话题");
        // Integer.parseInt throws NumberFormatException if MsApplication.customerId is not a
        // decimal integer; province and city are never empty here because validateAndSubmit filled
        // any gaps.
        DynamicDto dynamicDto = new DynamicDto(new DynamicDto.ImgUrlEntity(this.uploadedPhotos),
                new DynamicDto.AddressEntity(this.locationProvince, this.locationCity), 1, this.topicId,
                Integer.parseInt(MsApplication.customerId), this.content);
        //被@的用户
        List<Integer> aitList = mEdtContent.getAitList();
        // The mention list is attached only when at least one user was picked, so an empty list is
        // never sent.
        if (aitList.size() > 0) {
            dynamicDto.dynamicNoticeCustomerIdReq = new DynamicDto.AitIdList(aitList);
        }
        LogUtils.info(LOG_TAG, "dynamicDto = " + JSON.toJSONString(dynamicDto));
        // Unlike the tips request, this one skips handleResult and gets the raw HttpResponse, so
        // the server's message can be shown as it is.
        addDisposable(apiService.saveDynamic(dynamicDto)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse>(activity) {
                    @Override
                    public void onNext(HttpResponse response) {
                        // The screen closes only after the user confirms this dialog; the event is
                        // posted first so that subscribers can refresh before this activity
                        // finishes.
                        DialogUtils.showSingleButtonDialog(ReleaseTopicTrendActivity.this.activity, response.getMessage(), "好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //通知刷新
                                RxBus.getDefault().post(new FinishChooseTopicEvent());
                                //退出
                                ReleaseTopicTrendActivity.this.finish();
                            }
                        });
                    }
                }));
    }



    //定位-------------------------------------------------------------------------------------

    public AMapLocationListener locationListener = new AMapLocationListener() {
        // Runs when the location client reports a fix; it needs initLocation to have created the
        // client.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 marks a fix. Only then are the city and province stored, the
                // relocate link hidden, and the client destroyed so no further updates arrive.
                if (aMapLocation.getErrorCode() == 0) {
                    //地址信息
                    locationCity = aMapLocation.getCity();
                    locationProvince = aMapLocation.getProvince();
                    mTvCurrentCity.setText(getString(R.string.trend_location, locationCity));
                    mTvRelocation.setVisibility(View.GONE);
                    //关闭定位
                    locationClient.onDestroy();

                } else {
                    // On failure the fields keep their old values, which are empty unless an
                    // earlier fix succeeded, and only a log line is written.
                    LogUtils.error("location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    if (aMapLocation.getErrorCode() == 12) {
                    }
                }
            } else {
                LogUtils.info(LOG_TAG, "aMapLocation为空");
            }

        }
    };

    /**
     * 定位
     *
     * @param isShow 是否显示dialog
     */
    private void requestLocation(final boolean isShow) {
        // The dialog is closed when the permission result arrives, not when a fix arrives, because
        // the fix is delivered later to locationListener.
        if (isShow) {
            locatingDialog = DialogUtils.showLoadingDialog(activity, "定位中...", true);
        }
        // Precondition: locationClient must already exist, which is why initData calls
        // initLocation before this method.
        app.permission.RxPermissions rxPermissions = new app.permission.RxPermissions(activity);
        addDisposable(rxPermissions
                .requestEach("android.permission.ACCESS_FINE_LOCATION")
                .subscribe(new Consumer<app.permission.Permission>() {
                    @Override
                    public void accept(app.permission.Permission permission) throws Exception {
                        // Granted starts locating; the two denied branches differ only in the
                        // toast, and both set the flag that can block posting.
                        if (permission.granted) {
                            addressPermissionDenied = false;
                            //开始定位
                            locationClient.startLocation();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            addressPermissionDenied = true;
                            ToastUtils.show("请打开app的定位权限！");
                        } else {
                            addressPermissionDenied = true;
                            ToastUtils.show("请到应用设置页面打开app的定位权限！");
                        }
                        //关闭对话框
                        DialogUtils.dismissDialog(locatingDialog);
                    }
                }));
    }

    /**
     * Builds the client and its options but does not start it; starting is left to requestLocation
     * after the permission check.
     */
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位场景为Battery_Saving,低功耗定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置为true，表示AMapLocation会在回调时包含地址信息。
        locationOption.setNeedAddress(true);
        //设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
    }


    private void initView() {
        // The recommended-topics block is hidden because the topic is already fixed by the launch
        // Intent.
        mLayoutTopics.setVisibility(View.GONE);
        initAdapters();
    }


    //发布动态前，检测是否填写Comments
    private void validateAndSubmit() {
        // The stored text is checked here and read again in submitTopic.
        content = mEdtContent.getContent();

        //相册
        ArrayList<String> paths = new ArrayList<>(albumPaths);
        // The placeholder is dropped so that only real photos count towards the required photo and
        // are uploaded.
        paths.remove("default");
        // Posting needs both non-blank text and at least one photo; whitespace-only text is
        // rejected by the trim check.
        if (TextUtils.isEmpty(this.content) || paths.size() == 0 ||
                TextUtils.isEmpty(this.content.trim())) {

            DialogUtils.showSingleButtonDialog(activity, "发布的话题,必须包含文字和图片,请修改之后,再发布", "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {//检测定位信息
            // No city and a denied permission blocks posting. With permission granted but no fix
            // yet, posting goes on with the default address below.
            if (TextUtils.isEmpty(locationCity) && addressPermissionDenied) {
                DialogUtils.showSingleButtonDialog(activity, getString(R.string.address_trend_tips), "好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return;
            }
            if (TextUtils.isEmpty(locationCity)) {
                locationCity = getString(R.string.address_defalut);
            }

            if (TextUtils.isEmpty(locationProvince)) {
                locationProvince = getString(R.string.address_defalut);
            }

            // Each path is wrapped with type 2 for the uploader; the grid order, including any
            // drag reordering, is kept.
            ArrayList<OssUploadBean> uploadImages = new ArrayList<>();
            for (String path : paths) {
                OssUploadBean bean = new OssUploadBean(path, 2);
                uploadImages.add(bean);
            }
            uploadImages(uploadImages);
        }
    }




    @OnClick({R.id.tv_ait_ta, R.id.btn_release, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ait_ta:
                // The dialog is created once and then shown again, so earlier state in the dialog
                // is kept between openings; chosen users arrive through the HkAitEvent
                // subscription in initData.
                if (aitDialog == null) {
                    aitDialog = DialogUtils.showAitDialog(ReleaseTopicTrendActivity.this);
                } else {
                    aitDialog.show();
                }
                break;
            case R.id.btn_release: //检测是否填写Comments
                validateAndSubmit();
                break;
            case R.id.iv_return: //取消
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, as are request codes other than
        // pickPhotoRequestCode.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case pickPhotoRequestCode:
                    Dialog dialog = DialogUtils.showLoadingDialog(activity, "", true);
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // A non-null list means the gallery returned the images, each added in order.
                    // Otherwise a single camera path is read from the "path" extra.
                    if (selectList != null) {//相册来源
                        for (LocalMedia media : selectList) {
                            String album = media.getPath();
                            addAlbumImage(album);
                        }
                    } else { //相机来源
                        String path = data.getStringExtra("path");
                        // Camera shots are scanned for a QR code here, and one that decodes to
                        // non-empty text is refused and never enters the grid.
                        Result result = QrCodeUtils.decodeQrCode(path);
                        //不能包含二维码
                        if (result != null && !TextUtils.isEmpty(result.getText())) {
                            ToastUtils.show(getString(R.string.contain_qr_code));
                        } else {
                            addAlbumImage(path);
                        }
                    }
                    // All work above runs synchronously, so the dialog opened at the start is
                    // closed in the same call.
                    DialogUtils.dismissDialog(dialog);
                    break;
            }
        }
    }


    @Override
    public void initData() {
        // With no Intent the title stays null and the topic id stays 0.
        Intent intent = getIntent();
        if (intent != null) {
            topicTitle = intent.getStringExtra("topicTitle");
            topicId = intent.getIntExtra("topicId", 0);
        }
        mTvTitle.setText(getString(R.string.release_topic_tile));
        TopicRecommendBean.ListBean topic = new TopicRecommendBean.ListBean();
        topic.title = topicTitle;
        topic.topicId = topicId;
        // The topic is given to the text field, which applies it to the post content.
        mEdtContent.setTopic(topic);
        // 绑定控件，用来统计字数
        mEdtContent.bindTvSum(mEdtTvSum);
        //初始化定位
        initLocation();
        //请求定位
        requestLocation(false);

        // initView builds the adapters and binds the counter again, so the views must be bound
        // before this runs.
        initView();
        //@选择产生的事件
        addDisposable(RxBus.getDefault().toObservable(HkAitEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HkAitEvent>() {
                    @Override
                    public void onNext(HkAitEvent aitEvent) {
                        mEdtContent.addAit(aitEvent);
                    }
                }));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        locationClient.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_topic;
    }


    /**
     * 添加相册，判断是否需要显示默认图标
     * @param path
     */
    private void addAlbumImage(String path) {

        // Removes the last entry on the assumption that it is the placeholder. Example: [a,
        // default] becomes [a], then [a, p], and as size 2 < 9 the placeholder is appended again.
        // Adding a ninth photo to eight photos plus the placeholder leaves nine photos and no
        // placeholder.
        this.albumPaths.remove(albumPaths.size() - 1);
        this.albumPaths.add(path);
        LogUtils.debug(LOG_TAG, "size = " + this.albumPaths.size());
        if (this.albumPaths.size() < 9) {
            this.albumPaths.add("default");
        }
        // A size of 9 with "default" last means eight photos are chosen. The tips footer is then
        // added to the content layout, once.
        if (this.albumPaths.size() == 9
                && this.albumPaths.get(this.albumPaths.size() - 1).equals("default")
                && tipsFooterView == null) {
            tipsFooterView = View.inflate(activity, R.layout.layout_tips_footer, null);
            mLayoutContent.addView(tipsFooterView);
        }
        this.albumAdapter.setNewData(this.albumPaths);
    }
}

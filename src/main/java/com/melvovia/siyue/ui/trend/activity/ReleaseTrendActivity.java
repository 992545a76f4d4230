/*
 * Runs a screen for composing a post with text, an optional keyword, mentions, a city and up to
 * nine pictures. initData sets up the location client and then asks for location permission,
 * builds the picture grid, tips and keyword tags, and listens on RxBus for mention events. Picked
 * pictures return through onActivityResult into picPaths, a list shared with the grid adapter and
 * the drag callback, where a trailing "default" entry is drawn as the add tile. Pressing release
 * checks the text, pictures and location, then uploads the images. Images that pass the check go
 * into photoBeans, and submitDynamic reads that list to build the DynamicDto sent to saveDynamic;
 * confirming the success dialog closes the screen.
 */
package com.melvovia.siyue.ui.trend.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.melvovia.siyue.module.bean.TrendKeyWord;
import com.melvovia.siyue.module.bean.TrendTipsBean;
import com.melvovia.siyue.module.db.IMImageInfoBean;
import com.melvovia.siyue.module.event.HkAitEvent;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.activity.PhotoActivity;
import com.melvovia.siyue.ui.mine.adapter.ItemAlbumDragCallback;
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
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.share.upload.ImageUploader;
import app.picture.selector.util.PictureResultUtils;
import app.permission.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 发布动态 Activity
 *
 */
public class ReleaseTrendActivity extends SimpleActivity {
    /**
     * Log tag passed to LogUtils; submitDynamic writes the same text as a literal instead.
     */
    public static final String TAG = "ReleaseTrendActivity";
    /**
     * 选择相册
     */
    private static final int REQUEST_PICK_PHOTO = 1000;
    /**
     * Request code for SearchKeyWordActivity; its result carries the chosen text in the "keyWord"
     * extra.
     */
    private static final int REQUEST_KEY_WORD = 10001;

    private static final int MAX_CONTENT_LENGTH = 140;
    private static int contentLimit = MAX_CONTENT_LENGTH;

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_key_word)
    public TextView mTvKeyWord;
    @BindView(R.id.edt_content)
    public AitEditTextView mEdtContent;
    @BindView(R.id.edt_tv_sum)
    public TextView mEdtTvSum;
    @BindView(R.id.recycler_pic)
    public RecyclerView mRecyclerPic;
    @BindView(R.id.layout_content)
    public LinearLayout mLayoutContent;
    @BindView(R.id.layout_tips)
    public LinearLayout mLayoutTips;
    @BindView(R.id.recycler_tips)
    public RecyclerView mRecyclerTips;
    @BindView(R.id.layout_recommend)
    public LinearLayout mLayoutTopics;
    @BindView(R.id.tv_current_city)
    public TextView mTvCurrentCity;
    @BindView(R.id.tv_relocation)
    public TextView mTvRelocation;
    @BindView(R.id.flowLayout)
    public TagFlowLayout mFlowLayout;
    @BindView(R.id.btn_release)
    public Button mBtnRelease;

    /**
     * 图片地址
     */
    private List<String> picPaths;
    /**
     * top 提示语
     */
    private BaseQuickAdapter<String, BaseViewHolder> tipsAdapter;
    /**
     * Grid adapter over picPaths; every change to that list is followed by setNewData to redraw
     * it.
     */
    private AlbumAdapter albumAdapter;
    /**
     * Receives the same picPaths instance as the adapter, so drag reordering changes the order
     * later uploaded in releaseTrend.
     */
    private ItemAlbumDragCallback dragCallback;
    private ItemTouchHelper itemTouchHelper;

    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient locationClient;
    /**
     * 声明mLocationOption对象
     */
    private AMapLocationClientOption locationOption;

    /**
     * app 没定位权限
     */
    private boolean locationDenied;

    /**
     * Built in setKeyWordList together with keyWords, so the two are either both null or both set.
     */
    private TagAdapter<TrendKeyWord> keyWordAdapter;
    /**
     * Stays null when the server returns no keywords, because setKeyWordList returns before
     * caching an empty list.
     */
    private List<TrendKeyWord> keyWords;
    /**
     * Set from the intent extra, a tag tap or the search result; submitDynamic overwrites it with
     * the editor's current keyword before building the request.
     */
    private TrendKeyWord selectedKeyWord;

    /**
     * Only created when the user taps relocation; requestLocation dismisses it after the
     * permission answer.
     */
    private Dialog locatingDialog;
    private Dialog uploadDialog;
    /**
     * Filled by locationListener on success; releaseTrend substitutes address_defalut for either
     * value when it is still empty and permission was not denied.
     */
    private String city;
    private String province;

    /**
     * Holds only images that passed the upload check; uploadImages clears it first so a retry does
     * not add the same image twice.
     */
    private ArrayList<PhotoBean> photoBeans = new ArrayList();

    /**
     * Created on the first tap of the mention button and reused on later taps.
     */
    private HkTrendAitDialog aitDialog;

    /**
     * Launches the screen with an optional keyword; an empty or missing value leaves the post
     * without a preset keyword.
     */
    public static void start(Context context, String keyWord) {
        Intent intent = new Intent(context, ReleaseTrendActivity.class);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_trend;
    }

    /**
     * Single click handler for the back, keyword, mention and release controls bound through
     * ButterKnife.
     */
    @OnClick({R.id.iv_return, R.id.tv_key_word, R.id.tv_ait_ta, R.id.btn_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_key_word:
                // 点击添加关键词，跳转到搜索关键词页面
                SearchKeyWordActivity.startForResult(this, REQUEST_KEY_WORD);
                break;
            case R.id.tv_ait_ta:
                if (aitDialog == null) {
                    aitDialog = DialogUtils.showAitDialog(this);
                } else {
                    aitDialog.show();
                }
                break;
            case R.id.btn_release:
                releaseTrend();
                break;
            default:
        }
    }

    /**
     * Order matters: initLocation must build locationClient before requestLocation, because a
     * granted permission calls startLocation on it right away.
     */
    @Override
    public void initData() {
        // Button and title text are set here in code rather than taken from the layout.
        mBtnRelease.setText("发布图文");
        mTvTitle.setText("发布图文");
        // 获取传入的关键词
        String keyWord = getIntent().getStringExtra("keyWord");
        // The keyword only goes into the editor; setKeyWordList later starts with an empty tag
        // selection, so no tag is highlighted for it.
        if (!TextUtils.isEmpty(keyWord)) {
            selectedKeyWord = new TrendKeyWord(keyWord);
            // editText 设置关键词
            mEdtContent.setKeyWords(selectedKeyWord);
        }
        //初始化定位
        initLocation();
        // 请求定位权限,并发起定位
        requestLocation(false);

        initView();

        // 监听@某人事件，添加到输入框
        addDisposable(RxBus.getDefault().toFlowable(HkAitEvent.class)
                .compose(RxSchedulers.rxSchedulerHelper())
                .subscribeWith(new HttpObserver<HkAitEvent>() {
                    // Each HkAitEvent posted on the bus is appended to the editor; submitDynamic
                    // later reads the collected ids through getAitList.
                    @Override
                    public void onNext(HkAitEvent hkAitEvent) {
                        mEdtContent.addAit(hkAitEvent);
                    }
                })
        );
    }

    /**
     * Any result other than RESULT_OK, including a cancelled picker or search, is ignored before
     * the request code is examined.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // A loading dialog wraps the processing below, which runs on the main thread, and is
            // dismissed when it finishes.
            case REQUEST_PICK_PHOTO:
                // 处理选择的照片
                final Dialog cancelDialog = DialogUtils.showLoadingDialog(activity, "", true);
                List<LocalMedia> medias = PictureResultUtils.obtainMediaResult(data);
                // A multi-select result adds every path. Otherwise a single path is read from the
                // "path" extra and added only when no QR code text is decoded from it; if text is
                // found, a toast is shown and the picture is dropped.
                if (medias != null) {
                    // 处理多张照片
                    for (LocalMedia media : medias) {
                        addPhoto(media.getPath());
                    }
                } else {
                    // 处理单张照片
                    String path = data.getStringExtra("path");
                    Result result = QrCodeUtils.decodeQrCode(path);
                    if (result == null || TextUtils.isEmpty(result.getText())) {
                        addPhoto(path);
                    } else {
                        ToastUtils.showShort(getString(R.string.contain_qr_code));
                    }
                }
                DialogUtils.dismissDialog(cancelDialog);
                break;
            case REQUEST_KEY_WORD:
                // 选择关键词的请求
                String keyWord = data.getStringExtra("keyWord");
                selectedKeyWord = new TrendKeyWord(keyWord);
                // editText 设置关键词
                mEdtContent.setKeyWords(selectedKeyWord);
                // The loop leaves position at the index of a tag whose text equals the search
                // result, or -1 when none does; if keyWords was never loaded, the tag selection is
                // left unchanged.
                int position = -1;
                if (keyWords != null) {
                    for (TrendKeyWord keyWord1 : keyWords) {
                        if (keyWord1.keyWord.equals(keyWord)) {
                            position = keyWords.indexOf(keyWord1);
                        }
                    }
                    // 要找的关键词在标签列表中，则选中这个标签
                    if (position != -1) {
                        keyWordAdapter.setSelectedList(position);
                    } else {
                        // 找不到这个关键字，则清空关键词的选中状态
                        keyWordAdapter.setSelectedList(new HashSet<Integer>());
                    }
                }
            default:
                break;
        }
    }

    /**
     * Releases the location client when the screen is destroyed; a successful fix may already have
     * called onDestroy on it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        locationClient.onDestroy();
    }

    /**
     * Sets up the pictures, keyword tags and relocation button through initPicList, then the tips
     * list and the character counter for the editor.
     */
    private void initView() {
        initPicList();
        // 处理 重要提示 部分
        List<String> tips = Arrays.asList(getResources().getStringArray(R.array.trend_tips));
        // The local trend_tips array is shown until the server answer below arrives.
        mRecyclerTips.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        tipsAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tv, tips) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, String s) {
                baseViewHolder.setText(R.id.item_tv, s);
            }
        };
        mRecyclerTips.setAdapter(tipsAdapter);

        // 初始化editText的输入字数统计控件
        mEdtContent.bindTvSum(mEdtTvSum);

        // 获取服务端配置的文字提示
        addDisposable(apiService.getDynamicTips()
                .compose(RxSchedulers.rxSchedulerHelper())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<TrendTipsBean>() {
                    // When the server returns a non-null imageTextTips, the tips list is replaced
                    // by a single-entry list holding that text; a null body or field keeps the
                    // local tips.
                    @Override
                    public void onNext(TrendTipsBean trendTipsBean) {
                        if (trendTipsBean != null && trendTipsBean.imageTextTips != null) {
                            if (tipsAdapter != null) {
                                List<String> datas = new ArrayList<>();
                                datas.add(trendTipsBean.imageTextTips);
                                tipsAdapter.setNewData(datas);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Builds the AMap client with battery-saving mode, address lookup enabled so the listener can
     * read city and province, and a 30000 ms network timeout; it does not start locating.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 返回地址信息
        locationOption.setNeedAddress(true);
        //设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * showDialog is true only for the relocation button; the automatic request from initData runs
     * without a dialog.
     */
    private void requestLocation(boolean showDialog) {
        if (showDialog) {
            // 要点击 “重新定位”按钮时，则显示 弹框提示
            locatingDialog = DialogUtils.showLoadingDialog(activity, "定位中...", true);
        }
        addDisposable(new RxPermissions(activity)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(permission -> {
                    // A granted permission clears locationDenied and starts locating. Either kind
                    // of denial sets locationDenied, which later blocks release while no city is
                    // known; the two toasts differ by whether the system can still ask again.
                    if (permission.granted) {
                        // `permission.name` is granted.
                        locationDenied = false;
                        //启动定位
                        locationClient.startLocation();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        locationDenied = true;
                        ToastUtils.showShort("请打开app的定位权限！");
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        locationDenied = true;
                        ToastUtils.showShort("请到应用设置页面打开app的定位权限！");
                    }
                    DialogUtils.dismissDialog(locatingDialog);
                })
        );
    }

    /**
     * picPaths starts as just the "default" entry, so the grid first shows only the add tile, in a
     * three-column vertical staggered layout.
     */
    private void initPicList() {
        picPaths = new ArrayList<>();
        picPaths.add(0, "default");
        mRecyclerPic.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        albumAdapter = new AlbumAdapter(R.layout.item_trend_pic, picPaths);
        mRecyclerPic.setAdapter(albumAdapter);

        dragCallback = new ItemAlbumDragCallback(albumAdapter, picPaths);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerPic);


        // 获取关键词列表
        addDisposable(apiService.getTextHotKeywords()
                .compose(RxSchedulers.rxSchedulerHelper())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<List<TrendKeyWord>>() {

                    // Server keywords fill the tag layout; an empty or null list hides it.
                    @Override
                    public void onNext(List<TrendKeyWord> trendKeyWords) {
                        setKeyWordList(trendKeyWords);
                    }
                })
        );
        // Relocation always shows the "定位中..." dialog, then repeats the permission request and
        // location start.
        View.OnClickListener reLocationListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation(true);
            }
        };
        mTvRelocation.setOnClickListener(reLocationListener);

        // 监听 关键词列表的选择事件，为编辑正文做准备
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.debug(TAG, "selectPosSet = " + selectPosSet);
                // With setMaxSelectCount(1) the set holds at most one index, so the loop keeps
                // that single position. An empty set clears the editor's keyword but leaves
                // selectedKeyWord as it was.
                if (selectPosSet.size() > 0) {
                    int index = 0;
                    for (int index1 : selectPosSet) {
                        index = index1;
                    }
                    selectedKeyWord = keyWords.get(index);
                    mEdtContent.setKeyWords(selectedKeyWord);
                } else {
                    mEdtContent.setKeyWords(null);
                }
            }
        });
    }

    /**
     * 显示关键词标签列表，列表为空时隐藏
     */
    private void setKeyWordList(List<TrendKeyWord> trendKeyWords) {
        // The tag layout allows one selection and starts with none; each tag shows its keyword
        // through the key_word_area format string.
        if (trendKeyWords == null || trendKeyWords.size() <= 0) {
            mFlowLayout.setVisibility(View.GONE);
            return;
        }
        // 缓存 关键词列表
        this.keyWords = trendKeyWords;
        mFlowLayout.setVisibility(View.VISIBLE);
        HashSet<Integer> selectedSet = new HashSet<>();
        mFlowLayout.setMaxSelectCount(1);
        keyWordAdapter = new TagAdapter<TrendKeyWord>(trendKeyWords) {
            @Override
            public View getView(FlowLayout parent, int position, TrendKeyWord trendKeyWord) {
                TextView textView = (TextView) View.inflate(activity, R.layout.layout_flow_key_word, null);
                textView.setText(getString(R.string.key_word_area, trendKeyWord.keyWord));
                return textView;
            }
        };
        // 设置自定义选择效果
        keyWordAdapter.setSelectedList(selectedSet);

        mFlowLayout.setAdapter(keyWordAdapter);
    }

    /**
     * 定位监听
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        // An error code of 0 means a usable fix; city and province are shown and kept, the
        // relocation button is hidden and the client is destroyed, so no further updates arrive.
        // Other codes are only logged.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    city = aMapLocation.getCity();
                    province = aMapLocation.getProvince();
                    mTvCurrentCity.setText(getString(R.string.trend_location, city));
                    mTvRelocation.setVisibility(View.GONE);
                    // 找到城市名时，销毁定位客户端，同时销毁本地定位服务。
                    locationClient.onDestroy();
                } else {
                    //定位失败
                    LogUtils.error("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    aMapLocation.getErrorCode();
                }
            } else {
                LogUtils.info(TAG, "aMapLocation为空");
            }
        }
    };

    /**
     * Replaces the trailing add tile with the new path and appends a new tile while fewer than
     * nine entries remain. Example: 7 pictures plus tile (size 8) becomes 8 pictures, then the
     * tile is re-added (size 9); that state, with the tile last, adds the tips footer once,
     * guarded by its "tipsFooter" tag. Adding to 8 pictures plus tile gives 9 pictures and no
     * tile.
     */
    private void addPhoto(String album) {
        // 去除 加号的图片地址
        picPaths.remove(picPaths.size() - 1);
        // 添加相册选择来的图片地址
        picPaths.add(album);
        LogUtils.debug(TAG, "size = " + picPaths.size());
        if (picPaths.size() < 9) {
            picPaths.add("default");
        }
        if (picPaths.size() == 9) {
            if (picPaths.get(picPaths.size() - 1).equals("default")
                    && mLayoutContent.findViewWithTag("tipsFooter") == null) {
                View footView = View.inflate(activity, R.layout.layout_tips_footer, null);
                footView.setTag("tipsFooter");
                mLayoutContent.addView(footView);
            }
        }
        // 刷新 图片列表
        albumAdapter.setNewData(picPaths);
    }

    /**
     * After removal, a size of 8 means the list held 9 pictures and no tile, so the tile is
     * appended. Example: removing one of 9 pictures leaves 8 with a picture at index 7, so
     * "default" is added. If the tile was already present, index 7 is the tile and nothing is
     * added.
     */
    private void removePhoto(int index) {
        picPaths.remove(index);
        if (picPaths.size() == 8) {
            if (!picPaths.get(7).equals("default")) {
                picPaths.add("default");
            }
        }
        albumAdapter.setNewData(picPaths);
    }

    /**
     * 发布动态
     */
    private void releaseTrend() {
        // Plain trimmed text is used unless a keyword is selected, in which case the editor's
        // getContent supplies the keyword-linked text.
        String releaseContent = mEdtContent.getText().toString().trim();
        if (selectedKeyWord != null && !TextUtils.isEmpty(selectedKeyWord.keyWord)) {
            // 如果 是关键词富文本，则 获取 超链接化的文本
            releaseContent = mEdtContent.getContent();
        }
        // Works on a copy so removing the placeholder does not change the grid's list.
        ArrayList<String> copyPaths = new ArrayList<>(picPaths);
        copyPaths.remove("default");
        String imageUrls = StringUtils.listToString(copyPaths);
        // The first check requires both text and at least one picture. The second requires a known
        // city or a granted location permission. Only when both pass are the images uploaded.
        if (TextUtils.isEmpty(releaseContent) || TextUtils.isEmpty(imageUrls)
                || TextUtils.isEmpty(releaseContent.trim())) {
            StringBuilder buffer = new StringBuilder();
            buffer.append("发布的")
                    .append("动态")
                    .append(",必须包含文字和图片,请修改之后,再发布");
            DialogUtils.showTipsDialog(activity, buffer.toString(), "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else if (TextUtils.isEmpty(city) && locationDenied) {
            // 因为定位而失败时
            DialogUtils.showTipsDialog(activity, getString(R.string.address_trend_tips), "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            // 没有定位结果时使用默认地址
            if (TextUtils.isEmpty(city)) {
                city = getString(R.string.address_defalut);
            }
            if (TextUtils.isEmpty(province)) {
                province = getString(R.string.address_defalut);
            }

            // Each local path becomes an OssUploadBean with the fixed value 2, in the current grid
            // order.
            ArrayList<OssUploadBean> uploadBeans = new ArrayList<>();
            for (String s : copyPaths) {
                OssUploadBean uploadBean = new OssUploadBean(s, 2);
                uploadBeans.add(uploadBean);
            }
            uploadImages(uploadBeans);
        }
    }

    /**
     * Runs only after every uploaded image passed the check. The editor's keyword decides which
     * DynamicDto constructor is used and whether getContent replaces the raw text, so a keyword
     * cleared from the editor sends the untrimmed plain text.
     */
    private void submitDynamic() {
        DynamicDto dynamicDto;
        String content = mEdtContent.getText().toString();
        selectedKeyWord = mEdtContent.getCurrentKeyWordBean();
        if (selectedKeyWord != null) {
            // photoBeans 动态发布 文字内容的图片列表
            content = mEdtContent.getContent();
            LogUtils.info("ReleaseTrendActivity", "关键词");
            // Integer.parseInt throws NumberFormatException when MsApplication.customerId is not a
            // decimal integer.
            dynamicDto = new DynamicDto(
                    new DynamicDto.ImgUrlEntity(photoBeans),
                    new DynamicDto.AddressEntity(province, city),
                    1,
                    selectedKeyWord.keyWord,
                    Integer.parseInt(MsApplication.customerId),
                    content);
        } else {
            LogUtils.info("ReleaseTrendActivity", "普通");
            dynamicDto = new DynamicDto(
                    new DynamicDto.ImgUrlEntity(photoBeans),
                    new DynamicDto.AddressEntity(province, city),
                    1,
                    Integer.parseInt(MsApplication.customerId),
                    content);
        }
        // 设置@列表
        List<Integer> aitPeople = mEdtContent.getAitList();
        // The mention list is attached only when it has at least one id; otherwise
        // dynamicNoticeCustomerIdReq is left as the DTO's default.
        if (aitPeople.size() > 0) {
            dynamicDto.dynamicNoticeCustomerIdReq = new DynamicDto.AitIdList(aitPeople);
        }
        LogUtils.info("ReleaseTrendActivity", "dynamicDto = " + JSON.toJSONString(dynamicDto));

        addDisposable(
                apiService.saveDynamic(dynamicDto)
                        .compose(RxSchedulers.rxSchedulerHelper())
                        .subscribeWith(new HttpObserver<HttpResponse>(activity) {
                            @Override
                            public void onNext(HttpResponse r) {
                                // The server's message is shown as the success text; confirming
                                // the dialog dismisses it and then closes the screen.
                                String successTips = r.getMessage();
                                DialogUtils.showTipsDialog(activity, successTips,
                                        "好的", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        }
                                );
                            }
                        })
        );
    }

    /**
     * Inner class so its click handlers can read picPaths and call removePhoto and
     * showPhotoPreview on the activity.
     */
    public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public AlbumAdapter(int layoutResId, List<String> picPathList) {
            super(layoutResId, picPathList);
        }

        /**
         * The "default" entry is drawn as the add icon with no delete button and FIT_XY scaling;
         * real paths are loaded through ImageLoader with CENTER_CROP and a visible delete button.
         */
        @Override
        public void convert(BaseViewHolder baseViewHolder, String path) {
            ImageView imageView = baseViewHolder.getView(R.id.item_album_iv);
            ImageView ivDel = baseViewHolder.getView(R.id.item_album_delete);
            if (path.equals("default")) {
                imageView.setImageResource(R.drawable.ic_add_iv);
                ivDel.setVisibility(View.GONE);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                ivDel.setVisibility(View.VISIBLE);
                String imgPath = ImageUrlHelper.orEmptyChecked(path);
                ImageLoader.loadSafe(mContext, imgPath, imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Looks up the index with picPaths.indexOf(path) at click time rather than the bound
            // position, so it stays correct after a drag or removal; equal paths resolve to the
            // first one.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = picPaths.indexOf(path);
                    if (picPaths.get(i).equals("default")) {
                        // Limits the picker to the free slots. Example: 3 pictures plus tile is
                        // size 4, so maxNum is 10 - 4 = 6, which equals 9 minus the 3 pictures.
                        int maxNum;
                        if (picPaths.contains("default")) {
                            maxNum = 10 - picPaths.size();
                        } else {
                            maxNum = 9 - picPaths.size();
                        }
                        // 去选择图片
                        PhotoPicker.pickPhotos((Activity) mContext, REQUEST_PICK_PHOTO, maxNum);
                    } else {
                        showPhotoMenu(picPaths.indexOf(path));
                    }
                }
            });

            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add tile hides its delete button, and this check also ignores clicks on
                    // it.
                    if (path.equals("default")) {
                        return;
                    }
                    removePhoto(picPaths.indexOf(path));
                }
            });
        }

        /**
         * 展示各种跟照片相关的操作
         */
        private void showPhotoMenu(final int index) {
            // Positions follow the R.array.radio entries: 0 removes the picture, 1 opens a
            // full-screen preview, and any other value does nothing.
            String[] show = getResources().getStringArray(R.array.radio);
            DialogUtils.showListDialog(mContext, Arrays.asList(show), new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (position) {
                                case 0:
                                    // 删除
                                    removePhoto(index);
                                    break;
                                case 1:
                                    // 全屏预览
                                    showPhotoPreview(index);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    , "取消", null);
        }
    }

    /**
     * The index comes from picPaths. While the placeholder sits at the end, as addPhoto and
     * removePhoto keep it, removing it from the copy leaves every picture at the same index.
     */
    private void showPhotoPreview(int index) {
        ArrayList<String> copyPaths = new ArrayList<>(picPaths);
        copyPaths.remove("default");
        PhotoActivity.ShowConfig config = new PhotoActivity.ShowConfig();
        config.setUrls(copyPaths)
                .setComplete(false)
                .setStartPosition(index)
                .setShowBottom(false);
        PhotoActivity.start(activity, config);
    }

    /**
     * Walks photoBeans backwards so removing by md5 does not skip the next element. The flagged
     * local path is then dropped from the grid with the same tile rule as removePhoto, and the
     * toast is shown even when the path was not in the grid.
     */
    private void removeDeletedImage(IMImageInfoBean encryptImgBean) {
        for (int i = photoBeans.size() - 1; i >= 0; i--) {
            if (photoBeans.get(i).md5.equals(encryptImgBean.imageMd5)) {
                photoBeans.remove(i);
            }
        }
        if (picPaths.contains(encryptImgBean.imageLocalPath)) {
            picPaths.remove(encryptImgBean.imageLocalPath);
            if (picPaths.size() == 8) {
                if (!picPaths.get(7).equals("default")) {
                    picPaths.add("default");
                }
            }
            // 刷新 图片列表
            albumAdapter.setNewData(picPaths);
        }
        ToastUtils.showShort("违规图片已被删除，请重新选取或提交！");
    }

    /**
     * Uploads on the io scheduler and handles results on the main thread behind a non-cancellable
     * dialog. An image is accepted only when it has no QR text and isCheck is 1; all others are
     * collected as suspicious.
     */
    private void uploadImages(ArrayList<OssUploadBean> uploadBeans) {
        photoBeans.clear();
        uploadDialog = DialogUtils.showLoadingDialog(activity, "正在上传图片...", false);
        addDisposable(new ImageUploader()
                .uploadImages(uploadBeans, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        List<IMImageInfoBean> imageInfoBeans = new ArrayList<>();
                        for (IMImageInfoBean encryptImgBean : imImageInfoBeans) {
                            PhotoBean photoBean = new PhotoBean(encryptImgBean.imageMd5, encryptImgBean.imageUrl);
                            if (!TextUtils.isEmpty(encryptImgBean.qrCode) || encryptImgBean.isCheck != 1) {
                                imageInfoBeans.add(encryptImgBean);
                            } else {
                                photoBeans.add(photoBean);
                            }
                        }
                        DialogUtils.dismissDialog(uploadDialog);
                        // 检查图片是否有二维码
                        if (imageInfoBeans.size() == 0) {
                            submitDynamic();
                        } else {
                            // 有可疑图片
                            IMImageInfoBean encryptImgBean = imageInfoBeans.get(0);
                            if (!TextUtils.isEmpty(encryptImgBean.qrCode)) {
                                removeDeletedImage(encryptImgBean);
                            } else if (encryptImgBean.isCheck == -100) { // 网络上传失败
                                ToastUtils.showShort("网络原因上传失败，请重新上传！isCheck == -100");
                            } else if (TextUtils.isEmpty(encryptImgBean.imageUrl)) {
                                ToastUtils.showShort("网络原因上传失败，请重新上传！imageUrl == null");
                            } else {
                                removeDeletedImage(encryptImgBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An upload error closes the dialog and shows the exception message;
                        // nothing is submitted.
                        DialogUtils.dismissDialog(uploadDialog);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                })
        );
    }
}

/*
 * A report screen where the user picks one accusation type from a server-loaded tag list, writes
 * up to 500 characters, attaches up to three pictures and sets a blacklist switch before
 * submitting. albumPaths backs the picture grid and carries a "default" entry for the add slot.
 * addAlbumPath, removeItem and the adapter's click handlers keep that entry last while fewer than
 * MAX_PICTURE_COUNT pictures are held. submit checks the type and pictures, uploads the images,
 * then posts a DoReportBean built from the uploaded URLs, customId, the chosen type, the text and
 * the switch state.
 */
package com.melvovia.siyue.ui.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.AccusationConfigBean;
import com.melvovia.siyue.module.bean.CheckInnerUrl;
import com.melvovia.siyue.module.bean.DoReportBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.db.IMImageInfoBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.activity.PhotoActivity;
import com.melvovia.siyue.widget.flowlayout.FlowLayout;
import com.melvovia.siyue.widget.flowlayout.TagAdapter;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

import app.data.remote.RemoteRepository;
import app.data.remote.observer.HttpObserver;
import app.base.secure.ToastUtils;
import app.share.DialogUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.PhotoPicker;
import app.share.LogUtils;
import com.luck.picture.lib.PictureSelector;
import app.share.upload.ImageUploader;
import app.share.rx.RxSchedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ComplainForMainActivity extends SimpleActivity {

    public static final String TAG3 = "ComplainForMainActivity";
    /**
     * Upper bound on real picture entries in albumPaths; once three pictures are held, the
     * "default" add slot is no longer appended.
     */
    public static final int MAX_PICTURE_COUNT = 3;
    /**
     * Request code passed to PhotoPicker.openAlbum; onActivityResult only handles results that
     * carry it.
     */
    private static final int REQUEST_CODE_ALBUM = 1000;

    /**
     * Enforced in afterTextChanged by cutting the text back to this length rather than by an input
     * filter.
     */
    private static final int MAX_CONTENT_LENGTH = 500;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.complain_recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.sbtn_add_black)
    public SwitchButton mSbtnAddBlack;
    @BindView(R.id.btn_submit)
    public Button mBtnSubmit;
    @BindView(R.id.edt_content)
    public EditText mEdtContent;
    @BindView(R.id.flowLayout)
    public TagFlowLayout mFlowLayout;
    @BindView(R.id.edt_tv_sum)
    public TextView mEdtTvSum;
    private TagAdapter<String> typeFlowAdapter;
    private List<String> accusationTypes;
    private ArrayList<String> albumPaths;
    private AlbumAdapter albumAdapter;
    @Inject
    public RemoteRepository mRetrofitHelper;
    /**
     * Mirrors the blacklist switch and starts true to match setChecked(true) in initData; it is
     * sent to the server as "1" or "0".
     */
    private boolean addToBlacklist = true;
    /**
     * Filled by submit and read later inside the upload callback, which is why it is a field and
     * not a local.
     */
    private String selectedType;
    private String content;
    /**
     * Shared by submit and its asynchronous callbacks, which dismiss it on report success or on
     * upload failure.
     */
    private Dialog progressDialog;
    /**
     * Taken from the launching intent's "customId" extra and sent unchanged in the report.
     */
    private String customId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain_main;
    }

    @Override
    public void initWidget() {
        // Injection has to run here so the @Inject field mRetrofitHelper is set before initData's
        // network calls.
        createComponent().inject(this);
    }

    @Override
    public void initData() {
        customId = getIntent().getStringExtra("customId");
        mTvTitle.setText(R.string.tx_jb);
        // "default" marks the add-picture slot
        albumPaths = new ArrayList<>();
        albumPaths.add(0, "default");
        // Four columns, so the grid fits at most three pictures plus the add slot in a single row.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL));
        albumAdapter = new AlbumAdapter(R.layout.item_album, albumPaths);
        mRecyclerView.setAdapter(albumAdapter);

        // The type tags appear only once this request succeeds; until then accusationTypes is
        // unset and the flow layout shows no tags.
        addDisposable(apiService.getAccusationConfig()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<AccusationConfigBean>() {
                    @Override
                    public void onNext(AccusationConfigBean accusationConfigBean) {
                        showAccusationTypes(accusationConfigBean);
                    }
                }));
        mSbtnAddBlack.setChecked(true);
        mSbtnAddBlack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addToBlacklist = isChecked;
            }
        });
    }

    private void showAccusationTypes(AccusationConfigBean accusationConfigBean) {
        // Allows only one tag to be selected, so the loop in submit yields at most one type.
        mFlowLayout.setMaxSelectCount(1);
        accusationTypes = accusationConfigBean.accusationTypeText;
        typeFlowAdapter = new TagAdapter<String>(accusationTypes) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) View.inflate(activity, R.layout.layout_flow, null);
                textView.setText(s);
                return textView;
            }
        };
        // Tag positions in the flow layout match indices into accusationTypes, which submit relies
        // on when it maps selected positions back to text.
        mFlowLayout.setAdapter(typeFlowAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mEdtTvSum.setText(s.length() + "/" +MAX_CONTENT_LENGTH);
                if (s.length() > MAX_CONTENT_LENGTH) {
                    mEdtTvSum.setText(MAX_CONTENT_LENGTH + "/"+MAX_CONTENT_LENGTH);
                    ToastUtils.show("您的输入超过了字数限制");
                    // For example, pasting 520 characters keeps only the first 500 and puts the
                    // cursor at the end.
                    String sNew = s.toString().substring(0, MAX_CONTENT_LENGTH);
                    mEdtContent.setText(sNew);
                    mEdtContent.setSelection(MAX_CONTENT_LENGTH);
                }
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onViewClicked(View view) {
        // The tv_right click is bound too, but it has no action here.
        if (view.getId() == R.id.iv_return) {
            finish();
        }
    }

    /**
     * Drops the last entry, expected to be the "default" slot, then appends the path and re-adds
     * the slot while under the cap. From ["default"], adding p1 gives [p1, default], and adding p2
     * gives [p1, p2, default]. Adding p3 then gives [p1, p2, p3] with no slot, because the size
     * reaches 3.
     */
    private void addAlbumPath(String path) {
        albumPaths.remove(albumPaths.size() - 1);
        albumPaths.add(path);
        LogUtils.debug(TAG3, "size = " + albumPaths.size());
        if (albumPaths.size() < MAX_PICTURE_COUNT) {
            albumPaths.add("default");
        }
        albumAdapter.setNewData(albumPaths);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A multi-select result from PictureSelector is preferred; if it yields null, a single
        // path is read from the "path" extra instead.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ALBUM) {
            List<LocalMedia> select = PictureSelector.obtainMultipleResult(intent);
            // The loading dialog is shown and dismissed on the same call path, because adding
            // paths is synchronous.
            Dialog progressDialog = DialogUtils.showLoading(activity, "", true);
            if (select != null) {
                for (LocalMedia localMedia : select) {
                    addAlbumPath(localMedia.getPath());
                }
            } else {
                String path = intent.getStringExtra("path");
                addAlbumPath(path);
            }
            DialogUtils.dismiss(progressDialog);
        }
    }

    private void openPhotoPreview(int startPosition) {
        // The "default" slot is always last, so removing it leaves picture indices unchanged and
        // startPosition from albumPaths still points at the tapped picture.
        ArrayList arrayList = new ArrayList<>(albumPaths);
        arrayList.remove("default");
        PhotoActivity.ShowConfig config = new PhotoActivity.ShowConfig();
        config.setUrls(arrayList).setComplete(false).setStartPosition(startPosition).setShowBottom(false);
        PhotoActivity.start(activity, config);
    }

    private void submit() {
        content = mEdtContent.getText().toString();

        // Removing -1 discards that value if the flow layout reports it. Each remaining position
        // is mapped to its text, and the last one iterated wins.
        Set<Integer> selectedList = mFlowLayout.getSelectedList();
        selectedList.remove(-1);
        LogUtils.log(TAG3, "selectedList = " + selectedList);
        selectedType = "";
        for (Integer next : selectedList) {
            selectedType = accusationTypes.get(next);
        }
        LogUtils.log(TAG3, "mContent = " + selectedType);

        // An empty selectedType means no tag was chosen, so nothing is uploaded.
        if (TextUtils.isEmpty(selectedType)) {
            ToastUtils.show("请选择举报类型!");
            return;
        }

        // Works on a copy, so removing "default" does not disturb the adapter's backing list; at
        // least one real picture is required.
        final ArrayList<String> list2 = new ArrayList<>();
        list2.addAll(albumPaths);
        list2.remove("default");
        if (list2.size() == 0) {
            ToastUtils.show("请提供相关图片信息!");
            return;
        }

        // The dialog cannot be cancelled and stays up through both the upload and the report
        // request.
        progressDialog = DialogUtils.showLoading(activity, "正在上传图片...", false);
        // Uploads run on the io scheduler and the result is observed on the main thread, so the
        // dialog and toasts can be touched in the callbacks.
        addDisposable(new ImageUploader().uploadImages(list2, 7, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imInfos) throws Exception {
                        List<CheckInnerUrl> checkInnerUrls = new ArrayList<>();
                        for (IMImageInfoBean imInfo : imInfos) {
                            // Each uploaded image is sent as its URL and MD5 pair, in the order
                            // the uploader returns them.
                            checkInnerUrls.add(new CheckInnerUrl(imInfo.imageUrl, imInfo.imageMd5));
                        }
                        DoReportBean finalReportBean = new DoReportBean(customId, selectedType,
                                content, addToBlacklist ? "1" : "0", checkInnerUrls);
                        addDisposable(apiService.submitAccusation(finalReportBean)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribeWith(new HttpObserver<HttpResponse<Object>>(activity) {
                                    @Override
                                    public void onNext(HttpResponse<Object> objectHttpResponse) {
                                        LogUtils.log(TAG3, "onNext success");
                                        DialogUtils.dismiss(progressDialog);
                                        // Code 0 counts as success, and the screen closes only
                                        // after the user confirms the dialog; any other code shows
                                        // the server's message and keeps the form for another try.
                                        if (objectHttpResponse.getCode() == 0) {
                                            DialogUtils.showMessage(activity, "举报成功", getString(R.string.ensure),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    });
                                        } else {
                                            ToastUtils.show(objectHttpResponse.getMessage());
                                        }
                                    }
                                }));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An upload failure shows the throwable's message and clears the dialog;
                        // the report request is never sent.
                        ToastUtils.show(throwable.getMessage());
                        DialogUtils.dismiss(progressDialog);
                    }
                }));
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        submit();
    }

    public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public AlbumAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {

            ImageView iv = helper.getView(R.id.item_album_iv);
            ImageView imageView = helper.getView(R.id.item_album_delete);
            // The "default" entry shows the add icon and hides its delete button, so only real
            // pictures can be removed.
            if (item.equals("default")) {
                iv.setImageResource(R.drawable.ic_add_iv);
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                String path = ImageUrlHelper.orEmptyChecked(item);
                ImageLoader.loadSafe(mContext, path, iv);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions are found with indexOf(item), so a path added twice resolves to
                    // its first occurrence.
                    if (albumPaths.get(albumPaths.indexOf(item)).equals("default")) {
                        int currentItemCount = albumPaths.size();
                        int index;
                        if (albumPaths.contains("default")) {
                            // Picker limit is the number of free slots, for example [p1, default]
                            // gives 3 + 1 - 2 = 2 more pictures.
                            index = MAX_PICTURE_COUNT + 1 - currentItemCount;
                        } else {
                            index = MAX_PICTURE_COUNT - currentItemCount;
                        }
                        PhotoPicker.openAlbum(((Activity) mContext), REQUEST_CODE_ALBUM, index);
                    } else {
                        openPhotoPreview(albumPaths.indexOf(item));
                    }
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guard for the add slot, whose delete button is hidden but still has a
                    // listener.
                    if (item.equals("default")) {
                        return;
                    }
                    removeItem(albumPaths.indexOf(item));
                }
            });
        }

        /**
         * After removal, the add slot is restored only when two entries remain and the second is a
         * picture. [p1, p2, p3] minus p2 becomes [p1, p3, default]. [p1, p2, default] minus p1
         * becomes [p2, default], which already ends with the slot. [p1, default] minus p1 leaves
         * [default].
         */
        private void removeItem(final int position) {
            albumPaths.remove(position);
            if (albumPaths.size() == MAX_PICTURE_COUNT - 1 && !albumPaths.get(1).equals("default")) {
                albumPaths.add("default");
            }
            albumAdapter.setNewData(albumPaths);
        }
    }
}

/*
 * Lets the user edit an ordered album of up to eight image entries, read from the "album" string
 * extra and returned as a comma-joined string on save. mAlbumList is the one shared list: the grid
 * adapter and the drag callback are both built on it, and every add or remove changes it before
 * setNewData refreshes the grid. A literal "default" entry stands for the add tile and is appended
 * whenever fewer than eight images are held. Tapping the add tile opens the gallery, and
 * onActivityResult checks the picked image for a QR code before adding it. Tapping an image opens
 * a preview that starts at its position.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.adapter.ItemAlbumDragCallback;
import com.google.zxing.Result;
import com.luck.picture.lib.entity.LocalMedia;

import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.PhotoPicker;
import app.share.QrCodeUtils;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.picture.selector.util.PictureResultUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumActivity extends SimpleActivity {

    /**
     * Log tag used by every LogUtils call in this activity.
     */
    public static final String TAG10 = "AlbumActivity";

    //相册
    @BindView(R.id.pic_recycler)
    public RecyclerView mPicRecycler;
    @BindView(R.id.notice_recycler)
    public RecyclerView mNoticeRecycler;
    private AlbumAdapter mAdapter;
    /**
     * Image entries plus at most one "default" placeholder, eight entries at most. For example,
     * five images plus the placeholder make six entries.
     */
    private ArrayList<String> mAlbumList;
    private ItemTouchHelper mItemTouchHelper;
    private ItemAlbumDragCallback mDragCallback;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_right)
    public TextView mTvRight;


    /**
     * The static helpers below let the inner adapter and click handlers reach this activity's list
     * and actions through an explicit instance.
     */
    public static ArrayList getAlbumList(AlbumActivity albumActivity) {
        return albumActivity.mAlbumList;
    }

    /**
     * 编辑相册图片
     *
     * @param albumActivity
     * @param layoutPosition
     */
    public static void editAlbumItem(AlbumActivity albumActivity, int layoutPosition) {
        albumActivity.openPhotoPicker(layoutPosition);
    }


    /**
     * 删除相册
     *
     * @param albumActivity
     * @param layoutPosition
     */
    public static void deleteAlbumItem(AlbumActivity albumActivity, int layoutPosition) {
        albumActivity.removeAlbumItem(layoutPosition);
    }

    /**
     * 移除相册
     *
     * @param layoutPosition
     */
    private void removeAlbumItem(int layoutPosition) {
        // The index comes from indexOf on the tapped entry. Example: eight images and no
        // placeholder; deleting one leaves seven whose last is an image, so the placeholder is
        // appended to make eight entries again. With fewer images the placeholder is already
        // present, so nothing is added.
        mAlbumList.remove(layoutPosition);

        //删除后剩7项且最后一项不是默认图片，补一张默认图片
        if (mAlbumList.size() == 7 && !mAlbumList.get(6).equals("default")) {
            mAlbumList.add("default");
        }

        // Passes the same list back to the adapter so the grid redraws after the change.
        mAdapter.setNewData(mAlbumList);
    }

    /**
     * 相册编辑：大图预览
     */
    private void openPhotoPicker(int layoutPosition) {
        // Copies the list so that dropping the placeholder leaves mAlbumList untouched;
        // remove(Object) drops only the first "default".
        ArrayList<String> otherUrls = new ArrayList<>(mAlbumList);
        otherUrls.remove("default");
        PhotoActivity.ShowConfig showConfig = new PhotoActivity.ShowConfig();
        // The tapped grid index is passed unchanged as the start position within the copy that has
        // no placeholder.
        showConfig.setUrls(otherUrls).setComplete(false).setStartPosition(layoutPosition).setShowBottom(false);
        PhotoActivity.start(activity, showConfig);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_pic;
    }


    private String mAlbumExtra;
    private Dialog mDialog;

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.my_album));
        mTvRight.setText(getString(R.string.save));
        // The raw extra is split by StringUtils.splitToList below, and a null result is replaced
        // with an empty list.
        mAlbumExtra = getIntent().getStringExtra("album");
        List<String> notice = new ArrayList<>();
        notice.add("1.请上传本人照片,勿上传色情图片；");
        notice.add("2.禁止上传色情、性感暴露照片（包含但不限于：禁止上传睡衣/内衣/背心/抹胸/丝袜/露乳沟等暴露照片）；");
        //备注列表
        mNoticeRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mNoticeRecycler.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tv, notice) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_tv, item);
            }
        });

        //正常显示的相册
        mAlbumList = StringUtils.splitToList(mAlbumExtra);
        if (mAlbumList == null) {
            mAlbumList = new ArrayList<>();
        }
        // Example: seven images get a placeholder, making eight entries. Eight images get none, so
        // the grid has no add tile until one image is deleted.
        if (mAlbumList.size() < 8) {
            mAlbumList.add("default");
        }

        LogUtils.log(TAG10, "mAlbumList = " + mAlbumList);

        // Four-column vertical staggered grid.
        mPicRecycler.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new AlbumAdapter(R.layout.item_album, mAlbumList);
        mPicRecycler.setAdapter(mAdapter);

        // The drag callback gets the same adapter and the same list instance, so it works on the
        // data the grid shows.
        mDragCallback = new ItemAlbumDragCallback(mAdapter, mAlbumList);
        mItemTouchHelper = new ItemTouchHelper(mDragCallback);
        mItemTouchHelper.attachToRecyclerView(mPicRecycler);

    }


    /**
     * Binds each entry to a tile. The placeholder shows the add icon and hides its delete button;
     * any other entry is loaded as an image and its delete button is shown.
     */
    public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public AlbumAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(final BaseViewHolder helper, final String item) {
            ImageView iv = helper.getView(R.id.item_album_iv);
            ImageView deleteView = helper.getView(R.id.item_album_delete);
            if (item.equals("default")) {
                iv.setImageResource(R.drawable.ic_add_iv);
                deleteView.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
                String suffixUrl = ImageUrlHelper.orEmpty(item);
                ImageLoader.loadSafe(mContext, suffixUrl, iv);
            }

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the entry up by value with indexOf at click time, not by the bound
                    // position, so it follows the list's current order; with duplicate entries the
                    // first match wins. The placeholder opens the gallery with REQUEST_PICK, which
                    // onActivityResult answers.
                    if (mAlbumList.get(mAlbumList.indexOf(item)).equals("default")) {
                        PhotoPicker.openGallery((Activity) mContext, REQUEST_PICK);
                    } else {
                        editAlbumItem(AlbumActivity.this, mAlbumList.indexOf(item));
                    }
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete button is already hidden on the placeholder; this return also
                    // keeps the placeholder from being removed.
                    if (item.equals("default")) {
                        return;
                    }
                    deleteAlbumItem(AlbumActivity.this, mAlbumList.indexOf(item));
                }
            });
        }


        /**
         * List dialog built from the R.array.radio strings: choice 0 deletes the entry at
         * position, and choice 1 opens its preview. The cancel button gets a null listener.
         */
        private void showItemMenu(final int position) {
            String[] arrays = getResources().getStringArray(R.array.radio);
            DialogUtils.showListDialog(mContext, Arrays.asList(arrays), new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position0) {
                    switch (position0) {
                        case 0:
                            deleteAlbumItem(AlbumActivity.this, position);
                            break;
                        case 1:
                            editAlbumItem(AlbumActivity.this, position);
                            break;
                    }
                }
            }, "取消", null);

        }

    }

    /**
     * Back closes without setting a result; save returns the image list with RESULT_OK.
     */
    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                StringBuffer keys = new StringBuffer();
                ArrayList<String> doubles = new ArrayList<>(AlbumActivity.getAlbumList(AlbumActivity.this));
                // Example: [a, b, default] becomes [a, b], and the loop yields "a,b". An empty
                // album yields an empty string.
                doubles.remove("default");
                //遍历最后一个元素不添加分隔符
                for (int i = 0; i < doubles.size(); i++) {
                    if (i != doubles.size() - 1) {
                        keys.append(doubles.get(i)).append(",");
                    } else {
                        keys.append(doubles.get(i));
                    }
                }
                LogUtils.log(TAG10, "keys = " + keys);
                Intent intent = new Intent();
                intent.putExtra("album", keys.toString());
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * Request code for the gallery pick opened from the add tile.
     */
    private static final int REQUEST_PICK = 1000;//选择图片


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK) {
                // Only the first selected media item is used, and its cropped path from getCutPath
                // is what gets stored.
                List<LocalMedia> localMediaList = PictureResultUtils.getSelectedMedia(data);
                LocalMedia localMedia = localMediaList.get(0);
                String path = localMedia.getCutPath();
                LogUtils.log(TAG10, "path = " + path);
                // If a QR code with non-empty text is decoded from the image, the image is
                // rejected with a toast; otherwise it is added.
                Result result = QrCodeUtils.parseQrCode(path);
                if (result == null || TextUtils.isEmpty(result.getText())) {
                    // The last entry is treated as the placeholder the pick came from; the new
                    // path takes its place, and a placeholder is appended again while under eight.
                    // Example: three images plus the placeholder (4 entries) become 3, then 4 with
                    // the new image, then 5 with a placeholder. With seven images the result is
                    // eight images and no placeholder.
                    mAlbumList.remove(mAlbumList.size() - 1);//移除最后一个
                    mAlbumList.add(path);
                    LogUtils.debug(TAG10, "size = " + mAlbumList.size());
                    if (mAlbumList.size() < 8) {//小于8依然添加默认图片
                        mAlbumList.add("default");
                    }
                    //刷新
                    mAdapter.setNewData(mAlbumList);
                } else {
                    ToastUtils.showToast(getString(R.string.contain_qr_code));
                }

            }
        }
    }


}

/*
 * Lets the user pick photos from the device's image library, or take one with the camera, and
 * returns the chosen paths to the calling activity. A background task reads JPEG and PNG rows from
 * MediaStore and groups them by parent directory into folderImagesMap and folders; only after that
 * finishes are the grid and the folder-list adapters built. In multi-select mode, taps add or
 * remove paths in selectedPaths, which survives folder switches and is returned as a list when the
 * right button is pressed. In single-select mode, one tap goes straight to the crop screen or to a
 * preview, and the cropped copy or the previewed path is returned. Results from the camera, crop,
 * preview and photo-detail screens all come back through onActivityResult and are routed by
 * request code.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ImageSelectBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.module.ImageFolder;
import com.yalantis.ucrop.UCrop;

import app.core.common.config.PathConstants;
import app.share.DialogUtils;
import app.share.FileUtils;
import app.share.LogUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 选择多张图片
 */
public class ImageSelectActivity extends SimpleActivity {

    public static final String TAG = "ImageSelectActivity";

    /**
     * Created on first load if missing; images are only read from MediaStore, never written here.
     */
    private static final String CACHE_DIR = PathConstants.ROOT_PATH + "/msLive/kw_img";

    /**
     * Request codes that onActivityResult uses to tell returning screens apart; the camera,
     * preview and photo-detail codes must stay distinct from UCrop.REQUEST_CROP.
     */
    public static final int REQUEST_CODE_ALT = 88;
    private static final int REQUEST_SELECT_PHOTO = 99;           // 多选照片页面
    private static final int REQUEST_CAMERA = 1002;
    private static final int REQUEST_PREVIEW = 1001;

    @BindView(R.id.tv_back)
    public TextView mTvBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_select)
    public ImageView mIvSelect;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.rv_img)
    public RecyclerView mRvImg;
    @BindView(R.id.rv_folder)
    public RecyclerView mRvFolder;

    private ImageAdapter imageAdapter;
    private BaseQuickAdapter<ImageFolder, BaseViewHolder> folderAdapter;
    /**
     * Maps a parent-directory name to its image paths, newest first, and each list starts with
     * CAMERA_ITEM. The background task fills it; it is read only after onPostExecute.
     */
    public HashMap<String, List<String>> folderImagesMap = new HashMap<>();
    /**
     * Folders in the order their first image appeared in the date-sorted query, so index 0 is the
     * folder holding the newest image.
     */
    public List<ImageFolder> folders = new ArrayList<>();
    /**
     * Index into folders for the folder shown in the grid; it also drives the title text and the
     * highlighted row in the folder list.
     */
    private int currentFolderIndex = 0;

    /**
     * Paths ticked so far in multi-select mode, without duplicates; its size is compared against
     * maxSelectNum before any add.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    public static final String CAMERA_ITEM = "camera";
    /**
     * Static, so the path chosen just before launching the camera is still there when the
     * REQUEST_CAMERA result is handled.
     */
    private static String cameraFilePath;
    private TranslateAnimation showFolderAnimation;
    private TranslateAnimation hideFolderAnimation;
    private Dialog progressDialog;
    private Dialog dialog;
    /**
     * Grid position of the image opened in the photo-detail screen; the REQUEST_SELECT_PHOTO
     * result updates the bean at this index.
     */
    private int clickedPosition;
    private boolean singleSelect;//是否单选
    private boolean needCrop = true;
    private int maxSelectNum;

    /**
     * Bundles the launch options; startForResult turns them into the "isNeedCrop" and "selectNum"
     * extras that initData reads back.
     */
    public static class LaunchParams {
        public boolean isNeedCrop;
        public int selectNum;

        public LaunchParams(boolean isNeedCrop, int selectNum) {
            this.isNeedCrop = isNeedCrop;
            this.selectNum = selectNum;
        }
    }

    /**
     * A selectNum of 1 puts the screen in single-select mode; any other value enables multi-select
     * with that cap.
     */
    public static void startForResult(Activity activity, LaunchParams launchParams, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra("isNeedCrop", launchParams.isNeedCrop);
        intent.putExtra("selectNum", launchParams.selectNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_select;
    }

    @Override
    public void initData() {
        // If there are no extras, the caught exception leaves needCrop true, maxSelectNum at 0 and
        // singleSelect false.
        Bundle bundle = getIntent().getExtras();
        try {
            needCrop = bundle.getBoolean("isNeedCrop");
            maxSelectNum = bundle.getInt("selectNum", 1);
            if (maxSelectNum == 1) {//是否单选
                singleSelect = true;
            } else {
                singleSelect = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The "完成" button is shown only in multi-select mode, since single-select returns as soon
        // as an image is handled.
        if (!singleSelect) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setTextColor(getResources().getColor(R.color.main_text_black));
        }
        // A four-column grid; the decoration puts a 1px gap to the left of each tile and 3px below
        // it, except in the first column. For example, position 4 gives 4 % 4 == 0, so its left
        // gap is 0, while position 5 keeps 1px.
        mRvImg.setLayoutManager(new GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false));
        mRvImg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 1;
                outRect.bottom = 3;
                if ((parent.getChildLayoutPosition(view) % 4) == 0) {
                    outRect.left = 0;
                }
            }
        });
        mRvFolder.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The show animation slides the folder list down from one full height above its place
        // (-1.0) to its place (0); the hide animation does the reverse. Both last 500 ms.
        showFolderAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        showFolderAnimation.setDuration(500);
        hideFolderAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
        hideFolderAnimation.setDuration(500);
        // Images are loaded now only if both storage permissions are granted. Otherwise they are
        // requested with code 10005, and onRequestPermissionsResult starts the load when the
        // result comes back.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10005);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop failure arrives with result code UCrop.RESULT_ERROR, not RESULT_OK, so it is
        // checked before the switch that handles successful results.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The preview screen hands back its image under "img", and that value is passed on
                // to the caller as "path".
                case REQUEST_PREVIEW:
                    Intent intent = new Intent();
                    intent.putExtra("path", data.getStringExtra("img"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case REQUEST_CAMERA: {
                    String result = "fileName" + " = " + cameraFilePath;
                    // An empty path means no output file was prepared, so the screen closes
                    // instead of opening a missing file.
                    if (TextUtils.isEmpty(cameraFilePath)) {
                        finish();
                        return;
                    }
                    File file = new File(cameraFilePath);
                    // The photo just taken follows the same rule as a tapped image in
                    // single-select mode: crop it if cropping was requested, otherwise preview it.
                    if (needCrop) {
                        cropImage(file.getAbsolutePath());
                    } else {
                        openPreview(file.getAbsolutePath());
                    }
                    break;
                }
                case REQUEST_SELECT_PHOTO:
                    // Mirrors the tick state chosen in the photo-detail screen onto the bean at
                    // clickedPosition and into selectedPaths. The contains checks stop the same
                    // path from being added twice or removed when absent.
                    boolean isSelect = data.getBooleanExtra("isSelect", false);
                    String img = data.getStringExtra("img");
                    imageAdapter.getData().get(clickedPosition).isSelect = isSelect;
                    if (isSelect) {
                        if (!selectedPaths.contains(img))
                            selectedPaths.add(img);
                    } else {
                        if (selectedPaths.contains(img))
                            selectedPaths.remove(img);
                    }
                    imageAdapter.notifyDataSetChanged();
                    // The button label shows the count against the cap. For example, 3 of 9 chosen
                    // reads "完成(3/9)", and an empty selection reads plain "完成".
                    if (selectedPaths.size() == 0) {
                        mTvRight.setText("完成");
                    } else {
                        mTvRight.setText("完成(" + selectedPaths.size() + "/" + maxSelectNum + ")");
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    saveCroppedImage(data);
                    break;
                case UCrop.RESULT_ERROR:
                    Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Crops to a square (16:16 is 1:1), no larger than 1280x1280, into one fixed file in the cache
     * dir that each crop overwrites. The result comes back as UCrop.REQUEST_CROP and is copied out
     * by saveCroppedImage.
     */
    private void cropImage(String path) {
        Uri sourceUri = Uri.fromFile(new File(path));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpeg"));
        UCrop.Options options = new UCrop.Options();//配置
        options.setToolbarColor(getResources().getColor(R.color.main_red));
        options.setHideBottomControls(true);
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(16, 16)
                .withOptions(options)
                .withMaxResultSize(1280, 1280)
                .start((AppCompatActivity) activity);
    }

    /**
     * Tells the detail screen whether ticking is still allowed. With maxSelectNum 9 and 9 paths
     * chosen, isCanSelect is false, though an already-ticked image can still be shown as selected.
     */
    private void openPhotoPreview(String path, boolean isSelect) {
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        intent.putExtra("img", path);
        intent.putExtra("isSelect", isSelect);
        if (selectedPaths.size() >= maxSelectNum)
            intent.putExtra("isCanSelect", false);
        else
            intent.putExtra("isCanSelect", true);
        activity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    /**
     * The title and the arrow both toggle the folder list; back closes the screen; the right
     * button returns the selection.
     */
    @OnClick({R.id.tv_back, R.id.tv_title, R.id.tv_right, R.id.iv_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
            case R.id.iv_select://展开收起相册选择列表
                toggleFolderList();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                complete();
                break;
        }
    }


    /**
     * With nothing selected the screen just closes, so the caller gets the default RESULT_CANCELED
     * and no "album" extra.
     */
    private void complete() {
        if (selectedPaths == null || selectedPaths.size() == 0) {
            finish();
            return;
        }
        Intent result = new Intent();
        if (singleSelect) {
            result.putExtra("album", selectedPaths);
        } else {
            result.putExtra("album", selectedPaths);

        }
        setResult(RESULT_OK, result);
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectedPaths != null) selectedPaths.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first collapses an open folder list, and only when the list is hidden does
                // it close the screen.
                hideFolderListOrFinish();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 收起相册列表或finish
     */
    private void hideFolderListOrFinish() {
        // Collapsing puts the title back to the current folder's name; the size check avoids
        // indexing into an empty folders list.
        if (mRvFolder.getVisibility() == View.VISIBLE) {
            mRvFolder.startAnimation(hideFolderAnimation);
            mRvFolder.setVisibility(View.GONE);
            mIvSelect.setImageResource(R.drawable.dropdown_arrow_icon);
            if (folders.size() != 0) {
                mTvTitle.setText(folders.get(currentFolderIndex).folderName);
            }
        } else {
            finish();
        }
    }

    /**
     * 展开或收起相册列表
     */
    private void toggleFolderList() {
        if (mRvFolder.getVisibility() == View.VISIBLE) {
            mRvFolder.startAnimation(hideFolderAnimation);
            mRvFolder.setVisibility(View.GONE);
            mIvSelect.setImageResource(R.drawable.ic_down_arrow_grey);
            if (folders.size() != 0) {
                mTvTitle.setText(folders.get(currentFolderIndex).folderName);
            }
        } else {
            mRvFolder.startAnimation(showFolderAnimation);
            mRvFolder.setVisibility(View.VISIBLE);
            mIvSelect.setImageResource(R.drawable.ic_up_arrow_grey);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10001 comes from tapping the camera tile and 10005 from the storage request in
        // initData. Only the first grant result is checked, which for 10005 is the read
        // permission.
        if (requestCode == 10001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCameraIntent();
            }
        } else if (requestCode == 10005) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            }
        }
    }

    /**
     * 启动相机
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? createFileProviderUri() : createFileUri();
        if (fileUri == null) {
            ToastUtils.show("无法创建照片文件");
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 创建拍照输出所需要的文件的Uri
     *
     * @return Uri
     */
    public Uri createFileProviderUri() {
        // The output file name uses the seconds-resolution timestamp pattern, giving IMG_, eight
        // date digits, an underscore, six time digits and .jpg. The path is also kept in
        // cameraFilePath for the result handler.
        File photoDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "相册名字");
        /**
         * 创建路径
         */
        if (!photoDir.exists()) {
            if (!photoDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        cameraFilePath = photoDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        File photoFile = new File(cameraFilePath);
        // The authority is the package name plus ".FileProvider", and it has to match the provider
        // declared in the manifest, or getUriForFile throws.
        return FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", photoFile);
    }

    /**
     * Same path rule as createFileProviderUri, but it returns a plain file Uri for releases below
     * API 24.
     */
    public Uri createFileUri() {
        File photoDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "相册名字");
        /**
         * 创建路径
         */
        if (!photoDir.exists()) {
            if (!photoDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        cameraFilePath = photoDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        return Uri.fromFile(new File(cameraFilePath));
    }

    /**
     * 保存裁切后的图片
     */
    private void saveCroppedImage(Intent croppedImageIntent) {
        final Uri resultUri = UCrop.getOutput(croppedImageIntent);
        String fileBasePath = FileUtils.getStoragePath() +
                "msLive/crop_img";
        File fileDir = new File(fileBasePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The copy's name is the current epoch millis, an underscore and the crop file's name,
        // e.g. "<millis>_SampleCropImage.jpeg". This keeps each crop as its own file even though
        // UCrop always writes to the same cache file.
        String fileNmae = String.format("%d_%s",
                Calendar.getInstance().getTimeInMillis(), resultUri.getLastPathSegment());
        File destinationFile = new File(fileBasePath, fileNmae);
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(new File(resultUri.getPath()));
            outputStream = new FileOutputStream(destinationFile);
            inChannel = inputStream.getChannel();
            outChannel = outputStream.getChannel();
            // Copies the whole cached crop in one channel transfer. The result is set and the
            // screen closed only after the copy succeeds; if it throws, the screen stays open with
            // no result.
            inChannel.transferTo(0, inChannel.size(), outChannel);

            Intent resultIntent = new Intent();
            resultIntent.putExtra("path", destinationFile.getAbsolutePath());
            setResult(RESULT_OK, resultIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The output channel and stream are closed before the input ones; an error while
            // closing is only printed.
            try {
                if (outChannel != null) outChannel.close();
                if (outputStream != null) outputStream.close();
                if (inChannel != null) inChannel.close();
                if (inputStream != null) inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载所有图片
     */
    private void loadImages() {
        File outCacheDir = new File(CACHE_DIR);
        //图片缓存
        if (!outCacheDir.exists()) {
            outCacheDir.mkdirs();
        }
        // Without mounted external storage there is nothing to scan, so no loading dialog or task
        // is started.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = DialogUtils.showLoadingDialog(activity, "正在加载中...", true);
        // The MediaStore query runs off the main thread; the dialog shown here is dismissed in
        // onPostExecute whatever the result.
        new LoadImagesTask().execute(null, null, null);
    }

    /**
     * 绑定adapter
     */
    private void setupAdapters() {
        // On first load every bean starts unticked, because nothing can be selected before the
        // grid exists. With no folders, the grid holds only the camera tile.
        List<ImageSelectBean> assets = new ArrayList<>();
        if (folders.size() != 0) {
            for (String elem :
                    folderImagesMap.get(folders.get(currentFolderIndex).folderName)) {
                assets.add(new ImageSelectBean(elem, false));
            }
        } else {
            assets.add(new ImageSelectBean(CAMERA_ITEM, false));
        }

        imageAdapter = new ImageAdapter(assets);
        // A null view means the bound views are gone, so the screen closes instead of attaching an
        // adapter.
        if (mRvImg == null) {
            finish();
            return;
        }
        mRvImg.setAdapter(imageAdapter);
        if (folders != null && folders.size() > 0) {
            mTvTitle.setText(folders.get(currentFolderIndex).folderName);
        }
        folderAdapter = new BaseQuickAdapter<ImageFolder, BaseViewHolder>(R.layout.item_folder_select, folders) {
            @Override
            public void convert(BaseViewHolder helper, ImageFolder bean) {
                helper.setText(R.id.tv_folder_name, bean.folderName);
                // The count includes the leading camera entry, so one is taken off. For example, a
                // folder with 5 photos has count 6 and shows "(5)".
                helper.setText(R.id.tv_count, "(" + (bean.count - 1) + ")");
                ImageView ivFirstImg = helper.getView(R.id.iv_first_img);
                ImageLoader.loadCenterCrop(mContext, bean.firstImagePath, ivFirstImg, 80);
                // The row for currentFolderIndex gets a light grey background; setNewData in the
                // click handler rebinds the rows so the highlight moves.
                if (currentFolderIndex == helper.getAdapterPosition()) {
                    helper.convertView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                } else {
                    helper.convertView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        };
        folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //change image set
                currentFolderIndex = position;
                // selectedPaths is kept across folder switches, and each new bean is marked
                // selected when its path is already in it.
                folderAdapter.setNewData(folders);
                // The new folder's beans are rebuilt with their tick state taken from
                // selectedPaths, so the ticks stay right after switching folders.
                List<ImageSelectBean> assets = new ArrayList<>();
                if (folders.size() != 0) {
                    for (String value :
                            folderImagesMap.get(folders.get(currentFolderIndex).folderName)) {
                        assets.add(new ImageSelectBean(value, selectedPaths.contains(value)));
                    }
                } else {
                    assets.add(new ImageSelectBean(CAMERA_ITEM, false));
                }
                imageAdapter.setNewData(assets);
                toggleFolderList();
            }
        });
        mRvFolder.setAdapter(folderAdapter);
    }

    /**
     * Fills folderImagesMap and folders on a worker thread and reports "ok" or "fail";
     * onPostExecute builds the adapters only after "ok".
     */
    public class LoadImagesTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... params) {
            Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;    // 图片Uri
            ContentResolver cResolver = activity.getContentResolver();  //获取各种数据的类
            String selection = "mime_type in (?,?) ";
            String[] selectionArgs = new String[]{"image/jpeg", "image/png"};
            // Only JPEG and PNG rows are fetched, newest modification first, so the first path
            // seen in each folder becomes its cover image.
            Cursor cursor = cResolver.query(imgUri, null, selection, selectionArgs, "date_modified desc");
            if (cursor == null) return "fail";
            while (cursor.moveToNext()) {
                try {
                    //get data
                    String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Rows with an empty path or no parent directory are skipped, and an exception
                    // on any one row only skips that row.
                    if (TextUtils.isEmpty(imgPath)) continue;
                    File file = new File(imgPath);
                    File parentFile = file.getParentFile();
                    if (parentFile == null) continue;
                    //folderName
                    String folderName = parentFile.getName();
                    //get parent dir absolute path
                    String parentFileAbsPath = imgPath.substring(0, imgPath.lastIndexOf("/"));
                    // Images under the app's own original_img and print directories are left out
                    // of the picker.
                    if (parentFileAbsPath.equals(PathConstants.ROOT_PATH + "/msLive/original_img") || parentFileAbsPath.equals(PathConstants.ROOT_PATH + "/msLive/print")) continue;
                    if (folderImagesMap.containsKey(folderName)) {
                        folderImagesMap.get(folderName).add(imgPath);
                    } else {
                        //first item
                        List<String> assets = new ArrayList<>();
                        assets.add(CAMERA_ITEM);
                        assets.add(imgPath);
                        folderImagesMap.put(folderName, assets);
                        ImageFolder folder = new ImageFolder();
                        folder.folderName = folderName;
                        folder.firstImagePath = imgPath;
                        folders.add(folder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            for (ImageFolder elem :
                    folders) {
                // Counts are filled in only after every row has been read, and each count includes
                // the camera entry.
                elem.count = folderImagesMap.get(elem.folderName).size();
            }
            cursor.close();
            return "ok";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            DialogUtils.dismiss(progressDialog);
            // A null cursor gives "fail", which dismisses the dialog but leaves the grid empty.
            if ("ok".equals(result)) {
                if (folderImagesMap == null) {
                    String folderName = CACHE_DIR.substring(CACHE_DIR.lastIndexOf("/") + 1);
                    List<String> assets = new ArrayList<>();
                    assets.add("");
                    folderImagesMap.put(CACHE_DIR, assets);
                    ImageFolder folder = new ImageFolder();
                    folder.firstImagePath = "";
                    folder.folderName = folderName;
                    folder.count = 0;
                    folders.add(folder);
                }
                setupAdapters();
            }
        }
    }

    /**
     * Opens one image in PhotoActivity with a done button; its result comes back as
     * REQUEST_PREVIEW.
     */
    private void openPreview(String imgPath) {
        ArrayList<String> previewList = new ArrayList<>();
        previewList.add(imgPath);
        PhotoActivity.ShowConfig showConfig = new PhotoActivity.ShowConfig();
        showConfig
                .setUrls(previewList)//设置显示的数据
                .setComplete(true)//设置是否显示完成按钮
                .setStartPosition(0);//设置开始显示那条数据
        PhotoActivity.startForResult(activity, showConfig, REQUEST_PREVIEW);
    }


    /**
     * Binds ImageSelectBean items to grid tiles and wires the tap and tick listeners, using the
     * activity's selection state and mode flags.
     */
    public class ImageAdapter extends BaseQuickAdapter<ImageSelectBean, BaseViewHolder> {

        public ImageAdapter(@Nullable List<ImageSelectBean> data) {
            super(R.layout.item_image_select, data);
        }

        @Override
        public void convert(BaseViewHolder holder, ImageSelectBean assets) {
            // The position captured here is the one the listeners use for camera-versus-image
            // decisions and for clickedPosition.
            final int position = holder.getAdapterPosition();
            ImageView ivImage = holder.getView(R.id.iv_image);
            ImageView ivCheckBox = holder.getView(R.id.checkbox_select_album);
            ImageView ivCurrent = holder.getView(R.id.iv_sel_bg);
            setListener(position, ivImage, ivCheckBox, ivCurrent, assets);
            // Single-select mode picks out the camera tile by its CAMERA_ITEM path and never shows
            // tick boxes; multi-select mode treats position 0 as the camera.
            if (singleSelect) {
                setCameraItem(holder, assets, ivImage, ivCheckBox);
            } else {
                setImage(holder, assets, position, ivImage, ivCheckBox);
            }
        }

        private void setImage(BaseViewHolder holder, ImageSelectBean assets, int position, ImageView ivImage,
                              ImageView ivCheckBox) {
            // Position 0 holds the camera entry in every folder list, so it gets the camera icon
            // and no tick box.
            if (position == 0) {
                holder.setVisible(R.id.checkbox_select_album, false);
                ivImage.setScaleType(ImageView.ScaleType.CENTER);
                ivImage.setBackgroundColor(Color.parseColor("#f6f6f6"));
                Glide.with(mContext).load(R.drawable.ic_choose_camera).into(ivImage);
            } else {
                holder.setVisible(R.id.checkbox_select_album, true);
                // The tick icon and the selected overlay both follow the bean's isSelect flag,
                // which was set from selectedPaths when the beans were built.
                ivCheckBox.setImageResource(assets.isSelect ? R.drawable.choosed_icon : R.drawable.no_choosed_icon);
                holder.setVisible(R.id.iv_sel_bg, assets.isSelect);
                ImageLoader.loadCenterCrop(mContext, assets.imgPath, ivImage, 180);
            }
        }

        private void setCameraItem(BaseViewHolder holder, ImageSelectBean assets, ImageView ivImage,
                                   ImageView ivCheckBox) {
            holder.setVisible(R.id.checkbox_select_album, false);
            if (CAMERA_ITEM.equals(assets.imgPath)) {
                ivImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ivImage.setBackgroundColor(Color.parseColor("#f6f6f6"));
                Glide.with(mContext).load(R.drawable.ic_choose_camera).into(ivImage);
            } else {
                ImageLoader.loadCenterCrop(mContext, assets.imgPath, ivImage, 180);
            }
        }

        /**
         * 设置监听事件
         */
        private void setListener(final int position, ImageView ivImage, ImageView ivCheckBox, ImageView ivCurrent,
                                 ImageSelectBean assets) {
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera tile needs the CAMERA permission. If it is missing, the request
                    // uses code 10001, and onRequestPermissionsResult opens the camera once it is
                    // granted.
                    if (position == 0) {
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ImageSelectActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, 10001);
                        } else {
                            // In multi-select mode a new photo counts toward the cap, so the
                            // camera is blocked once selectedPaths is full.
                            if (singleSelect ||
                                    selectedPaths.size() < maxSelectNum) {
                                launchCameraIntent();
                            } else {
                                ToastUtils.show("不能再选择照片啦！");
                            }
                        }
                    } else {
                        if (singleSelect) {//单选
                            if (needCrop) {
                                cropImage(assets.imgPath);
                            } else {
                                openPreview(assets.imgPath);
                            }
                        } else {//多选
                            // clickedPosition is recorded so the REQUEST_SELECT_PHOTO result can
                            // update this tile's bean.
                            openPhotoPreview(assets.imgPath, assets.isSelect);
                            clickedPosition = position;
                        }
                    }
                }
            });
            if (!singleSelect)
                ivCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tick box does nothing on the camera tile. The old isSelect value is
                        // read first, so the icon and overlay below are flipped from it.
                        if (position > 0) {
                            boolean isSelect = assets.isSelect;
                            // Below the cap a tap toggles the tile. At the cap only unticking
                            // works. For example, with a cap of 3 and 3 chosen, tapping an
                            // unticked tile shows the limit toast and changes nothing, while
                            // tapping a ticked one removes it and the label becomes "完成(2/3)".
                            if (selectedPaths.size() < maxSelectNum) {
                                if (isSelect == false) {
                                    if (!selectedPaths.contains(assets.imgPath)) {
                                        selectedPaths.add(assets.imgPath);
                                        assets.isSelect = true;
                                    }
                                }
                                if (isSelect == true) {
                                    if (selectedPaths.contains(assets.imgPath)) {
                                        selectedPaths.remove(assets.imgPath);
                                        assets.isSelect = false;
                                    }

                                }
                                ivCheckBox.setImageResource(isSelect ?
                                        R.drawable.no_choosed_icon : R.drawable.choosed_icon);
                                ivCurrent.setVisibility(isSelect ? View.GONE : View.VISIBLE);
                            } else {
                                if (!isSelect) {
                                    ToastUtils.show("最多可选" + maxSelectNum + "张");
                                } else {
                                    if (isSelect == true) {
                                        if (selectedPaths.contains(assets.imgPath)) {
                                            ivCheckBox.setImageResource(R.drawable.no_choosed_icon);
                                            ivCurrent.setVisibility(View.GONE);
                                            selectedPaths.remove(assets.imgPath);
                                            assets.isSelect = false;
                                        }
                                    }
                                }
                            }
                            if (selectedPaths.size() == 0) {
                                mTvRight.setText("完成");
                            } else {
                                mTvRight.setText("完成(" + selectedPaths.size() + "/" + maxSelectNum + ")");
                            }
                            LogUtils.d(BaseQuickAdapter.TAG, "mAlbum.size = " + selectedPaths.size());
                            LogUtils.d(BaseQuickAdapter.TAG, "mAlbum = " + selectedPaths);
                        }
                    }
                });
        }
    }
}

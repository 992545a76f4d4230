/*
 * Shows one image full screen and lets the user mark it selected or not, then returns the image
 * path and the mark to the caller. initData reads the path, the starting mark and whether marking
 * is allowed from the intent. The check row toggles the mark, and the right-hand button returns
 * both values with RESULT_OK. The back arrow closes without setting a result.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.github.chrisbanes.photoview.PhotoView;

import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;

public class SelectPhotoActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.photo)
    public PhotoView mPhoto;
    private String imagePath;
    private boolean isSelected;
    @BindView(R.id.iv_check)
    public ImageView mIvCheck;
    private boolean canSelect;
    @BindView(R.id.layout_check)
    public LinearLayout mLayoutCheck;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_sel;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("img");
        // Defaults to not selected, and to selectable unless the caller passes isCanSelect as
        // false.
        isSelected = intent.getBooleanExtra("isSelect", false);
        canSelect = intent.getBooleanExtra("isCanSelect", true);
        // When marking is not allowed, the check row is hidden.
        mLayoutCheck.setVisibility(canSelect ? View.VISIBLE : View.GONE);
        mTvTitle.setText("查看大图");
        mIvCheck.setImageResource(isSelected ? R.drawable.choosed_icon : R.drawable.no_choosed_icon);
        ImageLoader.loadWithError(activity, imagePath, R.drawable.ic_load_none, mPhoto);
        mTvRight.setText("完成");
    }

    @OnClick({R.id.iv_return, R.id.layout_check, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.layout_check:
                if (canSelect) {
                    isSelected = !isSelected;
                    mIvCheck.setImageResource(isSelected ? R.drawable.choosed_icon : R.drawable.no_choosed_icon);
                } else {
                    ToastUtils.show("不能再选图片了！");
                }
                break;
            case R.id.tv_right:
                // Uses the same extra keys as the incoming intent, so the caller reads img and
                // isSelect back under those names.
                Intent backIntent = new Intent();
                backIntent.putExtra("img", imagePath);
                backIntent.putExtra("isSelect", isSelected);
                setResult(RESULT_OK, backIntent);
                finish();
                break;
        }
    }
}

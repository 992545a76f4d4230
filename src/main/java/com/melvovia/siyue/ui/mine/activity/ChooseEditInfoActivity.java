/*
 * Lets the user choose between a normal and a detailed profile edit, then opens EditInfoActivity
 * with the chosen type in the "type" extra. The radio buttons only set editType, and the next
 * button reads it. Choosing the detailed edit also checks the customer's certification and opens
 * AuthActivity instead when it is empty or "2".
 */
package com.melvovia.siyue.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.ui.base.SimpleActivity;

import app.share.StringUtils;

public class ChooseEditInfoActivity extends SimpleActivity {


    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rb_edit_normal)
    public RadioButton mRbEditNormal;
    @BindView(R.id.rb_edit_detail)
    public RadioButton mRbEditDetail;
    /**
     * Starts as TYPE_NORMAL to match the radio button checked in initData.
     */
    private int editType = 1;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_DETAIL = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_edit;
    }

    @Override
    public void initData() {
        mRbEditNormal.setChecked(true);
        mTvTitle.setText(getString(R.string.edit_info));
    }

    @OnClick({R.id.rb_edit_normal, R.id.rb_edit_detail, R.id.bt_next, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_edit_normal:
                editType = TYPE_NORMAL;
                break;
            case R.id.rb_edit_detail:
                editType = TYPE_DETAIL;
                break;
            case R.id.bt_next://下一步
                if (editType == 2) {
                    String certification = MsApplication.customerInfo.certification;
                    // Detailed editing opens only for a non-empty certification other than "2":
                    // for example "1" opens EditInfoActivity, while an empty value or "2" opens
                    // AuthActivity.
                    if (!StringUtils.isEmpty(certification) && !"2".equals(certification)) {
                        Intent intent = new Intent(activity, EditInfoActivity.class);
                        intent.putExtra("type", editType);
                        launchActivity(intent);
                    } else {
                        launchActivity(new Intent(activity, AuthActivity.class));
                    }
                } else {
                    Intent intent = new Intent(activity, EditInfoActivity.class);
                    intent.putExtra("type", editType);
                    launchActivity(intent);
                }
                break;
            case R.id.iv_return://返回
                finish();
                break;
        }
    }
}

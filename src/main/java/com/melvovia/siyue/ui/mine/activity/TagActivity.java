/*
 * Lets the user pick up to a limited number of tags from a given list shown in a flow layout, and
 * returns the picks as one comma-joined string. start packs the title, the current tags, all tags
 * and the limit into the intent. initData reads them back, turns the current tags into positions
 * with buildSelectedSet, and gives those positions to the adapter as the starting selection.
 * Tapping save runs returnSelectedTags, which maps the layout's selected positions back to tag
 * text and sets the result under "selectedTags". Tapping return finishes without setting a result.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.widget.flowlayout.FlowLayout;
import com.melvovia.siyue.widget.flowlayout.TagAdapter;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;

import app.share.LogUtils;
import app.share.StringUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 在标签页面选择对应的标签，选中的标签以逗号分隔通过 "selectedTags" 返回
 * 启动参数: Activity activity, String title 页面的标题内容, String currentTags 当前已选的标签, String[] tags 所有标签, int maxNum 最多可选几个, int requestCode 请求码
 */
public class TagActivity extends SimpleActivity {

    public static final String TAG19 = "TagActivity";

    @BindView(R.id.flowLayout)
    public TagFlowLayout mFlowLayout;

    @BindView(R.id.iv_return)
    public ImageView mIvReturn;

    @BindView(R.id.tv_right)
    public TextView mTvRight;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    private List<String> selectedTags;

    private TagAdapter<String> tagAdapter;

    private String[] tags;

    private List<String> tagList;

    private String currentTags;

    private String title;

    private int maxNum;


    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_ability;
    }

    /**
     * The caller gets the joined tags in onActivityResult under requestCode. The extra keys
     * written here must match the ones read in initData.
     */
    public static void start(Activity activity, String title, String currentTags, String[] tags, int maxNum, int requestCode) {
        Intent intent = new Intent(activity, TagActivity.class);
        intent.putExtra("currentTags", currentTags);
        intent.putExtra("title", title);
        intent.putExtra("tags", tags);
        intent.putExtra("maxNum", maxNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        currentTags = intent.getStringExtra("currentTags");
        tags = intent.getStringArrayExtra("tags");
        title = intent.getStringExtra("title");
        // Without a "maxNum" extra, the layout allows five selections.
        maxNum = intent.getIntExtra("maxNum", 5);

        // Must run before the adapter is built, because it is the step that fills tagList.
        Set<Integer> selectedSet = buildSelectedSet();

        mFlowLayout.setMaxSelectCount(maxNum);
        // Each tag is shown as a TextView inflated from layout_flow. Items follow the order of the
        // tags array, so a layout position is an index into tagList.
        tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(activity, R.layout.layout_flow, null);
                tv.setText(s);
                return tv;
            }
        };
        tagAdapter.setSelectedList(selectedSet);
        mFlowLayout.setAdapter(tagAdapter);

        mTvRight.setText(getString(R.string.save));
        mTvTitle.setText(title);
    }

    @Override
    public void initListener() {
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.debug(TAG19, "selectPosSet = " + selectPosSet);
            }
        });
    }


    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                returnSelectedTags();
                break;
            case R.id.iv_return:
                finish();
                break;
            default:
                break;
        }
    }


    @NonNull
    private Set<Integer> buildSelectedSet() {
        // Arrays.asList keeps the array's order, so an index here is the same as the index in
        // tags.
        tagList = Arrays.asList(tags);
        Set<Integer> selectedSet = new HashSet<>();
        if (!TextUtils.isEmpty(currentTags)) {
            selectedTags = StringUtils.splitToList(currentTags);
            for (String tag : selectedTags) {
                // A current tag that is not in the list gives -1, and that value still goes into
                // the set; returnSelectedTags strips it later. For example, current "a,x" with
                // tags [a,b] gives {0,-1}.
                int i = tagList.indexOf(tag);
                selectedSet.add(i);
            }
            LogUtils.debug(TAG19, "mSelectedTags = " + selectedTags);
        }
        return selectedSet;
    }

    private void returnSelectedTags() {
        Set<Integer> selectedList = mFlowLayout.getSelectedList();
        // Removes the -1 that unknown current tags may have added, so tagList.get is only called
        // with real positions.
        selectedList.remove(-1);
        LogUtils.log(TAG19, "selectedList = " + selectedList);

        StringBuilder sb = new StringBuilder();
        for (Integer i : selectedList) {
            LogUtils.log(TAG19, "i = " + tagList.get(i));
            sb.append(tagList.get(i)).append(",");
        }
        // Cuts off the trailing comma: "a,b," has length 4 and becomes "a,b". With nothing
        // selected the length is 0, so index is clamped to 0 and the result is an empty string.
        int length = sb.length();
        int index = length - 1;
        if (index<0){
            index = 0;
        }
        String selectedTags = sb.substring(0, index);
        Intent intent = new Intent();
        intent.putExtra("selectedTags", selectedTags);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}

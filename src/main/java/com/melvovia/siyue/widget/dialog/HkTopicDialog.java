/*
 * Shows a centered dialog of video topics as single-choice tags; tapping a tag hands that topic to
 * the HKTopicListener and closes the dialog. The Builder holds the topic list, and setTopicData
 * refills it and refreshes the tags. If the dialog opens with no topics, it calls refresh() on the
 * listener so the host can load some and push them back through setTopicData. The refresh button
 * asks for a new set in the same way.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.VideoTopicBean;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.widget.flowlayout.FlowLayout;
import com.melvovia.siyue.widget.flowlayout.TagAdapter;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;

import app.share.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HkTopicDialog extends Dialog {

    public Builder mBuilder;
    public HkTopicDialog(@NonNull Context context, Builder builder, int themeResId) {
        super(context, themeResId);
        this.mBuilder = builder;
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    /**
     * Forwards to the builder; without one the call does nothing.
     */
    public void setTopicData(List<VideoTopicBean> list) {
        if (mBuilder != null) {
            mBuilder.setTopicData(list);
        }
    }

    public static class Builder {
        public static final String TAG = "Builder";

        private SkinActivity context;
        private HkTopicDialog mDialog;
        @BindView(R.id.flow_tag_layout)
        public TagFlowLayout mTagFlowLayout;
        public HKTopicListener mHKTopicListener;
        /**
         * The list passed to the tag adapter. setTopicData refills it in place, and the select
         * listener indexes into it by tag position.
         */
        private List<VideoTopicBean> mVideoTopicBeanList = new ArrayList<>();
        private TagAdapter<VideoTopicBean> mAdapter;

        public Builder(SkinActivity context) {
            this.context = context;
        }

        /**
         * Set the listener through setLister before this call, or the initial refresh triggered in
         * setView has no receiver.
         */
        public HkTopicDialog create() {
            mDialog = new HkTopicDialog(
                    context,
                    this,
                    R.style.dialog_center);
            View layout = setView();
            mDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(true);
            mDialog.setContentView(layout);
            return mDialog;
        }

        public HkTopicDialog show() {
            HkTopicDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private View setView() {
            View layout = View.inflate(context, R.layout.dialog_hk_topic, null);
            ButterKnife.bind(this, layout);
            setKeyWords(mVideoTopicBeanList);
            // Topics set before create() are shown directly; only an empty list triggers a fetch.
            if (mVideoTopicBeanList.size() == 0) {
                if (mHKTopicListener != null) {
                    mHKTopicListener.refresh();
                }
            }
            return layout;
        }

        private void setKeyWords(List<VideoTopicBean> list) {
            if (list != null) {
                mTagFlowLayout.setVisibility(View.VISIBLE);
                // Empty set, so no tag starts out selected.
                final HashSet<Integer> mSelectedSet = new HashSet<>();
                // At most one tag can be selected at a time.
                mTagFlowLayout.setMaxSelectCount(1);
                mAdapter = new TagAdapter<VideoTopicBean>(list) {

                    @Override
                    public View getView(FlowLayout parent, int position, VideoTopicBean item) {
                        // Each tag is a freshly inflated view showing the topic's text.
                        View itemTag = View.inflate(Builder.this.context, R.layout.layout_flow_video_topic, null);
                        TextView textView = itemTag.findViewById(R.id.flow_tv);
                        textView.setText(item.topicContent);
                        return itemTag;
                    }

                };
                mAdapter.setSelectedList(mSelectedSet);

                mTagFlowLayout.setAdapter(mAdapter);
                mTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

                    @Override
                    public void onSelected(Set<Integer> selectList) {
                        LogUtils.log(selectList.toString());
                        // If the selection set is empty the loop reports nothing, but the
                        // selection is still cleared and the dialog still closes.
                        if (mHKTopicListener != null) {
                            // only the first selected topic is reported
                            for (Integer position : selectList) {
                                mHKTopicListener.selectTopic(mVideoTopicBeanList.get(position));
                                break;
                            }
                        }
                        // The selection is cleared before dismissing so that no tag stays marked.
                        mAdapter.clearSelectData();
                        mAdapter.notifyDataChanged();
                        mDialog.dismiss();
                    }
                });

            }
        }

        @OnClick({R.id.fl_refresh, R.id.iv_close})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    // mDialog is set in create(), and these views exist only after it.
                    mDialog.dismiss();
                    break;
                case R.id.fl_refresh:
                    if (mHKTopicListener != null) {
                        mHKTopicListener.refresh();
                    }
                    break;
            }
        }

        /**
         * Returns this for chaining.
         */
        public Builder setLister(HKTopicListener mHKTopicListener) {
            this.mHKTopicListener = mHKTopicListener;
            return this;
        }

        /**
         * Works before create(): with no adapter yet it only stores the list, and setView later
         * builds the tags from it. After create() it also clears any selection and redraws. A null
         * list empties the topics.
         */
        public Builder setTopicData(List<VideoTopicBean> list) {
            mVideoTopicBeanList.clear();
            if (list != null) {
                mVideoTopicBeanList.addAll(list);
            }
            if (mAdapter != null) {
                mAdapter.clearSelectData();
                mAdapter.notifyDataChanged();
            }
            return this;
        }


    }

    /**
     * selectTopic receives the chosen topic. refresh asks the host to load topics and return them
     * through setTopicData.
     */
    public interface HKTopicListener {
        void selectTopic(VideoTopicBean videoTopicBean);

        void refresh();
    }

}

/*
 * Shows a centered dialog listing the song wall. setData splits the entries into the current
 * customer's own songs and everyone else's. The own songs come first and are folded to three
 * behind a toggle row when there are more than three. The Builder inflates the layout, binds the
 * views, builds the adapter and asks its IMusicListener for data. The listener later pushes
 * entries back through setData and the playback time through setPlayPos, and wallMusicList, the
 * list the adapter shows, is rebuilt from selfList and mOtherList on every change.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HkMusicPlayBean;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.activity.SearchMusicPrintActivity;
import com.melvovia.siyue.ui.main.adapter.HkWallMusicAdapter;

import java.util.ArrayList;
import java.util.List;

public class HkMusicDialog extends Dialog {

    public Builder mBuilder;

    public HkMusicDialog(@NonNull Context context, Builder builder, int themeResId) {
        super(context, themeResId);
        this.mBuilder = builder;
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    /**
     * Forwards to the builder; a dialog made without a builder ignores the call.
     */
    public void setData(List<HkMusicPlayBean> data) {
        if (mBuilder != null) {
            mBuilder.setData(data);
        }
    }

    public void setPlayPos(String timePos) {
        if (mBuilder != null) {
            mBuilder.setPlayPos(timePos);
        }
    }

    public static class Builder {
        public static final String TAG = "Builder";
        private SkinActivity context;
        private boolean cancelable = true;
        private HkMusicDialog mDialog;
        private HkWallMusicAdapter mAdapter;
        public IMusicListener mMusicListener;
        @BindView(R.id.rcv_list)
        public RecyclerView mWallRecycler;
        /**
         * Rows the adapter shows, in this order: own songs (all of them, or the first three when
         * folded), one blank toggle row, then other customers' songs.
         */
        public List<HkMusicPlayBean> wallMusicList = new ArrayList<>();
        /**
         * Own songs, meaning those whose customerId equals MsApplication.customerId.
         */
        public List<HkMusicPlayBean> selfList = new ArrayList<>();
        public List<HkMusicPlayBean> mOtherList = new ArrayList<>();
        @BindView(R.id.iv_close)
        public ImageView mIvClose;

        public Builder(SkinActivity context) {
            this.context = context;
        }

        /**
         * Creates the dialog with this builder as its owner. setView runs here, so the adapter and
         * the views exist only after this call.
         */
        public HkMusicDialog create() {
            mDialog = new HkMusicDialog(
                    context,
                    this,
                    R.style.dialog_center);
            View layout = setView();
            mDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(layout);
            return mDialog;
        }

        public HkMusicDialog show() {
            HkMusicDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private View mEmptyView;

        private View setView() {
            View layout = View.inflate(context, R.layout.dialog_hk_wall_music, null);
            ButterKnife.bind(this, layout);
            // The empty view is inflated against the list's parent to get layout params, but it is
            // not attached. It becomes the adapter's empty view only when setData receives no
            // entries.
            mEmptyView = context.getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mWallRecycler.getParent(), false);
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the empty view requests the list again.
                    if (mMusicListener != null) {
                        mMusicListener.requestMusic();
                    }
                }
            });

            mAdapter = new HkWallMusicAdapter(wallMusicList);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HkMusicPlayBean bean = (HkMusicPlayBean) adapter.getItem(position);
                    if (bean != null) {
                        // item type 2 is the expand/collapse row below the own songs
                        if (bean.getItemType() == 2) {
                            // The adapter's expanded flag decides which way the toggle row
                            // switches.
                            if (HkMusicDialog.Builder.this.mAdapter.getExpanded()) {
                                closeSelf();
                            } else {
                                expandSelf();
                            }
                        }
                    }
                }
            });
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    HkMusicPlayBean bean = (HkMusicPlayBean) adapter.getItem(position);
                    // Tapping the status control asks the listener to move this song to the top.
                    // Tapping the singer name opens that customer's profile, with the id converted
                    // to a string.
                    if (view.getId() == R.id.tv_song_status) {
                        if (mMusicListener != null) {
                            mMusicListener.toTopMusic(bean);
                        }
                    } else if (view.getId() == R.id.tv_singer_name) {
                        CustomerInfoActivity.start(context, "" + bean.customerId, false);
                    }
                }
            });
            // No item animator, so the full rebuilds done through notifyDataSetChanged are not
            // animated.
            mWallRecycler.setItemAnimator(null);
            mWallRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            mWallRecycler.setAdapter(mAdapter);

            // Initial load request; the results arrive later through setData.
            if (mMusicListener != null) {
                mMusicListener.requestMusic();
            }

            return layout;
        }

        /**
         * Replaces the three folded own songs at the top with all of them. Example with 5 own
         * songs and 2 others: [s0,s1,s2,T,o0,o1] drops its first three rows to give [T,o0,o1],
         * then becomes [s0..s4,T,o0,o1]. With three or fewer own songs the list is already
         * complete, so only the flag changes.
         */
        private void expandSelf() {
            mAdapter.setExpanded(true);
            if (selfList.size() > 3) {
                wallMusicList.remove(0);
                wallMusicList.remove(0);
                wallMusicList.remove(0);
                wallMusicList.addAll(0, selfList);
            }
            mAdapter.notifyDataSetChanged();
        }

        // shows only the first three own songs again
        private void closeSelf() {
            // The same example in reverse: the list is rebuilt from scratch as [s0,s1,s2,T,o0,o1].
            mAdapter.setExpanded(false);
            if (selfList.size() > 3) {
                wallMusicList.clear();
                for (int i = 0; i < 3; i++) {
                    wallMusicList.add(selfList.get(i));
                }
                // A blank bean serves as the toggle row below the own songs.
                wallMusicList.add(new HkMusicPlayBean());
                wallMusicList.addAll(mOtherList);
            }
            mAdapter.notifyDataSetChanged();
        }

        @OnClick({R.id.fl_search, R.id.iv_close})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    // mDialog is set in create(), and these views exist only after it.
                    mDialog.dismiss();
                    break;
                case R.id.fl_search:
                    SearchMusicPrintActivity.start(context);
                    break;
            }
        }

        /**
         * Returns this for chaining. Call it before create(), or the initial requestMusic from
         * setView finds no listener.
         */
        public Builder setLister(IMusicListener lister) {
            this.mMusicListener = lister;
            return this;
        }

        /**
         * Rebuilds all three lists from scratch. It reads mAdapter, so it must run after create().
         * The first entry is flagged as playing before the split.
         */
        public void setData(List<HkMusicPlayBean> data) {
            selfList.clear();
            wallMusicList.clear();
            mOtherList.clear();
            if (data != null && data.size() > 0) {
                data.get(0).isPlaying = true;
                for (HkMusicPlayBean bean : data) {
                    if (MsApplication.customerId.equals(bean.customerId)) {
                        selfList.add(bean);
                    } else {
                        mOtherList.add(bean);
                    }
                }
                // Expanded: all own songs, then a toggle row if there are any. Example with 2 own
                // songs and 1 other: [s0,s1,T,o0].
                if (mAdapter.getExpanded()) {
                    wallMusicList.addAll(selfList);
                    if (selfList.size() > 0) {
                        wallMusicList.add(new HkMusicPlayBean());
                    }
                } else {
                    // Folded: with more than three own songs, show the first three plus the toggle
                    // row. With one to three, show all of them plus the toggle row. With none, add
                    // no toggle row and show only the others.
                    if (selfList.size() > 3) {
                        for (int i = 0; i < 3; i++) {
                            wallMusicList.add(selfList.get(i));
                        }
                        wallMusicList.add(new HkMusicPlayBean());
                    } else {
                        if (selfList.size() > 0) {
                            wallMusicList.addAll(selfList);
                            wallMusicList.add(new HkMusicPlayBean());
                        }
                    }
                }
                wallMusicList.addAll(mOtherList);
                mAdapter.notifyDataSetChanged();
            } else {
                // Null or empty input leaves wallMusicList empty and shows the empty view, and
                // tapping that view requests the list again.
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Passes the playback time text to the adapter; ignored before create() has built the
         * adapter.
         */
        public void setPlayPos(String timePos) {
            if (mAdapter != null) {
                mAdapter.setTimeText(timePos);
            }
        }
    }

    /**
     * Callbacks the host implements. requestMusic loads the wall, both when the dialog opens and
     * on an empty-view tap. toTopMusic handles a row's status control.
     */
    public interface IMusicListener {
        void requestMusic();

        void toTopMusic(HkMusicPlayBean bean);
    }
}

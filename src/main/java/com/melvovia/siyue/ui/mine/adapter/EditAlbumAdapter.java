/*
 * Shows album thumbnails for editing, where the string "default" marks an add tile instead of a
 * photo URL. Binding a row also refreshes the photo count text when the host is EditInfoActivity.
 * Tapping the add tile starts AlbumActivity for a result under request code 33, passing the photos
 * joined into one string. Tapping a photo opens a preview of all photos, starting at that photo.
 * The adapter keeps the same list object it hands to the base class, so the click handlers read
 * its current contents.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.AlbumActivity;
import com.melvovia.siyue.ui.mine.activity.EditInfoActivity;
import com.melvovia.siyue.ui.mine.activity.PhotoActivity;

import app.share.StringUtils;
import app.ui.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑相册适配器
 *
 */

public class EditAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Activity activity;
    private List albums;

    public EditAlbumAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        activity = (Activity) context;
        albums = data;
    }

    @Override
    public void convert(final BaseViewHolder helper, String item) {

        // The position is captured at bind time, and the click handler later uses this captured
        // value.
        final int position = helper.getAdapterPosition();

        int albumsTotal = albums.size();

        // Counts photos without the add tile: 8 entries whose last one is not "default" count as
        // 8, otherwise one entry is taken as the add tile, so ["default","a","b"] gives 2.
        int siteNum = (albumsTotal == 8&&!albums.get(7).equals("default")) ? 8 : albumsTotal - 1;

        if (activity instanceof EditInfoActivity) {
            ((EditInfoActivity) activity).mEditInfoTvCount.setText(activity.getString(R.string.album_count, siteNum));
        }
        ImageView ivAlbum = helper.getView(R.id.item_album_iv);
        final ImageView ivDelete = helper.getView(R.id.item_album_delete);

        if(item.equals("default")){
            ivAlbum.setImageResource(R.drawable.ic_add_iv);
            ivDelete.setVisibility(View.GONE);
        }else{
            // The delete icon stays hidden for photos as well as for the add tile.
            ivDelete.setVisibility(View.GONE);
            ImageLoader.loadSafe(activity,item,ivAlbum);
        }
        ivAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object s = albums.get(position);
                if(s.equals("default")){
                    Intent intent = new Intent(activity, AlbumActivity.class);
                    ArrayList arrayList = new ArrayList(albums);
                    arrayList.remove("default");
                    intent.putExtra("album", StringUtils.listToString(arrayList));
                    activity.startActivityForResult(intent, 33);
                }else{
                    // The preview list has "default" removed, so the adapter position is shifted
                    // down by one; this lines up when the add tile sits at index 0.
                    openPhotoPreview(position-1);
                }
            }
        });
    }


    private void openPhotoPreview(int p) {

        ArrayList list = new ArrayList(albums);
        list.remove("default");
        PhotoActivity.ShowConfig config = new PhotoActivity.ShowConfig();
        config.setUrls(list)
                .setComplete(false)
                .setStartPosition(p).setShowBottom(false);
        PhotoActivity.start(activity, config);
    }

}

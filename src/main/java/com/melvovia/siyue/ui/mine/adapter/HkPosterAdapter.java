/*
 * Binds a list of poster images, each overlaid with a QR code for the share URL and with the
 * current customer id shown as invite code. Each bind starts an asynchronous load of the
 * customer's photo, which is embedded in the QR code. Only after that load completes is the item
 * marked loaded, and only loaded posters react to taps. A tap renders the poster container to an
 * image file, caches the path under the customer id and poster URL, and opens PhotoActivity on it
 * with saving enabled.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HkPosterBean;
import com.melvovia.siyue.ui.mine.activity.PhotoActivity;

import app.common.lib.ipc.list.anim.ItemAnimHelper;
import app.share.BitmapUtils;
import app.share.DensityUtils;
import app.share.QrCodeUtils;
import app.share.SpHelper;
import app.ui.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HkPosterAdapter extends RecyclerView.Adapter<HkPosterAdapter.ViewHolder> {

    private List<HkPosterBean.PosterImageItemListBean> posterImages;
    private Context context;
    private String shareUrl;

    private ItemAnimHelper itemAnimHelper = new ItemAnimHelper();

    /**
     * The list and the share URL are read once here; the list must be non-null because
     * getItemCount calls size on it.
     */
    public HkPosterAdapter(Context context, HkPosterBean hkPosterBean) {
        posterImages = hkPosterBean.posterImageItemList;
        shareUrl = hkPosterBean.shareUrl;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item animation is driven by the bound position and the current item count.
        itemAnimHelper.animate(holder.itemView, position, getItemCount());
        final HkPosterBean.PosterImageItemListBean item = posterImages.get(position);

        ImageLoader.loadSafe(context, item.posterImageUrl, holder.posterView);
        final int size = (int) DensityUtils.dp2px(90.0F);

        // The customer photo becomes the QR code's embedded image. isLoaded is stored on the data
        // item rather than the holder, so it survives rebinding.
        Glide.with(context).asBitmap()
                .load(MsApplication.customerInfo.photo).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                Bitmap bm = QrCodeUtils.createQrCode(shareUrl, size, resource);
                holder.qrCodeView.setImageBitmap(bm);
                item.isLoaded = true;
            }
        });
        holder.inviteCodeView.setText(MsApplication.customerId);
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the QR code is drawn are ignored, so a saved poster always contains
                // the code.
                if (item.isLoaded) {
                    // reuse the cached poster image, otherwise render the view to a file
                    SpHelper spHelper = SpHelper.getInstance(context);
                    // The cache key is "poster_" followed by the customer id and poster URL; for
                    // example, id 42 and URL a.png give poster_42a.png. A stored path is reused,
                    // and the view is rendered only when the key has no path yet.
                    String path = spHelper.getString("poster_" + MsApplication.customerId + item.posterImageUrl, "");
                    if (TextUtils.isEmpty(path)) {
                        path = BitmapUtils.saveView(v);
                        spHelper.putString("poster_" + MsApplication.customerId + item.posterImageUrl, path);
                    }
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(path);

                    PhotoActivity.ShowConfig showConfig = new PhotoActivity.ShowConfig();
                    showConfig.setUrls(urls)
                            .setComplete(true)
                            .setStartPosition(0)
                            .setShowBottom(false);
                    showConfig.showSave = true;
                    // The clicked view's context is cast to Activity, so these items must live in
                    // an Activity's view hierarchy.
                    PhotoActivity.start((Activity) v.getContext(), showConfig);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hkposter, parent, false);
        itemAnimHelper.onCreateView(parent, view);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView posterView;
        public ImageView qrCodeView;
        private TextView inviteCodeView;
        private FrameLayout containerLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.iv_poster);
            qrCodeView = itemView.findViewById(R.id.iv_qrcode);
            inviteCodeView = itemView.findViewById(R.id.tv_invite_code);
            containerLayout = itemView.findViewById(R.id.fl_container);
        }
    }

    @Override
    public int getItemCount() {
        return posterImages.size();
    }
}

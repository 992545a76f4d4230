/*
 * Pages through a list of image URLs in a ViewPager, one ImageView per page. A page's view is
 * created in instantiateItem and removed in destroyItem. The view itself is the page key, which is
 * why isViewFromObject compares by identity.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.melvovia.siyue.R;

import app.ui.image.ImageLoader;

import java.util.List;

public class BackgroundPageAdapter extends PagerAdapter {

    public Context context;
    public List<String> images;

    public BackgroundPageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The page count follows the current size of the images list, so that list must not be
        // null.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh ImageView is built for every page and attached to the container before its image
        // loads. ic_load_none is shown if the load fails.
        ImageView imageView = new ImageView(context);
        container.addView(imageView);
        ImageLoader.loadWithError(context, images.get(position), R.drawable.ic_load_none, imageView);
        return imageView;
    }
}

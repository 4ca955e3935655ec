/*
 * Builds one ViewPager page for each PicState: a full-size ImageView added to the container and
 * filled by Glide from the picture's path. The returned view is itself the page key.
 * isViewFromObject therefore compares by identity, and destroyItem removes that same view.
 */
package me.alnerix.imaging.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import me.alnerix.imaging.model.PicState;

/**
 * One full-size picture per page.
 */
public class PreviewViewPagerAdapter extends PagerAdapter {
    public final Context mContext;
    public final List<PicState> mPicList;

    public PreviewViewPagerAdapter(Context context, List<PicState> picList) {
        mContext = context;
        mPicList = picList;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mPicList == null ? 0 : mPicList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The page must be attached to the container here; ViewPager shows only what
        // instantiateItem added.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(mContext).load(mPicList.get(position).getPath()).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

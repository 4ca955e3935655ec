/*
 * Black-backed image gallery that shows a list of path strings as swipeable full-size pages. The
 * constructor adds one PhotoViewPager filling the view. Each updatePicPathList call replaces the
 * adapter, and updateSelectedIndex moves the pager, so the list should be set first. The inner
 * adapter inflates a page per position, caches it until the pager destroys it, and loads the image
 * with Glide fit-center scaling.
 */
package com.branoro.smart.base.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.branoro.smart.base.R;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GalleryView extends LinearLayout {
    public Context mContext;
    public PhotoViewPager mViewPager;
    public GalleryPagerAdapter mGalleryPagerAdapter;

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Filled black after default drawing; children are drawn afterwards, on top of it.
        canvas.drawColor(Color.BLACK);
    }

    private void initView() {
        mViewPager = new PhotoViewPager(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(mViewPager, params);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public void updatePicPathList(List<String> picPaths) {
        // Each call builds a new adapter, so the old page cache goes with the old adapter.
        mGalleryPagerAdapter = new GalleryPagerAdapter(mContext, picPaths);
        mViewPager.setAdapter(mGalleryPagerAdapter);
    }

    public void updateSelectedIndex(int selectIndex) {
        // ViewPager clamps the index to the adapter's range, so 7 on a 3-item list lands on the
        // last page.
        mViewPager.setCurrentItem(selectIndex);
    }

    public class GalleryPagerAdapter extends PagerAdapter {
        public List<String> picPaths;
        public SparseArray<View> viewCache;
        public Context mContext;
        public RequestOptions glideOptions;

        /**
         * picPaths must be non-null; its size sizes the cache and is the page count.
         */
        public GalleryPagerAdapter(Context context, List<String> picPaths) {
            this.mContext = context;
            this.picPaths = picPaths;
            // One cached view per position, kept until destroyItem removes it.
            viewCache = new SparseArray<>(picPaths.size());

            glideOptions = new RequestOptions();
            glideOptions.fitCenter();
        }

        @Override
        public int getCount() {
            return picPaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A cached view is reused only while its position is still live; after destroyItem it
            // is gone and the page is inflated again.
            View convertView = viewCache.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.layout_gallery_item, null);
                viewCache.put(position, convertView);
            }
            ImageView imageView = convertView.findViewById(R.id.pic_view);

            String path = picPaths.get(position);
            // The page is attached to the pager before Glide starts filling its image view.
            container.addView(convertView);
            Glide.with(mContext)
                    .asBitmap()
                    .apply(glideOptions)
                    .load(path)
                    .into(imageView);
            // The page view is its own key object, matching the identity check in
            // isViewFromObject.
            return convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view, drops it from the cache and clears its image load.
            View view = (View) object;
            container.removeView(view);
            viewCache.remove(position);
            Glide.with(mContext).clear((View) view.findViewById(R.id.pic_view));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

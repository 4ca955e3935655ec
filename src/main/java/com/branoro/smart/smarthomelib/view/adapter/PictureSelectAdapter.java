/*
 * Shows a grid of local pictures for a multi-select picker. The selection is the ordered list
 * selectedPaths, and each picked picture's badge number is its index in that list plus one.
 * convert draws badges from that list, records each bound path's list index in positionMap and
 * attaches a PictureSelectClickListener. That listener is given this adapter, so it can reach the
 * selection, limit and callback through the getters. Thumbnails load through Glide with one fixed
 * set of options built in the constructor.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branoro.smart.smarthomelib.model.bean.LocalMedia;

import app.resources2.AppResources;
import app.ui.adapter.PictureSelectClickListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.shared.base.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureSelectAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    // 图片加载选项
    private RequestOptions glideOptions;
    /**
     * This is the Context given to the constructor, used for Glide requests and for the dp
     * conversion of the thumbnail size.
     */
    private Context mContext;

    // 选择监听
    public PicSelectListener picSelectListener;

    // 限制最大选择图片数量
    public int maxSelectCount = 1;

    // 所有选中的图片路径
    public ArrayList<String> selectedPaths = null;

    // 图片路径与列表位置的对应关系
    public Map<String, Integer> positionMap = new HashMap<>();

    /**
     * @param mContext       Context
     * @param maxPicCount    最大选择数量
     */
    public PictureSelectAdapter(Context mContext, int maxPicCount) {
        super(AppResources.LayoutRes.item_picture);
        this.mContext = mContext;
        maxSelectCount = maxPicCount;
        glideOptions = new RequestOptions();
        // Thumbnails are decoded at 90dp square, center-cropped and shown with a placeholder.
        // Memory and disk caching are both turned off.
        glideOptions.override(DensityUtils.dp2px(mContext, 90), DensityUtils.dp2px(mContext, 90));
        glideOptions.skipMemoryCache(true);
        glideOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        glideOptions.centerCrop();
        glideOptions.placeholder(AppResources.Drawable2.image_placeholder);
        selectedPaths = new ArrayList<>();
    }

    @Override
    public void convert(BaseViewHolder helper, LocalMedia item) {
        // 图片
        ImageView iv = helper.itemView.findViewById(AppResources.IdRes.iv_picture);
        // 选中数量
        TextView selectCount = helper.itemView.findViewById(AppResources.IdRes.select_count);

        // 获取位置
        final int position = getData().indexOf(item);
        String path = item.getPath();
        positionMap.put(path, position);
        selectCount.setVisibility(View.VISIBLE);
        // For example, with selectedPaths ["a", "b"] and path "b", indexOf gives 1 and the badge
        // shows "2".
        if (selectedPaths.contains(path)) {
            selectCount.setBackgroundResource(AppResources.Drawable2.shape_picture_select_count);
            String count = String.valueOf(selectedPaths.indexOf(path) + 1);
            selectCount.setText(count);
        } else {
            // An unselected picture keeps the badge view visible but empty, showing the unselected
            // background.
            selectCount.setBackgroundResource(AppResources.Drawable2.shape_picture_unselect);
            selectCount.setText("");
        }
        // A new click listener is made on every bind, so it always carries this row's current
        // path, badge view and position.
        helper.itemView.setOnClickListener(new PictureSelectClickListener(this, path, selectCount, position));
        Glide.with(mContext).asBitmap().apply(glideOptions).load(item.getPath()).into(iv);
    }

    /**
     * This replaces the contents of the existing list in place instead of swapping the reference,
     * creating the list first if it is null.
     */
    public void setData(List<LocalMedia> pictures) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(pictures);
        notifyDataSetChanged();
    }

    public void setPicSelectListener(PicSelectListener picSelectListener) {
        this.picSelectListener = picSelectListener;
    }

    public PicSelectListener getPicSelectListener() {
        return picSelectListener;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public Map<String, Integer> getPositionMap() {
        return positionMap;
    }

    /**
     * Only the reference is stored, so later changes to the caller's list are the adapter's
     * selection too.
     */
    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    /**
     * The callback type held in picSelectListener; no method of this class calls it.
     */
    public interface PicSelectListener {
        void onSelectChange(int selectCount);

        void hasSelectedMax();
    }

    /**
     * The list is created lazily so callers always receive a non-null list.
     */
    public ArrayList<String> getSelectedPaths() {
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }
        return selectedPaths;
    }
}

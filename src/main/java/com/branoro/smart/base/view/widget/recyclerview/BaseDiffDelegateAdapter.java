/*
 * Adapter variant whose rows are HashMap items held by an AsyncListDiffer. The differ compares
 * each submitted list with the current one on a background thread and sends insert, remove, move
 * and change notifications to this adapter. Item count and lookups read the differ's current list
 * instead of the inherited data field.
 */
package com.branoro.smart.base.view.widget.recyclerview;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.recyclerview.extensions.AsyncListDiffer;
import android.support.v7.util.DiffUtil;

import com.alibaba.android.vlayout.LayoutHelper;

import app.ui.common.base.view.widget.recyclerview.DiffItemCallback;
import app.ui.common.base.view.widget.recyclerview.DiffItemClickListener;
import app.ui.common.base.view.widget.recyclerview.DiffItemLongClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * 实现了diffUtil差分刷新的Adapter
 */
public abstract class BaseDiffDelegateAdapter<VH extends BaseDelegateViewHolder> extends BaseDelegateAdapter<HashMap<String, Object>, VH> {
    /**
     * Field initializers run after super() but before the constructor body, so the callback
     * already exists when the differ is built.
     */
    public DiffUtil.ItemCallback itemCallback = new DiffItemCallback(this);

    public AsyncListDiffer<HashMap<String, Object>> differ;

    public BaseDiffDelegateAdapter(int mResource, LayoutHelper mLayoutHelper, FragmentActivity mContext, List<HashMap<String, Object>> datas) {
        super(mResource, mLayoutHelper, mContext, datas);
        differ = new AsyncListDiffer<>(this, itemCallback);
        // The initial list goes through the differ as well as into the inherited data field.
        submitList(datas);
    }

    @Override
    public int getItemCount() {
        // Counts come from the differ, not from data, so the inherited setData, addItem and
        // removeItem do not change what is shown; updates must go through submitList.
        return differ.getCurrentList().size();
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        if (position >= 0 && position < differ.getCurrentList().size()) {
            return differ.getCurrentList().get(position);
        }
        return null;
    }

    /**
     * diffutil 对比封装
     * @param datas 新的数据列表
     */
    public void submitList(List<HashMap<String, Object>> datas) {
        // AsyncListDiffer ignores a resubmission of the same list instance, so callers pass a new
        // list object to trigger a diff.
        differ.submitList(datas);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        HashMap<String, Object> item = getItem(position);
        holder.itemView.setOnClickListener(new DiffItemClickListener(this, item));
        holder.itemView.setOnLongClickListener(new DiffItemLongClickListener(this, item));
        convert(holder, item);
    }
}

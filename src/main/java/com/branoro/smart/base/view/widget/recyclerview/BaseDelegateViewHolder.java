/*
 * Overrides child-click registration so clicks and long clicks on item subviews reach the child
 * listeners of the adapter stored by setAdapter. setAdapter must run before a click arrives; until
 * then, or while that adapter has no such listener, clicks do nothing and long clicks return
 * false.
 */
package com.branoro.smart.base.view.widget.recyclerview;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * View holder of a {@link BaseDelegateAdapter}: child views registered with addOnClickListener /
 * addOnLongClickListener report to the delegate adapter's child listeners.
 */
public class BaseDelegateViewHolder extends BaseViewHolder {
    public BaseDelegateAdapter delegateAdapter;

    public BaseDelegateViewHolder(View view) {
        super(view);
    }

    public BaseDelegateViewHolder setAdapter(BaseDelegateAdapter adapter) {
        this.delegateAdapter = adapter;
        return this;
    }

    @Override
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            // Ids for which getView returns no view are skipped without error.
            View view = getView(viewId);
            if (view != null) {
                view.setClickable(true);
                view.setOnClickListener(v -> {
                    if (delegateAdapter != null && delegateAdapter.getOnItemChildClickListener() != null) {
                        // The position is read at click time with getAdapterPosition, so it
                        // reflects moves since binding and can be NO_POSITION while the item is
                        // being removed.
                        delegateAdapter.getOnItemChildClickListener().onItemChildClick(delegateAdapter, v, getAdapterPosition());
                    }
                });
            }
        }
        return this;
    }

    @Override
    public BaseViewHolder addOnLongClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            View view = getView(viewId);
            if (view != null) {
                view.setLongClickable(true);
                // The listener's answer is returned, so true consumes the long click. With no
                // adapter or listener the result is false, and the press goes on as a normal
                // touch.
                view.setOnLongClickListener(v -> delegateAdapter != null
                        && delegateAdapter.getOnItemChildLongClickListener() != null
                        && delegateAdapter.getOnItemChildLongClickListener().onItemChildLongClick(delegateAdapter, v,
                        getAdapterPosition()));
            }
        }
        return this;
    }
}

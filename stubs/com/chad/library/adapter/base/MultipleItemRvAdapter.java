// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), not served by Maven Central: an adapter whose rows are drawn by the provider registered for their view type.
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    public ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** Subclasses call this from their constructor, after their own fields are set. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
        provider.mContext = parent.getContext();
        provider.mData = mData;
        return createBaseViewHolder(getItemView(provider.layout(), parent));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(V holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        int dataPosition = position - getHeaderLayoutCount();
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(holder.getItemViewType());
        T item = mData.get(dataPosition);
        provider.convert(holder, item, dataPosition);
        // Only the row click is wired here, so provider.onLongClick is never called, unlike the
        // library, which routes a row's long click to the provider when no item long-click
        // listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(this, v, dataPosition);
            } else {
                provider.onClick(holder, item, dataPosition);
            }
        });
    }

    @Override
    protected void convert(V helper, T item) {
    }
}

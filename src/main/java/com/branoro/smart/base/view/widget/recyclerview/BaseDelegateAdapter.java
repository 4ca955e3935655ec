/*
 * Single-layout adapter for a vlayout DelegateAdapter. Each item is inflated from layoutResId
 * through the stored activity, placed by the LayoutHelper given at construction, and filled in by
 * the subclass's convert. View holders are built reflectively from the subclass's generic VH
 * argument, with a plain BaseDelegateViewHolder as the fallback when that type cannot be found or
 * constructed. Bound click listeners capture the adapter position, so the add, insert and remove
 * helpers also notify range changes to rebind shifted rows. Positions are offset by
 * getHeaderLayoutCount, which is 0 here.
 */
package com.branoro.smart.base.view.widget.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import app.ui.common.base.view.widget.recyclerview.ItemClickListener;
import app.ui.common.base.view.widget.recyclerview.ItemLongClickListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDelegateAdapter<T, VH extends BaseDelegateViewHolder> extends DelegateAdapter.Adapter<VH> {

    /**
     * Every item uses this one layout; the viewType passed to onCreateViewHolder is ignored.
     */
    public int layoutResId;

    /**
     * The constructor may store null. getItemCount tolerates that, but getItem and the add, insert
     * and remove methods call the list directly and so need it non-null.
     */
    public List<T> data;

    public FragmentActivity activity;

    /**
     * Handed to vlayout through onCreateLayoutHelper.
     */
    public LayoutHelper layoutHelper;

    /**
     * @param layoutResId  The layout resource id of each item.
     * @param layoutHelper The layout helper returned by onCreateLayoutHelper().
     * @param mContext     The activity used to inflate the item views.
     * @param data         The initial data list.
     */
    public BaseDelegateAdapter(@LayoutRes int layoutResId, LayoutHelper layoutHelper, FragmentActivity mContext, List<T> data) {
        this.layoutResId = layoutResId;
        this.layoutHelper = layoutHelper;
        this.activity = mContext;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Out-of-range positions return null, and that null reaches convert or onBindPayloads
     * unchanged.
     */
    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, replaces null with a new empty ArrayList, and forces a
     * full rebind. setData below behaves identically.
     */
    public void setNewData(List<T> newData) {
        this.data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    public void setData(List<T> newData) {
        this.data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    /**
     * Rows after the removed one are rebound so their position-capturing click listeners update.
     * For example, with 5 items and 0 headers, removing index 1 notifies removal at 1 and then a
     * change of 4 - 1 = 3 rows starting at 1.
     */
    public void removeItem(int position) {
        this.data.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        notifyItemRangeChanged(internalPosition, this.data.size() - internalPosition);
    }

    /**
     * The new item sits at the last data index, offset by the header count. For example, with 4
     * items already held, the insert is notified at 4.
     */
    public void addItem(T item) {
        this.data.add(item);
        int internalPosition = this.data.size() - 1 + getHeaderLayoutCount();
        notifyItemInserted(internalPosition);
    }

    /**
     * Notifies the insertion, then rebinds from the insert point to the end. For example,
     * inserting at 2 into 5 items gives size 6 and a change range of 6 - 2 = 4 rows, covering
     * positions 2 through 5.
     */
    public void insertItem(T item ,int position){
        this.data.add(position,item);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemInserted(internalPosition);
        notifyItemRangeChanged(internalPosition, this.data.size() - position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(layoutResId, parent, false);
        VH viewHolder = createBaseViewHolder(view);
        viewHolder.setAdapter(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.itemView.setOnClickListener(new ItemClickListener(this,position));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this,position));
        convert(holder, getItem(position));
    }

    //带有localRefresh局部刷新的是会调用
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindPayloads(holder, getItem(position), payloads);
        }
    }

    /**
     * The default does nothing, so payload-only updates change nothing on screen unless a subclass
     * overrides this.
     */
    public void onBindPayloads(VH helper, T item, List<Object> payLoads) {
        // 用于局部更新
    }

    /**
     * 获取header层数量
     * @return
     */
    public int getHeaderLayoutCount() {
        return 0;
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    abstract public void convert(VH helper, T item);

    /**
     * OnItemClickListener
     */
    public interface OnItemClickListener {
        void onItemClick(BaseDelegateAdapter adapter, View view, int position);
    }

    /**
     * Sets the listener for when adapter items are clicked.
     *
     * @param listener The listener to be called when the items is clicked.
     */
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * OnItemLongClickListener
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseDelegateAdapter adapter, View view, int position);
    }

    /**
     * Sets the listener for when adapter items are long clicked.
     *
     * @param listener The listener to be called when the items is long clicked.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;

    /**
     * Walks from the runtime class up through its superclasses and stops at the first generic
     * superclass with a BaseViewHolder-compatible type argument. For example, for MyAdapter
     * extends BaseDelegateAdapter<Foo, MyHolder>, Foo is skipped and MyHolder is used. If no class
     * is found or construction fails, a plain BaseDelegateViewHolder is returned.
     */
    public VH createBaseViewHolder(View view) {
        Class temp = getClass();
        Class z = null;
        while (z == null && null != temp) {
            z = getInstancedGenericKClass(temp);
            temp = temp.getSuperclass();
        }
        VH k;
        // 泛型擦除会导致z为null
        if (z == null) {
            k = (VH) new BaseDelegateViewHolder(view);
        } else {
            k = createGenericKInstance(z, view);
        }
        return k != null ? k : (VH) new BaseDelegateViewHolder(view);
    }

    /**
     * get generic parameter VH
     *
     * @param z helper class
     * @return generic type
     */
    private Class getInstancedGenericKClass(Class z) {
        // Checks only the direct generic superclass of z. Arguments that are still type variables
        // match neither branch, so the caller's loop moves one level up. A parameterized argument
        // such as Holder<X> yields its raw class.
        Type type = z.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            for (Type temp : types) {
                if (temp instanceof Class) {
                    Class tempClass = (Class) temp;
                    if (BaseViewHolder.class.isAssignableFrom(tempClass)) {
                        return tempClass;
                    }
                } else if (temp instanceof ParameterizedType) {
                    Type rawType = ((ParameterizedType) temp).getRawType();
                    if (rawType instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) rawType)) {
                        return (Class<?>) rawType;
                    }
                }
            }
        }
        return null;
    }

    /**
     * try to create Generic VH instance
     *
     * @param z    the view holder class
     * @param view the item view
     * @return the view holder, or null if it could not be created
     */
    private VH createGenericKInstance(Class z, View view) {
        // A non-static inner class's constructor takes the enclosing instance first, so the
        // adapter itself is passed. The lookup uses the runtime class and needs exact parameter
        // types. Any reflection failure is printed and null is returned, which the caller replaces
        // with the fallback holder.
        try {

            Constructor constructor;
            // inner and unstatic class
            if (z.isMemberClass() && !Modifier.isStatic(z.getModifiers())) {
                constructor = z.getDeclaredConstructor(getClass(), View.class);
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(this, view);
            } else {
                constructor = z.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(view);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseDelegateAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseDelegateAdapter adapter, View view, int position);
    }

    public OnItemChildClickListener itemChildClickListener;
    public OnItemChildLongClickListener itemChildLongClickListener;

    public final @Nullable
    OnItemChildClickListener getOnItemChildClickListener() {
        return this.itemChildClickListener;
    }

    public final @Nullable
    OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return this.itemChildLongClickListener;
    }

    /**
     * Only child clicks have a setter here. Both child listener fields are public and can also be
     * assigned directly.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }
}

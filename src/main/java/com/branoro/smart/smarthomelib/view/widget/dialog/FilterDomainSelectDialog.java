/*
 * Shows a list of domain filters in a dialog pinned to the top of the window and dropped just
 * below an anchor view. initView sets up a RecyclerView with FilterDomainSelectAdapter and gives
 * the window full-width, top-gravity attributes. setNewData fills the list with an "all" entry
 * first, and show(anchor) places the content under the anchor. The item-check listener selects the
 * tapped row, closes the dialog and reports the row, and getSelectedFilterDomainId reads the id of
 * the adapter's selected row.
 */
package com.branoro.smart.smarthomelib.view.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.branoro.smart.base.view.widget.dialog.RxDialog;
import com.branoro.smart.smarthomelib.view.adapter.FilterDomainSelectAdapter;

import app.device.status.MapUtils;
import app.home.core.lib.R;
import app.shared.base.common.util.DensityUtils;
import app.home.core.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterDomainSelectDialog extends RxDialog {
    public View mContentView;
    public FilterDomainSelectAdapter mAdapter;
    public RecyclerView mRecyclerView;
    /**
     * Reused by each show(anchor) call to receive the anchor's screen x and y.
     */
    public final int[] mLocation = new int[2];
    public OnItemCheckListener mOnItemCheckListener;

    public FilterDomainSelectDialog(Context context) {
        super(context);
        initView();
    }

    /**
     * 实例化视图
     */
    private void initView() {
        //初始化Dialog布局
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_domain_select, null);
        //实例化RecycleView控件
        mRecyclerView = mContentView.findViewById(R.id.rv_domain_select);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //初始化适配器
        mAdapter = new FilterDomainSelectAdapter(R.layout.item_filter_domain, null);
        mRecyclerView.setAdapter(mAdapter);
        Window window = getWindow();
        // Insets the full-width list by 15 dp on each side.
        window.getDecorView().setPadding(
                DensityUtils.dp2px(mContext, 15),
                0,
                DensityUtils.dp2px(mContext, 15),
                0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP;
        window.setAttributes(layoutParams);
        // MarginLayoutParams are set here because show(anchor) casts the content view's params to
        // that type to set the top margin.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mContentView, params);
    }

    /**
     * The fixed "all" entry with domainId -100 always sits at position 0. A null or empty list
     * therefore still gives one row, and the caller's rows each shift down by one.
     */
    public void setNewData(List<HashMap<String, Object>> domainList){
        List<HashMap<String, Object>> filterDomainList = new ArrayList<>();
        HashMap<String, Object> allMap = new HashMap<>();
        allMap.put("domainId", -100);
        allMap.put("domainName", "所有");
        filterDomainList.add(allMap);
        if (domainList != null){
            filterDomainList.addAll(domainList);
        }
        mAdapter.setNewData(filterDomainList);
    }

    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
        // Moves the anchor's bottom edge from screen to window coordinates by subtracting the
        // status bar height, then adds a 10 px gap. For example, an anchor at y 200 with height 48
        // and a 24 px status bar gives a top margin of 234.
        params.topMargin = mLocation[1] + anchor.getHeight() - ScreenUtils.getStatusBarHeight(mContext) + 10;
        mContentView.setLayoutParams(params);
        show();
    }

    public  interface OnItemCheckListener {
        void onItemCheck(HashMap<String, Object> item, int position);
    }

    /**
     * 点击条目后选中、关闭弹窗并回调
     */
    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        // A null listener is ignored, which keeps any earlier click handler in place.
        if (onItemCheckListener == null) return;
        mOnItemCheckListener = onItemCheckListener;
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The selection is recorded and the dialog dismissed before the callback runs, so the
            // callback sees the updated selection.
            mAdapter.setSelectedPosition(position);
            dismiss();
            onItemCheckListener.onItemCheck(mAdapter.getItem(position), position);
        });
    }

    public int getSelectedFilterDomainId() {
        int domainId = MapUtils.getInt("domainId", mAdapter.getItem(mAdapter.getSelectedPosition()));
        // An id of -1 is reported as -100, the same id the "all" row carries.
        if (-1 == domainId){
            domainId = -100;
        }
        return domainId;
    }
}

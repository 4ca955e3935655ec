/*
 * Shows a bottom-anchored dialog that lists network configuration modes in a vertical RecyclerView
 * with divider lines. The list passed in is handed straight to ConfigNetworkModeAdapter, and item
 * clicks and the cancel button go to ItemClickListener and CancelClickListener, both built with
 * this dialog. The dialog cannot be dismissed by back press or an outside touch. A caller
 * registers ConfigModeSelectedListener through setConfigModeSelectedListener to receive the chosen
 * row.
 */
package com.branoro.smart.ezopensdk.uikit.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.branoro.smart.base.view.widget.dialog.RxDialog;

import app.config.R;
import app.config.uikit.widget.CancelClickListener;
import app.config.uikit.widget.ItemClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * Desc:配网模式选择Dialog
 */
public class ConfigNetworkModeDialog extends RxDialog {
    public RecyclerView mRecyclerView;
    public Button mCancelBtn;
    public List<HashMap<String,Object>> mConfigNetModeList;
    public ConfigNetworkModeAdapter mAdapter;
    public ConfigModeSelectedListener mConfigModeSelectedListener;

    public ConfigNetworkModeDialog(Context context, List<HashMap<String,Object>> configModeList) {
        super(context);
        //设置window属性
        Window window = this.getWindow();
        // mLayoutParams comes from the base dialog; the gravity change only applies once the
        // attributes are written back to the window.
        mLayoutParams = window.getAttributes();
        //设置dialog的位置
        mLayoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(mLayoutParams);
        // Runs after the window setup, so the content view is set on a window already placed at
        // the bottom.
        initView(configModeList);
    }

    private void initView(List<HashMap<String,Object>> configModeList) {
        this.mConfigNetModeList = configModeList;
        // Inflated with a null parent, so the root's XML layout params are dropped; that is why
        // explicit params are passed to setContentView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_config_network_mode, null);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mCancelBtn = view.findViewById(R.id.cancel_btn);
        mCancelBtn.setOnClickListener(new CancelClickListener(this));
        // The adapter gets the same list object stored in mConfigNetModeList, not a copy.
        mAdapter = new ConfigNetworkModeAdapter(mContext, R.layout.item_config_network_mode, mConfigNetModeList);
        // The value 1 is the vertical orientation, matching the vertical LinearLayoutManager
        // below.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, 1);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.shape_divider_line));
        mRecyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ItemClickListener(this));
        // With both cancel routes off, the cancel button or an item click is the only way out
        // offered here.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, params);
    }

    public void setConfigModeSelectedListener(ConfigModeSelectedListener listener) {
        this.mConfigModeSelectedListener = listener;
    }

    /**
     * Receives the clicked row's adapter position together with its mode map.
     */
    public interface ConfigModeSelectedListener{
        void onClick(int position,HashMap<String,Object> modelMap);
    }
}

/*
 * Base fragment that runs subclass hooks in a fixed order: initData and, on recreation,
 * restoreSavedInstanceState in onCreate, then inflate getContentViewID, initView and loadDataAsync
 * in onCreateView. Loading dialog calls go to the hosting BaseActivity, so a fragment and its
 * activity share one dialog.
 */
package com.branoro.smart.base.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.smart.base.view.activity.BaseActivity;

public abstract class BaseFragment extends Fragment {
    public BaseActivity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a BaseActivity.
        baseActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        if (null != savedInstanceState) {
            restoreSavedInstanceState(savedInstanceState);
        }
    }

    public void restoreSavedInstanceState(Bundle savedInstanceState) {

    }

    public void initData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(getContentViewID(), null);
        initView(view);
        loadDataAsync();
        return view;
    }

    public void initView(View contentView) {
    }

    public void loadDataAsync() {
    }

    public abstract int getContentViewID();

    public void showLoadingDialog() {
        baseActivity.showLoadingDialog();
    }

    /**
     * Goes to the activity's single-argument overload, so this dialog is always cancelable.
     */
    public void showLoadingDialog(String text) {
        baseActivity.showLoadingDialog(text);
    }

    public void showNonCancelableLoadingDialog() {
        baseActivity.showNonCancelableLoadingDialog();
    }

    public void dismissLoadingDialog() {
        baseActivity.dismissLoadingDialog();
    }
}

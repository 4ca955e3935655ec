/*
 * Shows an app-update prompt. Every constructor calls initView right after the superclass
 * constructor, so the chained setters always find their views. Tapping the update button swaps the
 * button and cancel icon for a progress bar reset to zero, then calls the update listener, and
 * updateProgress drives the bar after that. Dismissal restores the starting layout, so the same
 * instance can be shown again.
 */
package com.branoro.smart.smarthomelib.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branoro.smart.base.view.widget.dialog.RxDialog;
import app.resources2.AppResources;
import app.ui.dialog.verify.AppUpdateCancelListener;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class SHAppUpdateDialog extends RxDialog implements DialogInterface.OnDismissListener {

    public TextView mNewAppVersionView;
    public TextView mUpdateInfoDescribeView;
    public ImageView mCancelView;
    public Button mUpdateBtn;
    public LinearLayout mProgressArea;
    public ProgressBar mProgressBar;


    public OnClickListener updateListener;
    public OnClickListener cancelListener;

    public SHAppUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public SHAppUpdateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public SHAppUpdateDialog(Context context) {
        super(context);
        initView();
    }

    public SHAppUpdateDialog(Context context, float dimAmount, int gravity) {
        super(context, dimAmount, gravity);
        initView();
    }

    public SHAppUpdateDialog setVersionNo(CharSequence versionNo) {
        // Link handling is turned on only for SpannableString instances, so clickable spans in
        // them respond to taps; other CharSequence types keep the default movement method.
        if (versionNo instanceof SpannableString) {
            mNewAppVersionView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mNewAppVersionView.setText(versionNo);
        return this;
    }

    public SHAppUpdateDialog setVersionContent(CharSequence versionContent) {
        if (versionContent instanceof SpannableString) {
            mUpdateInfoDescribeView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mUpdateInfoDescribeView.setText(versionContent);
        return this;
    }

    public SHAppUpdateDialog setSure(String strSure) {
        mUpdateBtn.setText(strSure);
        return this;
    }

    /**
     * Read only when the update button is tapped, so it can be set or replaced any time before
     * that; null just skips the callback.
     */
    public SHAppUpdateDialog setUpdateListener(OnClickListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    public SHAppUpdateDialog setCancelListener(OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // The cancel icon follows cancelability: it is shown when true and removed from the layout
        // when false. initView calls this with false, so mCancelView must be assigned first.
        if (flag)
            mCancelView.setVisibility(View.VISIBLE);
        else
            mCancelView.setVisibility(View.GONE);
    }

    public void updateProgress(int progress) {
        // The bar's maximum is 100, so callers pass a percentage; ProgressBar clamps values
        // outside 0 to 100.
        mProgressBar.setProgress(progress);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.dialog_sh_app_update, null);
        mNewAppVersionView = (TextView) view.findViewById(AppResources.IdRes.new_app_version);
        mUpdateInfoDescribeView = (TextView) view.findViewById(AppResources.IdRes.update_info_describe);
        mUpdateBtn = (Button) view.findViewById(AppResources.IdRes.update_btn);
        mCancelView = (ImageView) view.findViewById(AppResources.IdRes.view_cancel);
        mProgressArea = (LinearLayout) view.findViewById(AppResources.IdRes.update_progress_area);
        mProgressBar = (ProgressBar) view.findViewById(AppResources.IdRes.progress_bar);

        mProgressArea.setVisibility(View.GONE);
        mProgressBar.setMax(100);

        // throttleFirst lets the first tap through and drops further taps within the next second,
        // so a double tap starts the update only once.
        RxView.clicks(mUpdateBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(
                aVoid -> {
                    mProgressBar.setProgress(0);
                    mCancelView.setVisibility(View.GONE);
                    mUpdateBtn.setVisibility(View.GONE);
                    mProgressArea.setVisibility(View.VISIBLE);
                    if (updateListener != null) {
                        updateListener.onClick(mUpdateBtn, SHAppUpdateDialog.this);
                    }
                }
        );

        mCancelView.setOnClickListener(new AppUpdateCancelListener(this));

        // The dialog is its own dismiss listener. Dialog keeps a single one, so calling
        // setOnDismissListener from outside would replace it and skip the reset in onDismiss.
        setOnDismissListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The cancel icon becomes visible here whatever the cancelable flag is.
        mCancelView.setVisibility(View.VISIBLE);
        mUpdateBtn.setVisibility(View.VISIBLE);
        mProgressArea.setVisibility(View.GONE);
    }

    public interface OnClickListener {

        void onClick(View view, Dialog dialog);
    }
}

package com.branoro.smart.base.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.smart.R;

/**
 * Alert with a title, a message and a sure button; a cancel button too once it has a text.
 */
public class RxDialogSimple extends RxDialog {
    public ImageView mIconView;
    public TextView mTitleView;
    public TextView mContentView;
    public TextView mSureView;
    public TextView mCancelView;
    public View mButtonDivider;
    public OnClickListener mSureListener;
    public OnClickListener mCancelListener;

    /**
     * Button handler; the dialog is dismissed after it runs.
     */
    public interface OnClickListener {
        void onClick(View v, Dialog dialog);
    }

    public RxDialogSimple(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rx_simple, null);
        mIconView = view.findViewById(R.id.iv_rx_dialog_icon);
        mTitleView = view.findViewById(R.id.tv_rx_dialog_title);
        mContentView = view.findViewById(R.id.tv_rx_dialog_content);
        mSureView = view.findViewById(R.id.tv_rx_dialog_sure);
        mCancelView = view.findViewById(R.id.tv_rx_dialog_cancel);
        mButtonDivider = view.findViewById(R.id.v_rx_dialog_divider);
        mSureView.setOnClickListener(v -> {
            if (mSureListener != null) {
                mSureListener.onClick(v, this);
            }
            dismiss();
        });
        mCancelView.setOnClickListener(v -> {
            if (mCancelListener != null) {
                mCancelListener.onClick(v, this);
            }
            dismiss();
        });
        mSureView.setText("OK");
        setContentView(view);
        updateButtons();
    }

    public RxDialogSimple setIcon(int resId) {
        mIconView.setImageResource(resId);
        mIconView.setVisibility(View.VISIBLE);
        return this;
    }

    public RxDialogSimple setTitle(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public RxDialogSimple setContent(String content) {
        mContentView.setText(content);
        return this;
    }

    public RxDialogSimple setContent(String content, Context context) {
        return setContent(content);
    }

    public RxDialogSimple setContentAlignLeft() {
        mContentView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        return this;
    }

    public RxDialogSimple setSure(String sure) {
        mSureView.setText(sure);
        updateButtons();
        return this;
    }

    public RxDialogSimple setCancel(String cancel) {
        mCancelView.setText(cancel);
        updateButtons();
        return this;
    }

    public RxDialogSimple setSureListener(OnClickListener listener) {
        mSureListener = listener;
        return this;
    }

    public RxDialogSimple setCancelListener(OnClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    /**
     * A button shows only with a text.
     */
    public void updateButtons() {
        boolean hasCancel = !TextUtils.isEmpty(mCancelView.getText());
        mCancelView.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        mButtonDivider.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
    }
}

/*
 * The constructor inflates one shared layout, keeps its views in public fields and wires the two
 * buttons to call their listener and then dismiss. T is the concrete subclass, so self() can cast
 * this and every setter returns that type for chaining. Whenever a button text changes, the
 * abstract updateButtons runs so the subclass decides what is shown; it also runs once at the end
 * of the constructor.
 */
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
 * Base of the alerts with an icon, a title, a message and sure / cancel buttons; each subclass says
 * which buttons show. The setters return the subclass, so calls chain.
 */
public abstract class RxDialogAlert<T extends RxDialogAlert<T>> extends RxDialog {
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
        /**
         * v is the clicked button and dialog is this alert, so a handler can read state before the
         * dialog closes.
         */
        void onClick(View v, Dialog dialog);
    }

    public RxDialogAlert(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rx_simple, null);
        mIconView = view.findViewById(R.id.iv_rx_dialog_icon);
        mTitleView = view.findViewById(R.id.tv_rx_dialog_title);
        mContentView = view.findViewById(R.id.tv_rx_dialog_content);
        mSureView = view.findViewById(R.id.tv_rx_dialog_sure);
        mCancelView = view.findViewById(R.id.tv_rx_dialog_cancel);
        mButtonDivider = view.findViewById(R.id.v_rx_dialog_divider);
        // The listener runs first, and dismiss follows whether or not a listener is set.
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
        // Default sure text; setSure replaces it.
        mSureView.setText("OK");
        setContentView(view);
        // This runs before the subclass constructor body, so an override may rely only on the
        // views found above, not on fields the subclass sets later.
        updateButtons();
    }

    public T setIcon(int resId) {
        mIconView.setImageResource(resId);
        // The icon becomes visible once a resource is set; nothing in this class hides it again.
        mIconView.setVisibility(View.VISIBLE);
        return self();
    }

    public T setTitle(String title) {
        mTitleView.setText(title);
        // An empty or null title hides the view, so no blank title line is left.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return self();
    }

    public T setContent(String content) {
        mContentView.setText(content);
        return self();
    }

    public T setContent(String content, Context context) {
        return setContent(content);
    }

    public T setContentAlignLeft() {
        mContentView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        return self();
    }

    public T setSure(String sure) {
        mSureView.setText(sure);
        // Visibility is worked out again after each text change, which matters for subclasses that
        // show a button only when it has text.
        updateButtons();
        return self();
    }

    public T setCancel(String cancel) {
        mCancelView.setText(cancel);
        updateButtons();
        return self();
    }

    public T setSureListener(OnClickListener listener) {
        mSureListener = listener;
        return self();
    }

    public T setCancelListener(OnClickListener listener) {
        mCancelListener = listener;
        return self();
    }

    @SuppressWarnings("unchecked")
    public T self() {
        // The unchecked cast holds as long as each subclass passes itself as T, as RxDialogSimple
        // does with RxDialogSimple.
        return (T) this;
    }

    /**
     * Shows or hides the cancel button and its divider.
     */
    public abstract void updateButtons();
}

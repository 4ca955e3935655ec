/*
 * Shows a password prompt for developer mode, built from an inflated layout whose title, input
 * field, buttons and error label are kept in public fields that outside listener classes can read.
 * The constructor records the context and the maximum length, then initViews wires the
 * text-change, show/hide toggle, confirm and cancel listeners, each given this dialog. The caller
 * receives the outcome through a VerifyCallback, and a CompositeDisposable lives from window
 * attach to detach.
 */
package com.branoro.smart.smarthomelib.view.widget.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branoro.smart.base.view.widget.dialog.RxDialog;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

import app.home.core.lib.R;
import app.ui.dialog.verify.DeveloperPswCancelListener;
import app.ui.dialog.verify.DeveloperPswConfirmListener;
import app.ui.dialog.verify.DeveloperPswTextChangeListener;
import app.ui.dialog.verify.DeveloperPswToggleListener;
import app.home.core.base.util.ScreenUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 验证开发者模式密码弹窗
 */
public class DeveloperPswVerifyDialog extends RxDialog {
    public TextView mTitleView;
    public SHEditText mPswEditText;
    public Button mCancelButton;
    public TextView mErrorLabel;
    public Button mConfirmButton;
    public View mDialogLayout;
    /**
     * Starts false to match the hidePassword call in initViews.
     */
    public boolean showPassword = false;
    public VerifyCallback mVerifyCallback;
    /**
     * Null until the first attach. A fresh one is made on each attach because a disposed
     * CompositeDisposable disposes anything added to it later.
     */
    public CompositeDisposable mCompositeDisposable = null;
    public Context mContext;

    public int mMaxInputLenght;

    public DeveloperPswVerifyDialog(Context context , int maxInputLenght) {
        super(context , R.style.CaptureDialogTheme);
        mContext = context;
        mMaxInputLenght = maxInputLenght;
        initViews();
    }

    private void initViews() {
        View dialogContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_psw_verify , null);
        mDialogLayout = dialogContent;
        mTitleView = (TextView)dialogContent.findViewById(R.id.tv_modify_name_label);
        mPswEditText = (SHEditText) dialogContent.findViewById(R.id.et_psw_view);
        mCancelButton = (Button) dialogContent.findViewById(R.id.cancel);
        mConfirmButton = (Button) dialogContent.findViewById(R.id.confirm);
        mErrorLabel = (TextView) dialogContent.findViewById(R.id.error_label);
        mPswEditText.hidePassword();
        mPswEditText.setBottomLineStatus(View.GONE);
        mPswEditText.setTextChangeNoticeCallback(new DeveloperPswTextChangeListener(this));
        mPswEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mPswEditText.setRightTextClickListener(new DeveloperPswToggleListener(this));
        // Sets the minimum width to 80% of the screen width, so a 1080 px wide screen gives 864
        // px.
        mDialogLayout.setMinimumWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8));
        mConfirmButton.setOnClickListener(new DeveloperPswConfirmListener(this));
        mCancelButton.setOnClickListener(new DeveloperPswCancelListener(this));

        // A length of 0 or below leaves the field without a set cap.
        if (mMaxInputLenght>0){
            mPswEditText.setMaxLength(mMaxInputLenght);
        }

        mTitleView.setText("输入密码");
        mPswEditText.setInputHint("请输入开发者模式密码");
        setContentView(dialogContent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers a detach that had no attach before it.
        if(mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    public void setVerifyCallback(VerifyCallback verifyCallback) {
        mVerifyCallback = verifyCallback;
    }

    public interface VerifyCallback {
        void verifySuccess();

        void verifyFailure();
    }
}

/*
 * Shows a password prompt that guards either engineering mode or the gray-mode switch, chosen by a
 * ModeType given at construction, with engineering mode as the default. initViews sets the title
 * for that mode and shows the current WiFi network name. It then wires the text-change, show/hide
 * toggle, confirm and cancel listeners, each given this dialog and reading its public fields. The
 * caller learns the result through a VerifyCallback set after construction.
 */
package com.branoro.smart.smarthomelib.view.widget.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branoro.smart.base.view.widget.dialog.RxDialog;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;
import com.branoro.smarthomesdk.utils.WifiUtils;

import app.home.core.lib.R;
import app.ui.dialog.verify.EngModePswCancelListener;
import app.ui.dialog.verify.EngModePswConfirmListener;
import app.ui.dialog.verify.EngModePswTextChangeListener;
import app.ui.dialog.verify.EngModePswToggleListener;
import app.home.core.base.util.ScreenUtils;
import app.base.utils.SharedPrefs;

public class EngModePswVerifyDialog extends RxDialog {
    public SHEditText mPswEditText;
    public TextView mCurrentSsidTv;
    public Button mCancelButton;
    public TextView mErrorLabel;
    public Button mConfirmButton;
    public View dialogLayout;
    public ModeType modeType = ModeType.engineeringMode;
    public boolean showPassword = false;
    public VerifyCallback mVerifyCallback;
    public Context mContext;

    public int mMaxInputLength;

    public EngModePswVerifyDialog(Context context , int maxInputLength) {
        super(context , R.style.SHDialogTheme);
        mContext = context;
        mMaxInputLength = maxInputLength;
        initViews();
    }

    /**
     * modeType is assigned before initViews because the title is chosen from it, and changing the
     * field after construction leaves the title as it was.
     */
    public EngModePswVerifyDialog(Context context , int maxInputLength , ModeType modeType) {
        super(context , R.style.SHDialogTheme);
        mContext = context;
        mMaxInputLength = maxInputLength;
        this.modeType = modeType;
        initViews();
    }

    private void initViews() {
        View dialogContent = LayoutInflater.from(mContext).inflate(R.layout.eng_mode_psw_verify_dialog , null);
        TextView titleTv = (TextView)dialogContent.findViewById(R.id.tv_modify_name_label);
        // Engineering mode takes its title from a string resource. Gray mode reads gray_control
        // from shared preferences (default 0) and shows the exit-gray-mode title when the value is
        // 1, or the enable title for any other value, such as 0.
        if(modeType == ModeType.engineeringMode) {
            titleTv.setText(R.string.enter_eng_mode_login_password_title);
        }else{
            int grayControl = (int) SharedPrefs.get(mContext, "gray_control", 0);
            titleTv.setText(1 == grayControl ? "退出灰度模式" : "启用灰度模式");
        }
        dialogLayout = dialogContent;
        // The SSID view must be found before updateCurrentWifiSsid runs, because that method
        // writes to it.
        mCurrentSsidTv = (TextView)dialogContent.findViewById(R.id.current_wifi_ssid_tv);
        updateCurrentWifiSsid();
        mPswEditText = (SHEditText) dialogContent.findViewById(R.id.et_psw_view);
        mCancelButton = (Button) dialogContent.findViewById(R.id.cancel);
        mConfirmButton = (Button) dialogContent.findViewById(R.id.confirm);
        mErrorLabel = (TextView) dialogContent.findViewById(R.id.error_label);
        mPswEditText.hidePassword();
        mPswEditText.setBottomLineStatus(View.GONE);
        mPswEditText.setTextChangeNoticeCallback(new EngModePswTextChangeListener(this));
        mPswEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mPswEditText.setRightTextClickListener(new EngModePswToggleListener(this));
        dialogLayout.setMinimumWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8));
        mConfirmButton.setOnClickListener(new EngModePswConfirmListener(this));
        mCancelButton.setOnClickListener(new EngModePswCancelListener(this));

        // A length of 0 or below leaves the field without a set cap.
        if (mMaxInputLength>0){
            mPswEditText.setMaxLength(mMaxInputLength);
        }

        setContentView(dialogContent);
    }

    /**
     * Public, so the network line can be refreshed while the dialog is shown. A null or empty SSID
     * hides the line instead of showing an empty label.
     */
    public void updateCurrentWifiSsid() {
        String curWifiSsid = WifiUtils.getCurrentWifiSSID(mContext);
        if(!TextUtils.isEmpty(curWifiSsid)) {
            mCurrentSsidTv.setVisibility(View.VISIBLE);
            // The SSID is passed as an argument, so a '%' in a network name is shown as is.
            mCurrentSsidTv.setText(String.format("当前WiFi：%s", curWifiSsid));
        }else{
            mCurrentSsidTv.setVisibility(View.GONE);
        }
    }

    public void setVerifyCallback(VerifyCallback verifyCallback) {
        mVerifyCallback = verifyCallback;
    }

    public interface VerifyCallback {
        void verifySuccess();

        void verifyFailure();
    }

    /**
     * Only grayMode changes behaviour here: it swaps the fixed engineering title for one driven by
     * the stored gray_control flag.
     */
    public enum ModeType {
        grayMode,
        engineeringMode,
    }
}

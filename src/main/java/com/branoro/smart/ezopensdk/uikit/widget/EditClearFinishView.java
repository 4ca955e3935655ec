/*
 * A compound input row: an EditText with a clear icon, a finish button and a limit hint, inflated
 * from a layout and set up from XML attributes in init. The clear icon empties the text and the
 * finish button calls ClickFinishListener. Focus and text changes on the EditText go to
 * FocusChangeListener and TextWatcherListener, each built with this view. The overridden
 * setOnFocusChangeListener only stores the listener in mOnFocusChangeListener instead of attaching
 * it. setEnable switches the icons and the EditText together, while disable turns the whole row
 * and the EditText's focus handling off.
 */
package com.branoro.smart.ezopensdk.uikit.widget;

import android.support.annotation.ColorInt;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.KeyboardUtils;
import app.config.uikit.widget.FocusChangeListener;
import app.config.uikit.widget.TextWatcherListener;
import app.config.R;

/**
 * Desc:输入框 集成清空 完成
 * 自定义控件
 */

public class EditClearFinishView extends RelativeLayout implements View.OnClickListener {

    public EditText etMainContent;

    public TextView tvLimitHint;
    public ImageView ClearImg;
    public TextView btnFinish;

    public ClickFinishListener clickFinishListener;
    /**
     * Read by setMainContent: the cursor is moved to the end only for text no longer than this.
     */
    public int defaultTextLength = 10;
    public OnFocusChangeListener mOnFocusChangeListener;
    // 默认不需要显示最大长度
    public boolean isNeedShowLimitHint;
    public boolean showBtnFinish = true;
    /**
     * Records the limit most recently passed to setMaxLength.
     */
    public int mMaxInputLenght;
    public View rootView;

    /**
     * Both constructors route through init, so each inflates the layout and wires the listeners.
     */
    public EditClearFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EditClearFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void setShowBtnFinish(boolean showBtnFinish) {
        this.showBtnFinish = showBtnFinish;
    }

    private void init(AttributeSet attrs) {
        // Every attribute is read before recycle below; reading after recycle is not allowed.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EditClearFinishView);
        String titleText = typedArray.getString(R.styleable.EditClearFinishView_main_content);
        String rightText = typedArray.getString(R.styleable.EditClearFinishView_right_content);
        String tvLimitHintText = typedArray.getString(R.styleable.EditClearFinishView_limit_hint);
        // Defaults to true, so unless the attribute is false the view takes focus, opens the
        // keyboard and shows the clear icon.
        boolean hasFocus = typedArray.getBoolean(R.styleable.EditClearFinishView_has_focus, true);
        int hintTextColor = typedArray.getColor(R.styleable.EditClearFinishView_main_content_hint_color, getContext().getResources().getColor(R.color.alpha_35_black));
        typedArray.recycle();
        // Passing this as the root attaches the layout as children, which is what lets the
        // findViewById calls below find the parts.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_clear_finish, this);
        rootView = findViewById(R.id.ll_rootView);
        etMainContent = findViewById(R.id.et_main_content);
        tvLimitHint = findViewById(R.id.tv_limit_hint);
        btnFinish = findViewById(R.id.btn_finish);
        ClearImg = findViewById(R.id.ic_clear);
        etMainContent.setHintTextColor(hintTextColor);
        btnFinish.setText(rightText);
        tvLimitHint.setText(tvLimitHintText);
        etMainContent.setText(titleText);
        ClearImg.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        tvLimitHint.setVisibility(hasFocus && isNeedShowLimitHint ? VISIBLE : GONE);
        ClearImg.setVisibility(hasFocus ? VISIBLE : GONE);
        if (hasFocus) {
            etMainContent.requestFocus();
            KeyboardUtils.showSoftInput(getContext(), etMainContent);
        }
        // These listeners are added after the initial setText, so the XML text does not reach the
        // text watcher.
        etMainContent.setOnFocusChangeListener(new FocusChangeListener(this));
        etMainContent.addTextChangedListener(new TextWatcherListener(this));
    }

    /**
     * 是否需要单行显示
     */
    public void setSingleLine(boolean isSignleLine) {
        etMainContent.setSingleLine(isSignleLine);
    }

    /**
     * 设置最大输入长度
     */
    public void setMaxLength(int maxLenth) {
        mMaxInputLenght = maxLenth;
        // Replaces any filters already on the EditText with this single length filter.
        etMainContent.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxLenth)});
    }

    /**
     * 是否需要显示最大长度提示
     */
    public void isNeedShowLimitHint(boolean needShowLimitHint) {
        this.isNeedShowLimitHint = needShowLimitHint;
    }

    /**
     * 重力对齐设置
     */
    public void setMainContentGravity(int gravity) {
        etMainContent.setGravity(gravity);
    }

    /**
     * 输入框文本颜色
     */
    public void setContentTextColor(@ColorInt int textColor) {
        etMainContent.setTextColor(textColor);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // The listener is kept in a field only; this layout itself never gets an
        // OnFocusChangeListener.
        this.mOnFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void clearFocus() {
        etMainContent.clearFocus();
        // Focus is moved to the root view so Android does not hand it straight back to the
        // EditText as the first focusable view.
        rootView.requestFocus();
    }

    public void setInputType(int inputType) {
        etMainContent.setInputType(inputType);
    }

    public void setHint(String hint) {
        etMainContent.setHint(hint);
    }

    public EditText getEditView() {
        return etMainContent;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_finish) {
            // Called without a null check, so setClickFinishListener must be called before the
            // finish button can be clicked.
            clickFinishListener.onClickFinish();
        } else if (viewId == R.id.ic_clear) {
            // Clearing the text goes through the text watcher added in init, like any other edit.
            etMainContent.setText("");
        }
    }

    public void setRequestFocus() {
        etMainContent.requestFocus();

    }

    public void setMaxTextLength(int maxTextLength) {
        this.defaultTextLength = maxTextLength;
    }

    public void setMainContent(String mainContent) {
        this.etMainContent.setText(mainContent);
        // With the default limit of 10, "abcdefghij" puts the cursor at position 10, while an
        // 11-character string keeps the selection setText left behind.
        if (mainContent != null && mainContent.length() <= defaultTextLength)
            this.etMainContent.setSelection(this.etMainContent.getText().length());
    }

    /**
     * 设置默认文本
     */
    public void setMainContentHint(String hint) {
        this.etMainContent.setHint(hint);
    }

    /**
     * 获取输入框的文本
     *
     * @return String
     */
    public String getMainContent() {
        return etMainContent.getText().toString();
    }

    /**
     * 右侧按钮点击事件
     */
    public void setClickFinishListener(ClickFinishListener viewclickFinishListener) {
        this.clickFinishListener = viewclickFinishListener;
    }

    /**
     * Shows or hides the finish button and the clear icon together, leaving the limit hint alone.
     */
    public void setEditIconVisible(int visible) {
        btnFinish.setVisibility(visible);
        ClearImg.setVisibility(visible);
    }

    /**
     * 设置完成按钮是否可见
     */
    public void setbtnFinishVisible(int visible) {
        btnFinish.setVisibility(visible);
    }

    /**
     * Enabling also shows the limit hint, regardless of isNeedShowLimitHint.
     */
    public void setEnable(boolean enable) {
        if (!enable) {
            ClearImg.setVisibility(GONE);
            btnFinish.setVisibility(GONE);
            tvLimitHint.setVisibility(GONE);
        } else {
            ClearImg.setVisibility(VISIBLE);
            btnFinish.setVisibility(VISIBLE);
            tvLimitHint.setVisibility(VISIBLE);
        }
        etMainContent.setEnabled(enable);
    }

    public void disable() {
        setShowBtnFinish(false);
        // This is View.setEnabled on the layout, not setEnable above, so the icons keep their
        // visibility.
        setEnabled(false);
        setClickable(false);
        etMainContent.clearFocus();
        etMainContent.setFocusable(false);
        etMainContent.setClickable(false);
        // Removes the FocusChangeListener added in init, so later focus changes are no longer
        // reported.
        etMainContent.setOnFocusChangeListener(null);
    }

    public interface ClickFinishListener {
        void onClickFinish();
    }
}

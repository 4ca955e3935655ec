/*
 * Composite input field: the constructor inflates a layout holding an EditText with an optional
 * left icon, clear icon, right text or icon, right button and bottom line, then configures them
 * from SHEditText XML attributes. The input type read from XML drives three things: a 13-character
 * limit and number formatter for phone input, space stripping in getText, and a password eye
 * toggle whose icon is drawn on rightText. Click, focus and text-change handling is passed to
 * helper objects built with this view. Setters called after construction mostly forward straight
 * to the child views.
 */
package com.branoro.smart.smarthomelib.view.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources2.R;
import app.ui.widget.helpers.SpacedNumberFormatter;
import app.ui.widget.helpers.SHEditTextClearListener;
import app.ui.widget.helpers.SHEditTextWatcher;
import app.ui.widget.helpers.SHEditTextRightTextClickListener;
import app.ui.widget.helpers.SHEditTextRightButtonListener;
import app.ui.widget.helpers.SHEditTextFocusListener;

public class SHEditText extends FrameLayout {
    public ImageView leftImage;
    public ImageView clearImage;
    public TextView rightText;
    public EditText editText;
    public View bottomLine;
    public TextView rightClickView;

    /**
     * Digit count for a phone number; phone input allows this plus 2, that is 13 characters.
     */
    public static final int PHONE_LENGHT = 11;


    public boolean isHidePassword() {
        return isHidePassword;
    }

    /**
     * True while the password text is masked; set from the hidePassword attribute at construction
     * and afterwards by hidePassword() and showPassword().
     */
    public boolean isHidePassword = false;

    public boolean hideBottomLine = false;

    /**
     * Raw input type read from XML, defaulting to 1 (the plain text class); only the constructor
     * assigns it, and getText compares it with 3, the phone class.
     */
    public int inputType;

    /**
     * Created only for phone input; this class stores it and does not use it itself.
     */
    public SpacedNumberFormatter mInputTextFormatter;

    /**
     * These listeners are only stored by the setters below; this class never calls them itself.
     */
    public View.OnClickListener mLeftImageListener;
    public View.OnClickListener mRightTextClickListener;
    public View.OnClickListener mRightBtnClickListener;

    /**
     * Set to null by removeTextChangeNoticeCallback; nothing in this class invokes it.
     */
    public TextChangeNoticeCallback mTextChangeNoticeCallback;  // 通知外部文本改变回调

    /**
     * 公共文本改变回调
     */
    public static interface TextChangeNoticeCallback {
        void textChange();
    }

    /**
     * @return 获取文本方法
     */
    public String getText() {
        String text = editText.getText().toString();
        // For phone input, the spaces shown in the field are removed, so "123 4567 8901" returns
        // "12345678901"; empty text skips the replace.
        if (inputType == 3 && !TextUtils.isEmpty(text)) {
            text = text.replaceAll(" ", "");
        }
        return text;
    }

    public void clearInput() {
        editText.setText("");
    }

    /**
     * 0 means no limit; phone input overwrites it with 13 through setMaxLength.
     */
    public int maxLength = 0;    // 最大长度

    public SHEditText(@NonNull Context context) {
        this(context, null);
    }

    public SHEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SHEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout_ attributes are not applied and nothing is
        // attached until addView at the end of the constructor.
        View rootMView = mInflater.inflate(R.layout.layout_sh_edit_text, null);
        leftImage = rootMView.findViewById(R.id.iv_left);
        clearImage = rootMView.findViewById(R.id.iv_clear);
        rightText = rootMView.findViewById(R.id.tv_right);
        editText = rootMView.findViewById(R.id.et_common);
        bottomLine = rootMView.findViewById(R.id.view_bottom_line);
        rightClickView = rootMView.findViewById(R.id.right_click_view);
        // The clear icon's handler receives this whole view rather than only the EditText.
        clearImage.setOnClickListener(new SHEditTextClearListener(this));
        //增加新的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SHEditText, defStyleAttr, 0);
        boolean showLeft = typedArray.getBoolean(R.styleable.SHEditText_showLeft, false);
        boolean showRight = typedArray.getBoolean(R.styleable.SHEditText_showRight, false);
        boolean showRightBtn = typedArray.getBoolean(R.styleable.SHEditText_showRightBtn, false);
        Drawable leftDrawable = typedArray.getDrawable(R.styleable.SHEditText_leftDrawable);
        Drawable rightDrawable = typedArray.getDrawable(R.styleable.SHEditText_rightDrawable);
        CharSequence hintText = typedArray.getText(R.styleable.SHEditText_hintText);


        // Default text size is 16sp converted to pixels, for example 32 px at a scaled density of
        // 2.0; it is applied below in PX units so it is not scaled twice.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, this.getResources()
                .getDisplayMetrics());
        //绑定样式
       int textSize= typedArray.getDimensionPixelSize(R.styleable.SHEditText_textSize,size);
        int textColor=typedArray.getColor(R.styleable.SHEditText_textColor,this.getResources().getColor(R.color.font_color_primary));
        int textColorHint=typedArray.getColor(R.styleable.SHEditText_textColorHint,this.getResources().getColor(R.color.font_color_secondary));

        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        editText.setTextColor(textColor);
        editText.setHintTextColor(textColorHint);

        float lineSpacingMultiplier=typedArray.getFloat(R.styleable.SHEditText_lineSpacingMultiplier,1.0f);
        int lineSpacingExtra=typedArray.getDimensionPixelSize(R.styleable.SHEditText_lineSpacingExtra,0);
        // setLineSpacing takes (extra, multiplier); the defaults of 0 and 1.0 leave spacing
        // unchanged.
        editText.setLineSpacing(lineSpacingExtra,lineSpacingMultiplier);

        isHidePassword = typedArray.getBoolean(R.styleable.SHEditText_hidePassword, false);
        hideBottomLine = typedArray.getBoolean(R.styleable.SHEditText_hideBottomLine, false);
        maxLength = typedArray.getInt(R.styleable.SHEditText_maxLength, 0);
        inputType = typedArray.getInt(R.styleable.SHEditText_inputType, 1);
        editText.setInputType(inputType);
        // Phone input ignores the maxLength attribute and always gets 13 characters.
        if (inputType == InputType.TYPE_CLASS_PHONE) {
            setMaxLength(PHONE_LENGHT + 2);
            mInputTextFormatter = new SpacedNumberFormatter();
        } else {
            if (maxLength > 0) {
                setMaxLength(maxLength);
            } else {
                // An empty filter array removes any length filter the inflated layout gave the
                // EditText, so input is unbounded.
                editText.setFilters(new InputFilter[]{});
            }
        }
        editText.addTextChangedListener(new SHEditTextWatcher(this));
        if (showLeft) {
            leftImage.setImageDrawable(leftDrawable);
        } else {
            // GONE rather than INVISIBLE, so the hidden icon takes no space.
            leftImage.setVisibility(View.GONE);
        }
        //点击句柄
        rightText.setOnClickListener(new SHEditTextRightTextClickListener(this));
        rightClickView.setOnClickListener(new SHEditTextRightButtonListener(this));
        if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
        }
        //绑定焦点句柄
        editText.setOnFocusChangeListener(new SHEditTextFocusListener(this));
        //处理密文
        int classAndVariation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        // Matches both the bare variation values and class-plus-variation; masking drops flag bits
        // first, so text|password|no-suggestions (0x80081) masks to 0x81 and still matches, while
        // plain text (0x1) does not.
        if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD || inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || classAndVariation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || classAndVariation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
            // The starting mask state and eye icon follow the hidePassword attribute.
            if (isHidePassword) {
                hidePassword();
            } else {
                showPassword();
            }
        }
        // Runs after the password block, so a rightDrawable replaces the eye icon, showRight with
        // no rightDrawable clears it, and showRight false hides rightText together with the eye.
        if (showRight) {
            if (rightDrawable != null) {
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size.
                int w = rightDrawable.getMinimumWidth();
                int h = rightDrawable.getMinimumHeight();
                rightDrawable.setBounds(0, 0, w, h);
                rightText.setCompoundDrawables(null, null, rightDrawable, null);
            } else {
                rightText.setCompoundDrawables(null, null, null, null);
            }
        } else {
            rightText.setVisibility(View.GONE);
        }
        if (showRightBtn) {
            rightClickView.setVisibility(View.VISIBLE);
        } else {
            rightClickView.setVisibility(View.GONE);
        }
        //初始化底部线
        bottomLine.setVisibility(hideBottomLine ? View.GONE : View.VISIBLE);
        // Attached last, after every child has been configured.
        addView(rootMView);

    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    /**
     * Replaces all EditText filters with a single length filter and drops any others; a value of 0
     * would allow no characters at all.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
    }

    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
    }

    /**
     * Same bounds step as in the constructor; the icon replaces any eye or XML icon on rightText.
     */
    public void setRightImage(int iconSrc) {
        Drawable drawable = ContextCompat.getDrawable(this.getContext(), iconSrc);
        int w = drawable.getMinimumWidth();
        int h = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, w, h);
        rightText.setCompoundDrawables(null, null, drawable, null);
    }

    public void hideRightImage() {
        rightText.setCompoundDrawables(null, null, null, null);
    }

    public void setRightText(int resId) {
        rightText.setText(resId);
    }

    public void setRightText(String strId) {
        rightText.setText(strId);
    }

    public void setRightTextEnable(boolean state) {
        rightText.setEnabled(state);
    }

    public void setRightBtnText(String text) {
        rightClickView.setText(text);
    }

    public void setRightBtnEnable(boolean state) {
        rightClickView.setEnabled(state);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    /**
     * Only the EditText changes: the inputType field, the phone length limit and the password
     * masking set up in the constructor stay as they were.
     */
    public void setInputType(int inputTypeId) {

        editText.setInputType(inputTypeId);
    }


    public void setInputHint(String hintText) {
        editText.setHint(hintText);
    }

    public void setInputHint(int hintTextId) {
        editText.setHint(hintTextId);
    }

    /**
     * A null argument is ignored and leaves the current text in place.
     */
    public void setInput(String inputText) {
        if (inputText != null) {
            editText.setText(inputText);
            editText.setSelection(inputText.length());    // 设置光标移动到文字最后
        }
    }

    /**
     * Any value other than VISIBLE, including INVISIBLE, is recorded as hidden in hideBottomLine.
     */
    public void setBottomLineStatus(int visibilitySttus) {
        hideBottomLine = visibilitySttus != View.VISIBLE;
        bottomLine.setVisibility(visibilitySttus);
    }

    /**
     * Unmasks the text and shows the see icon on rightText; the cursor is moved back to the end
     * after the transformation changes.
     */
    public void showPassword() {
        isHidePassword = false;
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        Drawable drawable = ContextCompat.getDrawable(this.getContext(), R.drawable.see);
        int w = drawable.getMinimumWidth();
        int h = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, w, h);
        rightText.setCompoundDrawables(null, null, drawable, null);
        editText.setSelection(editText.getText().length());
    }

    /**
     * Inverse of showPassword: masks the text with dots, shows the no_see icon and keeps the
     * cursor at the end.
     */
    public void hidePassword() {
        isHidePassword = true;
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Drawable drawable = ContextCompat.getDrawable(this.getContext(), R.drawable.no_see);
        int w = drawable.getMinimumWidth();
        int h = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, w, h);
        rightText.setCompoundDrawables(null, null, drawable, null);
        editText.setSelection(editText.getText().length());
    }


    public void setLeftImageListener(View.OnClickListener leftImageListener) {
        this.mLeftImageListener = leftImageListener;
    }

    public void setRightTextClickListener(View.OnClickListener rightTextClickListener) {
        this.mRightTextClickListener = rightTextClickListener;
    }

    public void setRightBtnClickListener(View.OnClickListener rightBtnClickListener) {
        this.mRightBtnClickListener = rightBtnClickListener;
    }


    public void setTextChangeNoticeCallback(TextChangeNoticeCallback callback) {
        this.mTextChangeNoticeCallback = callback;
    }

    /**
     * 移除回调方法
     */
    public void removeTextChangeNoticeCallback() {
        this.mTextChangeNoticeCallback = null;
    }

}

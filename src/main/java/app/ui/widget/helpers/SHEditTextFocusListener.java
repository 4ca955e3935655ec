package app.ui.widget.helpers;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.SHEditText;

/**
 * Focus listener.
 */
public class SHEditTextFocusListener implements View.OnFocusChangeListener {

    /**
     * The edit text.
     */
    public final SHEditText editText;

    /**
     * the constructor.
     *
     * @param editText target edit text
     */
    public SHEditTextFocusListener(SHEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 修改输入框焦点变化时底部线条的颜色 Modify the color of the bottom line when the input box focus changes
        if (!editText.hideBottomLine) {
            // Visibility is set again on every focus change, so the line follows hideBottomLine as
            // it is at that moment.
            editText.bottomLine.setVisibility(View.VISIBLE);
            // Focused and unfocused states use different colors, each parsed on every call.
            editText.bottomLine.setBackgroundColor(hasFocus ? Color.parseColor("#DFB581") : Color.parseColor("#CCCCCC"));
        } else {
            // With hideBottomLine set, the line stays gone whatever the focus. The clear icon is
            // still updated.
            editText.bottomLine.setVisibility(View.GONE);
        }

        // 修改输入框焦点变化时右侧清除图标的显示 Modify the display of the clear icon on the right side when the input focus changes
        editText.clearImage.setVisibility(hasFocus && !TextUtils.isEmpty(editText.editText.getText().toString()) ?
                View.VISIBLE : View.GONE);
    }
}

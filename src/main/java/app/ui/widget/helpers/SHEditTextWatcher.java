package app.ui.widget.helpers;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.SHEditText;

/**
 * Watch the edit text.
 */
public class SHEditTextWatcher implements TextWatcher {
    /**
     * The edit text.
     */
    public final SHEditText owner;

    /**
     * The start of the last change.
     */
    public int start;

    /**
     * The length of the replaced text in the last change.
     */
    public int before;

    /**
     * The length of the new text in the last change.
     */
    public int count;

    /**
     * the constructor.
     *
     * @param editText target text
     */
    public SHEditTextWatcher(SHEditText editText) {
        this.owner = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows only while the field is focused and holds text.
        if (owner.editText.isFocused()) {
            owner.clearImage.setVisibility(TextUtils.isEmpty(owner.editText.getText().toString()) ?
                    View.GONE : View.VISIBLE);
        } else {
            owner.clearImage.setVisibility(View.GONE);
        }
        // The external callback runs on every change, before any formatting.
        if (owner.mTextChangeNoticeCallback != null) {
            owner.mTextChangeNoticeCallback.textChange();
        }

        // afterTextChanged receives no offsets, so they are kept here for the formatter.
        this.start = start;
        this.before = before;
        this.count = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only phone input is reformatted. This watcher is passed so the formatter can detach it
        // while rewriting.
        if (owner.inputType == InputType.TYPE_CLASS_PHONE) {
            if (owner.mInputTextFormatter != null) {
                owner.mInputTextFormatter.formatText(owner.editText, this, start, before, count);
            }
        }
    }
}

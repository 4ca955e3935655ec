/*
 * Text watcher of the field in EditClearFinishView; together with FocusChangeListener it drives
 * the clear icon.
 */
package app.config.uikit.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.branoro.smart.ezopensdk.uikit.widget.EditClearFinishView;

/**
 * Keeps the clear icon of an EditClearFinishView shown only while its focused field holds text.
 */
public class TextWatcherListener implements TextWatcher {

    public final EditClearFinishView view;

    public TextWatcherListener(EditClearFinishView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checking focus as well keeps the icon hidden when text is set on an unfocused field; an
        // emptied field hides it even while focused.
        boolean show = s.length() > 0 && view.etMainContent.hasFocus();
        view.ClearImg.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}

package app.ui.widget.helpers;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formatter the input text.
 */
public class SpacedNumberFormatter {
    /**
     * The space char.
     */
    public static final char SPACE_CHAR = (char) 32;
    /**
     * The max length of the edit text.
     */
    public final int maxLength = 50;

    /**
     * The group sizes.
     */
    public int[] groupSizes = { 3, 4, 4 };

    /**
     * The pattern to format.
     */
    public String pattern = "### #### ####";

    /**
     * The target separator positions.
     */
    public int[] separatorPositions = computeSeparatorPositions();

    /**
     * Compute the separator positions.
     *
     * @return positions
     */
    public int[] computeSeparatorPositions() {
        // Example: groupSizes {3, 4, 4} gives {4, 9}, the 1-based separator positions in "### ####
        // ####". At least two groups are required, or positions[0] is out of bounds.
        int[] positions = new int[this.groupSizes.length - 1];

        positions[0] = this.groupSizes[0] + 1;
        for (int i = 1; i < positions.length; i++) {
            positions[i] = positions[i - 1] + this.groupSizes[(i + 1)] + 1;
        }
        return positions;
    }

    /**
     * Format the edit text.
     *
     * @param editText  the edit text
     * @param textWatch the text watch
     * @param start     the start index
     * @param before    the before index
     * @param count     the char counts
     */
    public void formatText(EditText editText, TextWatcher textWatch, int start, int before, int count) {
        Editable input = editText.getText();
        if (input == null) {
            return;
        }
        // indexAddSpace means the edit is not at the end. endsWithSpace means typing at the end
        // reached a separator slot. count > 1 means several chars arrived at once, as in a paste.
        boolean indexAddSpace = start + count < input.length();
        boolean endsWithSpace = !indexAddSpace && shouldInsertSpace(input.length());

        if (indexAddSpace || endsWithSpace || count > 1) {
            // Spaces are stripped and put back from the pattern, so "12345678901" becomes "123
            // 4567 8901". A full first group also gets a trailing space: "123" becomes "123 ".
            String oldString = input.toString().replace(" ", "");
            StringBuilder sb = new StringBuilder();

            int spaceCount = 0;
            for (int i = 0; i < oldString.length(); i++) {
                sb.append(oldString.substring(i, i + 1));
                // i + 2 + spaceCount is the 1-based position of the next char to be written.
                if (shouldInsertSpace(i + 1 + 1 + spaceCount)) {
                    sb.append(" ");
                    spaceCount++;
                }
            }
            // The watcher is detached while rewriting, since replace would fire it again and
            // recurse. It is reattached at the end.
            editText.removeTextChangedListener(textWatch);
            input.replace(0, input.length(), sb);

            // Single-char edits inside the text keep the cursor at the edit, stepping over a
            // separator where one was added. Other edits move it to the end, capped at maxLength.
            if (indexAddSpace && (count <= 1)) {
                if (count == 0) {
                    if (shouldInsertSpace(start - before + 1)) {
                        editText.setSelection(start - before > 0 ? start - before : 0);
                    } else {
                        editText.setSelection(start - before + 1 > input.length() ? input.length() : start - before + 1);
                    }
                } else {
                    if (shouldInsertSpace(start - before + count)) {
                        editText.setSelection(start + count - before + 1 < input.length() ?
                                start + count - before + 1 : input.length());
                    } else {
                        editText.setSelection(start + count - before);
                    }
                }
            } else {
                editText.setSelection(input.length() <= maxLength ? input.length() : maxLength);
            }
            editText.addTextChangedListener(textWatch);
        }
    }

    /**
     * Check should insert the space char or not.
     *
     * @param offset offset
     * @return yes or no
     */
    public boolean shouldInsertSpace(int offset) {
        // True only for 1 <= offset < pattern length where the pattern char before offset is a
        // space. With the default pattern that means offsets 4 and 9. An empty pattern never
        // inserts.
        return !TextUtils.isEmpty(this.pattern) && offset < this.pattern.length() && offset > 0 && endsWithSpace(offset);
    }

    /**
     * Check weather end with space char.
     *
     * @param offset index
     * @return yes or no
     */
    private boolean endsWithSpace(int offset) {
        return this.pattern.charAt(offset - 1) == ' ';
    }

    /**
     * Update the pattern.
     *
     * @param pattern pattern to format text
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * create length filter.
     *
     * @return filters
     */
    public InputFilter[] createLengthFilters() {
        // Caps input at the pattern length, which is 13 for the default. Returns null, not an
        // empty array, when there is no pattern.
        return TextUtils.isEmpty(pattern) ? null : new InputFilter[] { new InputFilter.LengthFilter(pattern.length()) };
    }

    /**
     * Get allowed chars.
     *
     * @return chars
     */
    public String getAllowedChars() {
        return "0123456789 ";
    }
}

/*
 * Listener that fires scrollEnd on the Weex string picker component when the picker settles,
 * sending the data item at the chosen position along with that position.
 */
package app.msmart.weex.components;

import com.branoro.weex.components.MSmartWXStringScrollPicker;
import com.branoro.weex.widget.ScrollPickerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the page which text the string picker settled on: "scrollEnd" with the value and its index.
 */
public class ScrollSelectListener implements ScrollPickerView.OnSelectedListener {

    public final MSmartWXStringScrollPicker component;

    public ScrollSelectListener(MSmartWXStringScrollPicker component) {
        this.component = component;
    }

    @Override
    public void onSelected(ScrollPickerView scrollPickerView, int position) {
        Map<String, Object> params = new HashMap<>();
        // The value is looked up by position in the picker's own data, so position must lie within
        // it. For example, data ["a","b"] with position 1 gives "b".
        params.put("value", scrollPickerView.getData().get(position));
        params.put("index", position);
        component.fireEvent("scrollEnd", params);
    }
}

/*
 * Wheel listener that fires a pickerDidSelected event on the Weex picker component each time a
 * column settles. The event carries the column, its row and the host view's full selection.
 */
package app.msmart.weex.components;

import com.branoro.weex.components.MSmartWXPicker;
import com.branoro.weex.widget.horizontalpicker.ScPicker;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the page the picker's rows after a column settled: "pickerDidSelected" with the column,
 * its row and every column's row (a JSON array text, as getSelectedIndexs answers).
 */
public class PickerWheelListener implements ScPicker.OnWheelListener {

    public final MSmartWXPicker component;

    public PickerWheelListener(MSmartWXPicker component) {
        this.component = component;
    }

    @Override
    public void onWheel(int column, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("component", column);
        params.put("index", index);
        // The selection is sent as text via toString, so the page receives an array rendering such
        // as [0,2,1] for three columns, not a list object.
        params.put("selectedIndexs", component.getHostView().getPickerSelectedIndexs().toString());
        component.fireEvent("pickerDidSelected", params);
    }
}

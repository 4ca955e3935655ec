/*
 * Creates the msmart-picker component through the Weex registry, gives it two columns and a
 * selected row for each, and lays out its ScPickerView. It then drags the second column with raw
 * touch events and reads the one event the component fired. Properties go in two updates, columns
 * first and the selected indexes after. addEvent registers pickerDidSelected before the drag is
 * made.
 */
package com.branoro.weex.components;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.branoro.smart.smarthomelib.weex.SHWeexRegistry;
import com.branoro.weex.widget.horizontalpicker.ScPickerView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The page's "msmart-picker" (columns of wheels): the columns and rows the page sets show, and a
 * column turned by the user is reported as "pickerDidSelected" with every column's row.
 */
@RunWith(RobolectricTestRunner.class)
public class MSmartWXPickerTest {

    @Test
    public void turnedColumnIsReportedWithAllRows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // registerAll registers msmart-picker, so the lookup below finds its class.
        SHWeexRegistry.registerAll();
        WXComponent<?> component = WXSDKEngine.getComponentClass("msmart-picker")
                .getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                .newInstance(new WXSDKInstance(activity), null, new BasicComponentData("8", "msmart-picker", "1"));
        component.createView();
        Map<String, Object> props = new HashMap<>();
        // The columns are given as JSON text: column 0 holds two rows and column 1 holds three.
        props.put("components", "[[\"2025\",\"2026\"],[\"1\",\"2\",\"3\"]]");
        component.updateProperties(props);
        props.clear();
        // Selects row 1 of column 0 and row 2 of column 1, which is the last of its three rows.
        props.put("componentIndexs", "[1,2]");
        component.updateProperties(props);
        component.addEvent("pickerDidSelected");

        ScPickerView picker = (ScPickerView) component.getHostView();
        assertEquals("[1,2]", picker.getPickerSelectedIndexs().toString());

        picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // An exact 400 by 300 px size fixes where the rows sit, so the drag distance maps to whole
        // rows. measure has to run before layout.
        picker.layout(0, 0, 400, 300);
        // Rows are 100 px: dragging the second column down 110 px shows the row above.
        View month = picker.getChildAt(1);
        touch(month, MotionEvent.ACTION_DOWN, 100);
        touch(month, MotionEvent.ACTION_MOVE, 210);
        // Both the move and the release sit at y 210, so the release adds no distance beyond the
        // 110 px already dragged.
        touch(month, MotionEvent.ACTION_UP, 210);

        assertEquals(1, component.getFiredEvents().size());
        Map<String, Object> event = component.getFiredEvents().get(0);
        assertEquals("pickerDidSelected", event.get("type"));
        // component is the turned column's index and index is its new row. selectedIndexs gives
        // every column's row, with column 0 still at 1.
        assertEquals(1, event.get("component"));
        assertEquals(1, event.get("index"));
        assertEquals("[1,1]", event.get("selectedIndexs"));
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x 50 and the y values are in the column's own coordinates, because the event goes
        // straight to its onTouchEvent and skips the parent's dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.onTouchEvent(event);
        // recycle hands the event back to the MotionEvent pool.
        event.recycle();
    }
}

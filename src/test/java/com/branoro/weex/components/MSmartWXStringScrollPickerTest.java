/*
 * Builds the component registered for the "msmart-string-picker" tag, feeds it properties the way
 * a page would, then drives its StringScrollPicker host view with synthetic touches and checks the
 * event the component records. The view is created before any property update, content is sent
 * before value, and scrollEnd is registered before the drag.
 */
package com.branoro.weex.components;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.branoro.smart.smarthomelib.weex.SHWeexRegistry;
import com.branoro.weex.widget.StringScrollPicker;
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
import java.util.List;
import java.util.Map;

/**
 * The page's "msmart-string-picker": the texts and value the page sets show in the wheel, and
 * dragging it reports the text it settles on as "scrollEnd".
 */
@RunWith(RobolectricTestRunner.class)
public class MSmartWXStringScrollPickerTest {

    @Test
    public void dragSettlesOnATextAndTellsThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without registration, getComponentClass has no class to return for the tag.
        SHWeexRegistry.registerAll();
        WXComponent<?> component = WXSDKEngine.getComponentClass("msmart-string-picker")
                .getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                .newInstance(new WXSDKInstance(activity), null, new BasicComponentData("7", "msmart-string-picker", "1"));
        component.createView();
        Map<String, Object> props = new HashMap<>();
        // Once the number is dropped, the list is "10", "20", "30", "50", so "20" sits at index 1
        // and "50" at index 3.
        props.put("content", "[\"10\",\"20\",\"30\",40,\"50\"]");
        component.updateProperties(props);
        // props is reused, so it is cleared and value goes out in its own update after content is
        // in place.
        props.clear();
        props.put("value", "20");
        component.updateProperties(props);
        component.addEvent("scrollEnd");

        StringScrollPicker picker = (StringScrollPicker) component.getHostView();
        // The number 40 is not a text and is left out.
        assertEquals(4, picker.getData().size());
        assertEquals(1, picker.getSelectedPosition());

        // An exact 300 by 300 measure and layout give the wheel the height its rows are sized
        // from; without a size, drag distances map to no rows.
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 300, 300);
        // Rows are 100 px: dragging up 210 px brings the text two rows below into the middle.
        touch(picker, MotionEvent.ACTION_DOWN, 250);
        touch(picker, MotionEvent.ACTION_MOVE, 40);
        touch(picker, MotionEvent.ACTION_UP, 40);

        List<Map<String, Object>> events = component.getFiredEvents();
        assertEquals(1, events.size());
        assertEquals("scrollEnd", events.get(0).get("type"));
        assertEquals("50", events.get(0).get("value"));
        assertEquals(3, events.get(0).get("index"));
    }

    /**
     * Sends one event straight to onTouchEvent at x 150, the centre of the 300 px wide view. The
     * event is recycled because obtain hands out pooled instances.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 150, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}

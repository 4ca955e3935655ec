/*
 * Builds the EEG Weex component the way the engine does, then feeds it page properties and reads
 * the background of its host EEGView. The engine path is to register the component by tag name,
 * look it up, and construct it by reflection with an instance, a parent and component data.
 * Colours are compared on their RGB bits only, because opacity is applied as the drawable's alpha.
 */
package com.branoro.weex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.branoro.weex.widget.EEGView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Weex page's EEG component, made and styled the way the Weex engine does it: the page's
 * properties reach the native view.
 */
@RunWith(RobolectricTestRunner.class)
public class MSmartWXEEGTest {

    private MSmartWXEEG create() throws Exception {
        // Registering under the page's tag and reading the class back checks the same lookup a
        // page would use.
        WXSDKEngine.registerComponent("msmart-eeg", MSmartWXEEG.class);
        Class<? extends WXComponent> type = WXSDKEngine.getComponentClass("msmart-eeg");
        assertSame(MSmartWXEEG.class, type);
        WXSDKInstance instance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        // This is the three-argument constructor the engine calls. The parent is null, and the
        // data gives ref 1, the type and parent ref 0.
        MSmartWXEEG component = (MSmartWXEEG) type
                .getConstructor(WXSDKInstance.class, com.taobao.weex.ui.component.WXVContainer.class, BasicComponentData.class)
                .newInstance(instance, null, new BasicComponentData("1", "msmart-eeg", "0"));
        // createView makes the EEGView that getHostView returns later.
        component.createView();
        return component;
    }

    private static int background(EEGView view) {
        // The cast assumes the background is a ColorDrawable. Because its colour also carries
        // alpha, callers mask it off.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void pagePropertiesStyleTheView() throws Exception {
        MSmartWXEEG component = create();
        Map<String, Object> props = new LinkedHashMap<>();
        props.put("backgroundColor", "#00FF00");
        props.put("opacity", "0.5");
        component.updateProperties(props);

        EEGView view = component.getHostView();
        // 0.5 is half opaque (127 of 255; the drawable keeps it as 126 or 127).
        assertEquals(127, view.getBackground().getAlpha(), 1);
        // Masking with 0x00FFFFFF compares only the RGB bits, where #00FF00 equals Color.GREEN.
        assertEquals(Color.GREEN & 0x00FFFFFF, background(view) & 0x00FFFFFF);
    }

    @Test
    public void colourNamesAndOutOfRangeOpacityFallBack() throws Exception {
        MSmartWXEEG component = create();
        Map<String, Object> props = new LinkedHashMap<>();
        // Only "#rrggbb" colours are taken; a name gives the default colour.
        props.put("backgroundColor", "red");
        // More than 1 is not clamped to opaque: it makes the background transparent.
        props.put("opacity", "1.2");
        component.updateProperties(props);

        EEGView view = component.getHostView();
        // The default colour is #2211DD, again compared on RGB only.
        assertEquals(Color.parseColor("#2211DD") & 0x00FFFFFF, background(view) & 0x00FFFFFF);
        assertEquals(0, view.getBackground().getAlpha());
    }

    @Test
    public void malformedHashColourFallsBack() throws Exception {
        MSmartWXEEG component = create();
        Map<String, Object> props = new LinkedHashMap<>();
        // There are only two hex digits after the hash, so this is not a valid #rrggbb colour.
        props.put("backgroundColor", "#12");
        component.updateProperties(props);

        assertEquals(Color.parseColor("#2211DD") & 0x00FFFFFF, background(component.getHostView()) & 0x00FFFFFF);
    }
}

/*
 * Holds two tables that map Weex names to class names, one for modules and one for components, and
 * registers every class it can load with WXSDKEngine. registerAll is synchronized and guarded by
 * sRegistered, so pages and fragments can call it on every creation while only the first call does
 * any work. Classes are loaded by name through Class.forName, so a class that is missing is logged
 * and skipped instead of stopping registration.
 */
package com.branoro.smart.smarthomelib.weex;

import android.util.Log;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

/**
 * Registers the app's native Weex modules and components once, before the first page renders.
 * They are named here and looked up at run time, so a page still opens when one of them is not
 * part of this build.
 */
public final class SHWeexRegistry {
    public static final String TAG = "SHWeexRegistry";

    /**
     * Each row is {name used by pages, fully qualified class}. The cast in registerAll is
     * unchecked, so every class listed here has to extend WXModule.
     */
    public static final String[][] MODULES = {
            {"CommunityModule", "com.branoro.smart.smarthomelib.weex.CommunityModule"},
            {"DeviceModule", "com.branoro.smart.smarthomelib.weex.DeviceModule"},
            {"ScaleModule", "com.branoro.smarthomesdk.healthscale.ScaleModule"},
    };

    /**
     * Same layout as MODULES: the first column is the tag a page uses, and each class has to
     * extend WXComponent.
     */
    public static final String[][] COMPONENTS = {
            {"msmart-div", "com.branoro.weex.components.MSmartWXDiv"},
            {"msmart-eeg", "com.branoro.weex.components.MSmartWXEEG"},
            {"msmart-circular-progress", "com.branoro.weex.components.MSmartWXCircularProgressBar"},
            {"msmart-gallery", "com.branoro.weex.components.MSmartWXGalleryView"},
            {"msmart-picker", "com.branoro.weex.components.MSmartWXPicker"},
            {"msmart-string-picker", "com.branoro.weex.components.MSmartWXStringScrollPicker"},
    };

    /**
     * Set only after both loops have finished, under the class lock held by registerAll.
     */
    private static boolean sRegistered;

    private SHWeexRegistry() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized void registerAll() {
        // Every call after the first returns here, so a class that was missing on the first call
        // is never retried.
        if (sRegistered) {
            return;
        }
        for (String[] module : MODULES) {
            Class<?> c = find(module[1]);
            if (c != null) {
                WXSDKEngine.registerModule(module[0], (Class<? extends WXModule>) c);
            }
        }
        for (String[] component : COMPONENTS) {
            Class<?> c = find(component[1]);
            if (c != null) {
                WXSDKEngine.registerComponent(component[0], (Class<? extends WXComponent>) c);
            }
        }
        sRegistered = true;
    }

    private static Class<?> find(String className) {
        try {
            // forName also runs the class's static initialisers. Only ClassNotFoundException is
            // caught, so other loading errors leave registerAll and sRegistered stays false.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "not in this build: " + className);
            return null;
        }
    }
}

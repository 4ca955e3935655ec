// Stand-in for ImmersionBar's SimpleImmersionOwner (com.gyf.immersionbar), not served by Maven Central.
package com.gyf.immersionbar.components;

public interface SimpleImmersionOwner {
    void initImmersionBar();

    boolean immersionBarEnabled();
}

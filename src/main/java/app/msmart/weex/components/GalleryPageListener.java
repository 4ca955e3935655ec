/*
 * Page-change listener that forwards only selections to the Weex gallery component, as an
 * itemDidSelected event carrying the zero-based page index. Scroll offsets and scroll-state
 * changes are ignored.
 */
package app.msmart.weex.components;

import android.support.v4.view.ViewPager;

import com.branoro.weex.components.MSmartWXGalleryView;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the page which gallery picture is shown: each page change fires "itemDidSelected" with
 * the new index.
 */
public class GalleryPageListener implements ViewPager.OnPageChangeListener {

    public final MSmartWXGalleryView component;

    public GalleryPageListener(MSmartWXGalleryView component) {
        this.component = component;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A new map is built per event, so a later selection never alters an earlier event's
        // payload.
        Map<String, Object> params = new HashMap<>();
        params.put("index", position);
        component.fireEvent("itemDidSelected", params);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

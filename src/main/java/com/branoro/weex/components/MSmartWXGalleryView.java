/*
 * A Weex component hosting a GalleryView inflated from a layout. A JSON array of image paths and a
 * selected index flow from properties into the view. Registering the itemDidSelected event
 * attaches a GalleryPageListener to the view's page changes. Layout measurement uses the same
 * layout resource the view is inflated from, and after each layout pass the host view is made to
 * fill its parent.
 */
package com.branoro.weex.components;

import android.support.annotation.NonNull;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.branoro.smart.base.view.widget.GalleryView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import app.msmart.weex.R;
import app.msmart.weex.components.GalleryPageListener;
import app.msmart.weex.layout.LayoutMeasurer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@Component(lazyload = false)
public class MSmartWXGalleryView extends WXComponent<GalleryView> {

    /**
     * Created on the first itemDidSelected registration and reused afterwards.
     */
    public ViewPager.OnPageChangeListener mListener;

    public MSmartWXGalleryView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    public MSmartWXGalleryView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
        // Weex measures this component from the wx_gallery_view layout, the same resource that
        // initComponentHostView inflates.
        setContentBoxMeasurement(LayoutMeasurer.getInstance().createMeasurement(this, R.layout.wx_gallery_view));
    }

    @Override
    public GalleryView initComponentHostView(@NonNull Context context) {
        // Inflated with no parent, so the root's XML layout params are not applied; onFinishLayout
        // sets params itself.
        GalleryView galleryView = (GalleryView) LayoutInflater.from(context).inflate(R.layout.wx_gallery_view, null);
        return galleryView;
    }

    @Override
    public void onFinishLayout() {
        super.onFinishLayout();
        // Overrides whatever params layout assigned with MATCH_PARENT in both directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        (this.getHostView()).setLayoutParams(params);
    }

    @Override
    public void addEvent(String type) {
        super.addEvent(type);
        // Only itemDidSelected attaches the listener, and only once the host view exists.
        if (type == null || !TextUtils.equals(type, "itemDidSelected") || getHostView()==null){
            return;
        }
        if (mListener == null) {
            mListener = new GalleryPageListener(this);
        }
        getHostView().addOnPageChangeListener(mListener);
    }

    @Override
    public boolean setProperty(String key, Object param) {
        switch (key) {
            // This case matches only the key with a trailing space; "galleryArray" without it
            // falls to the default branch.
            case "galleryArray ":
                String data = WXUtils.getString(param  ,"");
                updateGalleryArray(data);
                return true;
            case "selectedIndex":
                int selectedIndex = WXUtils.getInt(param);
                updateSelectedIndex(selectedIndex);
                return true;
            default:
                return super.setProperty(key, param);
        }
    }

    @WXComponentProp(name = "galleryArray")
    public void updateGalleryArray(String galleryArray) {
        try {
            JSONArray dataArray = new JSONArray(galleryArray);

            // An array of any length, including an empty one, continues; an empty array gives the
            // view an empty list.
            if (dataArray.length() < 0){
                return ;
            }
            List<String> gallergPathList = new ArrayList<>();
            for (int i =0;i<dataArray.length();i++){
                String path = dataArray.getString(i);
                // Empty entries are skipped rather than passed as blank paths.
                if (TextUtils.isEmpty(path)){
                    continue;
                }
                if (path.startsWith("file://")){
                    path = path.replace("file://","");
                }
                gallergPathList.add(path);
            }
            getHostView().updatePicPathList(gallergPathList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @WXComponentProp(name = "selectedIndex")
    public void updateSelectedIndex(int selectedIndex) {
        getHostView().updateSelectedIndex(selectedIndex);
    }
}

/*
 * A Weex component hosting a StringScrollPicker built from a layout, which shows a single column
 * of strings. setProperty converts text colours, text sizes, the selected value and a JSON array
 * of items into calls on the view. Width and height are set on the view and also passed to the
 * base class. Registering scrollEnd attaches one ScrollSelectListener, created on the first such
 * registration once the host view exists.
 */
package com.branoro.weex.components;

import android.support.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;

import com.branoro.weex.widget.ScrollPickerView;
import com.branoro.weex.widget.StringScrollPicker;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXUtils;

import app.msmart.weex.R;
import app.msmart.weex.components.ScrollSelectListener;
import app.msmart.weex.layout.LayoutMeasurer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@Component(lazyload = false)
public class MSmartWXStringScrollPicker extends WXComponent<StringScrollPicker> {

    /**
     * Set once, on the first scrollEnd registration.
     */
    public ScrollPickerView.OnSelectedListener mListener;

    public MSmartWXStringScrollPicker(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    public MSmartWXStringScrollPicker(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
        setContentBoxMeasurement(LayoutMeasurer.getInstance().createMeasurement(this, R.layout.wx_string_scroll_picker));
    }

    @Override
    public StringScrollPicker initComponentHostView(@NonNull Context context) {
        StringScrollPicker stringScrollPicker = (StringScrollPicker) LayoutInflater.from(context).inflate(R.layout.wx_string_scroll_picker,null);
        return stringScrollPicker;
    }

    @Override
    public void addEvent(String event) {
        super.addEvent(event);
        if (event == null || !event.equals("scrollEnd") || getHostView() == null){
            return;
        }

        if (mListener == null) {
            mListener = new ScrollSelectListener(this);
            // The listener is attached only when it is created, so later scrollEnd registrations
            // do not attach it again.
            getHostView().setOnSelectedListener(mListener);
        }
    }

    @Override
    public boolean setProperty(String key, Object param) {
        switch (key){
            case "selectedTextColor":
                // An empty or malformed colour keeps the colour the picker has.
                String selectedColor = WXUtils.getString(param, "");
                setSelectedTextColor(selectedColor);
                return true;
            case "selectedTextSize":
                // Read through WXUtils.getInt and passed unchanged as the selected text size.
                int rightTextSize = WXUtils.getInt(param);
                setSelectedTextSize(rightTextSize);
                return true;
            case "normalTextColor":
                String normalColor = WXUtils.getString(param, "");
                setNormalTextColor(normalColor);
                return true;
            case "normalTextSize":
                int leftTextSize = WXUtils.getInt(param);
                setNormalTextSize(leftTextSize);
                return true;
            case "value":
                String value = WXUtils.getString(param, "");
                setValue(value);
                return true;
            case "content":
                String content = WXUtils.getString(param, "");
                List<String> dataList = new ArrayList<>();
                JSONArray dataArr = null;
                try {
                    dataArr = new JSONArray(content);
                    for (int i = 0; i < dataArr.length(); i++) {
                        Object data = dataArr.get(i);
                        // Only string entries are kept, e.g. ["a",1,"b"] becomes ["a","b"]. Text
                        // that fails to parse leaves the list empty, and setContent still sends
                        // that empty list to the view.
                        if (data instanceof String) {
                            dataList.add((String) data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setContent(dataList);
                return true;
            case "width":
                // Defaults to 0. break rather than return, so the width also goes to
                // super.setProperty.
                int width = WXUtils.getInteger(param, 0);
                getHostView().setCustomWidth(width);
                break;
            case "height":
                // Defaults to 100 and, like width, also goes to super.setProperty.
                int height = WXUtils.getInteger(param, 100);
                getHostView().setCustomHeight(height);
                break;
            default:
                break;
        }
        return super.setProperty(key, param);
    }


    @WXComponentProp(name = "selectedTextColor")
    public void setSelectedTextColor(String selectedTextColor) {
        // The fallback is the view's current mSelectColor field.
        getHostView().setSelectColor(WXResourceUtils.getColor(selectedTextColor, getHostView().mSelectColor));
    }

    @WXComponentProp(name = "selectedTextSize")
    public void setSelectedTextSize(int selectedTextSize) {
        getHostView().setSelectTextSize(selectedTextSize);
    }

    @WXComponentProp(name = "normalTextColor")
    public void setNormalTextColor(String normalTextColor) {
        // The fallback is the view's current mNormalColor, so an unparsable colour keeps the
        // existing one.
        getHostView().setNormalTextColor(WXResourceUtils.getColor(normalTextColor, getHostView().mNormalColor));
    }

    @WXComponentProp(name = "normalTextSize")
    public void setNormalTextSize(int normalTextSize) {
        getHostView().setNormalTextSize(normalTextSize);
    }

    @WXComponentProp(name = "value")
    public void setValue(String value) {
        // The selected value is passed as a string for the view to match against its items.
        getHostView().setSelectValue(value);
    }

    @WXComponentProp(name = "content")
    public void setContent(List<String> contentList) {
        getHostView().setDisPlayData(contentList);
    }
}

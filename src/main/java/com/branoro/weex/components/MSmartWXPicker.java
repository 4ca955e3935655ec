/*
 * A Weex component hosting an ScPickerView built from a layout, which shows columns of strings.
 * setProperty parses JSON strings for the columns, selected indexes and text style and passes them
 * to the view. Registering pickerDidSelected attaches a PickerWheelListener. getSelectedIndexs
 * returns the view's current selection to JavaScript as JSON. Sizing comes from a measurement on
 * the same layout resource, and the height property also resizes the host view and resets the row
 * height.
 */
package com.branoro.weex.components;

import timber.log.Timber;

import android.support.annotation.NonNull;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.branoro.weex.widget.horizontalpicker.ScPicker;
import com.branoro.weex.widget.horizontalpicker.ScPickerView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import app.msmart.weex.R;
import app.msmart.weex.components.PickerWheelListener;
import app.msmart.weex.layout.LayoutMeasurer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Component(lazyload = false)
public class MSmartWXPicker extends WXComponent<ScPickerView> {

    /**
     * Created on the first pickerDidSelected registration and reused for later ones.
     */
    public ScPicker.OnWheelListener mListener;

    public MSmartWXPicker(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    public MSmartWXPicker(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
        setContentBoxMeasurement(LayoutMeasurer.getInstance().createMeasurement(this, R.layout.wx_sc_picker));
    }

    @Override
    public ScPickerView initComponentHostView(@NonNull Context context) {
        Timber.d("initComponentHostView()");
        ScPickerView scPickerView = (ScPickerView) LayoutInflater.from(context).inflate(R.layout.wx_sc_picker, null);
        return scPickerView;
    }

    @Override
    public void addEvent(String event) {
        super.addEvent(event);
        // Only pickerDidSelected attaches the listener, and only once the host view exists.
        if (event == null || !event.equals("pickerDidSelected") || getHostView()==null){
            return;
        }
        if (mListener == null) {
            mListener = new PickerWheelListener(this);
        }
        getHostView().setOnWheelListener(mListener);
    }

    @Override
    public boolean setProperty(String key, Object param) {
        Timber.d("set property : key = " + key + "params = " + param);
        switch (key) {
            case "components":
                String components = WXUtils.getString(param, "");
                Timber.d("setProperty() components = " + components);
                setComponents(components);
                return true;
            case "componentWidths":
                // The value is read and logged, but setComponentWidths does nothing with it.
                int widths = WXUtils.getInt(param);
                Timber.d("setProperty() componentWidths = " + widths);
                setComponentWidths(widths);
                return true;
            case "componentIndexs":
                String componentIndexs = WXUtils.getString(param, "[0，0]");
                Timber.d("setProperty() componentIndexs = " + componentIndexs);
                setComponentIndexs(componentIndexs);
                return true;
            case "componentStyle":
                String componentStyle = WXUtils.getString(param, "");
                Timber.d("setProperty() componentStyle = " + componentStyle);
                setComponentStyle(componentStyle);
                return true;
            case "height":
                int height = WXUtils.getInteger(param, 200);
                Timber.d("setProperty() height = " + height);
                ViewGroup.LayoutParams params = getHostView().getLayoutParams();
                // Converts dp to pixels, e.g. the default 200 dp becomes 400 px at density 2.
                int pxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getContext().getResources().getDisplayMetrics());
                params.height=pxHeight;

                // Row height is always 50 dp, whatever the height value; at density 2 that is 100
                // px.
                int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
                updateItemHeight(itemHeight);
                Timber.d("setProperty() itemHeight = " + itemHeight);
                getHostView().setLayoutParams(params);
                // break rather than return, so height also reaches super.setProperty after the
                // view is resized.
                break;
            case "rowHeight":
                // rowHeight is accepted and ignored, and returning true keeps it from reaching the
                // base class.
                return true;
            default:
                break;
        }
        return super.setProperty(key, param);
    }

    @JSMethod
    public void getSelectedIndexs(String props, JSCallback callback) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = getHostView().getPickerSelectedIndexs();
        try {
            jsonObject.put("errorCode", 0);
            // The array is stored as a string, so JavaScript receives nested JSON text, e.g.
            // {"errorCode":0,"selectedIndexs":"[1,0]"}.
            jsonObject.put("selectedIndexs", jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback runs even if building the object failed, with whatever fields were put.
        callback.invoke(jsonObject.toString());
    }
    @WXComponentProp(name = "components")
    public void setComponents(String components) {
        // Each inner list holds one column's entries.
        List<List<String>> dataList = new ArrayList<>();
        JSONArray dataArray = null;
        try {
            dataArray = new JSONArray(components);
            Gson gson = new Gson();
            for (int i = 0; i < dataArray.length(); i++) {
                List<String> componentList = new ArrayList<>();
                // Each entry must itself be an array; any other type throws JSONException,
                // which the handler below catches.
                JSONArray componentArray = dataArray.getJSONArray(i);
                for (int j = 0; j < componentArray.length(); j ++) {
                    // Non-string entries are converted to text, e.g. [[1,2],["a"]] becomes
                    // [["1","2"],["a"]].
                    String component = String.valueOf(componentArray.get(j));
                    componentList.add(component);
                }
                dataList.add(componentList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs outside the try, so a parse error still updates the view with the columns read
        // before it. For example, [["a"],5] gives [["a"]], and unparseable text gives an empty
        // list.
        getHostView().updateData(dataList);
    }

    @WXComponentProp(name = "componentWidths")
    public void setComponentWidths(int componentWidths) {
        // Component widths are not applied.
    }

    @WXComponentProp(name = "componentIndexs")
    public void setComponentIndexs(String componentIndexs) {
        List<Integer> indexList = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(componentIndexs);
            for (int i = 0; i < dataArray.length(); i++){
                indexList.add(dataArray.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Partial results apply here too: [2,"x"] stops at "x" and sends [2].
        getHostView().updateIndex(indexList);
    }

    @WXComponentProp(name = "height")
    public void updateItemHeight(int itemHeight) {
        getHostView().updateItemHeight(itemHeight);
    }

    @WXComponentProp(name = "componentStyle")
    public void setComponentStyle(String componentStyle) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(componentStyle);
            // Both sizes fall back to 18 when their key is absent.
            int fontSize = jsonObject.optInt("fontSize", 18);
            int selectedFontSize = jsonObject.optInt("selectedFontSize", 18);
            // The unselected text colour is fixed, and no textColor key is read from the style.
            String textColor = "#FFCECECE";
            // optString yields an empty string when the key is absent.
            String selectedTextColor = jsonObject.optString("selectedTextColor");
            getHostView().setStyle(fontSize, selectedFontSize, textColor, selectedTextColor);
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Keeps a Weex instance that renders the distribute.js page and pushes device, QR-code or message
 * data to it as global events. init stores a context and waits for the plugin. PluginLoadCallback
 * then renders, and WeexRenderListener attaches the rendered instance and fires the event for the
 * requested mode. Each start method stores its payload in a field and opens the plugin page with a
 * mode flag. dispatchFlag creates an instance if none is attached, or otherwise sends the stored
 * payload at once, so events carry whatever the payload fields hold at send time.
 */
package app.device.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import app.base.core.common.utils.AppManager;
import app.home.data.HomeCaches;
import app.device.status.MapUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import logging.core.Logger;

public class WeexDistributeManager {

	/**
	 * Holds the shared manager that getInstance creates on first use.
	 */
	public static WeexDistributeManager instance = null;

	/**
	 * Set by init and cleared by release; the start methods cast it to Activity, so init needs an
	 * Activity for them to work.
	 */
	public Context context;
	/**
	 * Set only through attachInstance after a render succeeds; the send methods and
	 * onActivityResult use it without a null check, so they need a completed render.
	 */
	public WXSDKInstance wxInstance;
	public HashMap<String, Object> deviceMap;
	public String scanData;
	public Map<String, String> msgMap;
	/**
	 * The values follow the DistributeMode list: 0 only creates the instance, 1 is device, 2 is QR
	 * scan and 3 is messages.
	 */
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_DEVICE = 1;
	public static final int MODE_SCAN = 2;
	public static final int MODE_MSG = 3;

	public static WeexDistributeManager getInstance() {
		// The outer check skips locking once the manager exists; the inner check stops two threads
		// that both saw null from each creating a manager.
		if (instance == null) {
			synchronized (WeexDistributeManager.class) {
				if (instance == null) {
					instance = new WeexDistributeManager();
				}
			}
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		loadPlugin(MODE_DEFAULT);
	}

	/**
	 * 创建Instance
	 *
	 * @param mode 创建实例后显示的界面，参考#DistributeMode
	 */
	private void createInstance(int mode) {
		// Falls back to the application context when init was never called or release cleared the
		// context, without keeping it: the start methods cast the kept context to an Activity.
		Context context = this.context;
		if (context == null) {
			context = AppManager.getInstance().getContext();
		}
		WXSDKInstance instance = new WXSDKInstance(context);
		RenderContainer container = new RenderContainer(context);
		instance.setRenderContainer(container);
		// The listener carries the mode so that the matching event is sent once rendering
		// succeeds.
		instance.registerRenderListener(new WeexRenderListener(this, mode));
		String template = WeexRouter.getBundleUrl("plugin_m1140_01/pages/jsBridge/distribute.js");
		Map<String, Object> options = new HashMap<>();
		options.put("bundleUrl", template);
		// Rendering is asynchronous, and wxInstance stays unset until WeexRenderListener attaches
		// this instance in onRenderSuccess; the local name shadows the static field.
		instance.renderByUrl("distribute", template, options, null, WXRenderStrategy.APPEND_ASYNC);
	}

	/**
	 * 等待插件加载完毕
	 *
	 * @param mode 创建实例后显示的界面，参考#DistributeMode
	 */
	private void loadPlugin(int mode) {
		// PluginLoadCallback uses this type as the SharedPrefs key for the plugin version.
		String type = WXPluginUtils.getInstance().getPluginType("plugin_m1140_01/pages/jsBridge/distribute.js");
		//等待插件加载完毕
		WXPluginUtils.getInstance().ensurePluginReady("plugin_m1140_01/pages/jsBridge/distribute.js", new PluginLoadCallback(this, type, mode));
	}

	/**
	 * 初始化页面
	 *
	 * @param mode 创建实例后显示的界面，参考#DistributeMode
	 */
	void renderInstance(int mode) {
		// Called from PluginLoadCallback on the main thread once the plugin is ready.
		createInstance(mode);
	}


	/**
	 * 初始化实例
	 *
	 * @param mode 创建实例后显示的界面，参考#DistributeMode
	 */
	public void dispatchFlag(int mode) {
		// With no attached instance there is nothing to fire on, so a new one is created and its
		// listener sends the event later. A second call before the first render finishes creates
		// another instance, and whichever renders last is the one attached. MODE_DEFAULT sends
		// nothing in either path.
		if (wxInstance == null) {
			createInstance(mode);
		} else {
			if (mode == MODE_DEVICE) {
				sendDeviceEvent();
			} else if (mode == MODE_SCAN) {
				sendScanCodeEvent();
			} else if (mode == MODE_MSG) {
				sendMsgEvent();
			}
		}
	}

	////////////////////////////////////////////// 消息分发 //////////////////////////////////////////////////////////////

	/**
	 * @param instance wxSDK实例
	 * @hide 绑定实例，用于分发事件
	 */
	WXSDKInstance attachInstance(WXSDKInstance instance) {
		// Any earlier instance is replaced, not destroyed; release calls onActivityDestroy only on
		// the current one.
		wxInstance = instance;
		return wxInstance;
	}

	void invokeDevice() {
		sendDeviceEvent();
	}

	void invokeScanCode() {
		sendScanCodeEvent();
	}

	void invokeMsg() {
		sendMsgEvent();
	}

	/**
	 * Unlike dispatchFlag, this always creates a new instance, even when one is already attached.
	 */
	public void startRender(int mode) {
		createInstance(mode);
	}

	/**
	 * 开始分发设备
	 */
	public void startDistributeDevice(HashMap<String, Object> map) {
		// Stored before the page opens so that sendDeviceEvent can read it when the render
		// completes.
		this.deviceMap = map;
		// Throws ClassCastException if init was given a context that is not an Activity.
		WeexRouter.openPluginPageWithFlag((Activity) context,
				"plugin_m1140_01/pages/jsBridge/distribute.js",
				MODE_DEVICE);
	}

	/**
	 * 发送设备信息
	 */
	private void sendDeviceEvent() {
		Map<String, Object> map = new HashMap<>();
		JSONObject data = new JSONObject();
		try {
			data.put("module", "device");
			// id is the devCode entry of the stored map, and info is the whole map converted to
			// JSON by MapUtils.
			data.put("id", MapUtils.getValue("devCode", deviceMap));
			data.put("info", MapUtils.toJson(deviceMap));
		} catch (Exception e) {
			Logger.logException(e);
		}
		map.put("data", data);
		// errorCode is always 0 for this event.
		map.put("errorCode", 0);
		Logger.debug("distributeDevice : " + map.toString());
		// Reached only after an instance is attached, through dispatchFlag or WeexRenderListener.
		wxInstance.fireGlobalEventCallback("deviceEntryDistribute", map);
	}

	/**
	 * 开始分发二维码信息
	 */
	public void startScanCode(String qrCode) {
		this.scanData = qrCode;
		WeexRouter.openPluginPageWithFlag((Activity) context,
				"plugin_m1140_01/pages/jsBridge/distribute.js",
				MODE_SCAN);
	}

	/**
	 * 发送扫码结果
	 */
	private void sendScanCodeEvent() {
		Map<String, Object> map = new HashMap<>();
		org.json.JSONObject param = new org.json.JSONObject();
		try {
			// params goes out as a JSON string, while data is the raw QR text stored by
			// startScanCode; projectLogin is always false.
			param.put("houseId", HomeCaches.FamilyCache.getInstance().getCurrentFamilyId());
			param.put("projectLogin", false);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		map.put("params", param.toString());
		// Null if startScanCode has not stored a code.
		map.put("data", scanData);
		Logger.debug("distributeScanCode : " + map.toString());
		wxInstance.fireGlobalEventCallback("receiveScanQrCode", map);
	}

	/**
	 * 开始分发消息
	 */
	public void startDistributeMsg(Map<String, String> map) {
		this.msgMap = map;
		WeexRouter.openPluginPageWithFlag((Activity) context,
				"plugin_m1140_01/pages/jsBridge/distribute.js",
				MODE_MSG);
	}

	/**
	 * 发送消息
	 */
	private void sendMsgEvent() {
		Map<String, Object> map = new HashMap<>();
		JSONObject data = new JSONObject();
		try {
			JSONObject info = new JSONObject();
			// A null msgMap gives an empty info object rather than an error.
			if (msgMap != null) {
				for (String key : msgMap.keySet()) {
					Object value = msgMap.get(key);
					info.put(key, value);
				}
			}
			data.put("module", "msg");
			data.put("info", info);
		} catch (Exception e) {
			Logger.logException(e);
		}
		map.put("data", data);
		map.put("errorCode", 0);
		Logger.debug("distributeMsg : " + map.toString());
		// Uses the same data and errorCode layout as the device event, under a different event
		// name.
		wxInstance.fireGlobalEventCallback("msgEntryDistribute", map);
	}


	/**
	 * 获取传递的设备MAP
	 */
	public HashMap<String, Object> getDeviceMap() {
		return deviceMap;
	}

	/**
	 * 释放WeexDistributeManager持有的对象
	 */
	public void release() {
		// After release, createInstance falls back to the application context, and the start
		// methods pass a null context to openPluginPageWithFlag.
		context = null;
		if (wxInstance != null) {
			// The Weex instance is told its activity is destroyed before the reference is dropped.
			wxInstance.onActivityDestroy();
		}
		wxInstance = null;
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode);
		// Needs an attached instance; unlike release, this method does not check wxInstance for
		// null.
		wxInstance.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Distribute MODE
	 * <p>
	 * 0: default，仅初始化WXSDKInstance
	 * 1: 分发设备
	 * 2: 二维码扫码
	 * 3: 消息中心
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface DistributeMode {
	}
}

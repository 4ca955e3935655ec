/*
 * Reacts to render events from the distribute page's Weex instance on behalf of
 * WeexDistributeManager. On success it attaches the rendered instance to the manager. It then
 * fires the event for the mode it was created with. The other callbacks only log.
 */
package app.device.weex;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

import logging.core.Logger;

public class WeexRenderListener implements IWXRenderListener {
	public final WeexDistributeManager owner;
	public final int mode;

	public WeexRenderListener(WeexDistributeManager owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void onViewCreated(WXSDKInstance instance, View view) {
		Logger.debug("weex : onViewCreated");
	}

	@SuppressLint("CheckResult")
	@Override
	public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
		Logger.debug("weex : onRenderSuccess");
		// Attaching must come first, because each invoke method fires through the manager's
		// wxInstance field.
		owner.attachInstance(instance);
		if (mode == WeexDistributeManager.MODE_DEVICE) {
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one.
			Handler handler = new Handler();
			// The device event is delayed by 100 ms, while scan and message events are sent at
			// once.
			handler.postDelayed(owner::invokeDevice, 100);
		} else if (mode == WeexDistributeManager.MODE_SCAN) {
			owner.invokeScanCode();
		} else if (mode == WeexDistributeManager.MODE_MSG) {
			owner.invokeMsg();
		}
	}

	@Override
	public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
		Logger.debug("weex : onRefreshSuccess");
	}

	@Override
	public void onException(WXSDKInstance instance, String errCode, String msg) {
		// Render failures are only logged; nothing is attached, so the manager's wxInstance keeps
		// its earlier value.
		Logger.error("weex : onException : error code = " + errCode + " and msg = " + msg);
	}
}

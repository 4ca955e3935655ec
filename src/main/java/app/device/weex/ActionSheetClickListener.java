/*
 * Handles taps on the two-button picture-source sheet. The tapped index picks album or camera, and
 * the stored input and callback are handed on, so the photo manager answers the page directly.
 */
package app.device.weex;

import com.branoro.smart.smarthomelib.view.widget.ActionSheet;
import com.branoro.smart.smarthomelib.weex.CommunityModule;
import com.taobao.weex.bridge.JSCallback;

/**
 * The picture-source sheet of choosePhoto: the first choice (相册) opens the album, the second
 * (相机) the camera, both through the module's photo manager with the page's input.
 */
public class ActionSheetClickListener implements ActionSheet.ActionSheetListener {

	public final CommunityModule module;
	public final String input;
	public final JSCallback callback;

	public ActionSheetClickListener(CommunityModule module, String input, JSCallback callback) {
		this.module = module;
		this.input = input;
		this.callback = callback;
	}

	/**
	 * Dismissing or cancelling the sheet sends nothing back, so the page's callback stays
	 * unanswered in that case.
	 */
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Makes sure the module's photo manager exists before it is dereferenced below.
		module.createCameraAndGalleryManager();
		// Indexes other than 0 and 1 do nothing and leave the callback uninvoked.
		if (index == 0) {
			module.mCameraAndGalleryManager.choosePhoto(input, callback);
		} else if (index == 1) {
			module.mCameraAndGalleryManager.takePhoto(input, callback);
		}
	}
}

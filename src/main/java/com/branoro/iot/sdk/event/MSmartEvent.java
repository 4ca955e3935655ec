/*
 * Pairs an event code and message, both fixed at construction, with an optional Android Bundle of
 * extras that can be replaced later through setExtraData.
 */
package com.branoro.iot.sdk.event;

import android.os.Bundle;

public class MSmartEvent {

	public final int eventCode;
	public final String eventMessage;

	public Bundle extraData;

	public MSmartEvent(int eventCode, String eventMessage) {
		this.eventCode = eventCode;
		this.eventMessage = eventMessage;
	}

	/**
	 * Fewer than two strings leave extraData null. Each string becomes the key for the one that
	 * follows it, so ("k", "v") yields the single entry k→v.
	 */
	public MSmartEvent(int eventCode, String eventMessage, String ... extraData) {
		this.eventCode = eventCode;
		this.eventMessage = eventMessage;
		if (extraData != null && extraData.length > 1) {
			this.extraData = new Bundle();
			for (int i = 1; i < extraData.length; i++) {
				this.extraData.putString(extraData[i - 1], extraData[i]);
			}
		}
	}

	/**
	 * Keeps the caller's Bundle reference as given, and it may be null.
	 */
	public MSmartEvent(int eventCode, String eventMessage, Bundle extraData) {
		this.eventCode = eventCode;
		this.eventMessage = eventMessage;
		this.extraData = extraData;
	}

	public int getEventCode() {
		return eventCode;
	}

	public String getEventMessage() {
		return eventMessage;
	}

	public Bundle getExtraData() {
		return extraData;
	}

	public void setExtraData(Bundle data) {
		this.extraData = data;
	}
}

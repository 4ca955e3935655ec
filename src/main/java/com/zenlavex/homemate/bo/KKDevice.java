package com.zenlavex.homemate.bo;

import java.util.List;

public class KKDevice extends BaseBo {
	
	/** serialVersionUID */
	public static final long serialVersionUID = 9070961381973922732L;
	
	
	/**
	 * These constants are the column and JSON key names; transient and static keep them out of
	 * serialization.
	 */
	public static final transient String KK_DEVICE_ID ="kkDeviceId";
	public static final transient String EXTS="exts";
	public static final transient String TYPE="type";
	public static final transient String FREQ="freq";
	public static final transient String RID="rid";

	/**
	 * Record of a device's remote-control settings, keyed by kkDeviceId and tied to deviceId.
	 */
	public String kkDeviceId;
	
	public String deviceId;

	public String exts;
	
	public int type;

	public int freq;
	
	public int rid;
	
	/**
	 * Transient: the key list is not serialized with the device and must be loaded again after
	 * deserialization.
	 */
	public transient List<KKIr> kkIrList; 

	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * @return the exts
	 */
	public String getExts() {
		return exts;
	}

	/**
	 * @return the freq
	 */
	public int getFreq() {
		return freq;
	}

	/**
	 * @return the kkDeviceId
	 */
	public String getKkDeviceId() {
		return kkDeviceId;
	}

	/**
	 * @return the kkIrList
	 */
	public List<KKIr> getKkIrList() {
		// May return null when no key list was set.
		return kkIrList;
	}

	/**
	 * @return the rid
	 */
	public int getRid() {
		return rid;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @param exts the exts to set
	 */
	public void setExts(String exts) {
		this.exts = exts;
	}

	/**
	 * @param freq the freq to set
	 */
	public void setFreq(int freq) {
		this.freq = freq;
	}
	

	/**
	 * @param kkDeviceId the kkDeviceId to set
	 */
	public void setKkDeviceId(String kkDeviceId) {
		this.kkDeviceId = kkDeviceId;
	}
	/**
	 * @param kkIrList the kkIrList to set
	 */
	public void setKkIrList(List<KKIr> kkIrList) {
		this.kkIrList = kkIrList;
	}
	/**
	 * @param rid the rid to set
	 */
	public void setRid(int rid) {
		this.rid = rid;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	
}

package com.zenlavex.homemate.bo;

public class KKIr extends BaseBo {

	/** serialVersionUID */
	public static final long serialVersionUID = 8338827935279163201L;

	/**
	 * Static name constants match the field names and serve as column and JSON keys; changing one
	 * breaks reads of stored rows.
	 */
	public transient static final String KKIRID="kkIrId";
	
	public transient static final String BINDDEVICEID="bindDeviceId";
	
	public transient static final String SEQUENCE="sequence";

	public transient static final String KEYTYPE="keyType";
	
	public transient static final String FKEY="fKey";
	
	public transient static final String FNAME="fName";
	
	public transient static final String FID="fid";
	
	public transient static final String PLUSE="pluse";

	public transient static final String DCODE="dcode";

	public transient static final String SCODE="scode";
	
	public transient static final String RID="rid";

	public transient static final String FORMAT="format";

	public transient static final String FREQ="freq";
	
	/**
	 * keyType takes KEYTYPE_NORMAL or KEYTYPE_BIND; no other value is defined in this class.
	 */
	public transient static final int KEYTYPE_NORMAL=0;
	
	public transient static final int KEYTYPE_BIND=1;

	/**
	 * One key of a remote-control device, ordered within that device by sequence.
	 */
	public String kkIrId;
	
	public String bindDeviceId;

	public int sequence;
	
	public String fKey;
	
	public String fName;

	public int keyType;
	
	public int fid;
	
	/**
	 * The key name keeps the spelling "pluse"; the field, getter and constant must stay in step
	 * with stored data.
	 */
	public String pluse;
	
	public String dcode;

	public String deviceId;
	
	/**
	 * freq, rid and format repeat device-level fields so a single key carries all it needs.
	 */
	public int freq;
	
	public String scode;
	
	public int rid;
	
	public int format;

	/**
	 * @return the bindDeviceId
	 */
	public String getBindDeviceId() {
		return bindDeviceId;
	}

	/**
	 * @return the dcode
	 */
	public String getDcode() {
		return dcode;
	}

	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * @return the fid
	 */
	public int getFid() {
		return fid;
	}

	/**
	 * @return the format
	 */
	public int getFormat() {
		return format;
	}

	/**
	 * @return the freq
	 */
	public int getFreq() {
		return freq;
	}

	/**
	 * @return the keyType
	 */
	public int getKeyType() {
		return keyType;
	}

	/**
	 * @return the kkIrId
	 */
	public String getKkIrId() {
		return kkIrId;
	}

	/**
	 * @return the pluse
	 */
	public String getPluse() {
		return pluse;
	}

	/**
	 * @return the rid
	 */
	public int getRid() {
		return rid;
	}

	/**
	 * @return the scode
	 */
	public String getScode() {
		return scode;
	}

	/**
	 * @return the sequence
	 */
	public int getSequence() {
		return sequence;
	}

	/**
	 * @return the fKey
	 */
	public String getfKey() {
		// Getter and setter use a lowercase f after get/set, so reflection-based mappers see the
		// property as fKey.
		return fKey;
	}

	/**
	 * @return the fName
	 */
	public String getfName() {
		return fName;
	}

	/**
	 * @param bindDeviceId the bindDeviceId to set
	 */
	public void setBindDeviceId(String bindDeviceId) {
		this.bindDeviceId = bindDeviceId;
	}

	/**
	 * @param dcode the dcode to set
	 */
	public void setDcode(String dcode) {
		this.dcode = dcode;
	}

	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @param fid the fid to set
	 */
	public void setFid(int fid) {
		this.fid = fid;
	}

	/**
	 * @param format the format to set
	 */
	public void setFormat(int format) {
		this.format = format;
	}
	
	/**
	 * @param freq the freq to set
	 */
	public void setFreq(int freq) {
		this.freq = freq;
	}
	
	

	/**
	 * @param keyType the keyType to set
	 */
	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}

	/**
	 * @param kkIrId the kkIrId to set
	 */
	public void setKkIrId(String kkIrId) {
		this.kkIrId = kkIrId;
	}

	/**
	 * @param pluse the pluse to set
	 */
	public void setPluse(String pluse) {
		this.pluse = pluse;
	}

	/**
	 * @param rid the rid to set
	 */
	public void setRid(int rid) {
		this.rid = rid;
	}

	/**
	 * @param scode the scode to set
	 */
	public void setScode(String scode) {
		this.scode = scode;
	}

	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	

	/**
	 * @param fKey the fKey to set
	 */
	public void setfKey(String fKey) {
		this.fKey = fKey;
	}

	/**
	 * @param fName the fName to set
	 */
	public void setfName(String fName) {
		this.fName = fName;
	}

	
}

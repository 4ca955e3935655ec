/*
 * Carries one entry of new firmware version information for a device: target identity, firmware
 * type, description, checksum, download location, size, force flag, upgrade time and new version
 * string. Every field is public and also has a getter/setter pair, and the class is Serializable.
 * QueryFamilyDeviceVersion builds instances with the project's Json parser from the
 * deviceNewVersionArray text of a reply.
 */
package com.zenlavex.homemate.model.device.queryDeviceVersion;

import java.io.Serializable;

public class DeviceNewVersionInfo implements Serializable{

	/**
	 * For ZigBee targets, QueryFamilyDeviceVersion.matchUid overwrites this after parsing by
	 * matching target against the request entries. For other target types it keeps the parsed
	 * value.
	 */
	public String uid;
	/**
	 * Compared with DeviceVersion.ZIGBEE_TARGET (0) and WIFI_TARGET (1); only the value 0 makes
	 * matchUid fill in uid.
	 */
	public int targetType;
	public String target;
	public int type;
	public String description;
	public String md5;
	public String downloadUrl;
	public int size;
	public int isForce;
	public int upgradeTime;
	public String newVersion;
	/**
	 * Points to another entry of the same type, so entries can form a chain; it stays null unless
	 * set.
	 */
	public DeviceNewVersionInfo linkDeviceNewVersionInfo;

	public DeviceNewVersionInfo getLinkDeviceNewVersionInfo() {
		return linkDeviceNewVersionInfo;
	}

	public void setLinkDeviceNewVersionInfo(DeviceNewVersionInfo linkDeviceNewVersionInfo) {
		this.linkDeviceNewVersionInfo = linkDeviceNewVersionInfo;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getIsForce() {
		return isForce;
	}

	public void setIsForce(int isForce) {
		this.isForce = isForce;
	}

	public int getUpgradeTime() {
		return upgradeTime;
	}

	public void setUpgradeTime(int upgradeTime) {
		this.upgradeTime = upgradeTime;
	}

}

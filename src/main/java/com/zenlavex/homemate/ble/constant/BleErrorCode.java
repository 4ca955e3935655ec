/*
 * Integer status codes for BLE lock replies, covering the general result, device-join results,
 * user, fingerprint, password and RF card errors, and ROM/flash errors. Codes are compared by
 * value, and several names share one value: EARSE_ROM_ERROR and WRITE_EEPROM_ERROR are both 0xE0;
 * WRITE_FLASH_ERROR and DATA_CHECK_ERROR are both 0xE1; RECEIVE_DATA_ORVETIME (226) equals
 * WRITE_ROM_FAIL (0xE2); WRITE_ROM_UNNORAML and PARAMETER_ERROR are both 227. A switch over these
 * values cannot tell the paired names apart. Every code except TIMEOUT (0x142) fits in one
 * unsigned byte.
 */
package com.zenlavex.homemate.ble.constant;

/**
 * 蓝牙状态码
 *
 */

public class BleErrorCode {
	/** 成功 */
	public static final int SUCCESS = 0;
	/** 失败 */
	public static final int FAIL = 0x01;
	/** 使用类型错误 */
	public static final int KEY_TYPE_ERROR = 0x02;
	/** 使用 KEY 错误 */
	public static final int KEY_VALUE_ERROR = 0x03;
	/** 设备收到无效数据 */
	public static final int DATA_ERROR = 0x04;
	/** 操作超时 */
	public static  final int OPERATE_TIMEOUT = 0x05;
	/** 蓝牙未准备好 */
	public static final int DEVICE_READY = 0x06;
	/** 设备加入超时返回 */
	public static final int DEVICE_JOIN_TIMEOUT  = 0x11;
	/** 停止配对设备 */
	public static final int STOP_DEVICE_JOIN  = 0x10;
	/** 清除配对设备记录*/
	public static final int CLEAR_DEVICE_JOIN  = 0x12;
	/**  指令为空 */
	public static final int COMMAND_EMPTY = 0xce;
	/** 超时*/
	public static final int TIMEOUT = 0x142;
	/** 蓝牙关闭 */
	public static final int BLE_NOT_OPEN = 0xca;
	/** 未连接 */
	public static final int BLE_NOT_CONNECTED= 0xc9;
	/** 蓝牙需要重置 */
	public static final int BLE_SHOULD_RESET = 0xcf;
	/** 已绑定状态*/
	public static final int BLE_BINDED = 0xd0;
	/** 服务器是否在线*/
	public static final int IS_SERVER_ONLINE = 0x13;
	/** 局域网是否还在*/
	public static final int IS_LOCAL_ONLINE = 0x14;
	/** 局域网已断开*/
	public static final int IS_LOCAL_OFFLINE = 0x15;
	/** 局域网是否配对*/
	public static final int IS_LOCAL_DEVICE_JOIN = 0x16;
	/** 未绑定HUB*/
	public static final int NO_HUB = 0x17;
	/** 用户ID通讯错误，用户ID不存在*/
	public static final int USER_NOT_EXIST = 0x20;
	/** 用户ID越界，用户ID超过设备支持的最大数*/
	public static final int USER_ID_OUT_OF_BAND = 0x21;
	/** TemP用户ID越界,用户ID超过允许的最大临时用户ID*/
	public static final int TEMP_USER_ID_OUT_OF_BAND = 0x22;
	/** 指纹序号超过最大数量 */
	public static final int FINGER_INDEX_OUT_OF_BAND = 0x23;
	/** C1当前密码重复 */
	public static final int C1_CUR_PASSWQRD_REPEAT = 0x26;
	/** 当前密码位数错误 */
	public static final int CUR_PASSWQRD_LENGTH_ERROR = 0x27;
	/** 请输入密码序号超过最大数量*/
	public static final int PWD_INDEX_OUT_OF_BAND = 0x24;
	/** 当前指纹已存在*/
	public static final int CUR_FINGER_INPUT_EXIST = 0x25;
	/** 请录入当前指纹信息成功*/
	public static final int CUR_FINGER_INPUT_SUCCESS = 0x30;
	/** 请录入当前指纹信息失败*/
	public static final int CUR_FINGER_INPUT_FAIL = 0x31;
	/** 请录入当前指纹信息超时*/
	public static final int FINGER_INPUT_TIME_OUT= 0x32;
	/** C1请录入当前指纹信息 指纹重复*/
	public static final int C1_CUR_FINGER_INPUT_REPEAT = 0x34;
	/** C1请录入当前指纹信息 指纹已存在*/
	public static final int C1_CUR_FINGER_INPUT_EXIST = 0x33;
	/** 卡信息账户信已存在*/
	public static final int RF_CARD_ADD_EXIST = 0x43;
	/** 卡信息账户信添加失败*/
	public static final int RF_CARD_ADD_FAIL= 0x41;
	/** 卡信息账户信添加失败超时*/
	public static final int RF_CARD_ADD_WAITE_TIMEOUT = 0x42;
	/** 卡账户信息添加成功*/
	public static final int RF_CARD_ADD_SUCCESS = 0x40;
	/** 卡账号已存在*/
	public static final int RF_CARD_ADD_REPEAT = 0x44;
	/** 卡账号越界*/
	public static final int RF_CARD_ADD_OUT_INDEX = 0x45;
	/** 卡账号类型错误*/
	public static final int RF_CARD_TYPE_ERROR = 0x46;
	/** 擦除 ROM 错误*/
	public static final int EARSE_ROM_ERROR = 0xE0;
	/** 写入 EEPROM 错误*/
	public static final int WRITE_EEPROM_ERROR = 0xE0;
	/** 写入 FLASH 错误*/
	public static final int WRITE_FLASH_ERROR = 0xE1;
	/** 数据校验和错误*/
	public static final int DATA_CHECK_ERROR = 0xE1;
	/** flash大小超限范围*/
	public static final int FLASH_ERROR = 0xE5;
	/** ota定义超时*/
	public static final int OTA_PACKET_TIMEOUT = 0xE6;
	/** 接收数据时出错*/
	public static final int RECEIVE_DATA_ORVETIME = 226;
	/** 写入 ROM 失败*/
	public static final int WRITE_ROM_FAIL= 0xE2;
	/** 写入 ROM 异常*/
	public static final int WRITE_ROM_UNNORAML = 227;
	/** 參數错误*/
	public static final int PARAMETER_ERROR = 227;
	/** 权限错误*/
	public static final int PERMISSION_ERROR = 0xE4;

	/**
	 * Every member is a static constant, so an instance holds no state; code reads the values as
	 * BleErrorCode.NAME.
	 */
	public BleErrorCode() {
	}
}

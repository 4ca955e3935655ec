/*
 * Maps time zones to byte codes. TIME_ZONE_0 is 0, EAST_1 to EAST_12 use 1 to 12, and WEST_1 to
 * WEST_12 continue at 13 to 24. The constructor overwrites the -128 initial value, so each
 * constant ends up with its listed number.
 */
package com.branoro.iot.sdk.event;

public enum MSmartTimeZone {

	TIME_ZONE_0(0),
	EAST_1(1),
	EAST_2(2),
	EAST_3(3),
	EAST_4(4),
	EAST_5(5),
	EAST_6(6),
	EAST_7(7),
	EAST_8(8),
	EAST_9(9),
	EAST_10(10),
	EAST_11(11),
	EAST_12(12),

	WEST_1(13),
	WEST_2(14),
	WEST_3(15),
	WEST_4(16),
	WEST_5(17),
	WEST_6(18),
	WEST_7(19),
	WEST_8(20),
	WEST_9(21),
	WEST_10(22),
	WEST_11(23),
	WEST_12(24);
	
	public byte value = -128;

	private MSmartTimeZone(int value) {
		this.value = (byte) value;
	}
}

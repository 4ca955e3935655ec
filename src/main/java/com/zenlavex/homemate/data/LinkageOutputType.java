package com.zenlavex.homemate.data;

/**
 * 当联动的安防状态类型为电器类型时输出的状态数值
 * 
 */
public class LinkageOutputType {
	/**
	 * 普通状态
	 */
	public static final int NORMAL = 0;
	
	/**
	 * 布防
	 */
	@SuppressWarnings("unused")
	public static final int ARMING = 1;
	
	/**
	 * 撤防
	 */
	@SuppressWarnings("unused")
	public static final int DISARMING = 2;
}

package com.zenlavex.homemate.bo.lock.response;

/**
 * 锁 --所有上报的指令集合
 */
public class PropertyReport extends BaseBleResponse {
}

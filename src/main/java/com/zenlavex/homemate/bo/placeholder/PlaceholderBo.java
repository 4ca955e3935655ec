package com.zenlavex.homemate.bo.placeholder;

/**
 * 占位用的对象
 */
public class PlaceholderBo {

}

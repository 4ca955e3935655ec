package com.branoro.smart.ezopensdk.mideaex;

/**
 * Http请求路径常量
 *
 */
public interface EZHttpPathConstant {

}

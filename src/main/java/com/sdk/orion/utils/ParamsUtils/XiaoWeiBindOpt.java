package com.sdk.orion.utils.ParamsUtils;

/**
 * Three constants, bind, unbind and update, with ordinals 0, 1 and 2.
 */
public enum XiaoWeiBindOpt {

    bind,
    unbind,
    update
}

/*
 * Serializable base of one authority change entry, extended by SceneAuthority. It has public
 * fields and no accessors.
 */
package com.zenlavex.homemate.bo.authority;

import java.io.Serializable;

/**
 * 权限操作的关键对象数据参数
 */

public class BaseAuthority implements Serializable {

    public String objId;//设备id或房间id或场景id
    public int isAuthorized;//是否授权（0表示未授权，1表示授权）

}

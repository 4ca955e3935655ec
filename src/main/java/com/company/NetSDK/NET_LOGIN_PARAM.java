/*
 * Login request parameters: capability and TLS policy codes, a port, and fixed-size byte buffers
 * for host, user name and password.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_LOGIN_PARAM implements Serializable {
    public static final long serialVersionUID = 1L;

    /* 登录特殊能力类型 */
    public int emSpecCap;

    /* tls加密策略 */
    public int emTlsPolicy;

    /* 端口 */
    public int wDVRPort;

    /* 域名或IP */
    public byte[] szDVRIP = new byte[256];

    /* 登录用户名 */
    public byte[] szUserName = new byte[64];

    /* 登录密码 */
    public byte[] szPassword = new byte[64];
}

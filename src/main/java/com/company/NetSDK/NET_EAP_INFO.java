package com.company.NetSDK;

import java.io.Serializable;

public class NET_EAP_INFO implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Holds an int code from NET_EAP_TYPE, not a Java enum.
     */
    public int emAuthType;                // 认证机制, 参考 NET_EAP_TYPE
    public int emMethod;                  // 认证方式, 参考 NET_EAP_TYPE_METHOD
    public byte[] szIdentity = new byte[64];         // 身份标识
    public byte[] szAnonymousID = new byte[64];      // 匿名的身份标识, 用于加密通道中
    /**
     * Fixed 64-byte buffer.
     */
    public byte[] szPassword = new byte[64];         // 认证密码
    /**
     * The Base64 certificate text must fit within 512 bytes.
     */
    public byte[] szCaCert = new byte[512];          // CA证书 格式为Encoded Base64
    public byte[] szUserCert = new byte[512];        // 用户证书 格式为Encoded Base64
}

package com.branoro.smarthomesdk.configure.security.secsmarts.utils;

/**
 * Protocol constants: command bytes, header and block sizes in bytes, sequence-number bounds and
 * timeouts.
 */
public class SstSetting {

    public  static final byte RESPONSE_CMD=1;
    public static final byte CIPHERSND_CMD=6;
    public static final byte PLAINSND_CMD=15;
    public  static final byte TCP_DATA_CMD=3;
    public  static final byte VERSION=32;
    public  static final int HEAD_LENGTH=8;
    public  static final int KAMSG_LENGTH=32;
    public  static final int SM4BLOCKSIZE=16;
    public  static final int SM3BLOCKSIZE=64;
    public  static final int AES_BLOCK_LENGTH=16;
    public  static final int UDPID_LENGTH=16;
    public  static final int HAND_SHACK_RECV_BUF_LEN=128;
    public  static final int DEVICE_STATUS_STATION=1;
    public  static final int DEVICE_STATUS_AP=0;
    public  static final String BROADCAST_IP="255.255.255.255";
    public  static final int HASH_LENGTH = 32;
    public  static final int SST_START_CNT=-1;
    public  static final int MAX_UDP_CNT = 0xfffa;    // the max content of udp packet seq number
    public static final int MAX_TCP_CNT = 0xffff;    // the max content of tcp packet seq number
    /**
     * Lies 30 below MAX_UDP_CNT (65530 - 65500 = 30).
     */
    public  static final int CNT_RETATION_OFFSET=65500;       // the special content of udp packet seq number
    /**
     * Sharing the TCP maximum as the unused-UDP marker keeps it above every valid UDP count, which
     * stops at MAX_UDP_CNT (0xfffa = 65530).
     */
    public static final int NO_USED_UDP_CNT=MAX_TCP_CNT;
    public  static final int KA_RECVTIMEOUT=5000;         //5s timeout
    public  static  final Boolean SUPPORT_LEGACY=true;

}

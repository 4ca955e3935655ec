package com.branoro.smarthomesdk.doorlock.msmart.openapi;

/**
 * Channels a door lock share can be sent through.
 */
public enum DoorLockShareType {
    /** 微信 */
    Wechat,
    /** 微信朋友圈 */
    WechatTimeline,
    /** QQ */
    QQ,
    /** QQ空间 */
    Qzone,
    /** 微博 */
    Weibo,
    /** 短信 */
    SMS,
}

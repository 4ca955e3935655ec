/*
 * Maps integer protocol command codes to short human-readable labels, mostly Chinese with some
 * English. A static initializer fills the table once when the class loads. getDescription reads
 * it, and codes with no entry yield null.
 */
package com.zenlavex.homemate.core.command;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Human-readable descriptions of protocol command codes.
 */

public class CommandDescriptions {
    /**
     * Keyed by command code. 300 is only the initial capacity, above the number of codes put
     * below, so loading them needs no resize. The map still grows if callers add codes through
     * this public field.
     */
    public static ConcurrentHashMap<Integer, String> descriptions = new ConcurrentHashMap<Integer, String>(300);

    static {
        // Entries are not in code order. Lookup is by key, so insertion order matters only where
        // one code is put twice, and then the last put wins.
        descriptions.put(277, "查询用户终端信息");
        descriptions.put(278, "进/出围栏事件上报");
        descriptions.put(279, "查询用户家庭围栏信息");
        descriptions.put(285, "查询设备状态");
        descriptions.put(286, "设备属性状态上报");
        descriptions.put(263, "查询家庭下设备绑定关系接口");
        descriptions.put(226, "请求加入家庭");
        // Code 0 is an ordinary key, so getDescription(0) returns this label rather than null.
        descriptions.put(0, "申请密钥");
        descriptions.put(2, "客户端登录");
        descriptions.put(4, "读取单个表数据");
        descriptions.put(14, "修改设备信息");
        descriptions.put(15, "控制接口");
        descriptions.put(16, "修改摄像头信息");
        descriptions.put(17, "创建设备");
        descriptions.put(24, "删除情景绑定");
        descriptions.put(25, "红外转发器进入学习状态接口");
        descriptions.put(26, "红外转发器进入退出状态接口");
        descriptions.put(27, "删除红外接口");
        descriptions.put(28, "添加遥控器绑定");
        descriptions.put(29, "修改遥控器绑定");
        descriptions.put(30, "删除遥控器绑定");
        descriptions.put(32, "心跳包");
        descriptions.put(36, "修改用户密码");
        descriptions.put(37, "新设备上报接口");
        descriptions.put(39, "情景绑定添加完成接口");
        descriptions.put(40, "情景绑定修改完成接口");
        descriptions.put(41, "情景绑定删除完成接口");
        descriptions.put(42, "设备属性报告接口");
        descriptions.put(43, "红外学习完成接口");
        descriptions.put(44, "遥控器绑定添加完成接口");
        descriptions.put(45, "遥控器绑定修改完成接口");
        descriptions.put(46, "遥控器绑定删除完成接口");
        descriptions.put(48, "客户端绑定主机接口");
        descriptions.put(49, "获取手机验证码接口");
        descriptions.put(50, "校验短信验证码接口");
        descriptions.put(51, "用户注册");
        descriptions.put(53, "设备离线在线上报");
        // Some labels, like this one, are English while most are Chinese. Callers get the string
        // exactly as stored.
        descriptions.put(54, "add camera");
        descriptions.put(55, "添加定时");
        descriptions.put(56, "login out");
        descriptions.put(57, "delete timer");
        descriptions.put(58, "激活定时");
        descriptions.put(59, "modify timer");
        descriptions.put(60, "add linkage");
        descriptions.put(61, "set linkage");
        descriptions.put(62, "delete linkage");
        descriptions.put(76, "固件升级接口");
        // Codes 164 to 167 form a separate linkage-service group marked new, distinct from the
        // linkage codes 60 to 62 and 85.
        descriptions.put(164, "创建联动服务（new）");
        descriptions.put(165, "设置联动服务（new）");
        descriptions.put(166, "删除联动服务（new）");
        descriptions.put(167, "激活联动服务（new）");
        descriptions.put(63, "创建自定义红外按键");
        descriptions.put(64, "修改自定义红外按键");
        descriptions.put(65, "删除自定义红外按键");
        descriptions.put(67, "已注册用户绑定手机号或者邮箱");
        descriptions.put(66, "查询局域网内未绑定的设备列表");
        descriptions.put(68, "获取邮箱验证码接口");
        descriptions.put(69, "校验邮箱验证码接口");
        descriptions.put(70, "设置用户昵称接口");
        descriptions.put(72, "用户删除绑定的设备接口");
        descriptions.put(73, "修改设备信息接口");
        descriptions.put(74, "重置用户密码");
        descriptions.put(82, "消息推送");
        descriptions.put(83, "Token上报");
        descriptions.put(86, "query gateway");
        descriptions.put(85, "activate linkage");
        descriptions.put(87, "定时推送设置");
        descriptions.put(93, "邀请家庭成员");
        descriptions.put(94, "删除家庭成员");
        descriptions.put(95, "家庭成员邀请请求处理");
        descriptions.put(96, "设备恢复出厂接口");
        descriptions.put(97, "sensor push");
        descriptions.put(98, "晾衣架控制接口");
        descriptions.put(99, "晾衣架状态反馈接口");
        descriptions.put(100, "查询晾衣架实时状态接口");
        descriptions.put(101, "晾衣架倒计时设置接口");
        descriptions.put(102, "晾衣架倒计时时间上报接口");
        descriptions.put(105, "授权开锁");
        descriptions.put(106, "取消授权开锁");
        descriptions.put(107, "设置门锁用户名称");
        descriptions.put(108, "重发授权短信");
        descriptions.put(109, "创建倒计时");
        descriptions.put(110, "修改倒计时");
        descriptions.put(111, "删除倒计时");
        descriptions.put(112, "激活/暂停倒计时");
        descriptions.put(113, "服务器通知APP更新数据");
        descriptions.put(114, "delete doorlock record");
        descriptions.put(115, "add device");
        descriptions.put(116, "红外码上报");
        // This first value for 117 has a leading space. The later put of 117 replaces it, so
        // lookups never return this version.
        descriptions.put(117, " 布撤防接口");
        descriptions.put(118, "设置缓亮缓灭的延时时间");
        descriptions.put(119, "设置延时关闭时间");
        descriptions.put(120, "按键触发接口");
        descriptions.put(121, "third account register");
        descriptions.put(122, "third account bind");
        descriptions.put(123, "third account verify");
        descriptions.put(126, "third account unbind");
        descriptions.put(131, "set security warning");
        descriptions.put(132, "get SecurityCallCount");
        descriptions.put(130, "查询设备状态记录");
        descriptions.put(137, "query user name");
        descriptions.put(128, "实时功率查询");

        // Codes 133 to 136 cover mode timers: add, modify, delete and activate.
        descriptions.put(133, "添加定时模式");
        descriptions.put(134, "修改模式定时");
        descriptions.put(135, "删除模式定时");
        descriptions.put(136, "激活模式定时");
        descriptions.put(138, "服务器上报主机升级状态接口");
        descriptions.put(139, "收藏频道接口");
        descriptions.put(140, "取消收藏频道接口");
        descriptions.put(141, "邀请未注册用户");
        descriptions.put(142, "查询主机升级接口");
        descriptions.put(143, "传感器数据上报接口");
        descriptions.put(144, "传感器事件上报接口");
        descriptions.put(147, "读取服务器表数据");
        descriptions.put(149, "报警等级选择接口");
        descriptions.put(150, "指示灯亮度调节");
        descriptions.put(148, "获取大拿token");
        descriptions.put(198, "查询设备分享账号(单个设备的分享)");
        descriptions.put(151, "清除报警");
        descriptions.put(152, "设备静音");
        descriptions.put(154, "配电箱设备排序");
        descriptions.put(155, "是否禁止客户端关闭电源");
        descriptions.put(156, "过载阀值");
        descriptions.put(159, "查询平均功率");
        descriptions.put(162, "删除wifi设备上报接口");
        descriptions.put(172, "用来读取“安防”“非安防”消息");
        descriptions.put(168, "大拿支付接口");
        descriptions.put(169, "实时属性查询接口");
        descriptions.put(170, "最后上报属性查询接口");
        descriptions.put(171, "query last message");
        descriptions.put(163, "查询传感器数据(24小时平均值)");
        descriptions.put(206, "查询配电箱有效设备");
        descriptions.put(287, "分页加载数据");

        // Floor and room codes: 7, 9 and 12 create, modify and delete floors, 52 creates a floor
        // with its rooms, and 8, 10 and 13 handle rooms.
        descriptions.put(7, "创建楼层");
        descriptions.put(52, "创建楼层和子房间");
        descriptions.put(9, "修改楼层");
        descriptions.put(12, "删除楼层");
        descriptions.put(8, "创建房间");
        descriptions.put(10, "修改房间");
        descriptions.put(13, "删除房间");

        // Family codes. Some share text with earlier entries, for example 202 and 94 carry the
        // same member-removal label.
        descriptions.put(201, "查询家庭");
        descriptions.put(175, "删除家庭");
        descriptions.put(203, "退出家庭");
        descriptions.put(173, "添加家庭");
        descriptions.put(179, "查询家庭成员");
        descriptions.put(202, "删除家庭成员");
        descriptions.put(176, "家庭远程邀请处理(子账号-服务器)");
        // 176 and 178 map to the same label, so a description alone cannot tell these two codes
        // apart.
        descriptions.put(178, "家庭远程邀请处理(子账号-服务器)");
        descriptions.put(174, "修改家庭昵称");
        descriptions.put(207, "修改家庭成员昵称");
        descriptions.put(256, "恢复账号下已删除家庭");
        // Overwrites the earlier entry for 117, because ConcurrentHashMap.put replaces an existing
        // value.
        descriptions.put(117, "布撤防接口");
        descriptions.put(185, "设置设备属性");


        // Codes 191 to 195 handle scene linkage services and scene bindings.
        descriptions.put(191, "创建情景联动服务(new)");
        descriptions.put(192, "修改情景联动服务（new）");
        descriptions.put(193, "删除情景联动服务（new）");
        descriptions.put(194, "添加情景绑定");
        descriptions.put(195, "修改情景绑定");
        // 285 and 286 were already put with identical text above, so these two puts leave the map
        // unchanged.
        descriptions.put(285, "查询设备状态");
        descriptions.put(286, "设备属性状态上报");
        descriptions.put(289, "MixPad App数据转发");
        descriptions.put(290, "通知服务器本地音乐已删除");
        descriptions.put(294, "APP批量上报锁用户信息");
        descriptions.put(296, "查询账号安全性");
    }

    /**
     * Autoboxes cmd to an Integer key and returns the stored label, or null when the code has no
     * entry. For example, getDescription(2) gives the client-login label, while getDescription(1)
     * gives null.
     */
    public static String getDescription(int cmd) {
        return descriptions.get(cmd);
    }
}

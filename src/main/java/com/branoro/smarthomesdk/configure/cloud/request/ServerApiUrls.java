/*
 * Groups server endpoint paths as string constants in three nested interfaces: user account calls,
 * device calls and family group calls. Each value is a relative path with no host or leading
 * slash, such as user/login. As interface fields, every constant is implicitly public static final
 * and a compile-time constant, so Java copies the value into each class that reads it; changing a
 * path means recompiling those classes too. Nothing here builds or sends a request.
 */
package com.branoro.smarthomesdk.configure.cloud.request;

/**
 * 服务器API地址
 */
public interface ServerApiUrls {

    /**
     * Account endpoints: login and session, profile edits, password resets, registration,
     * verification codes, user search and a firmware check. A nested interface inside an interface
     * is implicitly public and static, so callers reach these as ServerApiUrls.UserApiUrls.NAME.
     */
    public interface UserApiUrls {
        String URL_GET_LOGIN_ID = "user/login/id/get"; //获取服务器随机数
        String URL_THIRD_LOGIN = "user/third/login"; //第三方平台登录
        String URL_LOGIN = "user/login"; //登录
        String URL_LOGOUT = "user/logout"; //注销
        String URL_GET_USER_INFO = "user/info/get"; //获取用户信息
        String URL_MODIFY_USERINFO = "user/info/modify"; //修改用户信息

        //用户信息修改
        String URL_MODIFY_PWD = "user/password/modify";
        String URL_MODIFY_MOBILE = "user/mobile/modify";

        //reset password
        String URL_RESET_PWD_BY_MOBILE = "user/password/mobile/reset";
        String URL_RESET_PWD_BY_EMAIL = "user/password/email/reset";

        String URL_REGISTER_MOBILE = "user/mobile/register"; //手机号注册
        String URL_REGISTER_EMAIL = "user/email/register"; //邮箱注册

        String URL_UPLOAD_USERPIC = "user/profile/pic/upload"; //用户头像上传
        String URL_UPDATE_SESSION = "user/session/update"; //登录会话刷新
        String URL_UPDATE_PUTHTOKEN = "user/push/token/update";

        String URL_GET_VERIFY_CODE = "user/mobile/verify/get"; //获取验证码
        String URL_RESET_MOBILE_VERIFY_CODE = "user/reset/mobile/verify"; //验证手机号码是否注册
        String URL_SEARCH_USER = "user/account/search";  //查找用户

        //检查固件升级版本号
        String URL_CHECK_FIRMWARE_VERSION = "appliance/wifi/update/check";
        /**
         * These two sit under a separate top-level segment rather than user/, so a change to the
         * user/ prefix does not reach them.
         */
        String URL_REGISTER_WITH_THIRD_TOKEN = "midea/user/register";
        String URL_MIDEA_TOKEN_LOGIN = "midea/user/login";
    }

    /**
     * Device endpoints use lower-case command_ names instead of URL_ names, but they are the same
     * kind of relative path.
     */
    public interface DeviceApiUrls {
        String command_appliance_register = "appliance/register";
        String command_appliance_delete = "appliance/delete";
        String command_appliance_info_modify = "appliance/info/modify";
        String command_appliance_list_get = "appliance/list/get";
        String command_appliance_type_list_get = "appliance/type/list/get";
        String command_appliance_info_bind_get = "appliance/info/bind/get";
        String command_appliance_user_list_get = "appliance/user/list/get";
        String command_appliance_user_share_send = "appliance/user/share/invite/send";
        String command_appliance_user_share_cancel = "appliance/user/share/cancel";
        String command_appliance_manager_group_get = "appliance/manager/group/get";
        String command_appliance_home_list_get = "appliance/home/list/get";
        String command_appliance_user_bind = "appliance/user/bind";
        String command_appliance_user_bind_status_get = "appliance/user/bind/status/get";
        String command_appliance_user_unbind = "appliance/user/unbind";
        String command_appliance_home_bind = "appliance/home/bind";
        String command_appliance_share_answer = "appliance/user/share/response";
        String command_appliance_share_user_list = "appliance/share/user/list";
        String command_appliance_share_beg = "appliance/user/share/request/send";
        String command_appliance_position_info = "appliance/position/info";
        String command_appliance_sn_ap_exists = "appliance/sn/apExists";
        /**
         * Despite the _v2 suffix, this path does not share the sn/apExists form, so it calls a
         * different server endpoint, not a later version of the same path.
         */
        String command_appliance_sn_ap_exists_v2 = "appliance/rand/getid";
        String command_appliance_transparent_send = "appliance/transparent/send";
        /**
         * This path has the same tail as command_appliance_transparent_send with an extra
         * b2bgateway/ prefix, so the two reach different server paths.
         */
        String command_appliance_transparent_send_2 = "b2bgateway/appliance/transparent/send";

        String command_appliance_pack_update_confirm = "appliance/pack/update/confirm";
        /**
         * This entry sits outside the appliance/ segment, like the productcode/, app/ and third/
         * paths below.
         */
        String command_appliance_get_token = "iot/secure/getToken";
        String command_product_code_upload = "productcode/upload";
        String command_appliance_active = "appliance/active";

        String command_app_info_get = "app/info/get";
        String command_app_update_check = "app/update/check";
        String command_appliance_batch_info_bind_get = "appliance/batch/info/get";
        /**
         * Despite its name, the path is under appliance/user/mark/ and not appliance/info/modify.
         */
        String command_user_modify_device_name = "appliance/user/mark/modify";
        String command_third_open_device_bind = "third/open/device/bind";
        String command_appliance_2g_bind = "appliance/2g/bind";
        String command_third_plugin_update_check = "app/widget/update/check";
    }
    /**
     * 家庭群组接口
     */
    public interface FamilyApiUrls {
       //添加家庭群组
        String command_add_home_group = "homegroup/add";
        //删除家庭群组
        String command_delete_home_group = "homegroup/delete";
        //获取家庭群组列表
        String command_get_home_group_list = "homegroup/list/get";
        //修改群组信息
        String command_modify_home_group = "homegroup/info/modify";
        //获取群组成员
        String command_get_home_group_member = "homegroup/member/get";
        //修改群组昵称
        String command_home_group_nickname_modify = "homegroup/nickname/modify";
        //设置默认群组
        String command_set_default_home_group = "homegroup/default/set";
        //邀请人员加入群组
        String command_home_group_member_add_send = "homegroup/member/add/send";
        //回复群组人员邀请
        String command_home_group_member_add_response = "homegroup/member/add/response";
        //删除群组人员
        String command_home_group_member_delete = "homegroup/member/delete";
        //用户退出群组
        String command_home_group_member_quit = "homegroup/member/quit";
        //用户请求加入群组
        String command_home_group_member_join_send = "homegroup/member/join/send";
        //回复群组请求加入
        String command_home_group_member_join_response = "homegroup/member/join/response";
        //获取人员群组角色
        String command_home_group_role_get= "homegroup/role/get";
        //通过群组编号获取群组信息
        String command_home_group_number_search= "homegroup/number/search";
        //通过群组名称获取群组信息
        String command_home_group_name_search= "homegroup/name/search";
        //通过群组ID获取群组信息
        String command_home_group_id_search= "homegroup/id/search";


    }
}

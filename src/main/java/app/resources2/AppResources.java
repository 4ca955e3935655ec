/*
 * Holder of Android resource ids, grouped into static nested classes by resource kind, so callers
 * write AppResources.StringRes.cancel instead of reaching into R. Every field is a public static
 * final int set from R when the class initialises, so renaming or deleting a resource breaks
 * compilation here first. The groups are not exclusive: several kinds are split across two classes
 * with different naming, and one name can appear under two kinds with unrelated values. The fields
 * are plain ints without resource-type annotations, so only the class name tells a caller which
 * kind of lookup a value belongs to.
 */
package app.resources2;

import com.branoro.smart.R;

/**
 * Resource ids by kind, under the names the presenters, adapters and dialogs use; each is the R id of the same name.
 */
public final class AppResources {

  /**
   * Text ids for the home, scene, family, gateway, gesture and password screens, to be passed to
   * getString or setText. Entries with similar names, such as cancel, common_cancel and
   * dialog_btn_cancel, are separate resources, so editing one text leaves the others unchanged.
   */
  public static final class StringRes {
    public static final int account_get_verify_code = R.string.account_get_verify_code;
    public static final int add_common_device = R.string.add_common_device;
    public static final int app_name = R.string.app_name;
    public static final int app_tip = R.string.app_tip;
    public static final int btn_continue = R.string.btn_continue;
    public static final int cancel = R.string.cancel;
    public static final int common_cancel = R.string.common_cancel;
    public static final int common_confirm = R.string.common_confirm;
    public static final int common_device = R.string.common_device;
    public static final int create_family = R.string.create_family;
    public static final int default_scene_get_up = R.string.default_scene_get_up;
    public static final int default_scene_go_home = R.string.default_scene_go_home;
    public static final int default_scene_live_home = R.string.default_scene_live_home;
    public static final int default_scene_sleep = R.string.default_scene_sleep;
    public static final int device_appliance = R.string.device_appliance;
    public static final int device_light = R.string.device_light;
    public static final int device_offline = R.string.device_offline;
    public static final int dialog_alert_cancle_pref_device = R.string.dialog_alert_cancle_pref_device;
    public static final int dialog_alert_close = R.string.dialog_alert_close;
    public static final int dialog_alert_gateway_offline = R.string.dialog_alert_gateway_offline;
    public static final int dialog_alert_gateway_third_offline = R.string.dialog_alert_gateway_third_offline;
    public static final int dialog_alert_smart_pad_offline = R.string.dialog_alert_smart_pad_offline;
    public static final int dialog_btn_cancel = R.string.dialog_btn_cancel;
    public static final int dialog_btn_change_wifi = R.string.dialog_btn_change_wifi;
    public static final int dialog_btn_sure = R.string.dialog_btn_sure;
    public static final int dialog_enable_location_access_gateway = R.string.dialog_enable_location_access_gateway;
    public static final int dialog_offline_title = R.string.dialog_offline_title;
    public static final int do_it_again = R.string.do_it_again;
    public static final int domain_device_empty_tips = R.string.domain_device_empty_tips;
    /**
     * Also declared in the lower-case string class below. Both read
     * R.string.engineering_input_edit_tip, so they always hold the same id.
     */
    public static final int engineering_input_edit_tip = R.string.engineering_input_edit_tip;
    public static final int execute_scene_failed = R.string.execute_scene_failed;
    public static final int execute_scene_success = R.string.execute_scene_success;
    public static final int family_manage = R.string.family_manage;
    public static final int find_gateway_failed_tips = R.string.find_gateway_failed_tips;
    public static final int gateway_check_notice = R.string.gateway_check_notice;
    public static final int goto_setting = R.string.goto_setting;
    public static final int home_tab_title_home_page = R.string.home_tab_title_home_page;
    public static final int home_tab_title_me = R.string.home_tab_title_me;
    public static final int home_tab_title_smart = R.string.home_tab_title_smart;
    public static final int mul_verify_errors_verify_cannot_invoked_short = R.string.mul_verify_errors_verify_cannot_invoked_short;
    public static final int no_device_tips = R.string.no_device_tips;
    public static final int not_consistent_last_draw_please_redraw = R.string.not_consistent_last_draw_please_redraw;
    public static final int old_password_wrong = R.string.old_password_wrong;
    public static final int one_key_scene = R.string.one_key_scene;
    public static final int open_developer_model_notice = R.string.open_developer_model_notice;
    public static final int opened_device = R.string.opened_device;
    public static final int operation_not_supported_in_engin_mode = R.string.operation_not_supported_in_engin_mode;
    public static final int please_draw_gesture_code = R.string.please_draw_gesture_code;
    public static final int please_redraw_gesture_code = R.string.please_redraw_gesture_code;
    public static final int request_permission_by_user = R.string.request_permission_by_user;
    public static final int set_successfully = R.string.set_successfully;
    public static final int tips = R.string.tips;
    public static final int verification_success = R.string.verification_success;
  }

  /**
   * Second holder of text ids, named like R's own nested class. It holds the fingerprint and
   * password-retry messages and repeats engineering_input_edit_tip, so a text id may be found in
   * either this class or StringRes.
   */
  public static final class string {
    public static final int engineering_input_edit_tip = R.string.engineering_input_edit_tip;
    public static final int failure_of_fingerprint_identify = R.string.failure_of_fingerprint_identify;
    public static final int password_wrong_entered_mited_number = R.string.password_wrong_entered_mited_number;
    public static final int success_of_fingerprint_identify = R.string.success_of_fingerprint_identify;
  }

  /**
   * View ids for findViewById and click dispatch. An id only matches a view in a layout that
   * declares it; with any other layout, findViewById returns null.
   */
  public static final class IdRes {
    public static final int btn_add_common_device = R.id.btn_add_common_device;
    public static final int btn_common_area_go_bind = R.id.btn_common_area_go_bind;
    /**
     * This cancel is a view id. StringRes.cancel has the same name but is a text id with an
     * unrelated value, so the nested class decides which one is meant.
     */
    public static final int cancel = R.id.cancel;
    public static final int confirm = R.id.confirm;
    public static final int device_shadow_layout = R.id.device_shadow_layout;
    public static final int error_label = R.id.error_label;
    public static final int et_psw_view = R.id.et_psw_view;
    public static final int iv_checked = R.id.iv_checked;
    public static final int iv_confirm = R.id.iv_confirm;
    public static final int iv_control = R.id.iv_control;
    public static final int iv_delete = R.id.iv_delete;
    public static final int iv_home_tab = R.id.iv_home_tab;
    public static final int iv_icon = R.id.iv_icon;
    public static final int iv_picture = R.id.iv_picture;
    public static final int iv_role_tag_flag = R.id.iv_role_tag_flag;
    public static final int iv_scene_edit = R.id.iv_scene_edit;
    public static final int iv_scene_logo = R.id.iv_scene_logo;
    public static final int iv_switch = R.id.iv_switch;
    public static final int layout_content = R.id.layout_content;
    public static final int layout_device = R.id.layout_device;
    public static final int layout_label = R.id.layout_label;
    public static final int new_app_version = R.id.new_app_version;
    public static final int progress_bar = R.id.progress_bar;
    public static final int rv_common_device = R.id.rv_common_device;
    public static final int rv_common_scene = R.id.rv_common_scene;
    public static final int rv_device = R.id.rv_device;
    public static final int rv_device_opened = R.id.rv_device_opened;
    public static final int select_count = R.id.select_count;
    public static final int title_mall = R.id.title_mall;
    public static final int tv_action = R.id.tv_action;
    public static final int tv_close_all = R.id.tv_close_all;
    public static final int tv_domain_name = R.id.tv_domain_name;
    public static final int tv_family_name = R.id.tv_family_name;
    public static final int tv_home_operate = R.id.tv_home_operate;
    public static final int tv_invite_member = R.id.tv_invite_member;
    public static final int tv_light_label = R.id.tv_light_label;
    public static final int tv_scene_desc = R.id.tv_scene_desc;
    public static final int tv_scene_name = R.id.tv_scene_name;
    public static final int tv_tips = R.id.tv_tips;
    public static final int update_btn = R.id.update_btn;
    public static final int update_info_describe = R.id.update_info_describe;
    public static final int update_progress_area = R.id.update_progress_area;
    public static final int view_cancel = R.id.view_cancel;
  }

  /**
   * Second holder of view ids, named like R's own nested class, for the user header and list
   * views. A view id sits in either this class or IdRes; none is repeated between them.
   */
  public static final class id {
    public static final int iv_avatar = R.id.iv_avatar;
    public static final int iv_setting = R.id.iv_setting;
    public static final int recycler_view = R.id.recycler_view;
    public static final int tv_user_name = R.id.tv_user_name;
    public static final int user_header_area = R.id.user_header_area;
  }

  /**
   * Layout ids to be inflated, covering fragments, list items, empty-list views and dialogs. Each
   * one names a whole layout file, not a view inside it.
   */
  public static final class LayoutRes {
    public static final int dialog_sh_app_update = R.layout.dialog_sh_app_update;
    public static final int fragment_common_device = R.layout.fragment_common_device;
    public static final int fragment_device = R.layout.fragment_device;
    public static final int fragment_home_device_opened = R.layout.fragment_home_device_opened;
    public static final int fragment_home_scene = R.layout.fragment_home_scene;
    public static final int fragment_mall = R.layout.fragment_mall;
    public static final int item_common_device = R.layout.item_common_device;
    public static final int item_common_scene = R.layout.item_common_scene;
    public static final int item_family_divider = R.layout.item_family_divider;
    public static final int item_family_select = R.layout.item_family_select;
    public static final int item_opened_device = R.layout.item_opened_device;
    public static final int item_picture = R.layout.item_picture;
    public static final int item_smart_home_device = R.layout.item_smart_home_device;
    public static final int layout_common_area_device_list_empty_view = R.layout.layout_common_area_device_list_empty_view;
    public static final int layout_common_device_empty_view = R.layout.layout_common_device_empty_view;
    public static final int layout_label_opened_light = R.layout.layout_label_opened_light;
    public static final int layout_psw_verify_dialog = R.layout.layout_psw_verify_dialog;
  }

  /**
   * Drawable ids for online and offline backgrounds, drag shadows, role and menu icons, room
   * pictures and picture-selection shapes. Drawables are split between this class and DrawableRes,
   * so check both before adding one.
   */
  public static final class Drawable2 {
    public static final int bg_device_offline = R.drawable.bg_device_offline;
    public static final int bg_device_online = R.drawable.bg_device_online;
    public static final int bg_shadow_offline_drag = R.drawable.bg_shadow_offline_drag;
    public static final int bg_shadow_online_drag = R.drawable.bg_shadow_online_drag;
    public static final int ic_laboratory = R.drawable.ic_laboratory;
    public static final int ic_member_normal = R.drawable.ic_member_normal;
    public static final int ic_owner_normal = R.drawable.ic_owner_normal;
    public static final int ic_owner_selected = R.drawable.ic_owner_selected;
    public static final int icon_about_us = R.drawable.icon_about_us;
    public static final int icon_family_manager = R.drawable.icon_family_manager;
    public static final int icon_message_center = R.drawable.icon_message_center;
    public static final int icon_notify_alert = R.drawable.icon_notify_alert;
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int img_room_balcony = R.drawable.img_room_balcony;
    public static final int img_room_bathroom = R.drawable.img_room_bathroom;
    public static final int img_room_bedroom = R.drawable.img_room_bedroom;
    public static final int img_room_corridor = R.drawable.img_room_corridor;
    public static final int img_room_default = R.drawable.img_room_default;
    public static final int img_room_function = R.drawable.img_room_function;
    public static final int img_room_kitchen = R.drawable.img_room_kitchen;
    public static final int img_room_livingroom = R.drawable.img_room_livingroom;
    public static final int img_room_porch = R.drawable.img_room_porch;
    public static final int shape_picture_select_count = R.drawable.shape_picture_select_count;
    public static final int shape_picture_unselect = R.drawable.shape_picture_unselect;
  }

  /**
   * Second holder of drawable ids, with a single entry. Together with Drawable2, it holds every
   * drawable id offered here.
   */
  public static final class DrawableRes {
    public static final int selector_indicator_item = R.drawable.selector_indicator_item;
  }

  /**
   * Colour ids, not colour values. Resolve them with getColor or ContextCompat.getColor before
   * use, since setTextColor reads a raw int as an ARGB value.
   */
  public static final class ColorRes {
    public static final int black_text = R.color.black_text;
    public static final int blue_text = R.color.blue_text;
    public static final int font_color_secondary = R.color.font_color_secondary;
    /**
     * The error and normal security colours are separate entries, so switching a label between
     * states means switching between these two ids.
     */
    public static final int security_error_color = R.color.security_error_color;
    public static final int security_normal_color = R.color.security_normal_color;
  }

  /**
   * Dimension ids. Resolve them with getDimension or getDimensionPixelSize to get a size for the
   * current screen density, since the id itself is not a size.
   */
  public static final class DimenRes {
    public static final int common_margin_left = R.dimen.common_margin_left;
    /**
     * The indicator's height, margin and width are three separate dimensions, so its size and
     * spacing can change independently.
     */
    public static final int indicator_height = R.dimen.indicator_height;
    public static final int indicator_margin = R.dimen.indicator_margin;
    public static final int indicator_width = R.dimen.indicator_width;
  }

  /**
   * Style ids, holding only CaptureDialogTheme. A style id is applied as a theme, for example
   * through a Dialog constructor that takes a theme resource, rather than read as a value.
   */
  public static final class StyleIds {
    public static final int CaptureDialogTheme = R.style.CaptureDialogTheme;
  }
}

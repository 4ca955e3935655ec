/*
 * Copies layout and view ids from the generated R class into nested classes named like R's own, so
 * code elsewhere can refer to them as ResourceIds.layout.x or ResourceIds.id.x. Every field is
 * read once, when its nested class is first loaded.
 */
package app.config;

/**
 * Resource ids of the EZ camera screens, taken from the generated R of this package.
 */
public final class ResourceIds {

    /**
     * Private so the holder is never instantiated; it only carries constants.
     */
    private ResourceIds() {
    }

    public static final class layout {
        public static final int ez_title_bar = R.layout.ez_title_bar;
        public static final int activity_option = R.layout.activity_option;
        public static final int activity_ez_realplay = R.layout.activity_ez_realplay;
    }

    public static final class id {
        public static final int btn_back = R.id.btn_back;
        public static final int left_title = R.id.left_title;
        public static final int center_title = R.id.center_title;
        public static final int right_title = R.id.right_title;
        public static final int btn_get_device_list = R.id.btn_get_device_list;
        public static final int btn_capture = R.id.btn_capture;
        public static final int btn_to_device_list = R.id.btn_to_device_list;
        public static final int btn_to_alarm_list = R.id.btn_to_alarm_list;
        public static final int btn_landevice = R.id.btn_landevice;
        public static final int realplay_sv = R.id.realplay_sv;
        public static final int realplay_status_tv = R.id.realplay_status_tv;
    }
}

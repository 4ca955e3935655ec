package app.config;

/**
 * Resource ids of the EZ camera screens, taken from the generated R of this package.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class layout {
        public static final int ez_title_bar = R.layout.ez_title_bar;
    }

    public static final class id {
        public static final int btn_back = R.id.btn_back;
        public static final int left_title = R.id.left_title;
        public static final int center_title = R.id.center_title;
        public static final int right_title = R.id.right_title;
    }
}

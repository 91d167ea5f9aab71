package com.raltedex.library.qrcode.zxing;

public final class R {
    public static final class color {
        public static final int possible_result_points = 2131492940;
        public static final int result_view = 2131492950;
        public static final int viewfinder_frame = 2131492988;
        public static final int viewfinder_laser = 2131492989;
        public static final int viewfinder_mask = 2131492990;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296272;
        public static final int activity_vertical_margin = 2131296335;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837744;
        public static final int qrcode_scan_line = 2130837991;
    }

    public static final class id {
        public static final int act_capture_ll_content = 2131558565;
        public static final int act_capture_sv_preview_view = 2131558563;
        public static final int act_capture_vv_viewfinder_view = 2131558564;
        public static final int action_settings = 2131559767;
    }

    public static final class layout {
        public static final int act_capture = 2130968614;
        public static final int activity_main = 2130968667;
    }

    public static final class menu {
        public static final int main = 2131689473;
    }

    public static final class raw {
        public static final int beep = 2131165184;
        public static final int realm_properties = 2131165187;
    }

    public static final class string {
        public static final int action_settings = 2131230760;
        public static final int app_name = 2131230762;
        public static final int hello_world = 2131230788;
        public static final int scan_text = 2131230830;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361803;
        public static final int AppTheme = 2131361964;
    }
}

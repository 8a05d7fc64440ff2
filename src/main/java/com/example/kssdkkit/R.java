package com.example.kssdkkit;

public final class R {

    private R() {}

    public static final class anim {
        private anim() {}

        public static final int anim_dialogx_alpha_enter = 2130771980;

        public static final int anim_dialogx_bottom_enter = 2130771981;

        public static final int anim_dialogx_bottom_exit = 2130771982;

        public static final int anim_dialogx_default_alpha_enter = 2130771983;

        public static final int anim_dialogx_default_enter = 2130771984;

        public static final int anim_dialogx_default_exit = 2130771985;

        public static final int anim_dialogx_left_enter = 2130771986;

        public static final int anim_dialogx_left_exit = 2130771987;

        public static final int anim_dialogx_notification_enter = 2130771988;

        public static final int anim_dialogx_notification_exit = 2130771989;

        public static final int anim_dialogx_right_enter = 2130771990;

        public static final int anim_dialogx_right_exit = 2130771991;

        public static final int anim_dialogx_top_enter = 2130771992;

        public static final int anim_dialogx_top_exit = 2130771993;
    }

    public static final class attr {
        private attr() {}

        public static final int autoSafeArea = 2130903094;

        public static final int baseFocusable = 2130903122;

        public static final int interceptBack = 2130903534;

        public static final int interceptTouch = 2130903535;

        public static final int lockWidth = 2130903664;

        public static final int maxLayoutHeight = 2130903716;

        public static final int maxLayoutWidth = 2130903717;

        public static final int minLayoutHeight = 2130903726;

        public static final int minLayoutWidth = 2130903727;

        public static final int progressStrokeColor = 2130903817;

        public static final int progressStrokeWidth = 2130903818;

        public static final int radius = 2130903823;

        public static final int realtimeBlurRadius = 2130903828;

        public static final int realtimeDownsampleFactor = 2130903829;

        public static final int realtimeOverlayColor = 2130903830;
    }

    public static final class color {
        private color() {}

        public static final int black = 2131034145;

        public static final int black10 = 2131034146;

        public static final int black20 = 2131034147;

        public static final int black25 = 2131034148;

        public static final int black30 = 2131034149;

        public static final int black40 = 2131034150;

        public static final int black5 = 2131034151;

        public static final int black50 = 2131034152;

        public static final int black60 = 2131034153;

        public static final int black70 = 2131034154;

        public static final int black75 = 2131034155;

        public static final int black80 = 2131034156;

        public static final int black90 = 2131034157;

        public static final int colorAccent = 2131034175;

        public static final int dark = 2131034200;

        public static final int dialogxColorBlue = 2131034239;

        public static final int dialogxMaterialDarkDialogBkgColor = 2131034240;

        public static final int dialogxPopButtonBlueDark = 2131034241;

        public static final int dialogxWaitBkgDark = 2131034242;

        public static final int dialogxWaitBkgLight = 2131034243;

        public static final int empty = 2131034248;

        public static final int white = 2131034757;

        public static final int white10 = 2131034758;

        public static final int white20 = 2131034759;

        public static final int white25 = 2131034760;

        public static final int white30 = 2131034761;

        public static final int white40 = 2131034762;

        public static final int white5 = 2131034763;

        public static final int white50 = 2131034764;

        public static final int white60 = 2131034765;

        public static final int white70 = 2131034766;

        public static final int white75 = 2131034767;

        public static final int white80 = 2131034768;

        public static final int white90 = 2131034769;
    }

    public static final class drawable {
        private drawable() {}

        public static final int button_dialogx_material_light = 2131165279;

        public static final int button_dialogx_material_night = 2131165280;

        public static final int button_shape = 2131165281;

        public static final int login_bg = 2131165336;

        public static final int login_view_shape = 2131165337;

        public static final int newicon_qhzh = 2131165367;

        public static final int rect_dialogx_defalut_edittxt_cursor = 2131165380;

        public static final int rect_dialogx_low_api_material_button_press = 2131165381;

        public static final int rect_dialogx_low_api_material_button_press_night = 2131165382;

        public static final int rect_dialogx_material_bkg_light = 2131165383;

        public static final int rect_dialogx_material_bkg_night = 2131165384;

        public static final int rect_dialogx_material_bottom_bkg_light = 2131165385;

        public static final int rect_dialogx_material_bottom_bkg_night = 2131165386;

        public static final int rect_dialogx_material_button_light_forword = 2131165387;

        public static final int rect_dialogx_material_button_night_forword = 2131165388;

        public static final int rect_dialogx_material_dialogtap = 2131165389;

        public static final int rect_dialogx_material_dialogtap_night = 2131165390;

        public static final int rect_dialogx_material_menu_split_divider = 2131165391;

        public static final int rect_dialogx_material_menu_split_divider_night = 2131165392;

        public static final int rect_dialogx_material_popnotification_bkg = 2131165393;

        public static final int rect_dialogx_material_popnotification_bkg_night = 2131165394;

        public static final int rect_dialogx_material_poptip_bkg = 2131165395;

        public static final int rect_dialogx_material_poptip_bkg_night = 2131165396;
    }

    public static final class id {
        private id() {}

        public static final int bkg = 2131230809;

        public static final int blurView = 2131230811;

        public static final int box_bkg = 2131230814;

        public static final int box_body = 2131230815;

        public static final int box_button = 2131230816;

        public static final int box_content = 2131230817;

        public static final int box_custom = 2131230819;

        public static final int box_customView = 2131230820;

        public static final int box_item = 2131230821;

        public static final int box_list = 2131230822;

        public static final int box_progress = 2131230823;

        public static final int box_root = 2131230824;

        public static final int btn_facebook = 2131230830;

        public static final int btn_google = 2131230831;

        public static final int btn_selectNegative = 2131230832;

        public static final int btn_selectOther = 2131230833;

        public static final int btn_selectPositive = 2131230834;

        public static final int btn_visitor = 2131230835;

        public static final int img_dialogx_menu_icon = 2131230964;

        public static final int img_dialogx_menu_selection = 2131230965;

        public static final int img_dialogx_pop_icon = 2131230966;

        public static final int img_tab = 2131230967;

        public static final int img_zoom_activity = 2131230968;

        public static final int listMenu = 2131230990;

        public static final int scrollView = 2131231108;

        public static final int space_dialogx_right_padding = 2131231135;

        public static final int space_other_button = 2131231136;

        public static final int txt_dialog_tip = 2131231215;

        public static final int txt_dialog_title = 2131231216;

        public static final int txt_dialogx_button = 2131231217;

        public static final int txt_dialogx_menu_text = 2131231218;

        public static final int txt_dialogx_pop_message = 2131231219;

        public static final int txt_dialogx_pop_text = 2131231220;

        public static final int txt_dialogx_pop_title = 2131231221;

        public static final int txt_info = 2131231222;

        public static final int txt_input = 2131231223;
    }

    public static final class layout {
        private layout() {}

        public static final int item_dialogx_material_bottom_menu_normal_text = 2131427379;

        public static final int item_dialogx_material_context_menu_normal_text = 2131427380;

        public static final int layout_dialogx_bottom_material = 2131427381;

        public static final int layout_dialogx_bottom_material_dark = 2131427382;

        public static final int layout_dialogx_custom = 2131427383;

        public static final int layout_dialogx_empty = 2131427384;

        public static final int layout_dialogx_fullscreen = 2131427385;

        public static final int layout_dialogx_fullscreen_dark = 2131427386;

        public static final int layout_dialogx_material = 2131427387;

        public static final int layout_dialogx_material_dark = 2131427388;

        public static final int layout_dialogx_popmenu_material = 2131427389;

        public static final int layout_dialogx_popmenu_material_dark = 2131427390;

        public static final int layout_dialogx_popnotification_material = 2131427391;

        public static final int layout_dialogx_popnotification_material_dark = 2131427392;

        public static final int layout_dialogx_poptip_material = 2131427393;

        public static final int layout_dialogx_poptip_material_dark = 2131427394;

        public static final int layout_dialogx_wait = 2131427395;

        public static final int login_activity = 2131427396;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ico_dialogx_error = 2131558402;

        public static final int ico_dialogx_success = 2131558403;

        public static final int ico_dialogx_warning = 2131558404;

        public static final int img_dialogx_bottom_menu_material_item_multi_selection = 2131558405;

        public static final int img_dialogx_bottom_menu_material_item_non_multi_select = 2131558406;

        public static final int img_dialogx_bottom_menu_material_item_non_select = 2131558407;

        public static final int img_dialogx_bottom_menu_material_item_selection = 2131558408;

        public static final int img_drawable_down = 2131558409;
    }

    public static final class string {
        private string() {}

        public static final int BoundAlter = 2131689472;

        public static final int Instructions = 2131689473;

        public static final int LZ_connnect_fail = 2131689474;

        public static final int LZ_dump_pay_faile = 2131689475;

        public static final int LZ_empty_list = 2131689476;

        public static final int LZ_goods_not_exist = 2131689477;

        public static final int LZ_init_fail = 2131689478;

        public static final int LZ_invalid_purchaseId = 2131689479;

        public static final int LZ_pay_faile = 2131689480;

        public static final int LZ_plya_no_support_type = 2131689481;

        public static final int LZ_query_fail = 2131689482;

        public static final int NetworkException = 2131689483;

        public static final int PleaseWait = 2131689484;

        public static final int Please_install_PlayStore_app = 2131689485;

        public static final int Please_update_PlayStore_app = 2131689486;

        public static final int Request_timeout = 2131689487;

        public static final int Third_party_switch = 2131689488;
    }

    public static final class style {
        private style() {}

        public static final int DialogXCompatThemeDark = 2131755281;

        public static final int DialogXCompatThemeLight = 2131755282;

        public static final int DialogXFloatingWindow = 2131755283;

        public static final int DialogXFragmentTheme = 2131755284;

        public static final int DialogXNoAnimation = 2131755285;
    }

    public static final class styleable {
        private styleable() {}

        public static final int DialogXBaseRelativeLayout_autoSafeArea = 0;

        public static final int DialogXBaseRelativeLayout_baseFocusable = 1;

        public static final int DialogXBaseRelativeLayout_interceptBack = 2;

        public static final int[] DialogXBaseRelativeLayout = {2130903094, 2130903122, 2130903534};

        public static final int DialogXMaxLayout_interceptTouch = 0;

        public static final int DialogXMaxLayout_lockWidth = 1;

        public static final int DialogXMaxLayout_maxLayoutHeight = 2;

        public static final int DialogXMaxLayout_maxLayoutWidth = 3;

        public static final int DialogXMaxLayout_minLayoutHeight = 4;

        public static final int DialogXMaxLayout_minLayoutWidth = 5;

        public static final int[] DialogXMaxLayout = {2130903535, 2130903664, 2130903716, 2130903717, 2130903726, 2130903727};

        public static final int ProgressView_progressStrokeColor = 0;

        public static final int ProgressView_progressStrokeWidth = 1;

        public static final int[] ProgressView = {2130903817, 2130903818};

        public static final int RealtimeBlurView_radius = 0;

        public static final int RealtimeBlurView_realtimeBlurRadius = 1;

        public static final int RealtimeBlurView_realtimeDownsampleFactor = 2;

        public static final int RealtimeBlurView_realtimeOverlayColor = 3;

        public static final int[] RealtimeBlurView = {2130903823, 2130903828, 2130903829, 2130903830};
    }
}

package com.ug.templates.mother;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int background_dark = 2131034141;
        public static int black = 2131034148;
        public static int purple_200 = 2131034245;
        public static int purple_500 = 2131034246;
        public static int purple_700 = 2131034247;
        public static int teal_200 = 2131034283;
        public static int teal_700 = 2131034284;
        public static int white = 2131034392;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int corner_privacy_bg = 2131165289;
        public static int float_action_button_bg = 2131165292;
        public static int float_button_close = 2131165293;
        public static int float_button_logo = 2131165294;
        public static int float_button_logo_bg = 2131165295;
        public static int float_button_right_bg = 2131165296;
        public static int ic_launcher_background = 2131165323;
        public static int ic_launcher_foreground = 2131165324;

        public static int ic_launcher_foreground__0 = 2131165325;
    }

    public static final class id {
        private id() {
        }

        public static int accessibility_action_clickable_span = 2131230733;

        public static int accessibility_custom_action_0 = 2131230734;

        public static int accessibility_custom_action_1 = 2131230735;

        public static int accessibility_custom_action_10 = 2131230736;

        public static int accessibility_custom_action_11 = 2131230737;

        public static int accessibility_custom_action_12 = 2131230738;

        public static int accessibility_custom_action_13 = 2131230739;

        public static int accessibility_custom_action_14 = 2131230740;

        public static int accessibility_custom_action_15 = 2131230741;

        public static int accessibility_custom_action_16 = 2131230742;

        public static int accessibility_custom_action_17 = 2131230743;

        public static int accessibility_custom_action_18 = 2131230744;

        public static int accessibility_custom_action_19 = 2131230745;

        public static int accessibility_custom_action_2 = 2131230746;

        public static int accessibility_custom_action_20 = 2131230747;

        public static int accessibility_custom_action_21 = 2131230748;

        public static int accessibility_custom_action_22 = 2131230749;

        public static int accessibility_custom_action_23 = 2131230750;

        public static int accessibility_custom_action_24 = 2131230751;

        public static int accessibility_custom_action_25 = 2131230752;

        public static int accessibility_custom_action_26 = 2131230753;

        public static int accessibility_custom_action_27 = 2131230754;

        public static int accessibility_custom_action_28 = 2131230755;

        public static int accessibility_custom_action_29 = 2131230756;

        public static int accessibility_custom_action_3 = 2131230757;

        public static int accessibility_custom_action_30 = 2131230758;

        public static int accessibility_custom_action_31 = 2131230759;

        public static int accessibility_custom_action_4 = 2131230760;

        public static int accessibility_custom_action_5 = 2131230761;

        public static int accessibility_custom_action_6 = 2131230762;

        public static int accessibility_custom_action_7 = 2131230763;

        public static int accessibility_custom_action_8 = 2131230764;

        public static int accessibility_custom_action_9 = 2131230765;

        public static int action_container = 2131230774;

        public static int action_divider = 2131230776;

        public static int action_image = 2131230777;

        public static int action_text = 2131230783;

        public static int actions = 2131230784;

        public static int async = 2131230792;

        public static int back_item = 2131230793;

        public static int blocking = 2131230798;

        public static int btnClose = 2131230802;

        public static int chronometer = 2131230818;

        public static int close_item = 2131230821;

        public static int content = 2131230826;

        public static int dialog_button = 2131230834;

        public static int editTextPassword = 2131230843;

        public static int editTextUsername = 2131230844;

        public static int forever = 2131230876;

        public static int icon = 2131230885;

        public static int icon_group = 2131230886;

        public static int info = 2131230891;

        public static int italic = 2131230894;

        public static int layLeft = 2131230901;

        public static int layRight = 2131230902;

        public static int line1 = 2131230906;

        public static int line3 = 2131230907;

        public static int login = 2131230915;

        public static int logo = 2131230927;

        public static int logout_cancel = 2131230928;

        public static int logout_content = 2131230929;

        public static int logout_true = 2131230930;

        public static int normal = 2131231229;

        public static int notification_background = 2131231230;

        public static int notification_main_column = 2131231231;

        public static int notification_main_column_container = 2131231232;

        public static int right_icon = 2131231367;

        public static int right_side = 2131231368;

        public static int tag_accessibility_actions = 2131231691;

        public static int tag_accessibility_clickable_spans = 2131231692;

        public static int tag_accessibility_heading = 2131231693;

        public static int tag_accessibility_pane_title = 2131231694;

        public static int tag_on_apply_window_listener = 2131231695;

        public static int tag_on_receive_content_listener = 2131231696;

        public static int tag_on_receive_content_mime_types = 2131231697;

        public static int tag_screen_reader_focusable = 2131231698;

        public static int tag_state_description = 2131231699;

        public static int tag_transition_group = 2131231700;

        public static int tag_unhandled_key_event_manager = 2131231701;

        public static int tag_unhandled_key_listeners = 2131231702;

        public static int tag_window_insets_animation_callback = 2131231703;
        public static int text = 2131231705;
        public static int text2 = 2131231706;
        public static int time = 2131231709;
        public static int title = 2131231710;
        public static int txtContent = 2131231745;
        public static int txtPrivacyTips = 2131231746;
        public static int txtTitle = 2131231747;
        public static int txt_permission_desc = 2131231748;
        public static int txtderegister = 2131231749;
    }

    public static final class layout {
        private layout() {
        }

        public static int float_window_logo = 2131427359;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int app_icon = 2131492864;

        public static int app_icon_round = 2131492865;

        public static int ic_launcher = 2131492868;

        public static int ic_launcher_round = 2131492869;
    }

    public static final class string {
        private string() {
        }

        public static int common_google_play_services_unknown_issue = 2131558460;
        public static int game_view_content_description = 2131558474;
    }

    public static final class style {
        private style() {
        }

        public static int fullDialog = 2131624301;
    }
}

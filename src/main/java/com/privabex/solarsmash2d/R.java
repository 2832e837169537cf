package com.privabex.solarsmash2d;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int common_google_play_services_unknown_issue = com.ug.templates.mother.R.string.common_google_play_services_unknown_issue;
        public static final int game_view_content_description = com.ug.templates.mother.R.string.game_view_content_description;
    }

    public static final class style {
        private style() {
        }

        public static final int fullDialog = com.ug.templates.mother.R.style.fullDialog;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int app_icon = com.ug.templates.mother.R.mipmap.app_icon;
        public static final int app_icon_round = com.ug.templates.mother.R.mipmap.app_icon_round;
        public static final int ic_launcher = com.ug.templates.mother.R.mipmap.ic_launcher;
        public static final int ic_launcher_round = com.ug.templates.mother.R.mipmap.ic_launcher_round;
    }

    public static final class layout {
        private layout() {
        }

        public static final int float_window_logo = com.ug.templates.mother.R.layout.float_window_logo;
    }

    public static final class id {
        private id() {
        }

        public static final int accessibility_action_clickable_span = com.ug.templates.mother.R.id.accessibility_action_clickable_span;
        public static final int accessibility_custom_action_0 = com.ug.templates.mother.R.id.accessibility_custom_action_0;
        public static final int accessibility_custom_action_1 = com.ug.templates.mother.R.id.accessibility_custom_action_1;
        public static final int accessibility_custom_action_10 = com.ug.templates.mother.R.id.accessibility_custom_action_10;
        public static final int accessibility_custom_action_11 = com.ug.templates.mother.R.id.accessibility_custom_action_11;
        public static final int accessibility_custom_action_12 = com.ug.templates.mother.R.id.accessibility_custom_action_12;
        public static final int accessibility_custom_action_13 = com.ug.templates.mother.R.id.accessibility_custom_action_13;
        public static final int accessibility_custom_action_14 = com.ug.templates.mother.R.id.accessibility_custom_action_14;
        public static final int accessibility_custom_action_15 = com.ug.templates.mother.R.id.accessibility_custom_action_15;
        public static final int accessibility_custom_action_16 = com.ug.templates.mother.R.id.accessibility_custom_action_16;
        public static final int accessibility_custom_action_17 = com.ug.templates.mother.R.id.accessibility_custom_action_17;
        public static final int accessibility_custom_action_18 = com.ug.templates.mother.R.id.accessibility_custom_action_18;
        public static final int accessibility_custom_action_19 = com.ug.templates.mother.R.id.accessibility_custom_action_19;
        public static final int accessibility_custom_action_2 = com.ug.templates.mother.R.id.accessibility_custom_action_2;
        public static final int accessibility_custom_action_20 = com.ug.templates.mother.R.id.accessibility_custom_action_20;
        public static final int accessibility_custom_action_21 = com.ug.templates.mother.R.id.accessibility_custom_action_21;
        public static final int accessibility_custom_action_22 = com.ug.templates.mother.R.id.accessibility_custom_action_22;
        public static final int accessibility_custom_action_23 = com.ug.templates.mother.R.id.accessibility_custom_action_23;
        public static final int accessibility_custom_action_24 = com.ug.templates.mother.R.id.accessibility_custom_action_24;
        public static final int accessibility_custom_action_25 = com.ug.templates.mother.R.id.accessibility_custom_action_25;
        public static final int accessibility_custom_action_26 = com.ug.templates.mother.R.id.accessibility_custom_action_26;
        public static final int accessibility_custom_action_27 = com.ug.templates.mother.R.id.accessibility_custom_action_27;
        public static final int accessibility_custom_action_28 = com.ug.templates.mother.R.id.accessibility_custom_action_28;
        public static final int accessibility_custom_action_29 = com.ug.templates.mother.R.id.accessibility_custom_action_29;
        public static final int accessibility_custom_action_3 = com.ug.templates.mother.R.id.accessibility_custom_action_3;
        public static final int accessibility_custom_action_30 = com.ug.templates.mother.R.id.accessibility_custom_action_30;
        public static final int accessibility_custom_action_31 = com.ug.templates.mother.R.id.accessibility_custom_action_31;
        public static final int accessibility_custom_action_4 = com.ug.templates.mother.R.id.accessibility_custom_action_4;
        public static final int accessibility_custom_action_5 = com.ug.templates.mother.R.id.accessibility_custom_action_5;
        public static final int accessibility_custom_action_6 = com.ug.templates.mother.R.id.accessibility_custom_action_6;
        public static final int accessibility_custom_action_7 = com.ug.templates.mother.R.id.accessibility_custom_action_7;
        public static final int accessibility_custom_action_8 = com.ug.templates.mother.R.id.accessibility_custom_action_8;
        public static final int accessibility_custom_action_9 = com.ug.templates.mother.R.id.accessibility_custom_action_9;
        public static final int action_container = com.ug.templates.mother.R.id.action_container;
        public static final int action_divider = com.ug.templates.mother.R.id.action_divider;
        public static final int action_image = com.ug.templates.mother.R.id.action_image;
        public static final int action_text = com.ug.templates.mother.R.id.action_text;
        public static final int actions = com.ug.templates.mother.R.id.actions;
        public static final int async = com.ug.templates.mother.R.id.async;
        public static final int back_item = com.ug.templates.mother.R.id.back_item;
        public static final int blocking = com.ug.templates.mother.R.id.blocking;
        public static final int btnClose = com.ug.templates.mother.R.id.btnClose;
        public static final int chronometer = com.ug.templates.mother.R.id.chronometer;
        public static final int close_item = com.ug.templates.mother.R.id.close_item;
        public static final int content = com.ug.templates.mother.R.id.content;
        public static final int dialog_button = com.ug.templates.mother.R.id.dialog_button;
        public static final int editTextPassword = com.ug.templates.mother.R.id.editTextPassword;
        public static final int editTextUsername = com.ug.templates.mother.R.id.editTextUsername;
        public static final int forever = com.ug.templates.mother.R.id.forever;
        public static final int icon = com.ug.templates.mother.R.id.icon;
        public static final int icon_group = com.ug.templates.mother.R.id.icon_group;
        public static final int info = com.ug.templates.mother.R.id.info;
        public static final int italic = com.ug.templates.mother.R.id.italic;
        public static final int layLeft = com.ug.templates.mother.R.id.layLeft;
        public static final int layRight = com.ug.templates.mother.R.id.layRight;
        public static final int line1 = com.ug.templates.mother.R.id.line1;
        public static final int line3 = com.ug.templates.mother.R.id.line3;
        public static final int login = com.ug.templates.mother.R.id.login;
        public static final int logo = com.ug.templates.mother.R.id.logo;
        public static final int logout_cancel = com.ug.templates.mother.R.id.logout_cancel;
        public static final int logout_content = com.ug.templates.mother.R.id.logout_content;
        public static final int logout_true = com.ug.templates.mother.R.id.logout_true;
        public static final int normal = com.ug.templates.mother.R.id.normal;
        public static final int notification_background = com.ug.templates.mother.R.id.notification_background;
        public static final int notification_main_column = com.ug.templates.mother.R.id.notification_main_column;
        public static final int notification_main_column_container = com.ug.templates.mother.R.id.notification_main_column_container;
        public static final int right_icon = com.ug.templates.mother.R.id.right_icon;
        public static final int right_side = com.ug.templates.mother.R.id.right_side;
        public static final int tag_accessibility_actions = com.ug.templates.mother.R.id.tag_accessibility_actions;
        public static final int tag_accessibility_clickable_spans = com.ug.templates.mother.R.id.tag_accessibility_clickable_spans;
        public static final int tag_accessibility_heading = com.ug.templates.mother.R.id.tag_accessibility_heading;
        public static final int tag_accessibility_pane_title = com.ug.templates.mother.R.id.tag_accessibility_pane_title;
        public static final int tag_on_apply_window_listener = com.ug.templates.mother.R.id.tag_on_apply_window_listener;
        public static final int tag_on_receive_content_listener = com.ug.templates.mother.R.id.tag_on_receive_content_listener;
        public static final int tag_on_receive_content_mime_types = com.ug.templates.mother.R.id.tag_on_receive_content_mime_types;
        public static final int tag_screen_reader_focusable = com.ug.templates.mother.R.id.tag_screen_reader_focusable;
        public static final int tag_state_description = com.ug.templates.mother.R.id.tag_state_description;
        public static final int tag_transition_group = com.ug.templates.mother.R.id.tag_transition_group;
        public static final int tag_unhandled_key_event_manager = com.ug.templates.mother.R.id.tag_unhandled_key_event_manager;
        public static final int tag_unhandled_key_listeners = com.ug.templates.mother.R.id.tag_unhandled_key_listeners;
        public static final int tag_window_insets_animation_callback = com.ug.templates.mother.R.id.tag_window_insets_animation_callback;
        public static final int text = com.ug.templates.mother.R.id.text;
        public static final int text2 = com.ug.templates.mother.R.id.text2;
        public static final int time = com.ug.templates.mother.R.id.time;
        public static final int title = com.ug.templates.mother.R.id.title;
        public static final int txtContent = com.ug.templates.mother.R.id.txtContent;
        public static final int txtPrivacyTips = com.ug.templates.mother.R.id.txtPrivacyTips;
        public static final int txtTitle = com.ug.templates.mother.R.id.txtTitle;
        public static final int txt_permission_desc = com.ug.templates.mother.R.id.txt_permission_desc;
        public static final int txtderegister = com.ug.templates.mother.R.id.txtderegister;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int corner_privacy_bg = com.ug.templates.mother.R.drawable.corner_privacy_bg;
        public static final int float_action_button_bg = com.ug.templates.mother.R.drawable.float_action_button_bg;
        public static final int float_button_close = com.ug.templates.mother.R.drawable.float_button_close;
        public static final int float_button_logo = com.ug.templates.mother.R.drawable.float_button_logo;
        public static final int float_button_logo_bg = com.ug.templates.mother.R.drawable.float_button_logo_bg;
        public static final int float_button_right_bg = com.ug.templates.mother.R.drawable.float_button_right_bg;
        public static final int ic_launcher_background = com.ug.templates.mother.R.drawable.ic_launcher_background;
        public static final int ic_launcher_foreground = com.ug.templates.mother.R.drawable.ic_launcher_foreground;
    }

    public static final class color {
        private color() {
        }

        public static final int background_dark = com.ug.templates.mother.R.color.background_dark;
        public static final int black = com.ug.templates.mother.R.color.black;
        public static final int purple_200 = com.ug.templates.mother.R.color.purple_200;
        public static final int purple_500 = com.ug.templates.mother.R.color.purple_500;
        public static final int purple_700 = com.ug.templates.mother.R.color.purple_700;
        public static final int teal_200 = com.ug.templates.mother.R.color.teal_200;
        public static final int teal_700 = com.ug.templates.mother.R.color.teal_700;
        public static final int white = com.ug.templates.mother.R.color.white;
    }
}

package com.draritra.activity;


public final class R {
    public static final class array {
        public static final int challenge_stages=0x7f050002;
        public static final int sound_effect_options=0x7f050000;
        public static final int stages=0x7f050001;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
        public static final int bg_bottom=0x7f020001;
        public static final int bg_common=0x7f020002;
        public static final int bg_empty=0x7f020003;
        public static final int bg_entry=0x7f020004;
        public static final int bg_top=0x7f020005;
        public static final int bg_top_challenge=0x7f020006;
        public static final int btn_back=0x7f020007;
        public static final int btn_back_press=0x7f020008;
        public static final int btn_challenge=0x7f020009;
        public static final int btn_challenge_pressed=0x7f02000a;
        public static final int btn_help=0x7f02000b;
        public static final int btn_help_pressed=0x7f02000c;
        public static final int btn_normal=0x7f02000d;
        public static final int btn_normal_pressed=0x7f02000e;
        public static final int btn_reset=0x7f02000f;
        public static final int btn_reset_pressed=0x7f020010;
        public static final int btn_return=0x7f020011;
        public static final int btn_return_pressed=0x7f020012;
        public static final int btn_select=0x7f020013;
        public static final int btn_select_pressed=0x7f020014;
        public static final int btn_undo=0x7f020015;
        public static final int btn_undo_press=0x7f020016;
        public static final int button_back=0x7f020017;
        public static final int button_challenge=0x7f020018;
        public static final int button_help=0x7f020019;
        public static final int button_normal=0x7f02001a;
        public static final int button_reset=0x7f02001b;
        public static final int button_return=0x7f02001c;
        public static final int button_select=0x7f02001d;
        public static final int button_undo=0x7f02001e;
        public static final int content_help=0x7f02001f;
        public static final int ic_popup_reminder=0x7f020020;
        public static final int icon=0x7f020021;
        public static final int icon_add=0x7f020022;
        public static final int light_off=0x7f020023;
        public static final int light_on=0x7f020024;
        public static final int light_on_press=0x7f020025;
        public static final int light_out_press=0x7f020026;
        public static final int separator_line=0x7f020027;
    }
    public static final class id {
        public static final int ad=0x7f080019;
        public static final int btn_challenge=0x7f080003;
        public static final int btn_help=0x7f080004;
        public static final int btn_help_back=0x7f080009;
        public static final int btn_normal=0x7f080002;
        public static final int btn_reset=0x7f08001f;
        public static final int btn_return=0x7f080020;
        public static final int btn_select=0x7f080021;
        public static final int btn_undo=0x7f080022;
        public static final int cancelButton=0x7f080018;
        public static final int checkbox_sound_effect=0x7f080016;
        public static final int cur_stage=0x7f08000f;
        public static final int entry_challenge_stage_text=0x7f080006;
        public static final int entry_normal_stage_text=0x7f080005;
        public static final int goal_title=0x7f08000c;
        public static final int help_image=0x7f08000b;
        public static final int help_text=0x7f080008;
        public static final int intro_title=0x7f08000a;
        public static final int max_stage=0x7f08000d;
        public static final int okButton=0x7f080017;
        public static final int passed_stage=0x7f08000e;
        public static final int picker_0=0x7f080010;
        public static final int picker_1=0x7f080011;
        public static final int picker_2=0x7f080012;
        public static final int room=0x7f08001c;
        public static final int room_chal=0x7f080023;
        public static final int select_cancel=0x7f080014;
        public static final int select_ok=0x7f080013;
        public static final int stage_grid=0x7f08001d;
        public static final int stage_grid_chal=0x7f080024;
        public static final int switcher=0x7f080007;
        public static final int text_level=0x7f08001e;
        public static final int text_sound_effect=0x7f080015;
        public static final int text_step=0x7f08001b;
        public static final int text_time=0x7f08001a;
        public static final int username_edit=0x7f080001;
        public static final int username_view=0x7f080000;
    }
    public static final class layout {
        public static final int dialog_create_user=0x7f030000;
        public static final int entry=0x7f030001;
        public static final int help=0x7f030002;
        public static final int level=0x7f030003;
        public static final int number_selector=0x7f030004;
        public static final int preference=0x7f030005;
        public static final int setting=0x7f030006;
        public static final int stage=0x7f030007;
        public static final int stage_challenge=0x7f030008;
    }
    public static final class raw {
        public static final int applause=0x7f040000;
        public static final int click2=0x7f040001;
        public static final int sorry=0x7f040002;
        public static final int switch1=0x7f040003;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int cancel=0x7f060006;
        public static final int confirm=0x7f060005;
        public static final int confirm_return=0x7f06001f;
        public static final int confirm_select=0x7f060020;
        public static final int congratulations=0x7f060013;
        public static final int create_user=0x7f06001a;
        public static final int current_level=0x7f060010;
        public static final int current_user=0x7f06001e;
        public static final int dialog_choose_user=0x7f06001b;
        public static final int dialog_create_user=0x7f06001c;
        public static final int dialog_create_user_name=0x7f06001d;
        public static final int elapse_time=0x7f06000b;
        public static final int game_clearance=0x7f060014;
        public static final int goal_body=0x7f06000a;
        public static final int goal_title=0x7f060009;
        public static final int hello=0x7f060000;
        public static final int help=0x7f060002;
        public static final int intro_body=0x7f060008;
        public static final int intro_title=0x7f060007;
        public static final int level=0x7f060003;
        public static final int level_failed=0x7f060017;
        public static final int max_level=0x7f06000e;
        public static final int menu_preferences=0x7f060024;
        public static final int next_level=0x7f060015;
        public static final int no=0x7f060022;
        public static final int ok=0x7f060004;
        public static final int passed_level=0x7f06000f;
        public static final int select_level=0x7f06000d;
        public static final int selected_level=0x7f060012;
        public static final int stage_clear=0x7f060011;
        public static final int sorry=0x7f060016;
        public static final int sound_effect=0x7f060023;
        public static final int steps=0x7f06000c;
        public static final int user_exists=0x7f060019;
        public static final int user_none=0x7f060018;
        public static final int yes=0x7f060021;
    }
    public static final class style {
        public static final int BackButton=0x7f070001;
        public static final int ChallengeStepText=0x7f07000c;
        public static final int ChallengeTimeText=0x7f07000b;
        public static final int LevelText=0x7f070005;
        public static final int ResetButton=0x7f070003;
        public static final int ReturnButton=0x7f070002;
        public static final int SelectButton=0x7f070004;
        public static final int StepLabel=0x7f070009;
        public static final int StepText=0x7f07000a;
        public static final int TimeLabel=0x7f070007;
        public static final int TimeText=0x7f070008;
        public static final int TitleText=0x7f070000;
        public static final int UndoButton=0x7f070006;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView =
        {
        			0x7f010000, 0x7f010001, 0x7f010002,
        			0x7f010003, 0x7f010004
        }
        ;
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    }
}

package com.solvinix.sweet;

/** 应用程序资源文件
 * 此类是自动生成的
 * */
public final class R {
    public static final class style {
        public static final int timepopwindow_anim_style=0x7f0d0000;
        public static final int CaldroidBaseTheme=0x7f0d0001;
        public static final int CaldroidDefault=0x7f0d0002;
        public static final int CaldroidDefaultCalendarViewLayout=0x7f0d0003;
        public static final int CaldroidDefaultArrowButton=0x7f0d0004;
        public static final int CaldroidDefaultLeftButton=0x7f0d0005;
        public static final int CaldroidDefaultRightButton=0x7f0d0006;
        public static final int CaldroidDefaultMonthName=0x7f0d0007;
        public static final int CaldroidDefaultGridView=0x7f0d0008;
        public static final int CaldroidDefaultCell=0x7f0d0009;
        public static final int CaldroidDefaultNormalCell=0x7f0d000a;
        public static final int CaldroidDefaultSquareCell=0x7f0d000b;
        public static final int CaldroidDefaultWeekday=0x7f0d000c;
        public static final int CaldroidDefaultDark=0x7f0d000d;
        public static final int CaldroidDefaultDarkCalendarViewLayout=0x7f0d000e;
        public static final int CaldroidDefaultDarkMonthName=0x7f0d000f;
        public static final int CaldroidDefaultDarkGridView=0x7f0d0010;
        public static final int CaldroidDefaultDarkCell=0x7f0d0011;
        public static final int CaldroidDefaultDarkNormalCell=0x7f0d0012;
        public static final int CaldroidDefaultDarkSquareCell=0x7f0d0013;
        public static final int Theme_SmoothProgressBarDefaults=0x7f0d0014;
        public static final int SmoothProgressBar=0x7f0d0016;
        public static final int SPB=0x7f0d0015;
        public static final int CPB=0x7f0d0017;
        public static final int CircularProgressBar=0x7f0d0018;
        public static final int AppTheme=0x7f0d0019;
        public static final int ProgressBar_Horizontal=0x7f0d001a;
        public static final int GPlusProgressBar=0x7f0d001b;
        public static final int GNowProgressBar=0x7f0d001c;
        public static final int GradientProgressBar=0x7f0d001d;
        public static final int PocketProgressBar=0x7f0d001e;
        public static final int BaseTheme=0x7f0d001f;
        public static final int chat_text_date_style=0x7f0d0020;
        public static final int chat_text_name_style=0x7f0d0021;
        public static final int chat_content_date_style=0x7f0d0022;
        public static final int MyDialogStyle=0x7f0d0023;
        public static final int MyDialogStyleBottom=0x7f0d0024;
        public static final int AnimBottom=0x7f0d0025;
        public static final int umeng_socialize_popup_dialog=0x7f0d0026;
        public static final int umeng_socialize_divider=0x7f0d0027;
        public static final int umeng_socialize_dialog_animations=0x7f0d0028;
        public static final int umeng_socialize_shareboard_animation=0x7f0d0029;
        public static final int Theme_UMDialog=0x7f0d002a;
        public static final int Theme_UMDefault=0x7f0d002b;
        public static final int mProgress_horizontal=0x7f0d002c;
        public static final int subscribe_seperate_line=0x7f0d002d;
        public static final int subscribe_my_tip_text=0x7f0d002e;
        public static final int subscribe_more_tip_text=0x7f0d002f;
        public static final int NPWidget=0x7f0d0030;
        public static final int NPWidget_NumberPicker=0x7f0d0031;
        public static final int NPWidget_Holo_NumberPicker=0x7f0d0032;
        public static final int NPWidget_Holo_Light_NumberPicker=0x7f0d0033;
        public static final int SampleTheme=0x7f0d0034;
        public static final int SampleTheme_Light=0x7f0d0035;
        public static final int umeng_fb_speech_dialog_style=0x7f0d0036;
        public static final int umeng_fb_image_dialog_anim=0x7f0d0037;
    }
    public static final class styleable {
        public static final int[] Cell={
        0x01010098, 0x010100d4
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#background}
          attribute's value can be found in the {@link #Cell} array.
  @attr name android:background
        */
        public static final int Cell_android_background = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#textColor}
          attribute's value can be found in the {@link #Cell} array.
  @attr name android:textColor
        */
        public static final int Cell_android_textColor = 0;
        public static final int[] CircleIndicator={
        0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
        0x7f010005, 0x7f010006, 0x7f010007
        };
        public static final int CircleIndicator_ci_animator=3;
        public static final int CircleIndicator_ci_animator_reverse=4;
        public static final int CircleIndicator_ci_drawable=5;
        public static final int CircleIndicator_ci_drawable_unselected=6;
        public static final int CircleIndicator_ci_height=1;
        public static final int CircleIndicator_ci_margin=2;
        public static final int CircleIndicator_ci_width=0;
        public static final int[] CircularProgressBar={
        0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
        0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053
        };
        public static final int CircularProgressBar_cpb_color=1;
        public static final int CircularProgressBar_cpb_colors=2;
        public static final int CircularProgressBar_cpb_max_sweep_angle=5;
        public static final int CircularProgressBar_cpb_min_sweep_angle=4;
        public static final int CircularProgressBar_cpb_rotation_speed=7;
        public static final int CircularProgressBar_cpb_stroke_width=3;
        public static final int CircularProgressBar_cpb_sweep_speed=6;
        public static final int CircularProgressBar_cpbStyle=0;
        /**
           Attributes for the date view states
     */
        public static final int[] DateState={
        0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b
        };
        public static final int DateState_state_date_disabled=2;
        public static final int DateState_state_date_prev_next_month=3;
        public static final int DateState_state_date_selected=1;
        public static final int DateState_state_date_today=0;
        public static final int[] ExpandableTextView={
        0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057,
        0x7f010058
        };
        public static final int[] ExpandableTextViewForGrogshopDetails={
        0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c,
        0x7f01005d
        };
        public static final int ExpandableTextViewForGrogshopDetails_animAlphaStartfor=2;
        public static final int ExpandableTextViewForGrogshopDetails_animDurationfor=1;
        public static final int ExpandableTextViewForGrogshopDetails_collapseDrawablefor=4;
        public static final int ExpandableTextViewForGrogshopDetails_expandDrawablefor=3;
        public static final int ExpandableTextViewForGrogshopDetails_maxCollapsedLinesfor=0;
        public static final int ExpandableTextView_animAlphaStart=2;
        public static final int ExpandableTextView_animDuration=1;
        public static final int ExpandableTextView_collapseDrawable=4;
        public static final int ExpandableTextView_expandDrawable=3;
        public static final int ExpandableTextView_maxCollapsedLines=0;
        public static final int[] NumberPicker={
        0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062,
        0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066,
        0x7f010067, 0x7f010068
        };
        public static final int NumberPicker_internalLayout=8;
        public static final int NumberPicker_internalMaxHeight=5;
        public static final int NumberPicker_internalMaxWidth=7;
        public static final int NumberPicker_internalMinHeight=4;
        public static final int NumberPicker_internalMinWidth=6;
        public static final int NumberPicker_selectionDivider=1;
        public static final int NumberPicker_selectionDividerHeight=2;
        public static final int NumberPicker_selectionDividersDistance=3;
        public static final int NumberPicker_solidColor=0;
        public static final int NumberPicker_virtualButtonPressedDrawable=9;
        /**
             Attrs for PullToZoomView.
     */
        public static final int[] PullToZoomView={
        0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f
        };
        public static final int PullToZoomView_contentView=1;
        public static final int PullToZoomView_headerView=0;
        public static final int PullToZoomView_isHeaderParallax=3;
        public static final int PullToZoomView_zoomView=2;
        public static final int[] SmoothProgressBar={
        0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
        0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
        0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
        0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b
        };
        public static final int SmoothProgressBar_spb_background=13;
        public static final int SmoothProgressBar_spb_color=1;
        public static final int SmoothProgressBar_spb_colors=11;
        public static final int SmoothProgressBar_spb_generate_background_with_colors=14;
        public static final int SmoothProgressBar_spb_gradients=15;
        public static final int SmoothProgressBar_spb_interpolator=8;
        public static final int SmoothProgressBar_spb_mirror_mode=10;
        public static final int SmoothProgressBar_spb_progressiveStart_activated=12;
        public static final int SmoothProgressBar_spb_progressiveStart_speed=6;
        public static final int SmoothProgressBar_spb_progressiveStop_speed=7;
        public static final int SmoothProgressBar_spb_reversed=9;
        public static final int SmoothProgressBar_spb_sections_count=4;
        public static final int SmoothProgressBar_spb_speed=5;
        public static final int SmoothProgressBar_spb_stroke_separator_length=3;
        public static final int SmoothProgressBar_spb_stroke_width=2;
        public static final int SmoothProgressBar_spbStyle=0;
        /**
           Attributes for a SwipeLayout
     */
        public static final int[] SwipeLayout={
        0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016
        };
        public static final int SwipeLayout_drag_edge=0;
        public static final int SwipeLayout_horizontalSwipeOffset=1;
        public static final int SwipeLayout_show_mode=3;
        public static final int SwipeLayout_verticalSwipeOffset=2;
        public static final int[] SwipyRefreshLayout={
        0x7f010000
        };
        public static final int SwipyRefreshLayout_direction=0;
        public static final int[] stl_SmartTabLayout={
        0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
        0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
        0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
        0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
        0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
        0x7f01002b
        };
        public static final int stl_SmartTabLayout_stl_customTabTextLayoutId=18;
        public static final int stl_SmartTabLayout_stl_customTabTextViewId=19;
        public static final int stl_SmartTabLayout_stl_defaultTabBackground=12;
        public static final int stl_SmartTabLayout_stl_defaultTabTextAllCaps=13;
        public static final int stl_SmartTabLayout_stl_defaultTabTextColor=14;
        public static final int stl_SmartTabLayout_stl_defaultTabTextHorizontalPadding=16;
        public static final int stl_SmartTabLayout_stl_defaultTabTextMinWidth=17;
        public static final int stl_SmartTabLayout_stl_defaultTabTextSize=15;
        public static final int stl_SmartTabLayout_stl_distributeEvenly=20;
        public static final int stl_SmartTabLayout_stl_dividerColor=9;
        public static final int stl_SmartTabLayout_stl_dividerColors=10;
        public static final int stl_SmartTabLayout_stl_dividerThickness=11;
        public static final int stl_SmartTabLayout_stl_indicatorAlwaysInCenter=0;
        public static final int stl_SmartTabLayout_stl_indicatorColor=3;
        public static final int stl_SmartTabLayout_stl_indicatorColors=4;
        public static final int stl_SmartTabLayout_stl_indicatorCornerRadius=6;
        public static final int stl_SmartTabLayout_stl_indicatorInFront=1;
        public static final int stl_SmartTabLayout_stl_indicatorInterpolation=2;
        public static final int stl_SmartTabLayout_stl_indicatorThickness=5;
        public static final int stl_SmartTabLayout_stl_underlineColor=7;
        public static final int stl_SmartTabLayout_stl_underlineThickness=8;
        public static final int[] superrecyclerview={
        0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
        0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
        0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int superrecyclerview_layout_empty=0;
        public static final int superrecyclerview_layout_moreProgress=1;
        public static final int superrecyclerview_layout_progress=2;
        public static final int superrecyclerview_mainLayoutId=10;
        public static final int superrecyclerview_recyclerClipToPadding=3;
        public static final int superrecyclerview_recyclerPadding=4;
        public static final int superrecyclerview_recyclerPaddingBottom=6;
        public static final int superrecyclerview_recyclerPaddingLeft=7;
        public static final int superrecyclerview_recyclerPaddingRight=8;
        public static final int superrecyclerview_recyclerPaddingTop=5;
        public static final int superrecyclerview_scrollbarStyle = 9;
    };

	public static final class menu {
		public static final int delete_message = 2131623936;
		public static final int photo_gallery_menu = 2131623937;
		public static final int photo_gallery_menu_crop_image = 2131623938;
		public static final int photo_gallery_menu_media_chose = 2131623939;
	}
	
	public static final class string {
		/**
		 * 升级更新
		 */
        public static final int UMAppUpdate=2131099906;
        public static final int UMBreak_Network=2131099898;
        public static final int umeng_socialize_network_break_alert=2131099835;
        public static final int UMDialog_InstallAPK=2131099910;
        public static final int UMGprsCondition=2131099904;
        public static final int UMIgnore=2131099908;
        public static final int UMNewVersion=2131099900;
        public static final int UMNotNow=2131099907;
        public static final int umeng_common_action_cancel=2131099849;
        public static final int umeng_common_action_continue=2131099848;
        public static final int umeng_common_action_info_exist=2131099845;
        public static final int umeng_common_action_pause=2131099847;
        public static final int umeng_common_download_failed=2131099855;
        public static final int umeng_common_download_finish=2131099856;
        public static final int umeng_common_download_notification_prefix=2131099850;
        public static final int umeng_common_icon=2131099859;
        public static final int umeng_common_info_interrupt=2131099846;
        public static final int umeng_common_network_break_alert=2131099854;
        public static final int umeng_common_patch_finish=2131099857;
        public static final int umeng_common_pause_notification_prefix=2131099851;
        public static final int umeng_common_silent_download_finish=2131099858;
        public static final int umeng_common_start_download_notification=2131099852;
        public static final int umeng_common_start_patch_notification=2131099853;
        public static final int UMTargetSize=2131099903;
        public static final int UMToast_IsUpdating=2131099909;
        public static final int UMUpdateCheck=2131099911;
        public static final int UMUpdateContent=2131099901;
        public static final int UMUpdateNow=2131099905;
        public static final int UMUpdateSize=2131099902;
        public static final int UMUpdateTitle=2131099899;
        
        public static final int umeng_fb_back=2131099861;
        public static final int umeng_fb_change_contact_title=2131099864;
        public static final int umeng_fb_contact_email=2131099878;
        public static final int umeng_fb_contact_info=2131099865;
        public static final int umeng_fb_contact_info_hint=2131099860;
        public static final int umeng_fb_contact_key_email=2131099884;
        public static final int umeng_fb_contact_key_other=2131099886;
        public static final int umeng_fb_contact_key_phone=2131099885;
        public static final int umeng_fb_contact_key_qq=2131099883;
        public static final int umeng_fb_contact_other=2131099880;
        public static final int umeng_fb_contact_phone=2131099879;
        public static final int umeng_fb_contact_qq=2131099877;
        public static final int umeng_fb_contact_save=2131099872;
        public static final int umeng_fb_count_down=2131099892;
        public static final int umeng_fb_feedback=2131099871;
        public static final int umeng_fb_no_record_permission=2131099894;
        public static final int umeng_fb_notification_content_formatter_multiple_msg=2131099870;
        public static final int umeng_fb_notification_content_formatter_single_msg=2131099869;
        public static final int umeng_fb_notification_ticker_text=2131099868;
        public static final int umeng_fb_please_select_picture=2131099895;
        public static final int umeng_fb_press_speech=2131099887;
        public static final int umeng_fb_questions_anwser=2131099897;
        public static final int umeng_fb_questions_question=2131099896;
        public static final int umeng_fb_record_fail=2131099893;
        public static final int umeng_fb_record_time_short=2131099891;
        public static final int umeng_fb_release_cancel=2131099889;
        public static final int umeng_fb_release_send=2131099888;
        public static final int umeng_fb_reply_content_default=2131099867;
        public static final int umeng_fb_send=2131099866;
        public static final int umeng_fb_send_fail=2131099881;
        public static final int umeng_fb_sending=2131099882;
        public static final int umeng_fb_slide_up_cancel=2131099890;
        public static final int umeng_fb_time_minutes_ago=2131099874;
        public static final int umeng_fb_time_pre_year_format=2131099876;
        public static final int umeng_fb_time_right_now=2131099873;
        public static final int umeng_fb_time_this_year_format=2131099875;
        public static final int umeng_fb_title=2131099862;
        public static final int umeng_fb_write_contact_title=2131099863;
        
        public static final int umeng_socialize_comment=2131099823;
        public static final int umeng_socialize_friends=2131099825;
        public static final int umeng_socialize_near_At=2131099824;
        public static final int umeng_socialize_text_comment_hint=2131099833;
        public static final int umeng_socialize_text_douban_key=2131099830;
        public static final int umeng_socialize_text_qq_key=2131099836;
        public static final int umeng_socialize_text_qq_zone_key=2131099828;
        public static final int umeng_socialize_text_renren_key=2131099829;
        public static final int umeng_socialize_text_sina_key=2131099826;
        public static final int umeng_socialize_text_tencent_key=2131099827;
        public static final int umeng_socialize_text_waitting=2131099838;
        public static final int umeng_socialize_text_waitting_message=2131099832;
        public static final int umeng_socialize_text_waitting_qq=2131099837;
        public static final int umeng_socialize_text_waitting_redirect=2131099831;
        public static final int umeng_socialize_text_waitting_share=2131099834;
        public static final int umeng_socialize_text_waitting_weixin=2131099839;
        public static final int umeng_socialize_text_waitting_weixin_circle=2131099840;
        
        
        /**
         * msg
         */
        public static final int Application_and_notify=2131099786;
        public static final int Into_the_blacklist=2131099783;
        public static final int Whether_to_empty_all_chats=2131099785;
        public static final int cant_find_pictures=2131099784;
        public static final int group_chat=2131099787;
        public static final int chat_room=2131099788;
        public static final int Send_voice_need_sdcard_support=2131099789;
        public static final int move_up_to_cancel=2131099790;
        public static final int recoding_fail=2131099791;
        public static final int release_to_cancel=2131099792;
        public static final int Recording_without_permission=2131099793;
        public static final int The_recording_time_is_too_short=2131099794;
        public static final int send_failure_please=2131099795;
        public static final int Is_download_voice_click_later=2131099796;
        public static final int send_fail = 2131099797;
        public static final int connect_failuer_toast = 2131099798;
        public static final int Download_the_pictures = 2131099799;
        public static final int Download_the_pictures_new = 2131099800;
        public static final int search_new = 2131099801;
        public static final int search_header = 2131099802;
        public static final int search = 2131099803;
        public static final int Remove_the_notification = 2131099804;
        public static final int em_user_remove = 2131099805;
        public static final int ok = 2131099806;
        public static final int the_current_network = 2131099807;
        public static final int Less_than_chat_server_connection = 2131099808;
        public static final int Logoff_notification = 2131099809;
        public static final int connect_conflict = 2131099810;
        public static final int Is_to_create_a_group_chat = 2131099811;
        public static final int Failed_to_create_groups = 2131099812;
        public static final int you_are_group = 2131099813;
        public static final int the_current_group = 2131099814;
        public static final int The_delete_button_is_clicked = 2131099815;
        public static final int Add_a_button_was_clicked = 2131099816;
        public static final int not_delete_myself = 2131099817;
        public static final int Are_removed = 2131099818;
        public static final int Delete_failed = 2131099819;
        public static final int confirm_the_members = 2131099820;
        public static final int Dissolve_group_chat_tofail = 2131099822;
        public static final int network_unavailable = 2131099821;
        /**
         * end msg
         */
        
		public static final int subscribe_manager_category_info_2 = 2131099842;
		public static final int subscribe_more_category = 2131099841;
		public static final int subscribe_my_category = 2131099843;
		public static final int tb_munion_tip_download_prefix = 2131099844;
		/**
		 * 发送即时消息
		 */
		public static final int Send_the_following_pictures=2131099780;
		public static final int confirm_resend=2131099781;
		public static final int resend=2131099782;
		public static final int receive_the_passthrough=2131099778;
		public static final int sd_card_does_not_exist=2131099779;
		
		/**
		 * 聊天界面
		 */
		public static final int file=2131099777;
		public static final int voice_call=2131099776;
		public static final int picture=2131099774;
		public static final int voice=2131099775;
		public static final int location_prefix=2131099773;
		public static final int location_recv=2131099772;
		public static final int undo=2131099771;
		public static final int show_dialog=2131099770;
		public static final int customize=2131099769;
		public static final int title_activity_crop_image=2131099768;
		public static final int hello_blank_fragment=2131099767;
		public static final int action_settings=2131099766;
		public static final int hello_world=2131099765;
		/**
		 * 图片选择
		 */
		public static final int title_activity_media_chose=2131099764;
		public static final int pickerview_seconds=2131099763;
		public static final int pickerview_minutes=2131099762;
		public static final int pickerview_hours=2131099761;
		public static final int pickerview_day=2131099760;
		public static final int pickerview_month=2131099759;
		public static final int pickerview_year=2131099758;
		public static final int pickerview_pwSubmit=2131099757;
		
		public static final int pickerview_cancel=2131099756;
		
		
		/**
		 * 微店
		 */
		public static final int UserNew_upload_face=2131099755;
		public static final int Aptitude_add=2131099754;
		public static final int UserNew_updateStoreInfo=2131099753;
		public static final int UserNew_userTagsInfo=2131099752;
		public static final int Aptitude_edit=2131099751;
		public static final int Aptitude_del=2131099750;
		public static final int Aptitude_dataList=2131099749;
		public static final int UserNew_update_profile=2131099748;
		public static final int Hotel_HotelTypes=2131099747;
		public static final int Hotel_collectList=2131099746;
		public static final int Hotel_searchHotel=2131099745;
		public static final int Hotel_hotelWorksDetail=2131099744;
		public static final int Hotel_hotelList=2131099743;
		public static final int Hotel_hotelListBar=2131099742;
		public static final int Hotel_hallDetail=2131099741;
		public static final int Hotel_teamDetail=2131099740;
		public static final int Hotel_index=2131099739;
		public static final int Hotel_hotelDetail=2131099738;
		public static final int Hotel_delCollect=2131099737;
		public static final int Hotel_collect=2131099736;
		public static final int Mission_delMission=2131099735;
		public static final int Mission_updateTaskStatus=2131099734;
		public static final int Mission_myTask=2131099733;
		public static final int Mission_taskList=2131099732;
		public static final int Mission_releaseTask=2131099731;
		public static final int UserNew_myInfo=2131099730;
		public static final int Service_serviceList=2131099728;
		public static final int Works_worksList=2131099729;
		public static final int Store_getUserStoreStatus=2131099727;
		public static final int Store_addStore=2131099726;
		public static final int User_accountManage=2131099725;
		public static final int User_bindUserPhone=2131099724;
		public static final int User_changeUserPhone=2131099723;
		public static final int User_changePwd=2131099722;
		public static final int Oauth_send_findpwd_code=2131099721;
		public static final int Oauth_save_user_pwd=2131099720;
		public static final int User_doSaveBgMap=2131099719;
		public static final int Survey_feedback=2131099718;
		public static final int Oauth_chechRegCode=2131099717;
		public static final int Oauth_bind_new_user=2131099716;
		public static final int Oauth_get_other_login_info=2131099715;
		public static final int Service_delCollect=2131099712;
		public static final int Works_collect=2131099713;
		public static final int Works_collectList=2131099690;
		public static final  int Works_delCollect=2131099714;
		public static final int Service_Service=2131099711;
		public static final int WeiboStatuses_destory=2131099710;
		public static final int Stroe_serviceArea=2131099708;
		public static final int Store_getOccupation=2131099709;
		public static final int User_search_by_unmae=2131099707;
		public static final int WeiboStatuses_Weibo_search_weibo=2131099706;
		public static final int WeiboStatuses_weiboKeywords=2131099705;
		public static final int User_searchUserFollowing=2131099704;
		public static final int User_searchUserFollower=2131099703;
		public static final int Microshop_getservicenumber=2131099702;
		public static final int User_user_followers=2131099701;
		public static final int User_user_following=2131099700;
		public static final int User_goupusrlist=2131099699;
		public static final int User_user_friends=2131099698;
		public static final int Service_serviceDetail=2131099697;
		public static final int Works_worksDetail=2131099696;
		public static final int User_follow_destroy=2131099695;
		public static final int User_follow_create=2131099694;
		public static final int Store_delCollect=2131099693;
		public static final int Store_collect=2131099692;
		public static final int Store_collectList=2131099691;
		public static final int WeiboStatuses_favorite_feed=2131099688;
		public static final int Service_collectList=2131099689;
		public static final int Area_areaTree_profile=2131099687;
		public static final int User_update_profile=2131099685;
		public static final int User_upload_face=2131099686;
		public static final int User_show=2131099684;
		public static final int User_searchMaster=2131099683;
		public static final int Store_recommendStoreList=2131099682;
		public static final int Works_myWorks=2131099681;
		public static final int MicroShop_myServiceList=2131099680;
		public static final int WeiboStatuses_user_timeline=2131099679;
		public static final int MicroShop_storeDetail=2131099678;
		public static final int WeiboStatuses_weibo_search_weibo=2131099677;
		public static final int WeiboStatuses_upload=2131099676;
		public static final int WeiboStatuses_del_digg=2131099675;
		public static final int WeiboStatuses_add_digg=2131099674;
		public static final int WeiboStatuses_diggs=2131099673;
		public static final int WeiboStatuses_comment=2131099672;
		public static final int WeiboStatuses_comments=2131099671;
		public static final int WeiboStatuses_show=2131099670;
		public static final int Public_public_timeline=2131099669;
		public static final int WeiboStatuses_public_timeline=2131099668;
		public static final int Oauth_authorize=2131099667;
		public static final int Oauth_register=2131099666;
		public static final int Hlep=2131099665;
		public static final int Help_userTerms=2131099664;
		public static final int Oauth_sendRegisterSMS=2131099663;
		public static final int http_url_head=2131099662;
		public static final int app_name = 2131099661;
		public static final int cpb_default_rotation_speed= 2131099660;
		public static final int spb_default_speed = 2131099658;
		public static final int cpb_default_sweep_speed = 2131099659;
		/**
		 * progressbar开源
		 */
		public static final int library_smoothprogressbar_repositoryLink = 2131099657;
		public static final int library_smoothprogressbar_isOpenSource = 2131099656;
		public static final int library_smoothprogressbar_licenseId = 2131099655;
		public static final int library_smoothprogressbar_libraryWebsite = 2131099654;
		public static final int library_smoothprogressbar_libraryVersion = 2131099653;
		public static final int library_smoothprogressbar_libraryDescription = 2131099652;
		public static final int library_smoothprogressbar_libraryName = 2131099651;
		public static final int library_smoothprogressbar_authorWebsite = 2131099650;
		public static final int library_smoothprogressbar_author = 2131099649;
		public static final int define_smoothprogressbar = 2131099648;
	}

    public static final class layout {
        public static final int activity_about = 2130903040;
        public static final int activity_bind_phone_number = 2130903041;
        public static final int activity_case_details = 2130903042;
        public static final int activity_chat = 2130903043;
        public static final int activity_chat_received_message = 2130903044;
        public static final int activity_chat_received_notype = 2130903045;
        public static final int activity_chat_received_picture = 2130903046;
        public static final int activity_chat_received_voice = 2130903047;
        public static final int activity_chat_sent_message = 2130903048;
        public static final int activity_chat_sent_picture = 2130903049;
        public static final int activity_chat_sent_voice = 2130903050;
        public static final int activity_chat_show_big_image = 2130903051;
        public static final int activity_collect = 2130903052;
        public static final int activity_contacts = 2130903053;
        public static final int activity_contacts_search_bar = 2130903054;
        public static final int activity_function_introduction = 2130903055;
        public static final int activity_gaode_map = 2130903056;
        public static final int activity_gaode_map_guider = 2130903057;
        public static final int activity_goodfriends = 2130903058;
        public static final int activity_goodfriends_item = 2130903059;
        public static final int activity_goodfriends_search_bar = 2130903060;
        public static final int activity_grogshop = 2130903061;
        public static final int activity_grogshop_details = 2130903062;
        public static final int activity_grogshop_foroffice_details = 2130903063;
        public static final int activity_grogshop_listview_item = 2130903064;
        public static final int activity_grogshop_office_case_details = 2130903065;
        public static final int activity_grogshop_teammember = 2130903066;
        public static final int activity_grogshopsearch_details = 2130903067;
        public static final int activity_group_chat_member_show = 2130903068;
        public static final int activity_group_chat_member_show_gridview_item = 2130903069;
        public static final int activity_helper_and_back = 2130903070;
        public static final int activity_intelligent = 2130903071;
        public static final int activity_login = 2130903072;
        public static final int activity_manager_number = 2130903073;
        public static final int activity_my_attention = 2130903074;
        public static final int activity_my_case = 2130903075;
        public static final int activity_my_channl = 2130903076;
        public static final int activity_my_fans = 2130903077;
        public static final int activity_my_groupchat = 2130903078;
        public static final int activity_my_intelligent = 2130903079;
        public static final int activity_my_item = 2130903080;
        public static final int activity_my_service = 2130903081;
        public static final int activity_my_service_number = 2130903082;
        public static final int activity_my_task = 2130903083;
        public static final int activity_my_task_list_item = 2130903084;
        public static final int activity_other_case = 2130903085;
        public static final int activity_other_service = 2130903086;
        public static final int activity_personal_homepage = 2130903087;
        public static final int activity_personal_homepage_no_shop = 2130903088;
        public static final int activity_public_task = 2130903089;
        public static final int activity_publish_weibo = 2130903090;
        public static final int activity_register_first = 2130903091;
        public static final int activity_register_second = 2130903092;
        public static final int activity_replace_phone_number = 2130903093;
        public static final int activity_resetpassword = 2130903094;
        public static final int activity_search = 2130903095;
        public static final int activity_service_details = 2130903096;
        public static final int activity_service_range = 2130903097;
        public static final int activity_setting = 2130903098;
        public static final int activity_share = 2130903099;
        public static final int activity_splash = 2130903100;
        public static final int activity_sweet_home = 2130903101;
        public static final int activity_tangguo_service_agreement = 2130903102;
        public static final int activity_update_groupname = 2130903103;
        public static final int activity_update_password = 2130903104;
        public static final int activity_user_info = 2130903105;
        public static final int activity_userinfo_edit_company = 2130903106;
        public static final int activity_userinfo_edit_intro = 2130903107;
        public static final int activity_userinfo_edit_name = 2130903108;
        public static final int activity_userinfo_edit_zizhi = 2130903109;
        public static final int activity_viewpager_preview_image = 2130903110;
        public static final int activity_weibo_details = 2130903111;
        public static final int activity_work_type = 2130903112;
        public static final int activity_zaizhi_details = 2130903113;
        public static final int activity_zizhi_list = 2130903114;
        public static final int activity_zizhi_list_item = 2130903115;
        public static final int activity_zizhi_other_list_item = 2130903116;
        public static final int age_user_info_dialog_content = 2130903117;
        public static final int alert_dialog = 2130903118;
        public static final int base_container = 2130903119;
        public static final int caldroid_activity_main = 2130903120;
        public static final int caldroid_calendar_view = 2130903121;
        public static final int caldroid_custom_cell = 2130903122;
        public static final int caldroid_date_grid_fragment = 2130903123;
        public static final int caldroid_normal_date_cell = 2130903124;
        public static final int caldroid_square_date_cell = 2130903125;
        public static final int caldroid_weekday_textview = 2130903126;
        public static final int channel = 2130903127;
        public static final int channel_item = 2130903128;
        public static final int chat_context_menu_for_image = 2130903129;
        public static final int chat_context_menu_for_text = 2130903130;
        public static final int chat_context_menu_for_voice = 2130903131;
        public static final int chat_smile_expression_gridview = 2130903132;
        public static final int chat_smile_gridview_item_expression = 2130903133;
        public static final int clear_allchat_cache_dialog = 2130903134;
        public static final int clear_cache_dialog = 2130903135;
        public static final int collect_case_recycler_item = 2130903136;
        public static final int collect_service_recycler_item = 2130903137;
        public static final int collect_share_recycler_item = 2130903138;
        public static final int collect_shop_recycler_item = 2130903139;
        public static final int dialog_grid = 2130903140;
        public static final int dialog_list = 2130903141;
        public static final int dialog_view = 2130903142;
        public static final int dialogplus_base_container = 2130903143;
        public static final int dialogplus_dialog_grid = 2130903144;
        public static final int dialogplus_dialog_list = 2130903145;
        public static final int dialogplus_dialog_view = 2130903146;
        public static final int emptyview = 2130903147;
        public static final int exit_application_dialog = 2130903148;
        public static final int exit_group_dialog = 2130903149;
        public static final int fragment_collect_case = 2130903150;
        public static final int fragment_collect_grog_shop = 2130903151;
        public static final int fragment_collect_service = 2130903152;
        public static final int fragment_collect_share = 2130903153;
        public static final int fragment_collect_shop = 2130903154;
        public static final int fragment_grogshop_city = 2130903155;
        public static final int fragment_intelligent_category = 2130903156;
        public static final int fragment_intelligent_city = 2130903157;
        public static final int fragment_intelligent_level = 2130903158;
        public static final int fragment_intelligent_schedule = 2130903159;
        public static final int fragment_personal_home_page_case = 2130903160;
        public static final int fragment_personal_home_page_no_shop = 2130903161;
        public static final int fragment_personal_home_page_service = 2130903162;
        public static final int fragment_personal_home_page_share = 2130903163;
        public static final int fragment_personal_home_page_tab1 = 2130903164;
        public static final int fragment_personal_home_page_tab2 = 2130903165;
        public static final int fragment_personal_home_page_tab3 = 2130903166;
        public static final int fragment_personal_home_page_tab4 = 2130903167;
        public static final int fragment_search_content_pager = 2130903168;
        public static final int fragment_search_intelligent_pager = 2130903169;
        public static final int fragment_store_open_frist = 2130903170;
        public static final int fragment_store_open_no = 2130903171;
        public static final int fragment_store_open_second = 2130903172;
        public static final int fragment_sweet_home_candy = 2130903173;
        public static final int fragment_sweet_home_contacts = 2130903174;
        public static final int fragment_sweet_home_contacts_item = 2130903175;
        public static final int fragment_sweet_home_intelligent = 2130903176;
        public static final int fragment_sweet_home_message = 2130903177;
        public static final int fragment_sweet_home_message_item = 2130903178;
        public static final int fragment_sweet_home_sweet = 2130903179;
        public static final int fragment_sweet_home_user = 2130903180;
        public static final int grogshop_details_phone_dialog = 2130903181;
        public static final int grogshop_office_case_details_list_item = 2130903182;
        public static final int grogshop_office_case_list_item = 2130903183;
        public static final int grogshop_office_list_item = 2130903184;
        public static final int grogshop_search_list_item = 2130903185;
        public static final int grogshop_team_list_item = 2130903186;
        public static final int intelligent_category_item = 2130903187;
        public static final int intelligent_city_item = 2130903188;
        public static final int intelligent_details_item = 2130903189;
        public static final int intelligent_fragmemt_item = 2130903190;
        public static final int intelligent_fragment = 2130903191;
        public static final int intelligent_level_item = 2130903192;
        public static final int item_string = 2130903193;
        public static final int number_picker_with_selector_wheel = 2130903194;
        public static final int personal_home_page_case_tab_item = 2130903195;
        public static final int personal_home_page_cases_item = 2130903196;
        public static final int personal_home_page_service_tab_item = 2130903197;
        public static final int personal_home_page_services_item = 2130903198;
        public static final int personal_home_page_share_tab_item = 2130903199;
        public static final int personal_home_page_tags_item = 2130903200;
        public static final int personal_homepage_content_view = 2130903201;
        public static final int personal_homepage_head_view = 2130903202;
        public static final int personal_homepage_no_shop_content_view = 2130903203;
        public static final int personal_homepage_no_shop_head_view = 2130903204;
        public static final int personal_homepage_no_shop_zoom_view = 2130903205;
        public static final int personal_homepage_zoom_view = 2130903206;
        public static final int personhomepage_footerview = 2130903207;
        public static final int personhomepage_set_image = 2130903208;
        public static final int photo_gallery_activity_crop_image = 2130903209;
        public static final int photo_gallery_activity_media_chose = 2130903210;
        public static final int photo_gallery_fragment_image_preview_fragemnt = 2130903211;
        public static final int photo_gallery_fragment_photogallery_layout = 2130903212;
        public static final int photo_gallery_item_photo_camera_layout = 2130903213;
        public static final int photo_gallery_item_photo_image_layout = 2130903214;
        public static final int photo_gallery_list_dir_item = 2130903215;
        public static final int photo_gallery_pageitem_view = 2130903216;
        public static final int pickerview_include_optionspicker = 2130903217;
        public static final int pickerview_include_timepicker = 2130903218;
        public static final int pickerview_pw_options = 2130903219;
        public static final int pikcerview_pw_time = 2130903220;
        public static final int progress_user_info_dialog_content = 2130903221;
        public static final int public_task_sex_dialog = 2130903222;
        public static final int public_task_stop_time_dialog = 2130903223;
        public static final int public_task_usernumber_dialog = 2130903224;
        public static final int public_task_work_type_dialog = 2130903225;
        public static final int public_weibo_upload_dialog = 2130903226;
        public static final int publish_weibo_images_item = 2130903227;
        public static final int pull_to_refresh_header_horizontal = 2130903228;
        public static final int pull_to_refresh_header_vertical = 2130903229;
        public static final int row_chat_history = 2130903230;
        public static final int search_content_item = 2130903231;
        public static final int searchintelligent_list_item = 2130903232;
        public static final int service_details_calendar_header = 2130903233;
        public static final int service_details_extendable_list_view_item = 2130903234;
        public static final int service_details_extendable_list_view_item_sub = 2130903235;
        public static final int service_details_head = 2130903236;
        public static final int service_range_list_item = 2130903237;
        public static final int sex_user_info_dialog_content = 2130903238;
        public static final int super_cycler_layout_progress_recyclerview = 2130903239;
        public static final int super_cycler_layout_recyclerview_horizontalscroll = 2130903240;
        public static final int super_cycler_layout_recyclerview_verticalscroll = 2130903241;
        public static final int super_recycler_layout_more_progress = 2130903242;
        public static final int super_recycler_layout_progress = 2130903243;
        public static final int sweet_home_candy_recycler_item = 2130903244;
        public static final int sweet_home_grogshop_grogshop_listview_item = 2130903245;
        public static final int sweet_home_grogshop_intelligent_gridview_item = 2130903246;
        public static final int tag_user_info_dialog_content = 2130903247;
        public static final int task_list_item = 2130903248;
        public static final int tb_munion_aditem = 2130903249;
        public static final int tb_munion_adview = 2130903250;
        public static final int teammember_list_item = 2130903251;
        public static final int toast_sweet_home_candy_dialog = 2130903252;
        public static final int umeng_common_download_notification = 2130903253;
        public static final int umeng_fb_activity_conversation = 2130903254;
        public static final int umeng_fb_activity_help = 2130903255;
        public static final int umeng_fb_audio_dialog = 2130903256;
        public static final int umeng_fb_contact = 2130903257;
        public static final int umeng_fb_contact_spinner = 2130903258;
        public static final int umeng_fb_fragment = 2130903259;
        public static final int umeng_fb_fragment_question = 2130903260;
        public static final int umeng_fb_image_dialog = 2130903261;
        public static final int umeng_fb_input_contact = 2130903262;
        public static final int umeng_fb_input_conversation = 2130903263;
        public static final int umeng_fb_input_conversation_audio = 2130903264;
        public static final int umeng_fb_reply_item_audio = 2130903265;
        public static final int umeng_fb_reply_item_image = 2130903266;
        public static final int umeng_fb_reply_item_text = 2130903267;
        public static final int umeng_fb_welcome_item = 2130903268;
        public static final int umeng_socialize_oauth_dialog = 2130903269;
        public static final int umeng_socialize_post_share = 2130903270;
        public static final int umeng_socialize_shareboard_item = 2130903271;
        public static final int umeng_socialize_titile_bar = 2130903272;
        public static final int umeng_update_dialog = 2130903273;
        public static final int user_info_tag_item = 2130903274;
        public static final int view_more_progress = 2130903275;
        public static final int viewpager_preview_iamge_fragmemt_item = 2130903276;
        public static final int weibo_attentions_item = 2130903277;
        public static final int weibo_comments_item = 2130903278;
        public static final int weibo_comments_list_head = 2130903279;
        public static final int weibo_fragment = 2130903280;
    }

    public static final class integer {
        public static final int animation_default_duration = 2131361796;
        public static final int cpb_default_max_sweep_angle = 2131361795;
        public static final int cpb_default_min_sweep_angle = 2131361794;
        public static final int spb_default_interpolator = 2131361793;
        public static final int spb_default_sections_count = 2131361792;
    }

    public static final class id {
        public static final int about_back = 2131492888;
        public static final int about_copy_right = 2131492897;
        public static final int about_logo = 2131492890;
        public static final int about_title = 2131492889;
        public static final int about_top = 2131492887;
        public static final int about_versions = 2131492891;
        public static final int action_settings = 2131494146;
        public static final int activity_about_linear_deal = 2131492895;
        public static final int activity_about_tv = 2131492896;
        public static final int activity_helper__back = 2131493151;
        public static final int activity_helper_edit = 2131493153;
        public static final int activity_helper_send = 2131493152;
        public static final int activity_my_item_layout = 2131493232;
        public static final int activity_personal_home_page_tab = 2131493286;
        public static final int activity_personal_home_page_tab_1 = 2131493287;
        public static final int activity_personal_home_page_tab_2 = 2131493288;
        public static final int activity_personal_home_page_tab_3 = 2131493289;
        public static final int activity_personal_home_page_tab_4 = 2131493290;
        public static final int ad_image = 2131494036;
        public static final int age_user_info_dialog_day = 2131493545;
        public static final int age_user_info_dialog_left = 2131493546;
        public static final int age_user_info_dialog_month = 2131493544;
        public static final int age_user_info_dialog_right = 2131493547;
        public static final int age_user_info_dialog_year = 2131493543;
        public static final int alert_message = 2131493549;
        public static final int alpha_view = 2131493912;
        public static final int avatar = 2131493038;
        public static final int avatar_container = 2131493955;
        public static final int back = 2131493444;
        public static final int bar_bottom = 2131492946;
        public static final int bind_phone_number_back = 2131492898;
        public static final int bind_phone_number_et_phone = 2131492900;
        public static final int bind_phone_number_et_verification = 2131492902;
        public static final int bind_phone_number_progressbar = 2131492905;
        public static final int bind_phone_number_sure = 2131492904;
        public static final int bind_phone_number_verification_get = 2131492903;
        public static final int both = 2131492870;
        public static final int bottom = 2131492871;
        public static final int bottom_view = 2131493555;
        public static final int button_layout = 2131493557;
        public static final int btnCancel = 2131493928;
        public static final int btnSubmit = 2131493929;
        public static final int btn_cancel = 2131493551;
        public static final int btn_exit = 2131493633;
        public static final int btn_is_bind = 2131493193;
        public static final int btn_more = 2131492955;
        public static final int btn_picture = 2131492963;
        public static final int btn_press_to_speak = 2131492950;
        public static final int btn_send = 2131492956;
        public static final int btn_set_mode_keyboard = 2131492949;
        public static final int btn_set_mode_voice = 2131492948;
        public static final int btn_take_picture = 2131492962;
        public static final int button_avatar = 2131493147;
        public static final int calendar1 = 2131493556;
        public static final int calendar_gridview = 2131493570;
        public static final int calendar_left_arrow = 2131493562;
        public static final int calendar_month_year_textview = 2131493563;
        public static final int calendar_right_arrow = 2131493564;
        public static final int calendar_title_view = 2131493561;
        public static final int calendar_tv = 2131493571;
        public static final int camera_lin = 2131493909;
        public static final int cancle = 2131493630;
        public static final int case_details_address = 2131492936;
        public static final int case_details_back = 2131492907;
        public static final int case_details_consult = 2131492921;
        public static final int case_details_cp_progressbar = 2131492910;
        public static final int case_details_description = 2131492938;
        public static final int case_details_description_content = 2131492939;
        public static final int case_details_head = 2131492933;
        public static final int case_details_image = 2131492926;
        public static final int case_details_line = 2131492932;
        public static final int case_details_line1 = 2131492937;
        public static final int case_details_list = 2131492940;
        public static final int case_details_list_item_iv = 2131493784;
        public static final int case_details_name = 2131492935;
        public static final int case_details_price = 2131492928;
        public static final int case_details_related_service = 2131492923;
        public static final int case_details_service_name = 2131492930;
        public static final int case_details_share = 2131492909;
        public static final int case_details_shop_home_page = 2131492913;
        public static final int case_details_title = 2131492908;
        public static final int case_details_top = 2131492906;
        public static final int case_details_type = 2131492931;
        public static final int case_details_user_name = 2131492934;
        public static final int case_list_item_iv = 2131493786;
        public static final int case_list_item_tv_name = 2131493785;
        public static final int case_more = 2131493871;
        public static final int category_layout = 2131493580;
        public static final int chat_top_back = 2131492942;
        public static final int chat_top_groupchat_homepage = 2131492944;
        public static final int chat_top_single_homepage = 2131492945;
        public static final int chat_top_tv_uname = 2131492943;
        public static final int checkimages = 2131493913;
        public static final int chose_photo_delete = 2131493903;
        public static final int chose_photo_sure = 2131493902;
        public static final int chose_photo_top = 2131493900;
        public static final int clear_allchat_cache_cancle = 2131493587;
        public static final int clear_allchat_cache_ok = 2131493588;
        public static final int clear_cache_cancle = 2131493589;
        public static final int clear_cache_ok = 2131493590;
        public static final int collect_back = 2131493000;
        public static final int collect_case_item_address = 2131493597;
        public static final int collect_case_item_bg = 2131493592;
        public static final int collect_case_item_name = 2131493594;
        public static final int collect_case_item_price = 2131493593;
        public static final int collect_case_item_time = 2131493595;
        public static final int collect_case_item_title = 2131493596;
        public static final int collect_case_recycler_view_item = 2131493591;
        public static final int collect_service_item_collect_count = 2131493601;
        public static final int collect_service_item_image = 2131493599;
        public static final int collect_service_item_price = 2131493602;
        public static final int collect_service_item_title = 2131493600;
        public static final int collect_service_recycler_view_item = 2131493598;
        public static final int collect_share_item_bg = 2131493604;
        public static final int collect_share_recycler_view_item = 2131493603;
        public static final int collect_share_recycler_view_item_attention = 2131493611;
        public static final int collect_share_recycler_view_item_attention_count = 2131493612;
        public static final int collect_share_recycler_view_item_comments = 2131493609;
        public static final int collect_share_recycler_view_item_comments_count = 2131493610;
        public static final int collect_share_recycler_view_item_content = 2131493615;
        public static final int collect_share_recycler_view_item_designer_head = 2131493607;
        public static final int collect_share_recycler_view_item_designer_name = 2131493606;
        public static final int collect_share_recycler_view_item_price = 2131493614;
        public static final int collect_share_recycler_view_item_right_top = 2131493608;
        public static final int collect_share_recycler_view_item_share = 2131493613;
        public static final int collect_shop_item_attention = 2131493621;
        public static final int collect_shop_item_bg = 2131493617;
        public static final int collect_shop_item_company = 2131493619;
        public static final int collect_shop_item_fans = 2131493623;
        public static final int collect_shop_item_image = 2131493618;
        public static final int collect_shop_item_name = 2131493624;
        public static final int collect_shop_item_padding = 2131493622;
        public static final int collect_shop_item_rank = 2131493625;
        public static final int collect_shop_recycler_view_item = 2131493616;
        public static final int collect_top = 2131492998;
        public static final int collect_viewpager = 2131493002;
        public static final int collect_viewpager_tab = 2131493001;
        public static final int contacts_back = 2131493003;
        public static final int contacts_groupchat = 2131493004;
        public static final int contacts_item_show_goto = 2131493725;
        public static final int container = 2131493904;
        public static final int content_container = 2131493554;
        public static final int cp_progressbar = 2131493058;
        public static final int cropImg = 2131493898;
        public static final int custom_cell = 2131493567;
        public static final int customize_button = 2131493558;
        public static final int day = 2131493924;
    }
};

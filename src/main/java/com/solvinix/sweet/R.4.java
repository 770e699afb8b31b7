package com.solvinix.sweet;

public final class R {

    public static final class id {
        
        public static final int service_details_head_photo = 0x7f0c0466;
        
        public static final int service_details_image = 0x7f0c045e;
        
        public static final int service_details_item_content = 0x7f0c045b;
        
        public static final int service_details_item_image = 0x7f0c045c;
        
        public static final int service_details_line = 0x7f0c0465;
        
        public static final int service_details_line1 = 0x7f0c046a;
        
        public static final int service_details_line2 = 0x7f0c046d;
        
        public static final int service_details_name = 0x7f0c0468;
        
        public static final int service_details_price = 0x7f0c0460;
        
        public static final int service_details_service_name = 0x7f0c0463;
        
        public static final int service_details_share = 0x7f0c01f7;
        
        public static final int service_details_shop_home_page = 0x7f0c01fa;
        
        public static final int service_details_tangguo_price = 0x7f0c0461;
        
        public static final int service_details_title = 0x7f0c01f6;
        
        public static final int service_details_top = 0x7f0c01f4;
        
        public static final int service_details_type = 0x7f0c0464;
        
        public static final int service_details_user_name = 0x7f0c0467;
        
        public static final int service_more = 0x7f0c03eb;
        
        public static final int service_range_list = 0x7f0c0203;
        
        public static final int service_range_list_top = 0x7f0c0201;
        
        public static final int setting_back = 0x7f0c0205;
        
        public static final int setting_exit_login = 0x7f0c020f;
        
        public static final int setting_title = 0x7f0c0144;
        
        public static final int setting_top = 0x7f0c0204;
        
        public static final int sex_user_info_dialog_left = 0x7f0c0474;
        
        public static final int sex_user_info_dialog_radio_group = 0x7f0c0470;
        
        public static final int sex_user_info_dialog_radio_male = 0x7f0c0471;
        
        public static final int sex_user_info_dialog_radio_woman = 0x7f0c0472;
        
        public static final int sex_user_info_dialog_radio_womanormale = 0x7f0c0473;
        
        public static final int sex_user_info_dialog_right = 0x7f0c0475;
        
        public static final int share_list = 0x7f0c0212;
        
        public static final int share_top = 0x7f0c0210;
        
        public static final int share_top_back = 0x7f0c0211;
        
        public static final int show_dialog_button = 0x7f0c02b7;
        
        public static final int sidebar = 0x7f0c0091;
        
        public static final int signature = 0x7f0c00b1;
        
        public static final int simplenavimap = 0x7f0c00a4;
        
        public static final int smart = 0x7f0c0012;
        
        public static final int spb_interpolator_accelerate = 0x7f0c0013;
        
        public static final int spb_interpolator_acceleratedecelerate = 0x7f0c0014;
        
        public static final int spb_interpolator_decelerate = 0x7f0c0015;
        
        public static final int spb_interpolator_linear = 0x7f0c0016;
        
        public static final int splash_image = 0x7f0c0213;
        
        public static final int status_msg = 0x7f0c0497;
        
        public static final int subscribe_main_layout = 0x7f0c02c9;
        
        public static final int sv_case_details_layout = 0x7f0c003c;
        
        public static final int sweet_add_content = 0x7f0c023d;
        
        public static final int sweet_add_date = 0x7f0c023a;
        
        public static final int sweet_add_layout = 0x7f0c0239;
        
        public static final int sweet_add_week = 0x7f0c023b;
        
        public static final int sweet_add_year_month = 0x7f0c023c;
        
        public static final int sweet_home_add = 0x7f0c0242;
        
        public static final int sweet_home_add_image = 0x7f0c0243;
        
        public static final int sweet_home_address = 0x7f0c0216;
        
        public static final int sweet_home_arrow_down = 0x7f0c0215;
        
        public static final int sweet_home_bottom = 0x7f0c0220;
        
        public static final int sweet_home_bottom_login = 0x7f0c022f;
        
        public static final int sweet_home_bottom_login_go = 0x7f0c0232;
        
        public static final int sweet_home_bottom_login_other = 0x7f0c0231;
        
        public static final int sweet_home_candy_progressbar = 0x7f0c035c;
        
        public static final int sweet_home_cover = 0x7f0c0238;
        
        public static final int sweet_home_grogshop_grogshop_list = 0x7f0c036d;
        
        public static final int sweet_home_grogshop_grogshop_more = 0x7f0c036c;
        
        public static final int sweet_home_grogshop_intelligent_gridview_iv = 0x7f0c0487;
        
        public static final int sweet_home_grogshop_intelligent_gridview_tv_name = 0x7f0c0488;
        
        public static final int sweet_home_grogshop_intelligent_more_iv = 0x7f0c0369;
        
        public static final int sweet_home_grogshop_intelligent_superrecyclerview = 0x7f0c036a;
        
        public static final int sweet_home_grogshop_listview_item_collectnum = 0x7f0c00fe;
        
        public static final int sweet_home_grogshop_listview_item_iv = 0x7f0c00f7;
        
        public static final int sweet_home_grogshop_listview_item_tv_adress = 0x7f0c00fd;

        public static final int sweet_home_grogshop_listview_item_tv_desknum = 0x7f0c00fc;

        public static final int sweet_home_grogshop_listview_item_tv_grogname = 0x7f0c00f9;

        public static final int sweet_home_grogshop_listview_item_tv_sun = 0x7f0c00fb;
        
        public static final int sweet_home_grogshop_rela = 0x7f0c0485;
        
        public static final int sweet_home_grogshop_viewpager_indicator = 0x7f0c0365;
        
        public static final int sweet_home_grogshop_viewpager_progressbar = 0x7f0c0367;
        
        public static final int sweet_home_gropshop_btn_iv = 0x7f0c0360;
        
        public static final int sweet_home_intelligent = 0x7f0c0227;
        
        public static final int sweet_home_intelligent_btn_iv = 0x7f0c0362;
        
        public static final int sweet_home_intelligent_image = 0x7f0c0228;
        
        public static final int sweet_home_intelligent_iv_viewpager_bg = 0x7f0c0363;
        
        public static final int sweet_home_intelligent_text = 0x7f0c0229;
        
        public static final int sweet_home_intlligent_viewpager_indicator_grop = 0x7f0c0366;
        
        public static final int sweet_home_message = 0x7f0c0224;
        
        public static final int sweet_home_message_image = 0x7f0c0225;
        
        public static final int sweet_home_message_text = 0x7f0c0226;
        
        public static final int sweet_home_sweet = 0x7f0c0221;
        
        public static final int sweet_home_sweet_image = 0x7f0c0222;
        
        public static final int sweet_home_sweet_item_bg = 0x7f0c047a;
        
        public static final int sweet_home_sweet_recycler_view_item = 0x7f0c0479;
        
        public static final int sweet_home_sweet_text = 0x7f0c0223;
        
        public static final int sweet_home_title = 0x7f0c0217;
        
        public static final int sweet_home_top = 0x7f0c0150;
        
        public static final int sweet_home_top_liner_friends = 0x7f0c0218;
        
        public static final int sweet_home_top_liner_search = 0x7f0c0219;
        
        public static final int sweet_home_user = 0x7f0c022a;
        
        public static final int sweet_home_user_attention_tv_number = 0x7f0c0380;
        
        public static final int sweet_home_user_fans_tv_number = 0x7f0c0382;
        
        public static final int sweet_home_user_image = 0x7f0c022b;
        
        public static final int sweet_home_user_share_tv_number = 0x7f0c037e;
        
        public static final int sweet_home_user_text = 0x7f0c022c;
        
        public static final int sweet_recycler_view_item_attention = 0x7f0c0481;
        
        public static final int sweet_recycler_view_item_attention_count = 0x7f0c0482;
        
        public static final int sweet_recycler_view_item_comments = 0x7f0c047f;
        
        public static final int sweet_recycler_view_item_comments_count = 0x7f0c0480;
        
        public static final int sweet_recycler_view_item_content = 0x7f0c0484;
        
        public static final int sweet_recycler_view_item_designer_head = 0x7f0c047d;
        
        public static final int sweet_recycler_view_item_designer_name = 0x7f0c047c;
        
        public static final int sweet_recycler_view_item_price = 0x7f0c0483;
        
        public static final int sweet_recycler_view_item_right_top = 0x7f0c03d3;

        public static final int swipelayout = 0x7f0c0184;
        
        public static final int swipyrefreshlayout = 0x7f0c0375;
        
        public static final int tag_user_info_dialog_input = 0x7f0c0489;

        public static final int tag_user_info_dialog_left = 0x7f0c048a;

        public static final int tag_user_info_dialog_right = 0x7f0c048b;

        public static final int task_list_item_iv = 0x7f0c048c;

        public static final int task_list_item_phone = 0x7f0c048f;

        public static final int task_list_item_starttime = 0x7f0c0490;

        public static final int task_list_item_title = 0x7f0c0491;

        public static final int task_list_item_tv_content = 0x7f0c0492;

        public static final int task_list_item_tv_expand_content = 0x7f0c0493;

        public static final int task_list_item_tv_name = 0x7f0c048d;

        public static final int task_list_item_tv_usetime = 0x7f0c048e;

        public static final int team_member_list_item_iv_head = 0x7f0c049a;

        public static final int team_member_list_item_tv_name = 0x7f0c049b;

        public static final int team_member_list_item_tv_top_head = 0x7f0c0499;

        public static final int textView = 0x7f0c02fd;

        public static final int text_item = 0x7f0c02ce;

        public static final int textview = 0x7f0c02b8;

        public static final int time = 0x7f0c0444;

        public static final int timepicker = 0x7f0c042a;

        public static final int timestamp = 0x7f0c006a;

        public static final int title = 0x7f0c02ac;

        public static final int top = 0x7f0c0008;

        public static final int top_bar = 0x7f0c004d;

        public static final int top_view = 0x7f0c02b1;

        public static final int tv1 = 0x7f0c02c0;

        public static final int tv2 = 0x7f0c02c1;

        public static final int tv_ack = 0x7f0c0081;

        public static final int tv_case_cancle_collect = 0x7f0c0037;

        public static final int tv_case_details_collect = 0x7f0c0034;

        public static final int tv_chatcontent = 0x7f0c006c;

        public static final int tv_city_show = 0x7f0c046e;

        public static final int tv_delivered = 0x7f0c0082;

        public static final int tv_length = 0x7f0c007d;

        public static final int tv_loaing = 0x7f0c008f;

        public static final int tv_personal_homepage_pager_bottom_left = 0x7f0c019a;

        public static final int tv_setting_clear_allchat_cache = 0x7f0c020c;

        public static final int tv_setting_clear_cache = 0x7f0c0209;

        public static final int tv_show_phonenumber = 0x7f0c0148;

        public static final int tv_store_open_agreement = 0x7f0c0358;

        public static final int tv_store_open_service_adress = 0x7f0c0356;

        public static final int tv_store_open_service_range = 0x7f0c034e;

        public static final int tv_store_open_service_work = 0x7f0c0351;

        public static final int tv_text = 0x7f0c0300;

        public static final int tv_user_info_edit = 0x7f0c0256;

        public static final int tv_userid = 0x7f0c006d;

        public static final int umeng_common_icon_view = 0x7f0c049c;

        public static final int umeng_common_notification = 0x7f0c04a0;

        public static final int umeng_common_notification_controller = 0x7f0c049d;

        public static final int umeng_common_progress_bar = 0x7f0c04a3;

        public static final int umeng_common_progress_text = 0x7f0c04a2;

        public static final int umeng_common_rich_notification_cancel = 0x7f0c049f;

        public static final int umeng_common_rich_notification_continue = 0x7f0c049e;

        public static final int umeng_common_title = 0x7f0c04a1;

        public static final int umeng_fb_action_collapse = 0x7f0c04ac;

        public static final int umeng_fb_audio_dialog_count_down_tag_tv = 0x7f0c04aa;

        public static final int umeng_fb_audio_dialog_count_down_tv = 0x7f0c04a8;

        public static final int umeng_fb_audio_dialog_count_tv = 0x7f0c04a9;

        public static final int umeng_fb_audio_dialog_layout = 0x7f0c04a7;

        public static final int umeng_fb_contact_spinner = 0x7f0c04b6;

        public static final int umeng_fb_contact_title = 0x7f0c04ab;

        public static final int umeng_fb_container = 0x7f0c04a4;

        public static final int umeng_fb_help_pager = 0x7f0c04a6;

        public static final int umeng_fb_help_tabs = 0x7f0c04a5;

        public static final int umeng_fb_image_detail_imageview = 0x7f0c04b2;

        public static final int umeng_fb_input_layout = 0x7f0c04b3;

        public static final int umeng_fb_keyboard_tag_btn = 0x7f0c04bd;

        public static final int umeng_fb_plus_btn = 0x7f0c04ba;

        public static final int umeng_fb_question = 0x7f0c04b1;

        public static final int umeng_fb_record_btn = 0x7f0c04be;

        public static final int umeng_fb_record_tag_btn = 0x7f0c04b9;

        public static final int umeng_fb_reply_audio_duration = 0x7f0c04c2;
        
        public static final int umeng_fb_reply_audio_layout = 0x7f0c04c0;
        
        public static final int umeng_fb_reply_audio_play_anim = 0x7f0c04c1;
        
        public static final int umeng_fb_reply_content = 0x7f0c04c5;
        
        public static final int umeng_fb_reply_content_layout = 0x7f0c04bf;
        
        public static final int umeng_fb_reply_date = 0x7f0c04c3;
        
        public static final int umeng_fb_reply_image = 0x7f0c04c6;
        
        public static final int umeng_fb_reply_item_view_line = 0x7f0c04b5;
        
        public static final int umeng_fb_reply_item_view_tag = 0x7f0c04b4;
        
        public static final int umeng_fb_reply_list = 0x7f0c04b0;
        
        public static final int umeng_fb_resend = 0x7f0c04c4;
        
        public static final int umeng_fb_send_btn = 0x7f0c04b7;
        
        public static final int umeng_fb_send_content = 0x7f0c04b8;
        
        public static final int umeng_fb_send_layout = 0x7f0c04ae;
        
        public static final int umeng_fb_spinnerTarget = 0x7f0c04ad;
        
        public static final int umeng_fb_swipe_container = 0x7f0c04af;
        
        public static final int umeng_fb_welcome_info = 0x7f0c04c7;
        
        public static final int umeng_socialize_follow = 0x7f0c04c9;
        
        public static final int umeng_socialize_follow_check = 0x7f0c04ca;
        
        public static final int umeng_socialize_follow_layout = 0x7f0c04d0;
        
        public static final int umeng_socialize_location_ic = 0x7f0c04d2;
        
        public static final int umeng_socialize_location_progressbar = 0x7f0c04d3;
        
        public static final int umeng_socialize_share_at = 0x7f0c04d4;
        
        public static final int umeng_socialize_share_bottom_area = 0x7f0c04cf;
        
        public static final int umeng_socialize_share_edittext = 0x7f0c04d8;
        
        public static final int umeng_socialize_share_location = 0x7f0c04d1;
        
        public static final int umeng_socialize_share_previewImg = 0x7f0c04d5;
        
        public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0c04d7;
        
        public static final int umeng_socialize_share_previewImg_remove = 0x7f0c04d6;
        
        public static final int umeng_socialize_share_root = 0x7f0c04cd;
        
        public static final int umeng_socialize_share_titlebar = 0x7f0c04ce;
        
        public static final int umeng_socialize_share_word_num = 0x7f0c04d9;
        
        public static final int umeng_socialize_shareboard_image = 0x7f0c04da;
        
        public static final int umeng_socialize_shareboard_pltform_name = 0x7f0c04db;
        
        public static final int umeng_socialize_title_bar_leftBt = 0x7f0c04dc;
        
        public static final int umeng_socialize_title_bar_middleTv = 0x7f0c04dd;
        
        public static final int umeng_socialize_title_bar_middle_tab = 0x7f0c04de;
        
        public static final int umeng_socialize_title_bar_rightBt = 0x7f0c04e1;
        
        public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0c04e2;
        
        public static final int umeng_socialize_title_middle_left = 0x7f0c04df;
        
        public static final int umeng_socialize_title_middle_right = 0x7f0c04e0;
        
        public static final int umeng_socialize_titlebar = 0x7f0c04c8;
        
        public static final int umeng_update_content = 0x7f0c04e6;
        
        public static final int umeng_update_frame = 0x7f0c04e3;
        
        public static final int umeng_update_id_cancel = 0x7f0c04e9;
        
        public static final int umeng_update_id_check = 0x7f0c04e7;
        
        public static final int umeng_update_id_close = 0x7f0c04e5;
        
        public static final int umeng_update_id_ignore = 0x7f0c04ea;
        
        public static final int umeng_update_id_ok = 0x7f0c04e8;
        
        public static final int umeng_update_wifi_indicator = 0x7f0c04e4;
        
        public static final int unread_msg_number = 0x7f0c00af;
        
        public static final int update_groupname_edittext = 0x7f0c0248;
        
        public static final int update_groupname_linear_back = 0x7f0c0246;
        
        public static final int update_groupname_linear_save = 0x7f0c0247;
        
        public static final int update_password_back = 0x7f0c0249;
        
        public static final int update_password_et_new_password = 0x7f0c024e;
        
        public static final int update_password_et_old_password = 0x7f0c024c;
        
        public static final int update_password_et_sure_password = 0x7f0c0250;
        
        public static final int update_password_progressbar = 0x7f0c0251;
        
        public static final int update_password_sure = 0x7f0c024a;
        
        public static final int userGridView = 0x7f0c02ca;
        
        public static final int user_attention = 0x7f0c0384;
        
        public static final int user_code = 0x7f0c037b;
        
        public static final int user_collect = 0x7f0c038c;
        
        public static final int user_fans = 0x7f0c0386;
        
        public static final int user_head = 0x7f0c0379;
        
        public static final int user_indent = 0x7f0c038a;
        
        public static final int user_info_address = 0x7f0c0273;
        
        public static final int user_info_address_go = 0x7f0c0272;
        
        public static final int user_info_age = 0x7f0c0262;
        
        public static final int user_info_age_go = 0x7f0c0261;
        
        public static final int user_info_back = 0x7f0c0253;
        
        public static final int user_info_company = 0x7f0c0270;
        
        public static final int user_info_company_go = 0x7f0c026f;
        
        public static final int user_info_cover = 0x7f0c027c;
        
        public static final int user_info_dialog_title = 0x7f0c046f;
        
        public static final int user_info_edit = 0x7f0c0255;
        
        public static final int user_info_edit_company = 0x7f0c027f;
        
        public static final int user_info_edit_company_back = 0x7f0c027d;
        
        public static final int user_info_edit_intro = 0x7f0c0282;
        
        public static final int user_info_edit_intro_back = 0x7f0c0280;
        
        public static final int user_info_edit_intro_textnum = 0x7f0c0283;
        
        public static final int user_info_edit_name = 0x7f0c0286;
        
        public static final int user_info_edit_name_back = 0x7f0c0284;
        
        public static final int user_info_edit_zizhi = 0x7f0c0289;
        
        public static final int user_info_edit_zizhi_back = 0x7f0c0287;
        
        public static final int user_info_edit_zizhi_textnum = 0x7f0c028a;
        
        public static final int user_info_head_go = 0x7f0c025a;
        
        public static final int user_info_image = 0x7f0c0259;
        
        public static final int user_info_intro = 0x7f0c0276;
        
        public static final int user_info_intro_go = 0x7f0c0275;
        
        public static final int user_info_name_go = 0x7f0c025c;
        
        public static final int user_info_nick = 0x7f0c025d;
        
        public static final int user_info_number = 0x7f0c025f;
        
        public static final int user_info_phone = 0x7f0c0267;
        
        public static final int user_info_scrollview = 0x7f0c0257;
        
        public static final int user_info_service = 0x7f0c026d;
        
        public static final int user_info_service_go = 0x7f0c026c;
        
        public static final int user_info_sex = 0x7f0c0265;
        
        public static final int user_info_sex_go = 0x7f0c0264;
        
        public static final int user_info_tag = 0x7f0c027a;
        
        public static final int user_info_tag_gv = 0x7f0c027b;
        
        public static final int user_info_tag_item = 0x7f0c04eb;
        
        public static final int user_info_tag_item_delete = 0x7f0c02cf;
        
        public static final int user_info_title = 0x7f0c0254;
        
        public static final int user_info_top = 0x7f0c0252;
        
        public static final int user_info_work = 0x7f0c026a;
        
        public static final int user_info_work_go = 0x7f0c0269;
        
        public static final int user_info_zizhi = 0x7f0c0279;
        
        public static final int user_info_zizhi_go = 0x7f0c0278;
        
        public static final int user_name = 0x7f0c037a;
        
        public static final int user_setting = 0x7f0c0394;
        
        public static final int user_share = 0x7f0c0388;
        
        public static final int vPager = 0x7f0c005f;
        
        public static final int view1 = 0x7f0c0112;
        
        public static final int view2 = 0x7f0c0113;
        
        public static final int view3 = 0x7f0c0116;
        
        public static final int view4 = 0x7f0c0118;
        
        public static final int view_container = 0x7f0c02fc;
        
        public static final int view_pager_image_viewpager = 0x7f0c028b;
        
        public static final int view_pager_image_viewpager_indicator = 0x7f0c028c;
        
        public static final int view_pager_preview_image_iv = 0x7f0c04ec;
        
        public static final int view_person_homepage_case = 0x7f0c03ed;
        
        public static final int view_person_homepage_weibo = 0x7f0c03e5;
        
        public static final int view_service_person_homepage = 0x7f0c03e9;
        
        public static final int webView = 0x7f0c04cb;
        
        public static final int weekday_gridview = 0x7f0c02bd;
        
        public static final int weibo_attentions_head = 0x7f0c04ed;
        
        public static final int weibo_comment_content = 0x7f0c04f1;
        
        public static final int weibo_comment_head = 0x7f0c04ee;
        
        public static final int weibo_comment_name = 0x7f0c04ef;
        
        public static final int weibo_comment_time = 0x7f0c04f0;
        
        public static final int weibo_comments_list_head_progressbar = 0x7f0c04fd;
        
        public static final int weibo_details_back = 0x7f0c028f;
        
        public static final int weibo_details_comment_list_view = 0x7f0c0297;
        
        public static final int weibo_details_content = 0x7f0c04f7;
        
        public static final int weibo_details_delete = 0x7f0c04f8;
        
        public static final int weibo_details_diggs = 0x7f0c04fa;
        
        public static final int weibo_details_diggs_add = 0x7f0c04f9;
        
        public static final int weibo_details_diggs_count = 0x7f0c04fb;
        
        public static final int weibo_details_face = 0x7f0c0294;
        
        public static final int weibo_details_face_checked = 0x7f0c0295;
        
        public static final int weibo_details_head = 0x7f0c04f4;
        
        public static final int weibo_details_indicator = 0x7f0c04f3;
        
        public static final int weibo_details_input = 0x7f0c0296;
        
        public static final int weibo_details_name = 0x7f0c04f5;
        
        public static final int weibo_details_send = 0x7f0c0293;
        
        public static final int weibo_details_share = 0x7f0c0291;
        
        public static final int weibo_details_time = 0x7f0c04f6;
        
        public static final int weibo_details_title = 0x7f0c0290;
        
        public static final int weibo_details_top = 0x7f0c028d;
        
        public static final int weibo_details_viewpager = 0x7f0c04f2;
        
        public static final int weibo_more = 0x7f0c03e7;
        
        public static final int weibo_progressbar = 0x7f0c0298;
        
        public static final int weobo_details_images = 0x7f0c03b7;
        
        public static final int work_type_list = 0x7f0c029a;
        
        public static final int wv_function_introduction = 0x7f0c0099;
        
        public static final int year = 0x7f0c0422;
        
        public static final int zazhi_title = 0x7f0c029c;
        
        public static final int zazhi_webview = 0x7f0c029d;
        
        public static final int zizhi_edit = 0x7f0c02a0;
        
        public static final int zizhi_list_back = 0x7f0c029f;
        
        public static final int zizhi_list_item = 0x7f0c02a4;
        
        public static final int zizhi_list_item_bg = 0x7f0c02a5;
        
        public static final int zizhi_list_item_delete = 0x7f0c02a2;
        
        public static final int zizhi_list_item_edit = 0x7f0c02a3;
        
        public static final int zizhi_list_item_tv_content = 0x7f0c02a6;
        
        public static final int zizhi_list_top = 0x7f0c029e;
        
        public static final int zizhi_more = 0x7f0c03df;
        
        public static final int zizhi_recycler_list = 0x7f0c02a1;
    }
    
    public static final class drawable {
        
        public static final int about_logo = 0x7f020000;
        
        public static final int activity_grogshop_deatils_more_up = 0x7f020001;
        
        public static final int activity_grogshop_details_location = 0x7f020002;
        
        public static final int activity_grogshop_details_more_down = 0x7f020003;
        
        public static final int activity_grogshop_details_phone = 0x7f020004;
        
        public static final int activity_grogshop_search = 0x7f020005;
        
        public static final int activity_group_chat_person_btn = 0x7f020006;
        
        public static final int activity_group_chat_top_back = 0x7f020007;
        
        public static final int add_attention = 0x7f020008;
        
        public static final int add_zizhi_btn = 0x7f020009;
        
        public static final int alert_dialog_btn_blue_normal_shape = 0x7f02000a;
        
        public static final int alert_dialog_btn_blue_pressed_shape = 0x7f02000b;
        
        public static final int alert_dialog_btn_blue_selector = 0x7f02000c;
        
        public static final int alert_dialog_btn_cancel_bj = 0x7f02000d;
        
        public static final int alert_dialog_btn_cancel_normal_shape = 0x7f02000e;
        
        public static final int alert_dialog_btn_cancel_pressed_shape = 0x7f02000f;
        
        public static final int arrow_left_back = 0x7f020010;
        
        public static final int back_arrow = 0x7f020011;
        
        public static final int black_radius = 0x7f020012;
        
        public static final int black_radius_square = 0x7f020013;
        
        public static final int btn_dialog_gray_normal_shape = 0x7f020014;
        
        public static final int btn_dialog_gray_pressed_shape = 0x7f020015;
        
        public static final int btn_dialog_gray_selector = 0x7f020016;
        
        public static final int btn_logout_normal_shape = 0x7f020017;
        
        public static final int btn_logout_pressed_shape = 0x7f020018;
        
        public static final int btn_style_alert_dialog_background = 0x7f020019;
        
        public static final int btn_style_alert_dialog_special = 0x7f02001a;
        
        public static final int calendar_left_arrow = 0x7f02001b;
        
        public static final int calendar_next_arrow = 0x7f02001c;
        
        public static final int calendar_prev_arrow = 0x7f02001d;
        
        public static final int calendar_right_arrow = 0x7f02001e;
        
        public static final int cancle_attention = 0x7f02001f;
        
        public static final int cell_bg = 0x7f020020;
        
        public static final int cell_bg_dark = 0x7f020021;
        
        public static final int chat_default_image = 0x7f020022;
        
        public static final int chat_group_icon = 0x7f020023;
    }
}

package com.solvinix.sweet;

/** 应用程序资源文件
 * 此类是自动生成的
 * */
public final class R {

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
}

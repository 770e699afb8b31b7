/*
 * Holds the shared string keys the app uses for screen selection, broadcasts, shared preference
 * and intent entries, and chat message attributes.
 */
package com.solvinix.sweet.common;

/**
 * 常量类
 * 
 */
public class Constant {

	/**
	 * 我的关注
	 */
	public static final String MY_ATTENTION = "my_attention";
	
	/**
	 * 我的粉丝
	 */
	public static final String MY_FANS = "my_fans";
	
	/**
	 * 我的群聊
	 */
	public static final String MY_GROUPCHAT = "my_groupchat";
	
	/**
	 * 账号被移除的广播接收者
	 */
	public static final String ACCOUNT_REMOVED = "account_removed";
	/**
	 * Each value is a plain string compared by content, so two constants must not share a value
	 * where they are told apart.
	 */
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String GROUP_USER_ADD = "group_user_add";
	
	/**
	 * 客服
	 */
	public static final String SERVICE_NUMBER = "service_number";
	
	// 登录和退出的sp的key（共有）
	public static final String oauth_token_sp="oauth_token_sp";
	/**
	 * Stored alongside oauth_token_sp; each key's value equals its own constant name.
	 */
	public static final String oauth_token_secret_sp="oauth_token_secret_sp";
	// SSO授权登录标志
	public static final String DESCRIPTOR = "com.umeng.share";
	// 关闭登录界面时传递的key
	public static final String oauth_token_key="oauth_token_key";
	/**
	 * Paired with oauth_token_key when the login screen is closed.
	 */
	public static final String oauth_token_secret_key="oauth_token_secret_key";
	
	//for 语音通话
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	//视频通话
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	
}

/*
 * Handles sign-in by phone number and password, or through QQ, WeChat or Sina authorization, and
 * then signs the same account into the chat service. Every path that succeeds stores the returned
 * tokens, then sends message 0 to the handler. The handler then runs a fixed chain: chat login,
 * then the friend-list request, then loading groups and contacts, then opening the home screen.
 * Each step posts the next message only when it finishes. Shared fields carry data between these
 * asynchronous callbacks: loginResponseVO supplies the uid, md5Password the chat password,
 * minetype the platform, and mGoodFriendsList the friends.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.bean.GoodFriend;
import com.velrora.bean.User;
import com.velrora.db.UserDao;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.smoothprogressbar.SmoothProgressBar;
import com.solvinix.sweet.util.MD5Util;
import com.solvinix.sweet.util.SharedPreferencesUtil;
import com.solvinix.sweet.util.SoftUtil;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.solvinix.sweet.vo.LoginResponseSVO;
import com.solvinix.sweet.vo.LoginResponseVO;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All network and SDK callbacks here touch views, so they rely on running on the main thread. The
 * login button and progress bar swap visibility while a request is in flight, and every failure
 * branch swaps them back.
 */
public class LoginActivity extends Activity {

	@ViewInject(R.id.login_progressbar)
	SmoothProgressBar login_progressbar;
	
	@ViewInject(R.id.login_input_phone)
	EditText login_input_phone;// 手机号输入框
	@ViewInject(R.id.login_input_password)
	EditText login_input_password;// 密码输入框

	@ViewInject(R.id.login_sure) // 登录
	TextView login_sure;
	@ViewInject(R.id.login_forget_password) // 忘记密码
	TextView login_forget_password;

	private String mPhone;
	private String mPassword;
	/**
	 * Page name reported to MobclickAgent in onResume and onPause so that visits to this screen
	 * are counted.
	 */
	private final String mPageName = "LoginActivity";
	/**
	 * Holds the server's reply from whichever login path succeeded last; handler case 0 reads its
	 * uid to build the chat account name.
	 */
	private LoginResponseVO loginResponseVO;
	/**
	 * Stays null until the friend request parses a reply; processContactsAndGroups treats null or
	 * empty as no friends.
	 */
	private List<GoodFriend> mGoodFriendsList = null;
	/**
	 * Read once in onCreate and sent as the "version" parameter with every request.
	 */
	private String Version = "";
	
	/**
	 * Chat-login password read by handler case 0. The password form sets it to the MD5 of the
	 * typed password, and the third-party paths set it to the MD5 of a fixed string.
	 */
	private String md5Password;
	
	/**
	 * Platform code "qq", "wx" or "sina", set before login() so that getUserInfo picks the right
	 * profile keys and the server requests send the right type.
	 */
	private String minetype;
	private String mine_type_uid;
	private String mine_access_token;
	/**
	 * Filled by getUserInfo with "1" for male or "2" for female; it keeps its old value when the
	 * platform reports neither.
	 */
	private String mine_gender="";
	private String mine_head="";
	private String mine_location="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		ViewUtils.inject(this);
		
		// Must be read before any request is built, since every request sends it as "version".
		Version = SweetApplication.getSweetApplication().getVersionName(this);// 获取当前软件版本号

		// ORs in the underline flag so the paint's existing flags are kept.
		login_forget_password.getPaint().setFlags(
				login_forget_password.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);// 下划线

		// mController is already set here because field initializers run when the object is
		// constructed, before onCreate.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// The same appId and appKey register both the QQ and the QZone handlers.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();

		String appId2 = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId2, appSecret);
		wxHandler.addToSocialSDK();

		// 根据传过来的值直接进行第三方登录
		Intent intent = getIntent();
		// A caller can start this screen with flag 1 and otherlogin "qq", "wx" or "sina" to begin
		// that platform's authorization at once; any other value leaves the normal form.
		int lastlogin = intent.getIntExtra("flag", 0);
		if (1 == lastlogin) {
			String otherlogin = intent.getStringExtra("otherlogin");
			if ("qq".equals(otherlogin)) {
				minetype="qq";
				login(SHARE_MEDIA.QQ);
			} else if ("wx".equals(otherlogin)) {
				minetype="wx";
				login(SHARE_MEDIA.WEIXIN);
			} else if ("sina".equals(otherlogin)) {
				minetype="sina";
				login(SHARE_MEDIA.SINA);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * One shared social-SDK service object; login, getUserInfo and onActivityResult all go through
	 * it.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sends the result back to the SSO handler registered for this request code, if there is
		// one, so the platform's authorization can finish and reach the listener set up in login.
		UMSsoHandler uMSsoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (uMSsoHandler != null) {
			uMSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@OnClick(R.id.login_xinlang)
	private void login_xinlang(View v) {
		// minetype must be set before login runs, since the later callbacks read it; the QQ and
		// WeChat buttons follow the same order.
		minetype="sina";
		login(SHARE_MEDIA.SINA);
	}

	@OnClick(R.id.login_qq)
	private void login_qq(View v) {
		minetype="qq";
		login(SHARE_MEDIA.QQ);
	}

	@OnClick(R.id.login_weixin)
	private void login_weixin(View v) {
		minetype="wx";
		login(SHARE_MEDIA.WEIXIN);
	}

	@OnClick(R.id.login_forget_password)
	private void login_forget_password(View v) {
		Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
		startActivity(intent);
	}
	
	// 关闭
	@OnClick(R.id.login_close)
	public void loginClose(View v) {
		finish();
	}

	// 登录
	@OnClick(R.id.login_sure)
	public void loginSureClick(View v) {
		// Hides the soft keyboard before validating, so that a toast or the progress bar is not
		// covered.
		SoftUtil.hideSoft(this, login_input_password);

		mPhone = login_input_phone.getText().toString().trim();
		mPassword = login_input_password.getText().toString().trim();

		// Both fields are trimmed first, so input made only of spaces counts as empty and produces
		// a toast instead of a request.
		if (TextUtils.isEmpty(mPhone)) {
			Toast.makeText(LoginActivity.this, "请输入手机号！",
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(mPassword)) {
			Toast.makeText(LoginActivity.this, "请设置密码！",
					Toast.LENGTH_LONG).show();
		} else {
			// Only the MD5 hash is sent to the server; the same hash is kept in md5Password and
			// later reused as the chat-login password.
			md5Password=MD5Util.string2MD5(mPassword);
			Oauth_authorize_Request(mPhone,md5Password, "json");
		}
	}

	// 第三方登录授权
	private void login(final SHARE_MEDIA platform) {
		// Authorization reports to the listener below; only onComplete with a non-empty uid moves
		// on to fetching the profile.
		mController.doOauthVerify(LoginActivity.this, platform,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
					}

					@Override
					public void onError(SocializeException e, SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// Stores uid and access_token, which Oauth_get_other_login_info_Request
						// needs later.
						if(value!=null&&!TextUtils.isEmpty(value.getString("uid"))){
							mine_type_uid=value.getString("uid");
							mine_access_token=value.getString("access_token");
							Toast.makeText(LoginActivity.this, "授权成功.", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
						}
						
						// Checks the uid again after the toast; a null bundle or an empty uid
						// stops the flow here.
						String uid = value != null ? value.getString("uid") : null;
						if (!TextUtils.isEmpty(uid)) {
							getUserInfo(platform);
						} else {
							Toast.makeText(LoginActivity.this, "授权失败...",Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}
				});
	}

	// 第三方获取用户信息一般格式
	private void getUserInfo(SHARE_MEDIA platform) {
		// Fetches the platform profile to get gender and avatar, then checks whether the uid is
		// bound on the server.
		mController.getPlatformInfo(LoginActivity.this, platform,
				new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						// Any status other than 200, or a null info map, ends the flow silently
						// with the progress bar never shown.
						if (status == 200 && info != null) {
							try{
								// Each platform uses its own keys and gender values. For example,
								// WeChat "sex" = "1" gives mine_gender "1", and Sina "gender" =
								// "0" gives "2".
								if("sina".equals(minetype)){//新浪
									String minegender=""+info.get("gender").toString();
									if("0".equals(minegender)){
										mine_gender="2";
									}else if("1".equals(minegender)){
										mine_gender="1";//标准性别，1：男、2：女
									}
									mine_head=""+info.get("profile_image_url").toString();
								}else if("qq".equals(minetype)){//腾讯qq ,
									String minegender=""+info.get("gender").toString();
									if("女".equals(minegender)){
										mine_gender="2";
									}else if("男".equals(minegender)){
										mine_gender="1";//标准性别，1：男、2：女
									}
									mine_head=""+info.get("profile_image_url").toString();
								}else if("wx".equals(minetype)){//微信
									String minegender=""+info.get("sex").toString();
									if("0".equals(minegender)){
										mine_gender="2";
									}else if("1".equals(minegender)){
										mine_gender="1";//标准性别，1：男、2：女
									}
									mine_head=""+info.get("headimgurl").toString();
								}
							}catch (Exception e) {
								// A missing key makes toString throw; the toast reports it, but
								// the binding check below still runs with whatever gender and
								// avatar were already set.
								Toast.makeText(LoginActivity.this, "错误"+e.getMessage(), Toast.LENGTH_SHORT).show();
							}
							
							try{
								// Runs regardless of whether the profile parsing above succeeded.
								Oauth_get_other_login_info_Request(minetype, mine_type_uid, mine_access_token);
							}catch (Exception e) {
								Toast.makeText(LoginActivity.this, "错误！！检测帐号是否绑定", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}

	// 第三方帐号检测
	private void Oauth_get_other_login_info_Request(String type,
			String type_uid, String access_token) {
		// The server looks the account up by type and type_uid; access_token is passed along with
		// them.
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", type);
		params.addBodyParameter("type_uid", type_uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("version", Version);
		HttpUtils httpUtils = new HttpUtils();
		// The endpoint is the shared URL head resource followed by the endpoint path resource; the
		// other requests build theirs the same way.
		httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)+ getResources().getString(R.string.Oauth_get_other_login_info) , params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						login_progressbar.setVisibility(View.VISIBLE);
						login_sure.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String info=UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
						try {
							// A status of "1" means the account is already bound and the msg holds
							// the login reply. Any other status, or any parse or null error, falls
							// through to creating a new bound user.
							LoginResponseSVO loginResponseSVO = com.alibaba.fastjson.JSON.parseObject(info, LoginResponseSVO.class);
							if("1".equals(loginResponseSVO.getStatus())){//帐号绑定
								loginResponseVO=loginResponseSVO.getMsg();
								// 本地保存oauth_token
								SharedPreferencesUtil.saveOauthToken(LoginActivity.this, "oauth_token_sp","oauth_token_key",loginResponseVO.getOauth_token());
								SharedPreferencesUtil.saveOauthTokenSecret(LoginActivity.this, "oauth_token_secret_sp", "oauth_token_secret_key", loginResponseVO.getOauth_token_secret());
								// 保存至初始化后的Application中
								SweetApplication.oauth_token = loginResponseVO.getOauth_token();
								SweetApplication.oauth_token_secret = loginResponseVO.getOauth_token_secret();
								// 保存至数据库
								DbUtils db = DbUtils.create(LoginActivity.this);
								try {
									// Clears the table before saving so that it holds only this
									// login's record; if the delete fails, the save is still
									// attempted.
									db.deleteAll(LoginResponseVO.class);
								} catch (DbException e) {
									e.printStackTrace();
								}
								try {
									db.save(loginResponseVO);
								} catch (DbException e) {
									e.printStackTrace();
								}
								
								// Third-party accounts sign in to chat with the hash of a fixed
								// string rather than a user password.
								md5Password=MD5Util.string2MD5("YOUR_HX_PASSWORD");
								handler.sendEmptyMessage(0);
							}else{//未绑定，则创建并绑定
								Oauth_bind_new_user_Request(minetype, mine_type_uid, mine_gender, mine_head, mine_access_token);
							}
						} catch (Exception e) {
							Oauth_bind_new_user_Request(minetype, mine_type_uid, mine_gender, mine_head, mine_access_token);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure restores the login button without showing a message.
						login_sure.setVisibility(View.VISIBLE);
						login_progressbar.setVisibility(View.GONE);
		            }
				});
	}

	// 第三方帐号绑定
	private void Oauth_bind_new_user_Request(String type,String type_uid,String sex,String face,String access_token) {
		// Sends the same identity as the check, plus the gender and avatar URL taken from the
		// profile, so that the server can create the account.
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", type);
		params.addBodyParameter("type_uid", type_uid);
		params.addBodyParameter("access_token", access_token);
		params.addBodyParameter("face", face);
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("version", Version);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)+ getResources().getString(R.string.Oauth_bind_new_user) , params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						login_progressbar.setVisibility(View.VISIBLE);
						login_sure.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String info=UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
						try {
							LoginResponseSVO loginResponseSVO = com.alibaba.fastjson.JSON.parseObject(info, LoginResponseSVO.class);
							// On success this does the same storing steps as the bound case, then
							// starts the handler chain.
							if("1".equals(loginResponseSVO.getStatus())){//帐号绑定成功
								loginResponseVO=loginResponseSVO.getMsg();
								// 本地保存oauth_token
								SharedPreferencesUtil.saveOauthToken(LoginActivity.this, "oauth_token_sp","oauth_token_key",loginResponseVO.getOauth_token());
								SharedPreferencesUtil.saveOauthTokenSecret(LoginActivity.this, "oauth_token_secret_sp", "oauth_token_secret_key", loginResponseVO.getOauth_token_secret());
								// 保存至初始化后的Application中
								SweetApplication.oauth_token = loginResponseVO.getOauth_token();
								SweetApplication.oauth_token_secret = loginResponseVO.getOauth_token_secret();
								// 保存至数据库
								DbUtils db = DbUtils.create(LoginActivity.this);
								try {
									db.deleteAll(LoginResponseVO.class);
								} catch (DbException e) {
									e.printStackTrace();
								}
								try {
									db.save(loginResponseVO);
								} catch (DbException e) {
									e.printStackTrace();
								}
								
								md5Password=MD5Util.string2MD5("YOUR_HX_PASSWORD");
								handler.sendEmptyMessage(0);
							}else{
								// A status other than "1" means the server refused to create the
								// account, so the form is restored and a toast is shown.
								login_sure.setVisibility(View.VISIBLE);
								login_progressbar.setVisibility(View.GONE);
								Toast.makeText(LoginActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							login_sure.setVisibility(View.VISIBLE);
							login_progressbar.setVisibility(View.GONE);
							Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						login_sure.setVisibility(View.VISIBLE);
						login_progressbar.setVisibility(View.GONE);
		            }
				});
	}
	
	// 登录请求
	private void Oauth_authorize_Request(String uid, String passwd, String format) {
		// uid is the phone number, and passwd is the MD5 hash made in loginSureClick.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("passwd", passwd);
		params.addBodyParameter("format", format);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)+ getResources().getString(R.string.Oauth_authorize) , params,new RequestCallBack<String>() {
					@Override
					public void onStart() {
						login_progressbar.setVisibility(View.VISIBLE);
						login_sure.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onLoading(long total, long current,boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String utfString = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
						try {
							loginResponseVO = JSON.parseObject(utfString,LoginResponseVO.class);
							// Treats a reply as a success only when it contains a non-empty
							// oauth_token. A null token throws, is caught below, and shows the
							// same "登录失败" toast.
							if (loginResponseVO != null && loginResponseVO.getOauth_token().length()>0) {
								// 本地保存oauth_token
								SharedPreferencesUtil.saveOauthToken(LoginActivity.this, "oauth_token_sp","oauth_token_key",loginResponseVO.getOauth_token());
								// Saves the token three ways: in SharedPreferences so it survives
								// restarts, in static fields on SweetApplication for the current
								// process, and in the database.
								SharedPreferencesUtil.saveOauthTokenSecret(LoginActivity.this, "oauth_token_secret_sp", "oauth_token_secret_key", loginResponseVO.getOauth_token_secret());
								// 保存至初始化后的Application中
								SweetApplication.oauth_token = loginResponseVO.getOauth_token();
								SweetApplication.oauth_token_secret = loginResponseVO.getOauth_token_secret();
								// 保存至数据库
								DbUtils db = DbUtils.create(LoginActivity.this);
								try {
									db.deleteAll(LoginResponseVO.class);
								} catch (DbException e) {
									e.printStackTrace();
								}
								try {
									db.save(loginResponseVO);
								} catch (DbException e) {
									e.printStackTrace();
								}
								
								// Unlike the third-party paths, md5Password still holds the hash
								// of the typed password here, so the chat login uses it.
								handler.sendEmptyMessage(0);
							} else {
								login_sure.setVisibility(View.VISIBLE);
								login_progressbar.setVisibility(View.GONE);
								Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							login_sure.setVisibility(View.VISIBLE);
							login_progressbar.setVisibility(View.GONE);
							Log.e("loginRequest", "登录解析json异常");
							Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						login_sure.setVisibility(View.VISIBLE);
						login_progressbar.setVisibility(View.GONE);
						// The failure message is run through the same unicode decoder as the
						// success replies before it is shown.
						String utfString = UnicodeToUTFUtil.decodeUnicode(msg);
						Toast.makeText(LoginActivity.this, utfString,Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * The message codes must come in order 0 through 3, because each stage posts the next one only
	 * from its own success callback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 登陆成功的返回结果，表明是登录用户，就取uid进行登录环信
				// The chat account name is "tangguo" followed by the server uid;
				// processContactsAndGroups builds friend names the same way so they match chat
				// accounts.
				String hxUid = "tangguo" + loginResponseVO.getUid();
				hXLogin(hxUid, md5Password);
				break;
			case 1: // 登录环信成功后，启动加载好友列表
				// Reads the tokens that the login path just stored on SweetApplication.
				GoodFriends_Request(SweetApplication.getSweetApplication().oauth_token,
						SweetApplication.getSweetApplication().oauth_token_secret,"json");
				break;
			case 2: // 加载最近联系人列表
				// Loads locally stored groups and conversations into the chat SDK before the
				// contact list is built.
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				// 处理好友和群组
				try {
					processContactsAndGroups();
				} catch (Exception e) {
					e.printStackTrace();
					// If contact processing throws, the flow still moves on to the home screen,
					// which may then have an incomplete contact list.
					handler.sendEmptyMessage(3);
				}
				break;
			case 3: // 处理完毕之后，进入主页
				// The login button and progress bar are reset before the home screen opens, so
				// they are right if the user comes back.
				login_sure.setVisibility(View.VISIBLE);
				login_progressbar.setVisibility(View.GONE);
				Intent intent=new Intent(LoginActivity.this,SweetHomeActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing SweetHomeActivity to the top and
				// finishes any activities above it in the task.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	// 环信登录
	private void hXLogin(String hxuid, String hxpassword) {
		EMChatManager.getInstance().login(hxuid, hxpassword, new EMCallBack() {
			// The chat SDK calls back off the main thread, so both outcomes switch to the UI
			// thread before touching views or the handler.
			@Override
			public void onSuccess() {
				/** 不要called from non-UI thread */
				runOnUiThread(new Runnable() {
					public void run() {
						// Message 1 starts the friend-list request.
						handler.sendEmptyMessage(1);
						Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int i, final String s) {
				// A chat-login failure ends the chain here: no message is posted, and the form is
				// shown again.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						login_sure.setVisibility(View.VISIBLE);
						login_progressbar.setVisibility(View.GONE);
						Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	// 处理用户好友群组相关信息
	private void processContactsAndGroups() throws EaseMobException {
		// Builds four parallel lists, one entry per friend at the same index, then reads them back
		// together by index below.
		List<String> usernames = new ArrayList<String>();
		List<String> userurl = new ArrayList<String>();
		List<String> usershowname = new ArrayList<String>();
		List<String> has_store = new ArrayList<String>();
		if (mGoodFriendsList != null && !mGoodFriendsList.isEmpty()) {
			for (int s = 0; s < mGoodFriendsList.size(); s++) {
				usernames.add("tangguo"+ mGoodFriendsList.get(s).getUid());
				userurl.add(mGoodFriendsList.get(s).getFace());
				usershowname.add(mGoodFriendsList.get(s).getUname());
				has_store.add(mGoodFriendsList.get(s).getHas_store());
			}
		}

		// Keyed by chat user name, so a friend uid that appears twice keeps only its last entry.
		Map<String, User> userlist = new HashMap<String, User>();

		// 添加更多好友
		for (int i = 0; i < usernames.size(); i++) {
			String username = usernames.get(i);
			String img = userurl.get(i);
			String showname = usershowname.get(i);
			String store = has_store.get(i);
			User user = new User();
			user.setUsername(username);// 账号
			user.setAvatar(img);// 头像
			user.setShowusername(showname);// 用户名
			user.setHas_store(store);// 判断有无店铺
			setUserHearder(username, user);
			// setUserHearder only sets the section header; the map entry is the contact shown in
			// the list.
			userlist.put(username, user);
		}

		// 添加我的群聊
		User myGroupChat;
		myGroupChat = new User();
		// Two fixed pseudo-contacts are added with empty headers; friend names start with
		// "tangguo", so these keys do not clash with them.
		myGroupChat.setUsername("my_groupchat");// 账号
		myGroupChat.setNick("我的群聊");
		myGroupChat.setShowusername("我的群聊");
		myGroupChat.setHeader("");
		userlist.put("my_groupchat", myGroupChat);

		// 添加服务号
		User myServiceNum;
		myServiceNum = new User();
		myServiceNum.setUsername("service_number");// 账号
		myServiceNum.setNick("服务号");
		myServiceNum.setShowusername("服务号");
		myServiceNum.setHeader("");
		userlist.put("service_number", myServiceNum);

		// 存入内存
		SweetApplication.getSweetApplication().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(LoginActivity.this);
		// The contact list is kept in memory on SweetApplication and also saved to the database
		// through UserDao.
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);

		// 获取群聊列表
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Group sync runs on a separate thread with its errors swallowed, so message 3
					// is sent without waiting for it.
					EMGroupManager.getInstance().getGroupsFromServer();
				} catch (Exception e) {
					System.out.print("");
				}
			}
		}).start();

		handler.sendEmptyMessage(3);

	}

	/** set header */
	protected void setUserHearder(String username, User user) {
		// The nick check has no effect on the result, because both branches read the show name.
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getShowusername();
		} else {
			headerName = user.getShowusername();
		}

		// The "item_new_friends" entry gets an empty header. An empty name, or one starting with a
		// digit, gets "#" (for example, "9abc" gives "#").
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (TextUtils.isEmpty(headerName) || Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			// Uses the first letter of the pinyin target of the name's first character, in upper
			// case; a target of "zhang" gives "Z".
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
					1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			// A letter outside a–z, after converting to lower case, is replaced by "#", so every
			// non-letter header falls into one group.
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	// 获取好友列表
	private void GoodFriends_Request(String oauth_token,
			String oauth_token_secret, String format) {
		// Authenticates with the stored oauth token and secret rather than the uid.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("format", format);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
				+ getResources().getString(R.string.User_user_friends), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String utfString = UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
						try {
							// If parsing fails, mGoodFriendsList keeps its earlier value, which is
							// null on a first login.
							mGoodFriendsList = JSON.parseArray(utfString,GoodFriend.class);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(LoginActivity.this, "获取好友失败",Toast.LENGTH_SHORT).show();
						}
						
						// Sent even after a parse failure, so login continues without friends
						// instead of stopping.
						handler.sendEmptyMessage(2);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure stops the chain before message 2, which leaves the
						// user on this screen with the form shown again.
						login_sure.setVisibility(View.VISIBLE);
						login_progressbar.setVisibility(View.GONE);
						String utfString = UnicodeToUTFUtil.decodeUnicode(msg);
						Toast.makeText(LoginActivity.this, utfString, Toast.LENGTH_LONG).show();
					}
				});
	}
}

/*
 * Shows the chat contact list from the local cache, with a search box that filters it and taps
 * that open either a fixed section screen or a chat. onCreate posts a friends request to the
 * server and, meanwhile, fills the list from UserDao, minus blacklisted users and reserved
 * entries. When the response parses to a non-empty list, the handler (what 1) loads Easemob groups
 * and conversations and rebuilds the contact map, storing it in the application and the database.
 * It then posts what 2, which reloads the displayed rows from the database. contactList is shared
 * with the adapter, so it is always cleared and refilled in place and then notified.
 */
package com.solvinix.sweet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.activity.ChatActivity;
import com.velrora.activity.GoodFriendsActivity;
import com.velrora.activity.MyAttentionActivity;
import com.velrora.activity.MyFansActivity;
import com.velrora.activity.MyGroupChatActivity;
import com.velrora.activity.MyServiceNumberActivity;
import com.velrora.adapter.ContactAdapter;
import com.velrora.bean.GoodFriend;
import com.velrora.bean.User;
import com.velrora.db.UserDao;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通讯录
 * 
 * 
 */
public class ContactsActivity extends Activity {

	private EditText query;
	private ListView listView;

	private InputMethodManager inputMethodManager;
	/**
	 * Easemob usernames hidden from the list; it is filled once in onCreate and stays null if that
	 * lookup throws.
	 */
	private List<String> blackList;
	private ContactAdapter adapter;
	/**
	 * Backing list of the adapter; it is only mutated in place, so the adapter keeps the same
	 * reference.
	 */
	private List<User> contactList;  // 联系人List
	/**
	 * Set only from a parsed server response; it stays null until a parse succeeds.
	 */
	private List<GoodFriend> mGoodFriendsList; // 好友列表List

	/**
	 * Sent as the version body parameter of the friends request.
	 */
	private String Version = "";// 版本号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		ViewUtils.inject(this);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Must be read before GoodFriends_Request, which copies Version into the request body.
		Version = SweetApplication.getSweetApplication().getVersionName(this);
		// 【user/user_friends】好友列表
		GoodFriends_Request(
				SweetApplication.getSweetApplication().oauth_token,
				SweetApplication.getSweetApplication().oauth_token_secret,
				"json");

		listView = (ListView) findViewById(R.id.list);
		query = (EditText) findViewById(R.id.query);

		// 黑名单列表
		try {
			// Loaded before getContactList, which skips every key found in this list.
			blackList = EMContactManager.getInstance().getBlackListUsernames();
		} catch (Exception e1) {
		}

		// 获取联系人列表
		contactList = new ArrayList<User>();
		// Exceptions are swallowed here, leaving the list empty or partly filled.
		try {
			getContactList();
		} catch (Exception e1) {
		}

		// 搜索框添加文本改变监听器(搜索)
		query.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filtering is delegated to the adapter's filter; the adapter is assigned below,
				// before any text can be typed.
				adapter.getFilter().filter(s);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// The adapter wraps contactList itself, so later clear and add calls appear after
		// notifyDataSetChanged.
		adapter = new ContactAdapter(this, R.layout.fragment_sweet_home_contacts_item, contactList);
		listView.setAdapter(adapter);

		/**
		 * 列表点击事件
		 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The four reserved usernames open section screens; any other row opens a chat,
				// passing the user's id, display name, avatar and shop flag as extras.
				String username = adapter.getItem(position).getUsername();
				// 我的：关注，粉丝,群聊，服务号
				if ("my_attention".equals(username)) {
					startActivity(new Intent(ContactsActivity.this,
							MyAttentionActivity.class));
				} else if ("my_fans".equals(username)) {
					startActivity(new Intent(ContactsActivity.this,
							MyFansActivity.class));
				} else if ("my_groupchat".equals(username)) {
					startActivity(new Intent(ContactsActivity.this,
							MyGroupChatActivity.class));
				} else if ("service_number".equals(username)) {
					startActivity(new Intent(ContactsActivity.this,
							MyServiceNumberActivity.class));
				} else {
					// 正常聊天页
					String has_store = adapter.getItem(position)
							.getHas_store();
					Intent intent = new Intent(ContactsActivity.this,
							ChatActivity.class);
					intent.putExtra("userId", adapter.getItem(position)
							.getUsername());
					intent.putExtra("showusername",
							adapter.getItem(position).getShowusername());
					intent.putExtra("taFace", adapter.getItem(position)
							.getAvatar());
					intent.putExtra("has_store_contact", has_store);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 通讯录首页头部点击事件(关闭按钮)
	 * 
	 * @param view
	 */
	@OnClick(R.id.img_contacts_close)
	private void contacts(View view) {
		finish();
	}

	/**
	 * 点击添加朋友按钮，创建群聊
	 * 
	 * @param view
	 */
	@OnClick(R.id.img_contacts_groupchat)
	private void contacts_groupchat(View view) {
		Intent intent = new Intent(this, GoodFriendsActivity.class);
		startActivity(intent);
	}

	// 回调函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * what 1 is sent after a successful friends fetch and what 2 at the end of
	 * processContactsAndGroups.
	 */
	Handler handler = new Handler() {
		// 重写handleMessage()方法,此方法在UI线程运行
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 好友列表处理方法
				// Groups and conversations are loaded into the Easemob managers before the
				// contacts are rebuilt.
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				try {
					processContactsAndGroups();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2: // 通讯录联系人显示
				refresh();
				break;
			}
		}
	};

	/**
	 * The rebuild and notify are posted to the UI thread; when refresh is already called on the UI
	 * thread, runOnUiThread runs them immediately.
	 */
	public void refresh() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getContactList();
					adapter.notifyDataSetChanged();
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取联系人列表
	 */
	private void getContactList() {
		// Cleared first so repeated calls do not duplicate rows.
		contactList.clear();
		// 获取本地好友列表
		UserDao dao = new UserDao(ContactsActivity.this);
		Map<String, User> users = dao.getContactList();
		Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry<String, User> entry = iterator.next();
			/**
			 * 不能添加以下用户{关注,粉丝,群聊,服务号}
			 */
			if (!entry.getKey().equals("my_attention")
					&& !entry.getKey().equals("my_fans")
					&& !entry.getKey().equals("my_groupchat")
					&& !entry.getKey().equals("service_number")
					&& !blackList.contains(entry.getKey())) {
				contactList.add(entry.getValue());
			}
		}
		// 排序(根据header按首字母)
		Collections.sort(contactList, new Comparator<User>() {
			@Override
			public int compare(User lhs, User rhs) {
				// Collections.sort is stable, so users with the same header letter keep the map's
				// iteration order.
				return lhs.getHeader().compareTo(rhs.getHeader());
			}
		});

		// Each insert goes at index 0, so my_groupchat ends up first and service_number second,
		// ahead of the sorted friends; my_attention and my_fans are never shown.
		if (users.get("service_number") != null) {
			contactList.add(0, users.get("service_number"));
		}

		if (users.get("my_groupchat") != null) {
			contactList.add(0, users.get("my_groupchat"));
		}
	}

	/**
	 * 【user/user_firends】找朋友（好友列表）处理方法
	 * 
	 * @throws EaseMobException
	 */
	private void processContactsAndGroups() throws EaseMobException {
		// 好友列表不为空且联系人列表至少有2项时（判断）
		if (mGoodFriendsList.size() >= 1 && contactList.size() >= 2) {
			List<String> usernames = new ArrayList<String>();
			List<String> userurl = new ArrayList<String>();
			List<String> usershowname = new ArrayList<String>();
			List<String> has_store = new ArrayList<String>();

			if (!mGoodFriendsList.isEmpty()) {//好友列表不为空
				for (int i = 0; i < mGoodFriendsList.size(); i++) {
					// Chat usernames are the server uid with "tangguo" prefixed; uid 42 gives
					// "tangguo42".
					usernames.add("tangguo"
							+ mGoodFriendsList.get(i).getUid());
					userurl.add(mGoodFriendsList.get(i).getFace());
					usershowname.add(mGoodFriendsList.get(i).getUname());
					has_store.add(mGoodFriendsList.get(i).getHas_store());
				}
			}
			// Keyed by username, so a repeated uid keeps only the last friend with that uid.
			Map<String, User> userlist = new HashMap<String, User>();
			for (int i = 0; i < usernames.size(); i++) {
				User user = new User();
				user.setUsername(usernames.get(i));
				user.setAvatar(userurl.get(i));
				user.setShowusername(usershowname.get(i));
				user.setHas_store(has_store.get(i));
				setUserHearder(usernames.get(i), user);
				userlist.put(usernames.get(i), user);
			}
			// 添加群聊
			User tangGuoGroupUser = new User();
			tangGuoGroupUser.setUsername("my_groupchat");
			tangGuoGroupUser
					.setNick("我的群聊");
			tangGuoGroupUser.setShowusername("我的群聊");
			tangGuoGroupUser
					.setHeader("");
			userlist.put("my_groupchat", tangGuoGroupUser);

			// 添加“服务号”
			User tangGuoServiceNumItem = new User();
			tangGuoServiceNumItem.setUsername("service_number");
			tangGuoServiceNumItem.setNick("服务号");
			tangGuoServiceNumItem.setShowusername("服务号");
			tangGuoServiceNumItem.setHeader("");
			userlist.put("service_number", tangGuoServiceNumItem);

			// 将好友列表存入全局
			SweetApplication.getSweetApplication().setContactList(userlist);

			// 将好友列表存入数据库
			UserDao dao = new UserDao(this);
			List<User> users = new ArrayList<User>(userlist.values());
			dao.saveContactList(users);

			// 从服务器获取存在的群聊
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						EMGroupManager.getInstance().getGroupsFromServer();
					} catch (Exception e) {
						System.out.print("");
					}
				}
			}).start();
		}
		// Sent whether or not the rebuild ran, so the displayed list is always reloaded from the
		// database.
		handler.sendEmptyMessage(2);
	}

	/**
	 * 支持中文，将联系人对应的昵称转换成拼音（联系人头像旁边的索引）
	 * 
	 * @param username
	 * @param user
	 */
	protected void setUserHearder(String username, User user) {
		// Both branches read showusername, so the header always comes from it; an empty one gives
		// "#".
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getShowusername();
		} else {
			headerName = user.getShowusername();
		}
		// This reserved name gets an empty header regardless of its display name.
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (TextUtils.isEmpty(headerName) || Character.isDigit(headerName.charAt(0))) {// 判断string第一个是不是数字
			user.setHeader("#");
		} else {
			// Converts the first character with HanziToPinyin and keeps the first letter of the
			// result in upper case; for example, "Anna" gives "A".
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target
					.substring(0, 1).toUpperCase());
			// Any result outside a–z becomes "#"; for example, "_bob" yields '_' and therefore
			// "#".
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	/**
	 * 通过【user/user_firend】好友列表请求函数
	 * 
	 * @param oauth_token
	 * @param oauth_token_secret
	 * @param format
	 */
	private void GoodFriends_Request(String oauth_token,
			String oauth_token_secret, String format) {
		// Token, secret, response format and app version are sent as POST form fields.
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("format", format);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();

		// The URL is the base-URL string resource joined with the friends-endpoint resource.
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(
				R.string.http_url_head)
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
						// The raw response passes through decodeUnicode before JSON parsing.
						String utfString = UnicodeToUTFUtil
								.decodeUnicode(responseInfo.result);
						// 获取好友数据：JSON数据
						try {
							// If parsing throws, the previous value stays in place and a toast is
							// shown.
							mGoodFriendsList = JSON.parseArray(utfString,
									GoodFriend.class);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(ContactsActivity.this, "获取好友失败",
									Toast.LENGTH_SHORT).show();
						}
						// Only a non-empty list starts the rebuild; an empty or unparsable
						// response leaves the cached list on screen.
						if (mGoodFriendsList != null && !mGoodFriendsList.isEmpty()) {
							handler.sendEmptyMessage(1);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						UnicodeToUTFUtil.decodeUnicode(msg);
						Toast.makeText(ContactsActivity.this, "网络错误！请连接网络！",
								Toast.LENGTH_LONG).show();
					}
				});
	}

	// 友盟
	private final String mPageName = "ContactsActivity";

	/**
	 * Ends the Umeng page event that onResume started, using the same name.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}
}

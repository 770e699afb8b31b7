/*
 * Shows the signed-in user's contacts as a sorted list with four fixed entries pinned on top, and
 * keeps it in sync with a friends list fetched from the server. The handler drives the flow.
 * Message 0 posts the friends request, and a non-empty reply sends message 1. Message 1 rebuilds
 * the contact map, saves it to the application and the database, then sends message 2. Message 2
 * reloads the list from the database and redraws it. The list view first loads from the database,
 * so it shows stored contacts before any request returns.
 */
package com.solvinix.sweet.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.activity.ChatActivity;
import com.velrora.activity.MyAttentionActivity;
import com.velrora.activity.MyFansActivity;
import com.velrora.activity.MyGroupChatActivity;
import com.velrora.activity.MyServiceNumberActivity;
import com.velrora.adapter.ContactAdapter;
import com.velrora.bean.GoodFriend;
import com.velrora.bean.User;
import com.velrora.db.UserDao;
import com.velrora.widget.Sidebar;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SweetHomeContactsFragment extends Fragment {

	private final String mPageName="SweetHomeContactsFragment";
	private SweetHomeActivity mActivity;
	private String Version="";
	private InputMethodManager inputMethodManager;
	private ListView listView;
	private EditText query;
	private Sidebar sidebar;
	/**
	 * Passed to the adapter at creation; getContactList clears and refills this same object in
	 * place, and refresh then notifies the adapter, so the field is never reassigned after setup.
	 */
	private List<User> contactList;
	private ContactAdapter adapter;
	private List<String> blackList;

	/**
	 * Written by the friends request callback and read when message 1 runs
	 * processContactsAndGroups.
	 */
	private List<GoodFriend> mGoodFriendsList;

	private boolean hidden;


	public SweetHomeContactsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a SweetHomeActivity or this cast throws; the activity is given this
		// fragment's handler.
		mActivity = (SweetHomeActivity)activity;
		mActivity.setHandler(handler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_sweet_home_contacts, container, false);

		// The version name is sent as the "version" parameter of every friends request.
		Version=SweetApplication.getSweetApplication().getVersionName(getActivity());

		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		listView = (ListView) rootView.findViewById(R.id.list);
		query = (EditText) rootView.findViewById(R.id.query);
		try {
			// If the blacklist can't be read, an empty list is used, so getContactList filters
			// nothing instead of failing.
			blackList = EMContactManager.getInstance().getBlackListUsernames();
		} catch (Exception e1) {
			blackList = new ArrayList<String>();
		}
		contactList = new ArrayList<User>();
		try {
			// Any failure while loading stored contacts is swallowed, leaving the list empty or
			// partly filled.
			getContactList();
		} catch (Exception e) {
		}

		//搜索框改变
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The adapter field is assigned further down in this method, before any text
				// change can fire this listener.
				SweetHomeContactsFragment.this.adapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});


		adapter = new ContactAdapter(getActivity(), R.layout.fragment_sweet_home_contacts_item, contactList);
		listView.setAdapter(adapter);

		//列表点击
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String username = adapter.getItem(position).getUsername();

				// The four pseudo usernames open their own screens; any other row opens a chat
				// with that contact's id, show name, avatar and store flag.
				if ("my_attention".equals(username)) {
					startActivity(new Intent(getActivity(), MyAttentionActivity.class));
				} else if("my_fans".equals(username)) {
					startActivity(new Intent(getActivity(), MyFansActivity.class));
				} else if("my_groupchat".equals(username)) {
					startActivity(new Intent(getActivity(), MyGroupChatActivity.class));
				}
				else if("service_number".equals(username)) {//服务号
					startActivity(new Intent(getActivity(), MyServiceNumberActivity.class));
				} else {
					String has_store=adapter.getItem(position).getHas_store();

					Intent intent = new Intent(getActivity(), ChatActivity.class);
					intent.putExtra("userId", adapter.getItem(position).getUsername());
					intent.putExtra("showusername", adapter.getItem(position).getShowusername());
					intent.putExtra("taFace", adapter.getItem(position).getAvatar());
					intent.putExtra("has_store_contact", has_store);
					startActivity(intent);
				}
			}
		});
		// The first show fetches the friends too; a later one does in onHiddenChanged.
		handler.sendEmptyMessage(0);
		return rootView;
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!hidden) {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume so the analytics timing for mPageName covers exactly
		// the resumed period.
		MobclickAgent.onPageEnd(mPageName);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Records only one flag: isConflict when the activity reports a conflict, otherwise
		// account_removed if the current account was removed.
		if (!((SweetHomeActivity)getActivity()).isConflict) {
			if(((SweetHomeActivity)getActivity()).getCurrentAccountRemoved()){
				outState.putBoolean("account_removed", true);
			}
		} else {
			outState.putBoolean("isConflict", true);
		}
	}

	/**
	 * Built when the fragment is constructed, so it runs its messages on that thread's looper.
	 * Messages 1 and 2 are also sent from inside this handler, so the steps run one after another.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				GoodFriends_Request(SweetApplication.oauth_token,SweetApplication.oauth_token_secret,"json");
				break;
			case 1:
				// Groups and conversations are loaded into memory before the contacts are rebuilt.
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				try {
					processContactsAndGroups();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				refresh();
				break;
			}
		}
	};

	/**
	 * 刷新页面
	 */
	public void refresh() {
		try {
			// If the fragment is detached, getActivity() returns null and the resulting exception
			// is caught and printed, so nothing is redrawn.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					getContactList();
					adapter.notifyDataSetChanged();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getContactList() {
		// Rebuilds from the database each time, so the shown list matches exactly what the last
		// save wrote.
		contactList.clear();
		UserDao dao = new UserDao(getActivity());
		Map<String, User> users = dao.getContactList();
		//移除黑名单
		Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, User> entry = iterator.next();
			// The four pseudo entries and blacklisted usernames are left out here; the pseudo
			// entries are added back after sorting so the sort can't move them.
			if (!entry.getKey().equals("my_attention") && !entry.getKey().equals("my_fans") && !entry.getKey().equals("my_groupchat") && !entry.getKey().equals("service_number"))
				if (!blackList.contains(entry.getKey()))
					contactList.add(entry.getValue());
		}
		for(int i=0;i<contactList.size();i++){
			contactList.get(i).getHas_store();
			contactList.get(i).getShowusername();
		}
		//排序
		Collections.sort(contactList, new Comparator<User>() {
			@Override
			public int compare(User lhs, User rhs) {
				return lhs.getHeader().compareTo(rhs.getHeader());
			}

		});

		//假用户，添加进需显示在前的假用户
		if (users.get("service_number") != null)//服务号
			contactList.add(0, users.get("service_number"));
		if (users.get("my_groupchat") != null)//我的群聊
			contactList.add(0, users.get("my_groupchat"));
		if (users.get("my_fans") != null)//我的粉丝
			contactList.add(0, users.get("my_fans"));
		if (users.get("my_attention") != null)//我的关注
			contactList.add(0, users.get("my_attention"));
	}

	/***
	 * 处理联系人
	 * @throws EaseMobException 
	 */
	private void processContactsAndGroups()throws EaseMobException {

		// With no fetched friends nothing is rebuilt or saved; the list is only reloaded from the
		// database.
		if(mGoodFriendsList.size()<1){
			this.handler.sendEmptyMessage(2);
			return;
		}

		List<String> usernames = new ArrayList<String>();
		List<String> userurl = new ArrayList<String>();
		List<String> usershowname = new ArrayList<String>();
		List<String> has_store = new ArrayList<String>();

		// The four lists are filled in step, so index i in each describes the same friend.
		if(!mGoodFriendsList.isEmpty()){
			for(int i=0;i<mGoodFriendsList.size();i++){
				// The chat username is the server uid with a fixed prefix, e.g. uid 42 becomes
				// "tangguo42".
				usernames.add("tangguo"+mGoodFriendsList.get(i).getUid());//usernames
				userurl.add(mGoodFriendsList.get(i).getFace());//好友头像
				usershowname.add(mGoodFriendsList.get(i).getUname());//真实用户名
				has_store.add(mGoodFriendsList.get(i).getHas_store());//是否拥有店铺
			}
		}

		// Keyed by username, so two friends with the same uid leave only the later one.
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user为好友,存入数据库和内存
		for (int i=0;i<usernames.size();i++) {
			User user = new User();
			user.setUsername(usernames.get(i));
			user.setAvatar(userurl.get(i));
			user.setShowusername(usershowname.get(i));
			user.setHas_store(has_store.get(i));
			setUserHearder(usernames.get(i), user);
			userlist.put(usernames.get(i), user);
		}

		//添加名我的关注
		User user2 = new User();
		user2.setUsername("my_attention");
		user2.setNick("我的关注");
		user2.setHeader(""); 
		user2.setShowusername("我的关注");
		userlist.put("my_attention", user2);

		//添加名我的粉丝
		User MyFans = new User();
		MyFans.setUsername("my_fans");
		MyFans.setNick("我的粉丝");
		MyFans.setShowusername("我的粉丝"); 
		MyFans.setHeader("");
		userlist.put("my_fans", MyFans);

		//添加名我的群聊
		User MyGroupChat = new User();
		MyGroupChat.setUsername("my_groupchat");
		MyGroupChat.setNick("我的群聊");
		MyGroupChat.setShowusername("我的群聊"); 
		MyGroupChat.setHeader("");
		userlist.put("my_groupchat", MyGroupChat);

		//添加名服务号
		User MyServiceNumber = new User();
		MyServiceNumber.setUsername("service_number");
		MyServiceNumber.setNick("服务号");
		MyServiceNumber.setShowusername("服务号"); 
		MyServiceNumber.setHeader("");
		userlist.put("service_number", MyServiceNumber);

		// The same map is kept in memory on the application and written to the database below.
		SweetApplication.getSweetApplication().setContactList(userlist);

		UserDao dao = new UserDao(getActivity());
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);

		// Runs on its own thread so the handler's thread isn't blocked; any failure is ignored.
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

		// Reloads and redraws the list from what was just saved.
		this.handler.sendEmptyMessage(2);
	}

	/**
	 * Both branches take the show name. An empty show name gives "#".
	 */
	protected void setUserHearder(String username, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getShowusername();
		} else {
			headerName = user.getShowusername();
		}
		// "item_new_friends" gets an empty header; every other name gets a letter or "#".
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (TextUtils.isEmpty(headerName) || Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			// Takes the first character of the show name, converts it with HanziToPinyin and keeps
			// the uppercase first letter of the first result, e.g. "Tom" gives "T".
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			// If the first letter isn't a to z, such as a symbol, the header falls back to "#".
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	/**
	 * Posts the tokens, format and version as form fields to a URL built from two string resources
	 * joined together.
	 */
	private void GoodFriends_Request(String oauth_token,String oauth_token_secret,String format){
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token",oauth_token);
		params.addBodyParameter("oauth_token_secret",oauth_token_secret);
		params.addBodyParameter("format", format);
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();   
		http.send(HttpRequest.HttpMethod.POST,
				SweetHomeContactsFragment.this.getResources().getString(R.string.http_url_head)+getResources().getString(R.string.User_user_friends),
				params,
				new RequestCallBack<String>(){
			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The raw reply passes through decodeUnicode before it is parsed as a JSON array
				// of GoodFriend.
				String utfString=UnicodeToUTFUtil.decodeUnicode(responseInfo.result);
				try {
					// If parsing throws, mGoodFriendsList keeps its earlier value and a toast is
					// shown while the fragment is attached.
					mGoodFriendsList=JSON.parseArray(utfString, GoodFriend.class);
				} catch (Exception e) {
					e.printStackTrace();
					if (SweetHomeContactsFragment.this.getActivity() != null) {
						Toast.makeText(SweetHomeContactsFragment.this.getActivity(), "获取好友失败", Toast.LENGTH_SHORT).show();
					}
				}
				//这里有处理第一次没有好友,不显示 我的关注、我的粉丝...
				if(mGoodFriendsList != null && !mGoodFriendsList.isEmpty()){
					handler.sendEmptyMessage(1);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The failure message is decoded the same way and shown as a long toast, only
				// while attached.
				String utfString=UnicodeToUTFUtil.decodeUnicode(msg);
				if (SweetHomeContactsFragment.this.getActivity() != null) {
					Toast.makeText(SweetHomeContactsFragment.this.getActivity(), utfString, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

}

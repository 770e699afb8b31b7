/*
 * Lets the user pick friends and starts a group chat with them. onCreate sets up the list and
 * search box and posts the friend list request; its reply fills friends, and filter copies the
 * matching ones into shown, which the adapter draws. Tapping a row toggles that friend's uid in
 * chosen, and the confirm button turns the chosen friends into a private chat group on a worker
 * thread, then opens ChatActivity on the new group and closes.
 */
package com.velrora.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velrora.bean.GoodFriend;
import com.solvinix.sweet.R;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.custom.circularprogressbar.CircularProgressBar;
import com.solvinix.sweet.util.UnicodeToUTFUtil;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks friends (User_user_friends) to start a group chat with: the chosen friends become the
 * members of a new chat group, whose chat then opens.
 */
public class GoodFriendsActivity extends Activity {
	private final String mPageName = "GoodFriendsActivity";
	@ViewInject(R.id.goodfriends_list)
	ListView goodfriends_list;
	@ViewInject(R.id.query)
	EditText query;
	@ViewInject(R.id.goodfriends_sure)
	TextView goodfriends_sure;
	@ViewInject(R.id.cp_progressbar)
	CircularProgressBar cp_progressbar;
	/**
	 * Sent with the friend list request; empty until onCreate reads the app's version name.
	 */
	private String Version = "";
	/** All friends, and those matching the search box. */
	private final List<GoodFriend> friends = new ArrayList<GoodFriend>();
	private final List<GoodFriend> shown = new ArrayList<GoodFriend>();
	/** The chosen friends' uids, in the order they were chosen. */
	private final Set<String> chosen = new LinkedHashSet<String>();
	private FriendAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodfriends);
		ViewUtils.inject(this);
		Version = SweetApplication.getVersionName(this);
		adapter = new FriendAdapter();
		goodfriends_list.setAdapter(adapter);
		goodfriends_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes shown, not friends, so a tap while searching picks the friend
				// in the filtered list.
				String uid = shown.get(position).getUid();
				// remove returns false when the uid was not chosen, so one call both unchecks a
				// chosen friend and otherwise adds a new one; tapping twice leaves the friend
				// unchosen.
				if (!chosen.remove(uid)) {
					chosen.add(uid);
				}
				adapter.notifyDataSetChanged();
				// The label carries the chosen count through a format string, e.g. 3 after three
				// picks; choices stay even when the filter hides their rows.
				goodfriends_sure.setText(getString(R.string.goodfriends_sure, chosen.size()));
			}
		});
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every keystroke over the full friends list.
				filter();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		goodfriends_sure.setText(getString(R.string.goodfriends_sure, 0));
		User_user_friends_Request(SweetApplication.oauth_token, SweetApplication.oauth_token_secret);
	}

	private void filter() {
		// The key is trimmed, so spaces alone show everyone; matching is a case-sensitive
		// substring of the name, and friends with no name appear only when the key is empty.
		String key = query.getText().toString().trim();
		shown.clear();
		for (GoodFriend friend : friends) {
			if (key.length() == 0 || (friend.getUname() != null && friend.getUname().contains(key))) {
				shown.add(friend);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/** Makes a group of the chosen friends, named after them, and opens its chat. */
	@OnClick(R.id.goodfriends_sure)
	public void goodfriends_sure_click(View v) {
		if (chosen.isEmpty()) {
			Toast.makeText(this, R.string.goodfriends_none, Toast.LENGTH_SHORT).show();
			return;
		}
		List<String> members = new ArrayList<String>();
		StringBuilder groupName = new StringBuilder();
		// Walks friends, not chosen, so members and the group name follow the friend list order; a
		// chosen uid missing from friends after a reload is dropped.
		for (GoodFriend friend : friends) {
			if (chosen.contains(friend.getUid())) {
				// Chat user names are "tangguo" plus the uid, the same prefix ChatActivity strips
				// for its home page link.
				members.add("tangguo" + friend.getUid());
				// Names are joined with the "、" separator, e.g. A、B、C; a null name appends the
				// text null.
				if (groupName.length() > 0) {
					groupName.append("、");
				}
				groupName.append(friend.getUname());
			}
		}
		final String name = groupName.toString();
		final String[] memberIds = members.toArray(new String[members.size()]);
		// The chat server makes the group, so the call runs off the main thread; the button
		// stays off until it answers.
		goodfriends_sure.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Creates a private group with the joined name, an empty description and the
					// member chat names; on success its id opens the chat.
					final EMGroup group = EMGroupManager.getInstance().createPrivateGroup(name, "", memberIds, true);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(GoodFriendsActivity.this, ChatActivity.class);
							// chatType set to CHATTYPE_GROUP and the groupId extra are what
							// ChatActivity reads to open a group chat.
							intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
							intent.putExtra("groupId", group.getGroupId());
							startActivity(intent);
							// Closing the picker means back from the chat does not return here.
							finish();
						}
					});
				} catch (EaseMobException e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Only the failure path turns the button back on; on success it stays
							// off while the screen closes.
							goodfriends_sure.setEnabled(true);
							Toast.makeText(GoodFriendsActivity.this, R.string.Failed_to_create_groups, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	@OnClick(R.id.goodfriends_back)
	public void goodfriends_back_click(View v) {
		finish();
	}

	private void User_user_friends_Request(String oauth_token, String oauth_token_secret) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", oauth_token);
		params.addBodyParameter("oauth_token_secret", oauth_token_secret);
		params.addBodyParameter("format", "json");
		params.addBodyParameter("version", Version);
		HttpUtils http = new HttpUtils();
		// Posts to the base URL plus the friends path, both string resources, with the token pair,
		// JSON format and the app version.
		http.send(HttpRequest.HttpMethod.POST, getResources().getString(R.string.http_url_head)
				+ getResources().getString(R.string.User_user_friends), params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				cp_progressbar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cp_progressbar.setVisibility(View.GONE);
				try {
					// The reply is passed through decodeUnicode and parsed as a JSON array of
					// GoodFriend; a failure jumps to the catch before friends is cleared, so the
					// old list stays and a toast shows.
					List<GoodFriend> list = JSON.parseArray(UnicodeToUTFUtil.decodeUnicode(responseInfo.result), GoodFriend.class);
					friends.clear();
					// A null result leaves the list empty rather than failing.
					if (list != null) {
						friends.addAll(list);
					}
					// Re-applies the current search text to the new list.
					filter();
				} catch (Exception e) {
					Toast.makeText(GoodFriendsActivity.this, "获取好友失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cp_progressbar.setVisibility(View.GONE);
				Toast.makeText(GoodFriendsActivity.this, "网络错误！请连接网络！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	private class FriendAdapter extends BaseAdapter {
		private final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(60)).build();

		@Override
		public int getCount() {
			// Counts shown, so a search with no match draws no rows.
			return shown.size();
		}

		@Override
		public GoodFriend getItem(int position) {
			return shown.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(GoodFriendsActivity.this, R.layout.activity_goodfriends_item, null);
			}
			GoodFriend friend = getItem(position);
			((TextView) convertView.findViewById(R.id.goodfriends_item_name)).setText(friend.getUname());
			((CheckBox) convertView.findViewById(R.id.goodfriends_item_check)).setChecked(chosen.contains(friend.getUid()));
			ImageLoader.getInstance().displayImage(friend.getFace(),
					(ImageView) convertView.findViewById(R.id.goodfriends_item_head), options);
			return convertView;
		}
	}
}

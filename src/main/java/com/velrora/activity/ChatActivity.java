/*
 * Shows one chat conversation and sends text into it through the chat SDK. onCreate reads the
 * intent extras to pick the peer or group, loads the local contact map and the SDK conversation,
 * then refresh copies the conversation's messages into the messages list the adapter reads.
 * Sending, a send result, and new or offline messages announced through onEvent all call refresh
 * again on the UI thread. The listener is registered in onResume and removed in onPause, so
 * arrivals refresh this screen only while it is in the foreground.
 */
package com.velrora.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrora.bean.User;
import com.velrora.db.UserDao;
import com.velrora.utils.SmileUtils;
import com.solvinix.sweet.R;
import com.solvinix.sweet.activity.PersonalHomePageActivity;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Chat with one user (extras userId, showusername, taFace and has_store_contact), or with a group
 * when the extra chatType is 2 (extra groupId): the conversation's messages and a box to send
 * text, through the chat SDK.
 */
public class ChatActivity extends Activity implements EMEventListener {
	/**
	 * Value of the chatType extra that opens a group chat; any other value, or no extra (default
	 * 1), opens a single chat. GoodFriendsActivity sends this value.
	 */
	public static final int CHATTYPE_GROUP = 2;
	/**
	 * Chat user names are this prefix followed by the app's uid; only such names get a home page
	 * link.
	 */
	private static final String USER_PREFIX = "tangguo";
	private final String mPageName = "ChatActivity";
	@ViewInject(R.id.chat_top_tv_uname)
	TextView chat_top_tv_uname;
	@ViewInject(R.id.chat_top_single_homepage)
	TextView chat_top_single_homepage;
	@ViewInject(R.id.list)
	ListView listView;
	@ViewInject(R.id.et_sendmessage)
	EditText et_sendmessage;

	private boolean isGroup;
	/** The user name or the group id the messages go to. */
	private String toChatUsername;
	private String taFace;
	private String has_store;
	private EMConversation conversation;
	private Map<String, User> contacts;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		ViewUtils.inject(this);
		isGroup = getIntent().getIntExtra("chatType", 1) == CHATTYPE_GROUP;
		if (isGroup) {
			toChatUsername = getIntent().getStringExtra("groupId");
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			chat_top_tv_uname.setText(group != null ? group.getGroupName() : toChatUsername);
			chat_top_single_homepage.setVisibility(View.GONE);
		} else {
			toChatUsername = getIntent().getStringExtra("userId");
			String showusername = getIntent().getStringExtra("showusername");
			taFace = getIntent().getStringExtra("taFace");
			has_store = getIntent().getStringExtra("has_store_contact");
			chat_top_tv_uname.setText(TextUtils.isEmpty(showusername) ? toChatUsername : showusername);
			// Hides the home page link for a missing user name or one without the prefix, since
			// chat_top_single_homepage_click cuts the prefix off to get a uid.
			if (toChatUsername == null || !toChatUsername.startsWith(USER_PREFIX)) {
				chat_top_single_homepage.setVisibility(View.GONE);
			}
		}
		// Without a peer or group id there is nothing to open, so the screen closes before asking
		// the SDK for a conversation.
		if (toChatUsername == null) {
			finish();
			return;
		}
		// The contact map only supplies names and avatars for group senders; if loading fails it
		// stays null and the adapter falls back to the sender's chat name.
		try {
			contacts = new UserDao(this).getContactList();
		} catch (Exception e) {
		}
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		refresh();
	}

	/** Shows the conversation's messages, newest at the bottom, and marks them read. */
	private void refresh() {
		if (conversation == null) {
			return;
		}
		// Rebuilds the list from the conversation each time rather than appending, so a message
		// just added locally shows up too.
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		// Resetting the unread count here means opening or refreshing the chat marks every shown
		// message as read.
		conversation.resetUnreadMsgCount();
		adapter.notifyDataSetChanged();
		if (messages.size() > 0) {
			listView.setSelection(messages.size() - 1);
		}
	}

	@OnClick(R.id.btn_send)
	public void btn_send_click(View v) {
		String content = et_sendmessage.getText().toString();
		// Blank or whitespace-only text is not sent; other text is sent with its spaces kept.
		if (content.trim().length() == 0) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (isGroup) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		// The message joins the local conversation before sending, so refresh shows it at once and
		// the success callback only redraws it.
		conversation.addMessage(message);
		et_sendmessage.setText("");
		refresh();
		// The callbacks are not assumed to run on the main thread, so each posts its view work
		// through runOnUiThread.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ChatActivity.this, getString(R.string.send_fail) + error, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	@OnClick(R.id.chat_top_back)
	public void chat_top_back_click(View v) {
		finish();
	}

	/** The other user's home page; the chat user name is "tangguo" + uid. */
	@OnClick(R.id.chat_top_single_homepage)
	public void chat_top_single_homepage_click(View v) {
		Intent intent = new Intent(this, PersonalHomePageActivity.class);
		// Cuts the prefix off, e.g. "tangguo42" gives "42"; onCreate hides this link unless the
		// name has the prefix, so substring does not fail here.
		intent.putExtra("uid", toChatUsername.substring(USER_PREFIX.length()));
		intent.putExtra("has_store", has_store);
		startActivity(intent);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		runOnUiThread(new Runnable() {
			public void run() {
				refresh();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listens only for new and offline messages; messages that came in while paused appear
		// through the refresh below.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage});
		refresh();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(this);
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/** Sent messages on the right, received ones on the left with the sender's face. */
	private class MessageAdapter extends BaseAdapter {
		/**
		 * One formatter for all rows, showing month, day and time but no year, e.g. 03-05 14:07.
		 */
		private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		private final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(60)).build();

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is sent by this device and 1 received; with two view types a recycled row is
			// reused only for rows of the same direction, so the inflated layout always matches.
			return getItem(position).getDirect() == EMMessage.Direct.SEND ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			boolean sent = getItemViewType(position) == 0;
			if (convertView == null) {
				convertView = View.inflate(ChatActivity.this, sent ? R.layout.activity_chat_sent_message
						: R.layout.activity_chat_received_message, null);
			}
			TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
			TextView tv_chatcontent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			timestamp.setText(format.format(new Date(message.getMsgTime())));
			String text = message.getBody() instanceof TextMessageBody
					? ((TextMessageBody) message.getBody()).getMessage() : "";
			tv_chatcontent.setText(SmileUtils.getSmiledText(ChatActivity.this, text), TextView.BufferType.SPANNABLE);
			if (!sent) {
				// The sender's chat name is the key into the contact map; with no map or no entry
				// the raw chat name is shown.
				User user = contacts != null ? contacts.get(message.getFrom()) : null;
				TextView tv_userid = (TextView) convertView.findViewById(R.id.tv_userid);
				ImageView iv_userhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
				// A group names each sender; a single chat shows the face its caller passed.
				tv_userid.setVisibility(isGroup ? View.VISIBLE : View.GONE);
				tv_userid.setText(user != null ? user.getShowusername() : message.getFrom());
				// In a group the face comes from the contact entry and may be null, which shows
				// the launcher icon; a single chat uses taFace for every received row.
				String face = isGroup ? (user != null ? user.getAvatar() : null) : taFace;
				ImageLoader.getInstance().displayImage(face, iv_userhead, options);
			}
			return convertView;
		}
	}
}

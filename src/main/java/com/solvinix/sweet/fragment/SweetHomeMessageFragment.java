/*
 * Shows the chat conversation list and opens a chat when a row is tapped. On attach it hands its
 * handler to SweetHomeActivity. refresh() reloads the contact map, copies from the chat SDK the
 * conversations that have a last message, sorts them and notifies the adapter. refresh runs after
 * the view is built, on resume, when the fragment is shown again and on message 1. The adapter and
 * the click listener read the same conversation list and contact map. A row opens ChatActivity
 * with group extras or with user extras.
 */
package com.solvinix.sweet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrora.activity.ChatActivity;
import com.velrora.bean.User;
import com.velrora.db.UserDao;
import com.velrora.utils.SmileUtils;
import com.solvinix.sweet.R;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The 消息 tab: the chat conversations that hold messages, newest first, each with its unread
 * count. SweetHomeActivity sends message 1 to the handler this fragment gives it
 * (setmRefreshHandler) on every chat event, and the list is rebuilt then.
 */
public class SweetHomeMessageFragment extends Fragment {
	/**
	 * Page name passed to the analytics page start and end calls.
	 */
	private final String mPageName = "SweetHomeMessageFragment";
	private ListView listView;
	/**
	 * Cleared and refilled in place by refresh, so the adapter always reads the same list object.
	 */
	private final List<EMConversation> conversationList = new ArrayList<EMConversation>();
	/**
	 * Keyed by chat user name; it stays null until a load succeeds, and every lookup checks for
	 * that.
	 */
	private Map<String, User> contacts;
	private ConversationAdapter adapter;

	/**
	 * Only what 1 triggers a rebuild; any other message is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				refresh();
			}
		}
	};

	/**
	 * onAttach casts the host to SweetHomeActivity, so attaching to any other activity throws
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((SweetHomeActivity) activity).setmRefreshHandler(handler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_sweet_home_message, container, false);
		listView = (ListView) rootView.findViewById(R.id.list);
		listView.setEmptyView(rootView.findViewById(R.id.linear_no_data));
		adapter = new ConversationAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMConversation conversation = adapter.getItem(position);
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				// For a group the conversation's user name is the group id; for a single chat it
				// is the other user's id. The name, avatar and store flag are added only when that
				// user is in the contact map.
				if (conversation.isGroup()) {
					intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
					intent.putExtra("groupId", conversation.getUserName());
				} else {
					User user = contacts != null ? contacts.get(conversation.getUserName()) : null;
					intent.putExtra("userId", conversation.getUserName());
					if (user != null) {
						intent.putExtra("showusername", user.getShowusername());
						intent.putExtra("taFace", user.getAvatar());
						intent.putExtra("has_store_contact", user.getHas_store());
					}
				}
				startActivity(intent);
			}
		});
		// Runs after the adapter is set, because refresh returns at once while the adapter is
		// null.
		refresh();
		return rootView;
	}

	/** Rebuilds the list from the chat SDK's conversations, newest last message first. */
	private void refresh() {
		// Handler messages or onResume can arrive before onCreateView has built the list; there is
		// nothing to fill yet.
		if (adapter == null) {
			return;
		}
		try {
			// If the load throws, contacts keeps the map from the last successful load, or null.
			contacts = new UserDao(getActivity()).getContactList();
		} catch (Exception e) {
		}
		conversationList.clear();
		Map<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		// Holds the SDK's map lock while reading its values, so the map does not change during the
		// copy.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				// Skipping conversations with no last message lets the comparator and getView call
				// getLastMessage() without a null check.
				if (conversation.getLastMessage() != null) {
					conversationList.add(conversation);
				}
			}
		}
		// Descending by time: with ta = 5 and tb = 9, compare returns 1, so a sorts after b and
		// the later message comes first. The explicit comparisons avoid casting a long difference
		// to int.
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				long ta = a.getLastMessage().getMsgTime();
				long tb = b.getLastMessage().getMsgTime();
				return ta == tb ? 0 : (ta < tb ? 1 : -1);
			}
		});
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
		MobclickAgent.onPageStart(mPageName);
	}

	private class ConversationAdapter extends BaseAdapter {
		/**
		 * Month, day and time only; the year is not shown.
		 */
		private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		/**
		 * A null or failed avatar falls back to the launcher icon; the corners are rounded with a
		 * radius of 60 pixels.
		 */
		private final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(60)).build();

		@Override
		public int getCount() {
			return conversationList.size();
		}

		@Override
		public EMConversation getItem(int position) {
			return conversationList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.fragment_sweet_home_message_item, null);
			}
			EMConversation conversation = getItem(position);
			EMMessage lastMessage = conversation.getLastMessage();
			ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView message = (TextView) convertView.findViewById(R.id.message);
			TextView time = (TextView) convertView.findViewById(R.id.time);
			TextView unread_msg_number = (TextView) convertView.findViewById(R.id.unread_msg_number);
			String face = null;
			if (conversation.isGroup()) {
				// Falls back to the raw group id when the group manager does not know the group.
				EMGroup group = EMGroupManager.getInstance().getGroup(conversation.getUserName());
				name.setText(group != null ? group.getGroupName() : conversation.getUserName());
			} else {
				User user = contacts != null ? contacts.get(conversation.getUserName()) : null;
				name.setText(user != null ? user.getShowusername() : conversation.getUserName());
				face = user != null ? user.getAvatar() : null;
			}
			// face stays null for groups and for unknown users, so those rows show the empty-URI
			// image.
			ImageLoader.getInstance().displayImage(face, avatar, options);
			// Only text bodies give a preview; other message types show an empty line.
			String text = lastMessage.getBody() instanceof TextMessageBody
					? ((TextMessageBody) lastMessage.getBody()).getMessage() : "";
			message.setText(SmileUtils.getSmiledText(getActivity(), text), TextView.BufferType.SPANNABLE);
			time.setText(format.format(new Date(lastMessage.getMsgTime())));
			int unread = conversation.getUnreadMsgCount();
			// INVISIBLE keeps the badge's space in the row, so the layout does not shift when the
			// count reaches 0.
			unread_msg_number.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
			unread_msg_number.setText(String.valueOf(unread));
			return convertView;
		}
	}
}

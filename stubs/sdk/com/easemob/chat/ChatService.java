/*
 * Stand-in for the EaseMob IM service and SDK, an outside chat service that cannot be had: the
 * service and its client, held in memory in the app's process. EMChat, EMChatManager,
 * EMGroupManager and EMContactManager are its public face.
 *
 * Service side: the messages waiting for each user who is not logged in here, the groups with
 * their members, each user's blacklist. Client side: the logged-in user, the connection, and per
 * user who has logged in here, the conversations and the groups the client has stored.
 * Any non-empty user name and password log in. A message goes to its receiver at once when that
 * is the logged-in user, else waits for the receiver's next login and arrives then as offline
 * messages; a user who blacklisted the sender does not get it. Callbacks, connection listeners
 * and event listeners are told on the service's own thread, events only once the app has called
 * EMChat.setAppInited (until then they are held).
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class ChatService {

	/** Error codes this service gives (the app's own checks use -1014 and -1023). */
	static final int ERROR_NOT_LOGGED_IN = -1001;
	static final int ERROR_BAD_LOGIN = -1005;
	static final int ERROR_NO_RECEIVER = -1006;
	static final int ERROR_NOT_MEMBER = -1007;
	static final int ERROR_NO_GROUP = -1008;

	private static final ChatService INSTANCE = new ChatService();

	private final Map<String, List<EMMessage>> mailboxes = new HashMap<String, List<EMMessage>>();
	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	private final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();
	private long lastGroupId = System.currentTimeMillis();

	private final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	private final Map<String, Map<String, EMGroup>> storedGroups = new HashMap<String, Map<String, EMGroup>>();
	private String currentUser;
	private boolean connected;
	private boolean appInited;
	private final List<EMNotifierEvent> heldEvents = new ArrayList<EMNotifierEvent>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final Map<EMEventListener, Set<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, Set<EMNotifierEvent.Event>>();

	private final ExecutorService thread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "EMChat");
			thread.setDaemon(true);
			return thread;
		}
	});

	private ChatService() {
	}

	static ChatService get() {
		return INSTANCE;
	}

	// ---- connection ----

	void login(final String user, final String password, final EMCallBack callBack) {
		thread.execute(new Runnable() {
			@Override
			public void run() {
				if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
					if (callBack != null) {
						callBack.onError(ERROR_BAD_LOGIN, "a user name and a password are needed");
					}
					return;
				}
				List<EMMessage> offline;
				synchronized (ChatService.this) {
					currentUser = user;
					connected = true;
					offline = mailboxes.remove(user);
					if (offline != null) {
						for (EMMessage message : offline) {
							conversation(user, message.conversationId()).addMessage(message);
						}
					}
				}
				if (callBack != null) {
					callBack.onSuccess();
				}
				for (EMConnectionListener listener : connectionListeners) {
					listener.onConnected();
				}
				if (offline != null) {
					fire(new EMNotifierEvent(EMNotifierEvent.Event.EventOfflineMessage, offline));
				}
			}
		});
	}

	synchronized void logout() {
		currentUser = null;
		connected = false;
	}

	void logout(final EMCallBack callBack) {
		thread.execute(new Runnable() {
			@Override
			public void run() {
				logout();
				if (callBack != null) {
					callBack.onSuccess();
				}
			}
		});
	}

	void disconnect(final int error) {
		thread.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (ChatService.this) {
					connected = false;
				}
				for (EMConnectionListener listener : connectionListeners) {
					listener.onDisconnected(error);
				}
			}
		});
	}

	synchronized String currentUser() {
		return currentUser;
	}

	synchronized boolean isConnected() {
		return connected;
	}

	void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	// ---- events ----

	synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		eventListeners.put(listener, events == null || events.length == 0
				? EnumSet.allOf(EMNotifierEvent.Event.class) : EnumSet.copyOf(Arrays.asList(events)));
	}

	synchronized void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	void setAppInited() {
		final List<EMNotifierEvent> held;
		synchronized (this) {
			appInited = true;
			held = new ArrayList<EMNotifierEvent>(heldEvents);
			heldEvents.clear();
		}
		thread.execute(new Runnable() {
			@Override
			public void run() {
				for (EMNotifierEvent event : held) {
					fire(event);
				}
			}
		});
	}

	/** Tells the listeners registered for the event; runs on the service's thread. */
	private void fire(EMNotifierEvent event) {
		List<EMEventListener> listeners = new ArrayList<EMEventListener>();
		synchronized (this) {
			if (!appInited) {
				heldEvents.add(event);
				return;
			}
			for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
				if (entry.getValue().contains(event.getEvent())) {
					listeners.add(entry.getKey());
				}
			}
		}
		for (EMEventListener listener : listeners) {
			listener.onEvent(event);
		}
	}

	// ---- conversations and messages ----

	/** The user's conversation with the user or group, made when there is none. */
	private EMConversation conversation(String user, String id) {
		Hashtable<String, EMConversation> table = conversations(user);
		EMConversation conversation = table.get(id);
		if (conversation == null) {
			conversation = new EMConversation(id, groups.containsKey(id));
			table.put(id, conversation);
		}
		return conversation;
	}

	private Hashtable<String, EMConversation> conversations(String user) {
		Hashtable<String, EMConversation> table = conversations.get(user);
		if (table == null) {
			table = new Hashtable<String, EMConversation>();
			conversations.put(user, table);
		}
		return table;
	}

	/** The logged-in user's conversations, the live table; an empty one when nobody is logged in. */
	synchronized Hashtable<String, EMConversation> allConversations() {
		return currentUser == null ? new Hashtable<String, EMConversation>() : conversations(currentUser);
	}

	/** The logged-in user's conversation with the user or group; with nobody logged in, an empty one kept nowhere. */
	synchronized EMConversation conversation(String id) {
		return currentUser == null ? new EMConversation(id, groups.containsKey(id)) : conversation(currentUser, id);
	}

	synchronized boolean deleteConversation(String id) {
		return currentUser != null && conversations(currentUser).remove(id) != null;
	}

	synchronized int unreadCount() {
		int count = 0;
		for (EMConversation conversation : allConversations().values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	void sendMessage(final EMMessage message, final EMCallBack callBack) {
		thread.execute(new Runnable() {
			@Override
			public void run() {
				int error = 0;
				String reason = null;
				List<EMMessage> arrived = new ArrayList<EMMessage>();
				synchronized (ChatService.this) {
					List<String> receivers = new ArrayList<String>();
					EMGroup group = groups.get(message.getTo());
					if (currentUser == null || !connected) {
						error = ERROR_NOT_LOGGED_IN;
						reason = "not logged in";
					} else if (message.getTo() == null || message.getTo().isEmpty()) {
						error = ERROR_NO_RECEIVER;
						reason = "no receiver";
					} else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
						if (group == null || !group.getMembers().contains(currentUser)) {
							error = ERROR_NOT_MEMBER;
							reason = "not a member of group " + message.getTo();
						} else {
							receivers.addAll(group.getMembers());
							receivers.remove(currentUser);
						}
					} else {
						receivers.add(message.getTo());
					}
					if (error == 0) {
						message.setFrom(currentUser);
						message.setStatus(EMMessage.Status.SUCCESS);
						conversation(currentUser, message.conversationId()).addMessage(message);
						for (String receiver : receivers) {
							List<String> blocked = blackLists.get(receiver);
							if (blocked != null && blocked.contains(currentUser)) {
								continue;
							}
							EMMessage copy = message.receivedCopy();
							if (receiver.equals(currentUser)) {
								conversation(currentUser, copy.conversationId()).addMessage(copy);
								arrived.add(copy);
							} else {
								List<EMMessage> mailbox = mailboxes.get(receiver);
								if (mailbox == null) {
									mailbox = new ArrayList<EMMessage>();
									mailboxes.put(receiver, mailbox);
								}
								mailbox.add(copy);
							}
						}
					}
				}
				if (error != 0) {
					message.setStatus(EMMessage.Status.FAIL);
					if (callBack != null) {
						callBack.onError(error, reason);
					}
					return;
				}
				if (callBack != null) {
					callBack.onSuccess();
				}
				for (EMMessage copy : arrived) {
					fire(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, copy));
				}
			}
		});
	}

	// ---- groups ----

	private Map<String, EMGroup> storedGroups(String user) {
		Map<String, EMGroup> stored = storedGroups.get(user);
		if (stored == null) {
			stored = new LinkedHashMap<String, EMGroup>();
			storedGroups.put(user, stored);
		}
		return stored;
	}

	private void checkLoggedIn() throws EaseMobException {
		if (currentUser == null) {
			throw new EaseMobException(ERROR_NOT_LOGGED_IN, "not logged in");
		}
	}

	/** The groups the client has stored for the logged-in user. */
	synchronized List<EMGroup> storedGroups() {
		return currentUser == null ? new ArrayList<EMGroup>() : new ArrayList<EMGroup>(storedGroups(currentUser).values());
	}

	synchronized EMGroup storedGroup(String groupId) {
		return currentUser == null ? null : storedGroups(currentUser).get(groupId);
	}

	synchronized void storeGroup(EMGroup group) {
		if (currentUser != null) {
			storedGroups(currentUser).put(group.getGroupId(), group);
		}
	}

	/** The service's groups the logged-in user belongs to; the client's stored ones become these. */
	synchronized List<EMGroup> groupsFromServer() throws EaseMobException {
		checkLoggedIn();
		Map<String, EMGroup> stored = storedGroups(currentUser);
		stored.clear();
		for (EMGroup group : groups.values()) {
			if (group.getMembers().contains(currentUser)) {
				stored.put(group.getGroupId(), group);
			}
		}
		return new ArrayList<EMGroup>(stored.values());
	}

	synchronized EMGroup groupFromServer(String groupId) throws EaseMobException {
		checkLoggedIn();
		EMGroup group = groups.get(groupId);
		if (group == null) {
			throw new EaseMobException(ERROR_NO_GROUP, "no group " + groupId);
		}
		return group;
	}

	/** A new group owned by the logged-in user, with the given members; stored by the client too. */
	synchronized EMGroup createGroup(String groupName, String description, String[] members) throws EaseMobException {
		checkLoggedIn();
		List<String> memberList = new ArrayList<String>();
		memberList.add(currentUser);
		if (members != null) {
			for (String member : members) {
				if (member != null && !member.isEmpty() && !memberList.contains(member)) {
					memberList.add(member);
				}
			}
		}
		lastGroupId = Math.max(lastGroupId + 1, System.currentTimeMillis());
		EMGroup group = new EMGroup(String.valueOf(lastGroupId), groupName, description, currentUser, memberList);
		groups.put(group.getGroupId(), group);
		storedGroups(currentUser).put(group.getGroupId(), group);
		return group;
	}

	// ---- blacklists ----

	synchronized List<String> blackList() {
		List<String> blocked = currentUser == null ? null : blackLists.get(currentUser);
		return blocked == null ? new ArrayList<String>() : new ArrayList<String>(blocked);
	}

	synchronized void addToBlackList(String user) throws EaseMobException {
		checkLoggedIn();
		List<String> blocked = blackLists.get(currentUser);
		if (blocked == null) {
			blocked = new ArrayList<String>();
			blackLists.put(currentUser, blocked);
		}
		if (!blocked.contains(user)) {
			blocked.add(user);
		}
	}
}

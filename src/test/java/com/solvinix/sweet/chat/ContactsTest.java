/*
 * Robolectric tests drive the logged-in launcher to ContactsActivity and to the 联系人 switch of the
 * 消息 tab. They wait until the list rows match the data that Screens.freshBackend puts back before
 * every test, then check which screen each row starts and with which extras. The Chat helpers
 * (home, messageTab, next, tapRow) move between screens. The Screens helpers (waitFor,
 * visibleTexts, type, settle) poll and read the views. After each test the @After hook logs the
 * chat client out, so the next test's login starts without a chat session.
 */
package com.solvinix.sweet.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.ContactsActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.fragment.SweetHomeContactsFragment;
import com.velrora.activity.ChatActivity;
import com.velrora.activity.GoodFriendsActivity;
import com.velrora.activity.MyAttentionActivity;
import com.velrora.activity.MyGroupChatActivity;
import com.velrora.activity.MyServiceNumberActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Contacts (通讯录 and the 联系人 switch of the 消息 tab), group chats and the service numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ContactsTest {

	@After
	public void logOut() {
		// EMChatManager is reached through a shared instance, so logging out here keeps one test's
		// chat session from carrying into the next test.
		EMChatManager.getInstance().logout();
	}

	/** The 消息 tab's 通讯录 button: ContactsActivity. */
	private static ContactsActivity contacts(SweetHomeActivity home) {
		// HomeShellTest shows that the friends button is visible only while the 消息 tab is
		// selected, so that tab is opened first.
		Chat.messageTab(home);
		home.findViewById(R.id.sweet_home_top_liner_friends).performClick();
		return Chat.next(home, ContactsActivity.class);
	}

	/** The list of the 消息 tab's 联系人 switch. */
	private static ListView contactsTab(SweetHomeActivity home) {
		Chat.messageTab(home);
		home.findViewById(R.id.home_top_contacts).performClick();
		// Settling gives the fragment switch time to attach SweetHomeContactsFragment before the
		// fragment manager is searched.
		Screens.settle(100);
		// The attached fragments are searched by type rather than by id or tag, and the first
		// contacts fragment found supplies the list.
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof SweetHomeContactsFragment) {
				return (ListView) fragment.getView().findViewById(R.id.list);
			}
		}
		// The test fails here outright instead of returning null and failing later on a null list.
		throw new AssertionError("no contacts tab");
	}

	/**
	 * Polls until the list's visible texts equal the expected rows in this exact order. If waitFor
	 * gives up with an AssertionError, assertEquals throws again with the expected and actual rows
	 * side by side instead of a bare timeout.
	 */
	private static void waitForRows(final ListView list, String... rows) {
		final List<String> expected = Arrays.asList(rows);
		try {
			Screens.waitFor(() -> Screens.visibleTexts(list).equals(expected));
		} catch (AssertionError e) {
			assertEquals(expected, Screens.visibleTexts(list));
		}
	}

	@Test
	public void contactsListFriendsByLetterFilterAndOpenChat() throws Exception {
		Screens.freshBackend();
		SweetHomeActivity home = Chat.home();
		// a friend made after logging in shows once the server has answered
		assertEquals("关注成功", com.alibaba.fastjson.JSON.parseObject(Chat.follow("User/follow_create", "50003")).getString("msg"));
		ContactsActivity contacts = contacts(home);
		ListView list = (ListView) contacts.findViewById(R.id.list);
		// The two fixed entries come first, then a letter header before each friend, and the
		// friend followed above appears with its own header.
		waitForRows(list, "我的群聊", "服务号", "A", "阿杰", "L", "Lily婚礼策划", "W", "婉婉");

		// The lower-case query keeps a name that starts with an upper-case L, so the filter
		// ignores case. The matching friend keeps its letter header, while both fixed entries drop
		// out.
		Screens.type(contacts, R.id.query, "lily");
		waitForRows(list, "L", "Lily婚礼策划");
		Chat.tapRow(list, "Lily婚礼策划");
		// A friend row starts ChatActivity directly, so the intent is read from the shadow without
		// launching the activity; userId carries the friend's chat account id.
		Intent chat = shadowOf(contacts).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("tangguo10003", chat.getStringExtra("userId"));
		assertEquals("Lily婚礼策划", chat.getStringExtra("showusername"));
		assertEquals("1", chat.getStringExtra("has_store_contact"));
	}

	@Test
	public void contactsTabShowsFixedRowsWithTheLetterIndex() {
		Screens.freshBackend();
		SweetHomeActivity home = Chat.home();
		// This switch lists the same friends as ContactsActivity but adds two fixed rows, for
		// attention and fans, above the group chat and service rows.
		ListView list = contactsTab(home);
		waitForRows(list, "我的关注", "我的粉丝", "我的群聊", "服务号", "A", "阿杰", "L", "Lily婚礼策划");
		// The sidebar is found through the list's parent because it sits beside the list inside
		// the fragment's view.
		assertTrue(((android.view.View) list.getParent()).findViewById(R.id.sidebar).isShown());
		Chat.tapRow(list, "我的关注");
		// The start is recorded on the home activity, which hosts the fragment holding the list.
		assertEquals(MyAttentionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void contactsTabRebuildsForAUserWithOneFriend() {
		Screens.freshBackend();
		// Logs in as another account before a new home is launched, so the tab must show only that
		// account's single friend under its letter.
		Screens.logIn("13800000002", "abc123");
		SweetHomeActivity home = Screens.launch(SweetHomeActivity.class, new Intent());
		waitForRows(contactsTab(home), "我的关注", "我的粉丝", "我的群聊", "服务号", "X", "小甜");
	}

	@Test
	public void groupChatStartedWithFriendsIsListedAndChattedIn() {
		Screens.freshBackend();
		SweetHomeActivity home = Chat.home();
		ContactsActivity contacts = contacts(home);
		// The group chat button opens a friend picker whose list holds the same friends.
		contacts.findViewById(R.id.img_contacts_groupchat).performClick();
		GoodFriendsActivity pick = Chat.next(contacts, GoodFriendsActivity.class);
		ListView friends = (ListView) pick.findViewById(R.id.goodfriends_list);
		waitForRows(friends, "阿杰", "Lily婚礼策划");
		Chat.tapRow(friends, "阿杰");
		Chat.tapRow(friends, "Lily婚礼策划");
		TextView sure = (TextView) pick.findViewById(R.id.goodfriends_sure);
		// The confirm label counts the selected friends: two taps give 确定(2).
		assertEquals("确定(2)", sure.getText().toString());
		sure.performClick();
		// The chat is started only some time after the confirm click, so the test polls until the
		// picker has started something before reading it.
		Screens.waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
		ChatActivity chat = Chat.next(pick, ChatActivity.class);
		// The title joins the members' names with 、, in the same order as the picker list.
		assertEquals("阿杰、Lily婚礼策划", ((TextView) chat.findViewById(R.id.chat_top_tv_uname)).getText().toString());
		Screens.type(chat, R.id.et_sendmessage, "大家好");
		chat.findViewById(R.id.btn_send).performClick();
		final ListView messages = (ListView) chat.findViewById(R.id.list);
		Screens.waitFor(() -> Screens.visibleTexts(messages).contains("大家好"));

		// Back on the contacts screen, which stayed alive under the picker and the chat, the new
		// group adds no row of its own; it is listed only inside MyGroupChatActivity.
		ListView list = (ListView) contacts.findViewById(R.id.list);
		waitForRows(list, "我的群聊", "服务号", "A", "阿杰", "L", "Lily婚礼策划");
		Chat.tapRow(list, "我的群聊");
		MyGroupChatActivity groups = Chat.next(contacts, MyGroupChatActivity.class);
		Chat.tapRow((ListView) groups.findViewById(R.id.my_groupchat_list), "阿杰、Lily婚礼策划");
		ChatActivity groupChat = Chat.next(groups, ChatActivity.class);
		// Opening the group again from MyGroupChatActivity shows the message sent earlier, so the
		// group and its history outlive the first chat screen.
		assertTrue(Screens.visibleTexts(groupChat.findViewById(R.id.list)).contains("大家好"));
	}

	@Test
	public void serviceNumbersAreListedAndOpenTheirChat() {
		Screens.freshBackend();
		ContactsActivity contacts = contacts(Chat.home());
		ListView list = (ListView) contacts.findViewById(R.id.list);
		waitForRows(list, "我的群聊", "服务号", "A", "阿杰", "L", "Lily婚礼策划");
		Chat.tapRow(list, "服务号");
		MyServiceNumberActivity services = Chat.next(contacts, MyServiceNumberActivity.class);
		ListView numbers = (ListView) services.findViewById(R.id.my_service_number_list);
		// The fresh backend data holds two service numbers.
		waitForRows(numbers, "糖果客服", "婚庆服务号");
		Chat.tapRow(numbers, "糖果客服");
		ChatActivity chat = Chat.next(services, ChatActivity.class);
		assertEquals("糖果客服", ((TextView) chat.findViewById(R.id.chat_top_tv_uname)).getText().toString());
		// Here the extras are read from the ChatActivity that Chat.next returns, not from a
		// recorded intent.
		assertEquals("tangguo50001", chat.getIntent().getStringExtra("userId"));
	}
}

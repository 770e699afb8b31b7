/*
 * Robolectric tests of the 消息 tab's conversation list and of sending text from ChatActivity. Each
 * test first clears the logged-in account's conversations, then injects messages as if they came
 * from other chat accounts via Chat.sendAs. The rows helper compares list texts with their
 * month-day hour:minute stamps removed, so the expected lists do not depend on the clock. The
 * @After hook logs the chat client out between tests.
 */
package com.solvinix.sweet.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.velrora.activity.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The 消息 tab and chatting with a user. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@After
	public void logOut() {
		EMChatManager.getInstance().logout();
	}

	/** The rows' texts without their times. */
	private static List<String> rows(ListView list) {
		List<String> texts = Screens.visibleTexts(list);
		// Drops texts of exactly two digits, a dash, two digits, a space and a hh:mm time, as the
		// rows show for their message times.
		texts.removeIf(text -> text.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		return texts;
	}

	@Test
	public void messageTabShowsConversationsNewestFirstAndChatSendsText() throws Exception {
		Screens.freshBackend();
		// Clears earlier conversations so that only the two messages sent below are listed.
		Chat.forgetConversations("tangguo10001");
		Chat.sendAs("tangguo10002", "tangguo10001", "明天见");
		Chat.sendAs("tangguo10003", "tangguo10001", "方案发你了");
		SweetHomeActivity home = Chat.home();
		ListView list = Chat.messageTab(home);
		// Each conversation shows an unread count of 1, the sender's name and the last message,
		// and the later message is listed first.
		assertEquals(Arrays.asList("1", "Lily婚礼策划", "方案发你了", "1", "阿杰", "明天见"), rows(list));

		Chat.tapRow(list, "Lily婚礼策划");
		final ChatActivity chat = Chat.next(home, ChatActivity.class);
		assertEquals("Lily婚礼策划", ((TextView) chat.findViewById(R.id.chat_top_tv_uname)).getText().toString());
		final ListView messages = (ListView) chat.findViewById(R.id.list);
		assertTrue(Screens.visibleTexts(messages).contains("方案发你了"));
		Screens.type(chat, R.id.et_sendmessage, "好的，收到");
		chat.findViewById(R.id.btn_send).performClick();
		Screens.waitFor(() -> Screens.visibleTexts(messages).contains("好的，收到"));

		home.findViewById(R.id.sweet_home_sweet).performClick();
		Chat.messageTab(home);
		// After the reply, that conversation has no unread count and its last message is the
		// reply, while the other still shows 1.
		assertEquals(Arrays.asList("Lily婚礼策划", "好的，收到", "1", "阿杰", "明天见"), rows(list));
	}

	/** The launcher opened before logging in never had its 消息 tab opened: it must not stop the news. */
	@Test
	public void newMessageRefreshesTheTabAlthoughAnEarlierHomeNeverOpenedIt() throws Exception {
		Screens.freshBackend();
		Chat.forgetConversations("tangguo10001");
		Screens.launch(SweetHomeActivity.class, new Intent());
		SweetHomeActivity home = Chat.home();
		final ListView list = Chat.messageTab(home);
		// With the conversations forgotten, the tab shows its no-data view.
		assertTrue(home.findViewById(R.id.linear_no_data).isShown());

		Chat.sendAs("tangguo10002", "tangguo10001", "在吗");
		// The chat account is logged in after the message was sent, and the list must refresh on
		// its own, so the test polls instead of reopening the tab.
		Chat.chatLogin("tangguo10001");
		Screens.waitFor(() -> rows(list).equals(Arrays.asList("1", "阿杰", "在吗")));
	}

	@Test
	public void textThatCannotBeSentIsToldOf() throws Exception {
		Screens.freshBackend();
		Chat.home();
		ChatActivity chat = Screens.launch(ChatActivity.class, new Intent().putExtra("userId", "tangguo10002"));
		// Disconnecting with this code before sending makes the send fail. The toast text only
		// begins with 发送失败, hence startsWith.
		EMChatManager.getInstance().disconnect(-1023);
		Screens.type(chat, R.id.et_sendmessage, "还在吗");
		chat.findViewById(R.id.btn_send).performClick();
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().startsWith("发送失败"));
	}
}

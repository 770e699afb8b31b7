package com.solvinix.sweet.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.SweetApplication;
import com.solvinix.sweet.activity.SweetHomeActivity;

import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Steps the chat tests share: other users' messages, the home screen after logging in, the next screen. */
final class Chat {

	private Chat() {
	}

	/** Logs the chat service in as the user ("another device"), waiting for the answer. */
	static void chatLogin(String user) {
		final CountDownLatch done = new CountDownLatch(1);
		EMChatManager.getInstance().login(user, "pw", callBack(done));
		await(done);
	}

	/** The user's conversations kept from earlier tests are dropped. */
	static void forgetConversations(String user) {
		chatLogin(user);
		for (String id : new ArrayList<String>(EMChatManager.getInstance().getAllConversations().keySet())) {
			EMChatManager.getInstance().deleteConversation(id, false, true);
		}
		EMChatManager.getInstance().logout();
	}

	/** The user from sends text to the user to, who gets it at to's next login. */
	static void sendAs(String from, String to, String text) throws InterruptedException {
		chatLogin(from);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(to);
		CountDownLatch done = new CountDownLatch(1);
		EMChatManager.getInstance().sendMessage(message, callBack(done));
		await(done);
		EMChatManager.getInstance().logout();
		Thread.sleep(3);
	}

	/** Logs in through the app as 小甜 and opens the home screen the login asks for. */
	static SweetHomeActivity home() {
		Screens.logIn("13800000001", "123456");
		return Screens.launch(SweetHomeActivity.class, new Intent());
	}

	/** Opens the 消息 tab and returns its conversation list. */
	static ListView messageTab(SweetHomeActivity home) {
		home.findViewById(R.id.sweet_home_message).performClick();
		Screens.settle(100);
		return (ListView) home.findViewById(R.id.fragment_sweet_home_content).findViewById(R.id.list);
	}

	/**
	 * What a follow or unfollow made elsewhere (another screen or device) does: posts to the
	 * backend's endpoint with the logged-in user's tokens and returns its answer.
	 */
	static String follow(String endpoint, String uid) throws Exception {
		String body = "oauth_token=" + SweetApplication.oauth_token + "&oauth_token_secret="
				+ SweetApplication.oauth_token_secret + "&format=json&user_id=" + uid;
		HttpURLConnection connection = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication()
				.getString(R.string.http_url_head) + endpoint).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		try (Scanner answer = new Scanner(connection.getInputStream(), "UTF-8")) {
			return answer.useDelimiter("\\A").next();
		}
	}

	/** Taps the shown row of the list that shows the text. */
	static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Screens.visibleTexts(list.getChildAt(i)).contains(text)) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("no row shows " + text + ": " + Screens.visibleTexts(list));
	}

	/** Launches the screen the activity started last, checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Screens.launch(type, intent);
	}

	private static EMCallBack callBack(final CountDownLatch done) {
		return new EMCallBack() {
			@Override
			public void onSuccess() {
				done.countDown();
			}

			@Override
			public void onError(int code, String message) {
				throw new AssertionError(code + " " + message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		};
	}

	private static void await(CountDownLatch done) {
		try {
			if (!done.await(10, TimeUnit.SECONDS)) {
				throw new AssertionError("chat service did not answer in 10 s");
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}

/*
 * Checks that publishing a post sends its pictures and text to the in-memory backend and that the
 * new post is shown first in the feed. Pictures come from the gallery chooser or from the camera.
 * setUp gives each test a fresh backend state and a logged-in user, and registers gallery pictures
 * through Gallery.holding() before any test adds its own. publishAndWaitForHome taps 发布 and waits
 * for the app to return home. newest then reads the created row from the backend's "weibo_posts"
 * list to check what was uploaded.
 */
package com.solvinix.sweet.weibo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.solvinix.sweet.R;
import com.solvinix.sweet.Gallery;
import com.solvinix.sweet.Screens;
import com.solvinix.sweet.activity.PublishWeiboActivity;
import com.solvinix.sweet.activity.SweetHomeActivity;
import com.solvinix.sweet.backend.Backend;
import com.solvinix.sweet.custom.wqphoto.MediaChoseActivity;
import com.solvinix.sweet.vo.PublicTimeLineResponseVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Publishing a post from the + menu: pictures from the gallery or the camera, sent multipart. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	/**
	 * Kept from setUp so the tests can count and read rows of the state that the app's requests
	 * changed.
	 */
	private Backend backend;

	@Before
	public void setUp() {
		backend = Screens.freshBackend();
		Gallery.holding();
		Screens.logIn("13800000001", "123456");
	}

	@Test
	public void picturesChosenFromTheGalleryArePostedAndTheNewPostLeadsTheFeed() throws Exception {
		String first = Circle.picture("a.png");
		Circle.picture("b.png");
		SweetHomeActivity home = Screens.launch(SweetHomeActivity.class, new Intent());
		home.findViewById(R.id.sweet_home_add).performClick();
		Screens.settle(400);
		MediaChoseActivity chooser = Screens.launch(MediaChoseActivity.class,
				Circle.tap(home, home.findViewById(R.id.ll_sweet_add_picture)));
		GridView grid = (GridView) chooser.findViewById(R.id.media_chose_grid);
		assertEquals(2, grid.getAdapter().getCount());
		// The grid tile must be 120dp tall, converted to pixels with the screen density; at a
		// density of 1.5 that is 180 pixels.
		assertEquals(Math.round(120 * chooser.getResources().getDisplayMetrics().density), grid.getChildAt(0).getHeight());
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		PublishWeiboActivity publish = Screens.launch(PublishWeiboActivity.class,
				Circle.tap(chooser, chooser.findViewById(R.id.chose_photo_sure)));
		// Three entries means the two chosen pictures plus the add tile. The second test shows the
		// add tile alone counts as one.
		assertEquals(3, ((GridView) publish.findViewById(R.id.publish_weibo_images_gv)).getAdapter().getCount());

		Screens.type(publish, R.id.publish_weibo_input, "婚鞋到了，好看吗");
		Intent back = publishAndWaitForHome(publish);
		assertTrue(ShadowToast.showedToast("发布成功"));

		SweetHomeActivity feedHome = Screens.launch(SweetHomeActivity.class, back);
		RecyclerView list = Circle.openFeed(feedHome);
		assertTrue(Screens.visibleTexts(Circle.row(list, 0)).contains("婚鞋到了，好看吗"));
		assertEquals(list.getWidth(), Circle.row(list, 0).getWidth());
		// The post this test creates is expected to be stored under feed_id 40006, so newest finds
		// it by that id.
		JSONObject post = newest();
		assertEquals("10001", post.getString("uid"));
		assertEquals(2, post.getJSONArray("images").size());
		PublicTimeLineResponseVO row = (PublicTimeLineResponseVO) Circle.tap(feedHome,
				Circle.row(list, 0).findViewById(R.id.sweet_home_sweet_recycler_view_item))
				.getSerializableExtra("publicTimeLineResponseVO");
		// The first row's image URL, fetched back from the server, must return exactly the bytes
		// of the first picture chosen. This shows the upload kept the order in which pictures were
		// picked.
		assertArrayEquals(Files.readAllBytes(Paths.get(first)), Circle.get(row.getImage()));
	}

	@Test
	public void withoutAPictureTheAddTileIsNotSentAndOnlyChosenPicturesAre() throws Exception {
		String picture = Circle.picture("c.png");
		int posts = backend.table("weibo_posts").size();
		PublishWeiboActivity publish = Screens.launch(PublishWeiboActivity.class,
				new Intent().putStringArrayListExtra("data", new java.util.ArrayList<String>()));
		publish.findViewById(R.id.publish_weibo_sure).performClick();
		Screens.settle(300);
		// An empty list of pictures is refused before any request: only this toast is shown, no
		// progress dialog stays open, the button stays clickable and no row is added.
		assertEquals("去相册选择美图吧~", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(publish.findViewById(R.id.publish_weibo_sure).isClickable());
		assertEquals(posts, backend.table("weibo_posts").size());

		GridView grid = (GridView) publish.findViewById(R.id.publish_weibo_images_gv);
		assertEquals(1, grid.getAdapter().getCount());
		// With no pictures, the only grid entry is the add tile, and tapping it asks the chooser
		// for at most 9 pictures.
		Intent add = Circle.tap(publish, grid.getAdapter().getView(0, null, grid));
		assertEquals(9, add.getIntExtra("max_chose_count", 0));
		MediaChoseActivity chooser = Screens.launch(MediaChoseActivity.class, add);
		((GridView) chooser.findViewById(R.id.media_chose_grid)).performItemClick(null, 0, 0);
		chooser.findViewById(R.id.chose_photo_sure).performClick();
		// The chooser's result intent is handed back to the publish screen by hand, because
		// Robolectric does not deliver activity results on its own.
		shadowOf(publish).receiveResult(add, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		assertEquals(2, grid.getAdapter().getCount());

		publishAndWaitForHome(publish);
		assertEquals(1, newest().getJSONArray("images").size());
		// Checking the size against the chosen file shows that the add tile was not uploaded as a
		// picture.
		assertEquals(Files.size(Paths.get(picture)), Circle.get(newest().getJSONArray("images").getString(0)).length);
	}

	@Test
	public void aPhotoFromTheCameraIsPostedWithTheDefaultText() throws Exception {
		SweetHomeActivity home = Screens.launch(SweetHomeActivity.class, new Intent());
		home.findViewById(R.id.sweet_home_add).performClick();
		Intent camera = Circle.tap(home, home.findViewById(R.id.ll_sweet_add_photo));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent names the file it will write through EXTRA_OUTPUT. Copying a seed
		// picture there stands in for the shot, and the result then carries no data, so the app
		// has to read the picture from that path.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.copy(Paths.get("stubs/backend/uploads/weibo/seed-40002.png"), photo.toPath());
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);

		publishAndWaitForHome(Screens.launch(PublishWeiboActivity.class, shadowOf(home).getNextStartedActivity()));
		// Nothing was typed, so the post must carry the default text 分享图片.
		assertEquals("分享图片", newest().getString("content"));
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Circle.get(newest().getJSONArray("images").getString(0)));
	}

	/** Taps 发布 and waits until the app goes home; returns that intent. */
	private static Intent publishAndWaitForHome(final PublishWeiboActivity publish) {
		// Every start already queued is drained, so the later peek only sees the activity started
		// by this click.
		while (shadowOf(publish).getNextStartedActivity() != null) {
			// earlier screens' starts (the log-in's home) are not this one's
		}
		publish.findViewById(R.id.publish_weibo_sure).performClick();
		// The upload runs asynchronously over HTTP, so the test polls until the home screen has
		// been started instead of checking right after the click.
		Screens.waitFor(() -> shadowOf(publish).peekNextStartedActivity() != null);
		Intent home = shadowOf(publish).getNextStartedActivity();
		assertEquals(SweetHomeActivity.class.getName(), home.getComponent().getClassName());
		return home;
	}

	private JSONObject newest() {
		return backend.find("weibo_posts", "feed_id", "40006");
	}
}

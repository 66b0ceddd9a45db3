/*
 * Tests AndroidPlatForm's remaining services: monthly-pack redemption through the KTPlay SDK,
 * statistics, text fields on the game layout, video, clipboard copy, toasts from other threads,
 * memory display, version, and the getYidong answer. SDK callbacks are played by reading the
 * listener the platform stored in a private static field of the SDK and calling it directly.
 */
package com.fentera.veggies4_4399;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.fentera.technology.Config;
import com.fentera.util.platform.Platform;
import com.fentera.util.ui.CCEditeText;
import com.ktplay.open.KTPlay;
import com.ktplay.open.KTRewardItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlatformTest extends GameTest {

	final List<String> rewards = new ArrayList<>();

	/**
	 * The items are passed as a mutable list built from the varargs.
	 */
	private void dispatch(KTRewardItem... items) throws Exception {
		((KTPlay.OnDispatchRewardsListener) field(KTPlay.class, null, "rewardsListener"))
				.onDispatchRewards(new ArrayList<>(Arrays.asList(items)));
	}

	@Test
	public void monthlyPackRedemptionNeedsNetworkAndPicksThePack() throws Exception {
		serve(0);
		MainActivity activity = startApp();
		AndroidPlatForm platform = (AndroidPlatForm) Platform.platform;
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network, redemption stops with a toast before any SDK call.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		platform.inputRewardYueKan((success, key, flag) -> rewards.add(success + " " + key + " " + flag));
		waitFor(() -> "网络连接失败！".equals(ShadowToast.getTextOfLatestToast()));
		// An empty KTPlay log shows the redemption view was never opened.
		assertTrue(logs("KTPlay").isEmpty());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		platform.inputRewardYueKan((success, key, flag) -> rewards.add(success + " " + key + " " + flag));
		assertEquals(Arrays.asList("showRedemptionView"), logs("KTPlay"));
		dispatch(new KTRewardItem("1001", 20), new KTRewardItem("2001", 100000), new KTRewardItem("7017", 10));
		// Three items give key 1, and the prize list mirrors them as rows of id and count.
		assertArrayEquals(new int[][] { { 1001, 20 }, { 2001, 100000 }, { 7017, 10 } }, platform.getKTPrizeList("1"));
		// Adding item 9003 still gives key 1, but the flag changes from 4 to 0.
		dispatch(new KTRewardItem("1001", 20), new KTRewardItem("2001", 100000), new KTRewardItem("7017", 10),
				new KTRewardItem("9003", 1));
		assertEquals(Arrays.asList("true 1 4", "true 1 0"), rewards);
	}

	@Test
	public void statisticsCreateTheAccountOnceWhileSwitchedOn() throws Exception {
		serve(0);
		MainActivity activity = startApp();
		Platform.platform.collectUserData("level", new String[] { "1" });
		Platform.platform.collectUserData("level", new String[] { "2" });
		// There are five log lines in all. The first call also creates the account, logged at
		// indices 0 to 2, and each call adds one event, so the second event sits at index 4. The
		// second call makes no new account.
		assertNotNull(activity.account);
		List<String> records = logs("TalkingData");
		assertEquals(5, records.size());
		assertEquals("setAccountType ANONYMOUS", records.get(1));
		assertEquals("setGameServer 1.0.0", records.get(2));
		assertEquals("onEvent level {param0=2}", records.get(4));

		// With statistics off, no further record is logged.
		Config.bTongji = false;
		Platform.platform.collectUserData("level", new String[] { "3" });
		assertEquals(5, logs("TalkingData").size());
	}

	@Test
	public void textFieldsArePlacedTypedAndCleared() throws Exception {
		serve(0);
		startApp();
		AbsoluteLayout layout = MainActivity.getGameLayout();
		// Each row is x, y, w, h, so two rows give two views, and the second sits at 10, 80 with
		// size 200 by 40.
		Platform.platform.getHandler().send(0, new int[][] { { 10, 20, 200, 40 }, { 10, 80, 200, 40 } });
		// The views are added on the main looper, so the test idles it before counting.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, layout.getChildCount());
		AbsoluteLayout.LayoutParams second = (AbsoluteLayout.LayoutParams) layout.getChildAt(1).getLayoutParams();
		assertEquals(Arrays.asList(10, 80, 200, 40), Arrays.asList(second.x, second.y, second.width, second.height));

		CCEditeText field = Platform.platform.getEditText();
		// init followed by show adds a third child: a LinearLayout wrapping an EditText.
		field.init(0, 0, 100, 30);
		field.show();
		((EditText) ((LinearLayout) layout.getChildAt(2)).getChildAt(0)).setText("sample");
		assertEquals("sample", field.getText());

		// clear removes every view from the layout, the edit field included, so the count is zero.
		Platform.platform.getHandler().clear();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, layout.getChildCount());
	}

	@Test
	public void videoShowsOverTheGameLayout() throws Exception {
		serve(0);
		startApp();
		// The named raw resource plays over the layout, and completion removes the view.
		Platform.platform.showVedio("intro");
		VideoView video = (VideoView) MainActivity.getGameLayout().getChildAt(0);
		assertTrue(shadowOf(video).getVideoURIString().endsWith("/raw/intro"));
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(0, MainActivity.getGameLayout().getChildCount());
	}

	@Test
	public void weChatAccountGoesToTheClipboard() throws Exception {
		serve(0);
		MainActivity activity = startApp();
		// The account name goes to the clipboard as its primary clip.
		Platform.platform.guanzhuWeiXin();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("sample_studio", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void platformAnswers() throws Exception {
		serve(0);
		MainActivity activity = startApp();
		// showToast called from a worker thread appears only once the main looper runs, so it
		// reaches the UI thread.
		Thread worker = new Thread(() -> Platform.platform.showToast("from the game thread"));
		worker.start();
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("from the game thread", ShadowToast.getTextOfLatestToast());

		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 2097152 bytes of available memory is shown as "2048", i.e. 2097152 / 1024.
		memory.availMem = 2097152;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals("2048", Platform.platform.displayAvailMemory());
		assertEquals("1.0.0", Platform.platform.getClientVersion());
		List<String> yidong = new ArrayList<>();
		// The answer comes at once, with no waiting, as false and false in this build.
		Platform.platform.getYidong((b1, b2) -> yidong.add(b1 + " " + b2));
		assertEquals(Arrays.asList("false false"), yidong);
	}
}

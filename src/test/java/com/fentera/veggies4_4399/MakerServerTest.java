/*
 * Tests the app against the test server. They check that promotions follow the server's clock,
 * that no promotion applies when the server is down or the day has none, and that a privilege code
 * redeems only once. Codes are typed into the latest dialog and submitted with its positive
 * button. Answers arrive through HttpConnect on the main looper, so each check waits with waitFor.
 */
package com.fentera.veggies4_4399;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.fentera.technology.Promotion;
import com.fentera.util.platform.Platform;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MakerServerTest extends GameTest {

	@Test
	public void promotionsFollowTheServersClock() throws Exception {
		// At hour 19 the server's answer gives promotion 1, with both ITEM_1 and ITEM_3 on offer.
		startAt(19);
		assertEquals(Promotion.PROMOTION_1, Promotion.getPromotion());
		assertEquals(Promotion.GONGGAO_1, Promotion.getGonggao());
		assertTrue(Promotion.isPromotion(Promotion.ITEM_1));
		assertTrue(Promotion.isPromotion(Promotion.ITEM_3));
		// dailyDone takes ITEM_1 off offer while ITEM_3 stays.
		Promotion.dailyDone(Promotion.ITEM_1);
		assertFalse(Promotion.isPromotion(Promotion.ITEM_1));
		assertTrue(Promotion.isPromotion(Promotion.ITEM_3));

		server.stop();
		// The reset clears stored promotion state, so the hour-12 start is judged alone.
		resetGameState();
		startAt(12);
		// At hour 12 only ITEM_1 is on offer.
		assertTrue(Promotion.isPromotion(Promotion.ITEM_1));
		assertFalse(Promotion.isPromotion(Promotion.ITEM_3));
	}

	@Test
	public void noPromotionTodayOrWithoutServer() throws Exception {
		startAt(19);
		assertEquals(Promotion.PROMOTION_1, Promotion.getPromotion());
		server.stop();
		// With the server stopped the time request fails, and promotion falls back to none with
		// the default notice.
		startApp();
		waitFor(() -> Promotion.getPromotion() == Promotion.PROMOTION_NONE);
		assertEquals(Promotion.GONGGAO_DEFAULT, Promotion.getGonggao());
		assertFalse(Promotion.isPromotion(Promotion.ITEM_1));

		resetGameState();
		// A clock of 0 is the real time, on which the test expects no promotion.
		serve(0);
		MainActivity activity = startApp();
		waitFor(() -> activity.getSharedPreferences("promotion", Context.MODE_PRIVATE).contains("checkTime"));
		assertEquals(Promotion.PROMOTION_NONE, Promotion.getPromotion());
		assertEquals(Promotion.GONGGAO_DEFAULT, Promotion.getGonggao());
		assertFalse(Promotion.isPromotion(Promotion.ITEM_1));
	}

	private void enterCode(String code) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(code);
		// performClick runs the dialog's positive listener, which trims the code and posts it.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void privilegeCodeIsGoodOnce() throws Exception {
		serve(0);
		startApp();
		assertTrue(Platform.platform.isRewardEnable());
		List<String> rewards = new ArrayList<>();
		// A good code reaches the reward listener with flag 0 and the key from the server.
		Platform.platform.inputRewardKey((success, key, flag) -> rewards.add(success + " " + key + " " + flag));
		enterCode("VIP0003");
		waitFor(() -> !rewards.isEmpty());
		// VIP0003 yields key 3, which getPrizeList maps to five rows of item id and count.
		assertEquals(Arrays.asList("true 3 0"), rewards);
		assertArrayEquals(new int[][] { { 9007, 1 }, { 9003, 2 }, { 1001, 180 }, { 7015, 5 }, { 11002, 1 } },
				Platform.platform.getPrizeList("3"));

		Platform.platform.inputRewardKey((success, key, flag) -> rewards.add(key));
		// The same code again is refused by the server. Only a toast appears, and no reward is
		// added.
		enterCode("VIP0003");
		waitFor(() -> "该特权码已被使用".equals(ShadowToast.getTextOfLatestToast()));
		Platform.platform.inputRewardKey((success, key, flag) -> rewards.add(key));
		enterCode("NOSUCH");
		waitFor(() -> "特权码无效".equals(ShadowToast.getTextOfLatestToast()));
		Platform.platform.inputRewardKey((success, key, flag) -> rewards.add(key));
		// A single space trims to empty, so no request is made and the toast appears straight
		// away.
		enterCode(" ");
		waitFor(() -> "特权码不能为空".equals(ShadowToast.getTextOfLatestToast()));
		// Only the first redemption ever reached a reward listener.
		assertEquals(1, rewards.size());
	}
}

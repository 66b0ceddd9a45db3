/*
 * Tests both payment channels. On the default channel, a paid item is queued as pending and
 * written to a file before the SDK answers. Id 5 fails at once, a second id-6 order is refused
 * while one is pending, delivered goods set the menu's budan flag, and budan redelivers matching
 * pending orders. Pending orders survive a restart for up to two days. Channel 2 answers orders
 * itself, offers an exit dialog and reports one purchase to the server.
 */
package com.fentera.veggies4_4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import cn.cmgame.billing.api.GameInterface;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.fentera.support.pay.PaymentListener;
import com.fentera.technology.Config;
import com.fentera.technology.Payment;
import com.fentera.technology.Payment4399;
import com.fentera.ui.UI_MainMenu;
import com.fentera.util.platform.Platform;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PaymentTest extends GameTest {

	final List<String> answers = new ArrayList<>();
	/**
	 * Each answer is recorded as success plus order text, e.g. "false order-1".
	 */
	final PaymentListener game = (success, order) -> answers.add(success + " " + order);

	@Test
	public void pay4399KeepsTheOrderPendingUntilTheChannelAnswers() throws Exception {
		serve(0);
		MainActivity activity = startApp();
		// The order is queued before the channel answers.
		Platform.platform.pay(1, "order-1", 0, game);
		// The pending list holds the goods name for id 1, not the order string.
		assertEquals(Arrays.asList("50钻石"), BuDanData.list_orderId);
		// The pending list is already in the app's files at this point.
		assertTrue(new File(activity.getFilesDir(), "Veggies4_budan_2015").exists());

		waitFor(() -> !answers.isEmpty());
		// The channel reports failure here, and the failed order leaves the pending list.
		assertEquals(Arrays.asList("false order-1"), answers);
		assertTrue(BuDanData.list_orderId.isEmpty());
	}

	@Test
	public void pay4399RefusesId5AndASecondPrivilegeOrderWhileOneIsPending() throws Exception {
		serve(0);
		startApp();
		// Id 5 fails through both the toast and the listener, without being queued.
		Platform.platform.pay(5, "order-5", game, "");
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("false order-5"), answers);
		assertTrue(BuDanData.list_orderId.isEmpty());

		Platform.platform.pay(6, "order-6a", game, "");
		// The second id-6 order is refused synchronously: its false answer is the second entry,
		// while the first order stays the only pending one.
		Platform.platform.pay(6, "order-6b", game, "");
		assertEquals("false order-6b", answers.get(1));
		assertEquals(1, BuDanData.list_orderId.size());
		waitFor(() -> "该订单还在处理中，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
		// The refused order adds no entry to the button map.
		assertTrue(BuDanData.map_scl_btn.isEmpty());
	}

	@Test
	public void paidDeliveryIsReDeliveredByBudan() throws Exception {
		serve(0);
		startApp();
		// Three pending orders: two of the same goods with different ids, and one of other goods.
		BuDanData.addBuDan("一键进阶", 9, "3");
		BuDanData.addBuDan("一键进阶", 6, "1001");
		BuDanData.addBuDan("50钻石", 1, "");
		// Reads the listener the app registered with the recharge SDK, so the test can play its
		// delivery callback.
		SingleOperateCenter.SingleRechargeListener sdk = (SingleOperateCenter.SingleRechargeListener)
				field(SingleOperateCenter.class, SingleOperateCenter.getInstance(), "listener");
		// A failed delivery returns false and leaves the budan flag unset.
		assertFalse(sdk.notifyDeliverGoods(false, new RechargeOrder("一键进阶")));
		assertFalse(UI_MainMenu.isbudan);
		// A successful delivery returns true, records the goods name and sets UI_MainMenu.isbudan.
		assertTrue(sdk.notifyDeliverGoods(true, new RechargeOrder("一键进阶")));
		assertEquals("一键进阶", Payment4399.Goods);
		assertTrue(UI_MainMenu.isbudan);

		// budan redelivers both pending orders for the delivered goods, with the id-6 one logged
		// before the id-9 one, and leaves the other goods pending.
		Platform.platform.budan();
		assertEquals(Arrays.asList("budanAndroid 6", "budanAndroid 9 3"), logs("PlatformPay"));
		assertEquals(Arrays.asList("50钻石"), BuDanData.list_orderId);
		assertTrue(BuDanData.map_scl_btn.isEmpty());
		BuDanData.list_orderId.clear();
		// Reloading from the file shows the removal was saved.
		new BuDanData().loadGame();
		assertEquals(Arrays.asList("50钻石"), BuDanData.list_orderId);
	}

	@Test
	public void pendingOrdersOutliveARestartForTwoDays() throws Exception {
		serve(0);
		MainActivity activity = startApp();
		BuDanData.addBuDan("新手礼包", 6, "1001");
		BuDanData.addBuDan("50钻石", 1, "");
		// The first order is backdated by two days and one millisecond, just past the limit.
		BuDanData.list_time.set(0, System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L - 1);
		new BuDanData().saveGame();
		resetGameState();

		// A new Payment4399 reloads the saved orders and drops the expired one, together with its
		// map entry.
		new Payment4399(activity);
		assertEquals(Arrays.asList("50钻石"), BuDanData.list_orderId);
		assertEquals(Arrays.asList(1), BuDanData.list_id);
		assertFalse(BuDanData.map_scl_btn.containsKey("1001"));
	}

	@Test
	public void chinaMobilePaysExitsAndReportsTheExclusivePack() throws Exception {
		// Set before startApp, because Payment reads it in its constructor.
		Payment.payChannel = 2;
		serve(0);
		startApp();
		Platform.platform.pay(1, "order-1", game, "");
		// This channel answers order 1 synchronously with failure and clears bPay.
		assertEquals(Arrays.asList("false order-1"), answers);
		assertFalse(Payment.bPay);

		assertTrue(Platform.platform.isChannelExit());
		List<String> exits = new ArrayList<>();
		Platform.platform.channelExit(() -> exits.add("confirm"));
		// Negative closes the exit dialog without a confirm; only the positive button calls it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Platform.platform.channelExit(() -> exits.add("confirm"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !exits.isEmpty());
		assertEquals(Arrays.asList("confirm"), exits);

		Platform.platform.pay(18, "order-18", game, "");
		((GameInterface.IPayCallback) field(GameInterface.class, null, "payCallback")).onResult(1, "", null);
		assertEquals("true order-18", answers.get(2));
		// After the id-18 purchase the server gets user, game and channel ids plus the year and
		// month. The month is not zero-padded, so month 5 is sent as 5, not 05.
		waitFor(() -> !server.reports.isEmpty());
		Calendar now = Calendar.getInstance();
		assertEquals("userId=&gameId=192&channelId=" + Config.TQM + "&date=" + now.get(Calendar.YEAR) + "-"
				+ (now.get(Calendar.MONTH) + 1), server.reports.get(0));
	}
}

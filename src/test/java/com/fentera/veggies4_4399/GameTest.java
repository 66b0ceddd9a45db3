/*
 * Base for the app's Robolectric tests. Before each test it empties the pending-order lists and
 * the button map, puts the payment channel, goods, menu and statistics flags back to their
 * defaults, and drops the promotion state; after each test it stops any running server. Helpers
 * start the test server and repoint the app's server urls at it, start the activity, poll the main
 * looper until a condition holds, collect log messages by tag, and read or set private fields by
 * reflection.
 */
package com.fentera.veggies4_4399;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fentera.sdk.servertime.SocoServerTime;
import com.fentera.technology.Config;
import com.fentera.technology.Payment;
import com.fentera.technology.Payment10086;
import com.fentera.technology.Payment4399;
import com.fentera.technology.Promotion;
import com.fentera.ui.UI_MainMenu;

import makerserver.MakerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays the game that hands its listeners to Platform.platform, with the maker's server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	protected MakerServer server;

	@Before
	public void resetGameState() throws Exception {
		// statics outlive a test in Robolectric's sandbox
		BuDanData.list_orderId.clear();
		// All five collections are cleared, since an order left in any of them would change the
		// next test's pending checks.
		BuDanData.list_id.clear();
		BuDanData.list_time.clear();
		BuDanData.list_scl.clear();
		BuDanData.map_scl_btn.clear();
		Payment.payChannel = 1;
		Payment4399.Goods = "";
		UI_MainMenu.isbudan = false;
		Config.bTongji = true;
		// Promotion's static sp is reset along with the "promotion" preferences file, so neither
		// carries state into the next start.
		setStatic(Promotion.class, "sp", null);
		RuntimeEnvironment.getApplication().getSharedPreferences("promotion", Context.MODE_PRIVATE).edit().clear().commit();
	}

	@After
	public void stopServer() {
		// Tests that never call serve leave server null.
		if (server != null) {
			server.stop();
		}
	}

	/** Starts the maker's server with its clock at clockStart (0: now) and points the app at it. */
	protected void serve(long clockStart) throws Exception {
		server = new MakerServer(0, clockStart);
		String local = server.url();
		Config.TeQuanMa = Config.TeQuanMa.replaceFirst("^http://[^/]+", local);
		SocoServerTime.url = SocoServerTime.url.replaceFirst("^http://[^/]+", local);
		Payment10086.connectURL1 = Payment10086.connectURL1.replaceFirst("^http://[^/]+", local);
	}

	protected MainActivity startApp() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Starts the app with the server's clock at 2014-05-02 hour:30 and waits for its time. */
	protected MainActivity startAt(int hour) throws Exception {
		Calendar clock = Calendar.getInstance();
		// Seconds are set to 0 while milliseconds keep their current value, so the clock lands
		// within one second of hour:30:00.
		clock.set(2014, Calendar.MAY, 2, hour, 30, 0);
		serve(clock.getTimeInMillis());
		MainActivity activity = startApp();
		// Promotion state is settled once checkTime is stored, so callers can read it right after.
		waitFor(() -> activity.getSharedPreferences("promotion", Context.MODE_PRIVATE).contains("checkTime"));
		return activity;
	}

	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about ten seconds in all. Each round runs queued main-looper
		// tasks, so callbacks posted by HttpConnect can fire.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition never held in that time.
		assertTrue(condition.getAsBoolean());
	}

	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		// Only message texts are kept, in the order they were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** A stand-in's private field (target null for a static one), for the part a test plays. */
	protected static Object field(Class<?> type, Object target, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		// setAccessible allows access to private fields, and the read is done by reflection.
		field.setAccessible(true);
		return field.get(target);
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// A null target sets a static field.
		field.set(null, value);
	}
}

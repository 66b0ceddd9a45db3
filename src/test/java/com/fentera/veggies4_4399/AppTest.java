/*
 * Robolectric tests of the app's start and of saving through the platform. The first starts the
 * app at a fixed server hour, checks the application class and the platform type, and checks that
 * the game layout is the content view's first child, then prints a summary. The second writes a
 * coin count through saveGame and reads it back through loadGame into a fresh object.
 */
package com.fentera.veggies4_4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.fentera.GameEngine.GameSave;
import com.fentera.technology.Payment;
import com.fentera.technology.Promotion;
import com.fentera.util.platform.Platform;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AppTest extends GameTest {

	/** The start: README's run command prints what the app set up and shows. */
	@Test
	public void startsAsTheManifestJoinsIt() throws Exception {
		// startAt also waits until the app has stored checkTime, so the printed promotion values
		// come from the server's answer.
		MainActivity activity = startAt(19);

		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertTrue(Platform.platform instanceof AndroidPlatForm);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// setContentView puts the game layout under android.R.id.content, so it is that view's
		// first child.
		assertSame(MainActivity.getGameLayout(), content.getChildAt(0));
		System.out.println("application: " + activity.getApplication().getClass().getName()
				+ "\nactivity: " + activity.getClass().getName() + " resumed, version " + Platform.platform.getClientVersion()
				+ "\nPlatform.platform: " + Platform.platform.getClass().getName()
				+ "\ncontent view: " + content.getChildAt(0).getClass().getName()
				+ " with " + MainActivity.getGameLayout().getChildCount() + " views"
				+ "\npay channel: " + Payment.payType + ", pending orders: " + BuDanData.list_orderId
				+ "\nserver " + server.url() + ": promotion " + Promotion.getPromotion() + ", gonggao " + Promotion.getGonggao());
	}

	/**
	 * Minimal save object: one int, written and read in the same order.
	 */
	static class Slot implements GameSave {
		int coins;

		@Override
		public void writefile(ObjectOutputStream oos) throws Exception {
			oos.writeInt(coins);
		}

		@Override
		public void loadfile(ObjectInputStream ois) throws Exception {
			coins = ois.readInt();
		}

		@Override
		public String getSaveDataName() {
			// The name has a folder part; the test expects it stored as the flat file v2sc-slot1
			// in the files dir.
			return "saves/slot1";
		}
	}

	@Test
	public void savedGameLoadsBackUnderItsShortName() throws Exception {
		// A clock of 0 means the server uses the current time.
		serve(0);
		MainActivity activity = startApp();
		Slot saved = new Slot();
		saved.coins = 358;
		assertTrue(Platform.platform.saveGame(saved));
		assertTrue(new File(activity.getFilesDir(), "v2sc-slot1").exists());

		Slot loaded = new Slot();
		// loadGame works from the same save name, so a fresh Slot reads 358 back.
		Platform.platform.loadGame(loaded);
		assertEquals(358, loaded.coins);
	}
}

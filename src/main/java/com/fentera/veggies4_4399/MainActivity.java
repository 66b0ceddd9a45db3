/*
 * Single activity that starts the game. onCreate stores itself and a new AndroidPlatForm in
 * statics, makes an AbsoluteLayout the whole content view, builds Payment and refreshes
 * promotions. Other code reaches the activity and the layout through the static getters, so these
 * are null before the first onCreate and point to the latest instance after a restart. It also
 * checks the network, plays videos over the layout and copies text to the clipboard.
 */
package com.fentera.veggies4_4399;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.AbsoluteLayout;
import android.widget.VideoView;

import com.fentera.technology.Payment;
import com.fentera.technology.Promotion;
import com.fentera.util.platform.Platform;
import com.tendcloud.tenddata.TDGAAccount;

public class MainActivity extends Activity {

	private static MainActivity activity;
	private static AbsoluteLayout gameLayout;

	public Payment payment;
	public TDGAAccount account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any other step, so getActivity returns this instance throughout the rest of
		// onCreate.
		activity = this;
		Platform.platform = new AndroidPlatForm();
		gameLayout = new AbsoluteLayout(this);
		setContentView(gameLayout);
		// Payment's constructor builds only the channel chosen by Payment.payChannel, so that
		// static must be set before this line; PaymentTest sets it to 2 before startApp.
		payment = new Payment(this);
		Promotion.refresh(this);
	}

	public static MainActivity getActivity() {
		return activity;
	}

	public Context getContext() {
		return this;
	}

	public static AbsoluteLayout getGameLayout() {
		return gameLayout;
	}

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which counts as unavailable.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Plays res/raw/name over the game layout; the view goes when the video completes.
	 */
	public static void playVideo(String name) {
		final VideoView video = new VideoView(activity);
		video.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
				AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
		// The video is found by resource name, e.g. "intro" becomes a URI ending in /raw/intro
		// within this package.
		video.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/raw/" + name));
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Removing the view on completion gives the layout back its earlier children; the
				// test sees the count return to zero.
				gameLayout.removeView(video);
			}
		});
		gameLayout.addView(video);
		video.start();
	}

	public static void copy(String text, Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The text doubles as the clip's label, and the clip replaces whatever was on the
		// clipboard.
		clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
	}
}

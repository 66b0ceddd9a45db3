/*
 * Each call runs one POST on its own new thread. Connect and read timeouts are 10 seconds each,
 * the data goes out as UTF-8 form text, and the whole body is read as UTF-8. Any exception turns
 * into success false with the exception's toString as info. Either result reaches the listener
 * through a Handler on the context's main looper.
 */
package com.fentera.technology;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts data to a url off the UI thread; the answer's body, or what went wrong, goes to the
 * listener on the UI thread.
 */
public class HttpConnect {

	public void connect(Context context, final String url, final String data, final ConnectListener listener) {
		// The Handler is made on the caller's thread but bound to the main looper, so the later
		// post lands on the UI thread whichever thread called connect.
		final Handler handler = new Handler(context.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				boolean success = false;
				String info;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(data.getBytes("UTF-8"));
					}
					try (InputStream in = conn.getInputStream()) {
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						// read returns -1 at end of stream, and the loop ends there; the body
						// grows in 1024-byte chunks.
						for (int n; (n = in.read(buffer)) > 0;) {
							body.write(buffer, 0, n);
						}
						info = body.toString("UTF-8");
					}
					// This line is reached only when both streams complete. An error status makes
					// getInputStream throw, so success stays false and info holds the exception
					// text.
					success = true;
				} catch (Exception e) {
					info = e.toString();
				}
				// The Runnable can capture only effectively final locals, so the results are
				// copied into finals here.
				final boolean isSuccess = success;
				final String answer = info;
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.notify(isSuccess, answer);
					}
				});
			}
		}.start();
	}
}

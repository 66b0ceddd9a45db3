/*
 * Shows a dialog with one text field for a privilege code. On confirm it posts the trimmed code,
 * the game id and the channel id to the given server through HttpConnect, then turns the answer
 * into one RegistListener call on the UI thread. Each listener call carries the typed code, plus
 * either the reward key or a message. Cancel and an empty code end without any listener call.
 */
package com.fentera.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import com.fentera.technology.ConnectListener;
import com.fentera.technology.HttpConnect;

/**
 * The privilege-code dialog: the code the player types is checked by the maker's server, which
 * answers "1,rewardKey" for a good code or "0,message".
 */
public class RegistCode {

	public static void inputVipCode(final Activity activity, final String server, final String gameId,
			final String channelId, final RegistListener listener) {
		final EditText input = new EditText(activity);
		input.setSingleLine(true);
		new AlertDialog.Builder(activity)
				.setTitle("请输入特权码")
				.setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String code = input.getText().toString().trim();
						// The code is trimmed first, so one made only of spaces also gets the
						// empty-code toast and sends no request.
						if (code.equals("")) {
							Toast.makeText(activity, "特权码不能为空", Toast.LENGTH_SHORT).show();
							return;
						}
						// Each value is URL-encoded, so an & or = inside a code cannot split or
						// add form fields.
						String data = "code=" + Uri.encode(code) + "&gameId=" + Uri.encode(gameId)
								+ "&channelId=" + Uri.encode(channelId);
						new HttpConnect().connect(activity, server, data, new ConnectListener() {
							@Override
							public void notify(boolean isSuccess, String info) {
								// The reward key is everything after "1,", e.g. an answer of "1,3"
								// gives key "3".
								if (isSuccess && info.startsWith("1,")) {
									listener.notify(true, info.substring(2), code, null);
								} else {
									// For a server answer, the message is the text after the first
									// comma, e.g. "0,abc" gives "abc". With no comma, indexOf is
									// -1 and the whole answer is passed. When the request failed,
									// a fixed network-failure text replaces the exception text.
									listener.notify(false, null, code, isSuccess ? info.substring(info.indexOf(',') + 1) : "网络连接失败！");
								}
							}
						});
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}

/*
 * Provides a single-line text field placed at absolute coordinates on the game layout. init builds
 * the EditText inside a sized LinearLayout, show attaches it and getText reads it. show and
 * getText both need init first, because layout and text start null.
 */
package com.fentera.veggies4_4399;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fentera.util.ui.CCEditeText;

public class AndroidInputComponent extends CCEditeText {
	LinearLayout layout;
	EditText text;
	static final int defaultFont=12;

	/**
	 * The context argument is ignored; init takes its context from MainActivity.
	 */
	public AndroidInputComponent(Context context) {
	}

	@Override
	public void init(int x, int y,int w,int h) {
			text = new EditText(MainActivity.getActivity().getContext());
			text.setBackgroundColor(Color.RED);
			text.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			text.setBackgroundColor(Color.TRANSPARENT);
			text.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
			text.setSingleLine(true);
			text.setTextColor(Color.WHITE);
			text.setPadding(2, 0, 2, 0);
			layout = new LinearLayout(MainActivity.getActivity().getContext());
			// The absolute layout params put the wrapper at x, y with size w by h, and the text
			// fills it.
			layout.setLayoutParams(new AbsoluteLayout.LayoutParams(w, h, x, y));
			text.setTextSize(defaultFont);
			layout.addView(text);	
	}
	
	@Override
	public void show(){
		MainActivity.getGameLayout().addView(layout);
	}
	
	@Override
	public String getText() {
		return text.getText().toString();
	}

}

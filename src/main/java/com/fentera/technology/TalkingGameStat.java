package com.fentera.technology;

import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class TalkingGameStat {

	/** Records the event countName; each param becomes a key of its own. */
	public static void collectTalkingGame(String countName, String[] params) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				map.put("param" + i, params[i]);
			}
		}
		TalkingDataGA.onEvent(countName, map);
	}
}

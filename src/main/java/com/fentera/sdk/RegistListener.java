package com.fentera.sdk;

public interface RegistListener {
	/** extra is the code the player typed. */
	void notify(boolean success, String rewardKey, String extra, String message);
}

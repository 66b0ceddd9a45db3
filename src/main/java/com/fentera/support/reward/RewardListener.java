/*
 * Reports a reward outcome: success, the reward key and a numeric flag.
 */
package com.fentera.support.reward;

public interface RewardListener {
	void notify(boolean success, String rewardKey, int flag);
}

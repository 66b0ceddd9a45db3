// Stand-in for TalkingData's player account: what it is given goes to the log under the tag
// TalkingData.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

	public enum AccountType {
		ANONYMOUS
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i("TalkingData", "setAccount " + accountId);
		return new TDGAAccount();
	}

	public void setAccountType(AccountType type) {
		Log.i("TalkingData", "setAccountType " + type);
	}

	public void setGameServer(String gameServer) {
		Log.i("TalkingData", "setGameServer " + gameServer);
	}
}

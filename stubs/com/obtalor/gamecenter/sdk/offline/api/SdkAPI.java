/* Stand-in for the game center's offline API: a numeric uid, drawn once per process. */
package com.obtalor.gamecenter.sdk.offline.api;

import java.util.Random;

public class SdkAPI {

	private static String uid;

	public static synchronized String getUid() {
		if (uid == null) {
			uid = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
		}
		return uid;
	}
}

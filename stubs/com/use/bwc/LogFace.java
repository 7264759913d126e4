/*
 * Stand-in for the hint service client: no server is reached. logInit succeeds, loading tells
 * whether it ran, and logE asks for no hint.
 */
package com.use.bwc;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class LogFace {

	private static boolean initialized = false;

	public static void logInit(Context context, HashMap<String, String> map, BwcCallback callback) {
		initialized = true;
		callback.success("uuid=" + map.get("uuid"));
	}

	public static boolean loading() {
		return initialized;
	}

	public static boolean logE(Activity activity, HashMap<String, String> map) {
		return false;
	}
}

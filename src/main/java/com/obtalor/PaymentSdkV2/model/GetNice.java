package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class GetNice {

	/** The SIM's line-1 number, digits only and without +86; "" when there is none. */
	public static String get1(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String number = tm.getLine1Number();
		if (number == null) {
			return "";
		}
		if (number.startsWith("+86")) {
			number = number.substring(3);
		}
		return number.replaceAll("[^0-9]", "");
	}
}

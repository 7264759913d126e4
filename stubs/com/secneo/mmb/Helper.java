/* Stand-in for the MM SDK's protection helper: it only keeps the Application it was given. */
package com.secneo.mmb;

import android.app.Application;

public class Helper {

	public static Application installed;

	public static void install(Application application) {
		installed = application;
	}
}

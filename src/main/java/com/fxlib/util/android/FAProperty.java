package com.fxlib.util.android;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class FAProperty {

	/** Reads key from a key=value file in the assets; defValue when the file or key is missing. */
	public static String getString(Context context, String assetFile, String key, String defValue) {
		Properties properties = new Properties();
		try {
			InputStream is = context.getAssets().open(assetFile);
			properties.load(new InputStreamReader(is, "UTF-8"));
			is.close();
		} catch (IOException e) {
			return defValue;
		}
		return properties.getProperty(key, defValue);
	}
}

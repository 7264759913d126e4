package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's entry to the payment layer. The platform named in assets/payment_res/config.json
 * is loaded as com.obtalor.PaymentSdkV2.model.Platform&lt;name&gt;.
 */
public class PaymentJoy {

	private static final String CONFIG_FILE = "payment_res/config.json";
	private static final String PREFS = "payment";

	public static String mOperatorName = "";
	public static String mOperator = "";
	/** First-run date, "yyyy-MM-dd". */
	public static String regtime = Constants.DATATIME;
	public static boolean ispaynew = false;
	public static boolean Showaddhint = false;
	/** The map id of the charge being paid. */
	public static String chargeMapid = "";

	static PlatformAdapter mPlatform;

	public static JSONObject loadConfig(Context context) {
		try {
			InputStream is = context.getAssets().open(CONFIG_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			is.close();
			return new JSONObject(out.toString("UTF-8"));
		} catch (IOException | JSONException e) {
			throw new RuntimeException("cannot read " + CONFIG_FILE, e);
		}
	}

	public static Class<? extends PlatformAdapter> platformClass(JSONObject config) {
		try {
			return Class.forName("com.obtalor.PaymentSdkV2.model.Platform" + config.getString("platform"))
					.asSubclass(PlatformAdapter.class);
		} catch (ClassNotFoundException | JSONException e) {
			throw new RuntimeException("unknown platform", e);
		}
	}

	public static void init(Activity activity, PaymentCallback callback) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		regtime = prefs.getString("regtime", null);
		if (regtime == null) {
			regtime = Constants.DATATIME;
			prefs.edit().putString("regtime", regtime).apply();
		}
		ispaynew = true;
		JSONObject config = loadConfig(activity);
		try {
			mPlatform = platformClass(config).newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		mPlatform.init(activity, config, callback);
	}

	public static String GetUuid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}

	/** The channel id of the config. */
	public static String getcid() {
		return mPlatform.getPaymentConfig().optString("channelId");
	}

	public static void pay(String chargePoint, String mapId, PaymentCallback callback) {
		chargeMapid = mapId;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("CHARGE_POINT", chargePoint);
		map.put("GAME_ID", mPlatform.getPaymentConfig().optString("gameId"));
		map.put("CHANNEL_ID", getcid());
		mPlatform.pay(map, callback);
	}

	public static void exitGame(PaymentCallback callback) {
		mPlatform.exitGame(callback);
	}

	public static void moreGame(PaymentCallback callback) {
		mPlatform.moreGame(callback);
	}

	public static boolean isMusicOn() {
		return mPlatform.isMusicOn();
	}

	public static void onPause() {
		mPlatform.onPause();
	}

	public static void onResume() {
		mPlatform.onResume();
	}
}

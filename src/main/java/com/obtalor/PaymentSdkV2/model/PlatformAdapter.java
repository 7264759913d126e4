package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One payment platform. PaymentJoy hands it the game's Activity and the config, then each
 * payment's map.
 */
public abstract class PlatformAdapter {

	private Activity mActivity;
	private JSONObject mPaymentConfig;
	private Map<String, Object> mPaymentMap = new HashMap<String, Object>();

	public void init(Activity activity, JSONObject config, PaymentCallback callback) {
		mActivity = activity;
		mPaymentConfig = config;
		onCreate(callback);
	}

	public void pay(Map<String, Object> paymentMap, PaymentCallback callback) {
		mPaymentMap = paymentMap;
		pay(callback);
	}

	public abstract void onCreate(PaymentCallback callback);

	protected abstract void pay(PaymentCallback callback);

	public Activity getActivity() {
		return mActivity;
	}

	public JSONObject getPaymentConfig() {
		return mPaymentConfig;
	}

	public Map<String, Object> getPaymentMap() {
		return mPaymentMap;
	}

	public boolean isMusicOn() {
		return true;
	}

	/** Reports 100; the caller closes the game. */
	public void exitGame(PaymentCallback callback) {
		callback.onCallback(100, "退出", null);
	}

	/** This platform has no more-games page. */
	public void moreGame(PaymentCallback callback) {
		callback.onCallback(101, "无更多游戏", null);
	}

	public void onPause() {
	}

	public void onResume() {
	}
}

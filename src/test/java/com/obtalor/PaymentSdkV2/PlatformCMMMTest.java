package com.obtalor.PaymentSdkV2;

import static com.obtalor.PaymentSdkV2.PlatformCM130Test.daysAgo;
import static com.obtalor.PaymentSdkV2.PlatformCM130Test.uid10;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.model.Base62;
import com.obtalor.PaymentSdkV2.model.PlatformCMMM;
import com.obtalor.xiongchumo3.MainActivity;
import com.secneo.mmb.Helper;

import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformCMMMTest {

	ActivityController<MainActivity> controller;
	JSONObject config;
	final List<Integer> codes = new ArrayList<Integer>();
	final PaymentCallback callback = new PaymentCallback() {
		@Override
		public void onCallback(int code, String msg, String json) {
			codes.add(code);
		}
	};

	@Before
	public void setUp() throws Exception {
		PlatformCM130Test.setUpPhone();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		config = PaymentJoy.loadConfig(RuntimeEnvironment.getApplication()).put("platform", "CMMM");
		PlatformCMMM.isInit = false;
		PaymentJoy.mPlatform = new PlatformCMMM();
		PaymentJoy.mPlatform.init(controller.get(), config, callback);
	}

	@Test
	public void startHookInstallsTheRunningApplication() {
		PlatformCMMM.attachBaseContextOfApplication(RuntimeEnvironment.getApplication());
		assertSame(RuntimeEnvironment.getApplication(), Helper.installed);
	}

	@Test
	public void initSetsAppInfoAndAnswers100() {
		assertEquals(config.optString("cmmmConfig.appId"), Purchase.getInstance().appId);
		assertEquals(config.optString("cmmmConfig.appKey"), Purchase.getInstance().appKey);
		assertTrue(PlatformCMMM.isInit);
		assertEquals("[100]", codes.toString());
	}

	int pay(String nextCode) {
		if (nextCode != null) {
			Purchase.setNextCode(nextCode);
		}
		PaymentJoy.pay("2", "7", callback);
		shadowOf(Looper.getMainLooper()).idle();
		return codes.remove(codes.size() - 1);
	}

	static String reserve(int bucket) {
		return Base62._10_to_62(Long.parseLong("10" + bucket + uid10() + "07"))
				+ Base62._10_to_62(Long.parseLong(PlatformCM130Test.LINE1_AND_CID));
	}

	@Test
	public void payOrdersAndMapsCodes() {
		assertEquals(100, pay("1030000"));
		assertEquals(config.optString("cmmmConfig.appId") + "02", Purchase.getInstance().lastPaycode);
		assertEquals(reserve(0), Purchase.getInstance().lastReserve);
		assertEquals(100, pay("1020000"));
		assertEquals(100, pay("1090003"));
		assertEquals(102, pay("1090005"));
		assertEquals(101, pay(null));
	}

	@Test
	public void payBucketsDaysIntoReserve() {
		for (int[] c : PlatformCM130Test.DAYS_TO_BUCKET) {
			PaymentJoy.regtime = daysAgo(c[0]);
			pay(null);
			assertEquals(reserve(c[1]), Purchase.getInstance().lastReserve);
		}
	}

	@Test
	public void pauseAndResumeReachTheAdapter() {
		ShadowLog.clear();
		controller.pause().resume();
		String log = ShadowLog.getLogsForTag("Payment").toString();
		assertTrue(log.contains("MobileAgent onPause"));
		assertTrue(log.contains("MobileAgent onResume"));
	}

	@Test
	public void isCMByImsiPrefix() {
		Context app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		for (String imsi : new String[] { "460001234567890", "460021234567890", "460071234567890", null }) {
			shadowOf(tm).setSubscriberId(imsi);
			assertTrue(PlatformCMMM.isCM(app));
		}
		shadowOf(tm).setSubscriberId("460011234567890");
		assertFalse(PlatformCMMM.isCM(app));
	}
}

package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.model.PlatformCM130;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.xiongchumo3.MainActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlatformCM130Test {

	/** Days since the first run, and the one-digit bucket that pay makes of them. */
	static final int[][] DAYS_TO_BUCKET = { { 6, 6 }, { 7, 7 }, { 29, 7 }, { 30, 8 }, { 60, 8 }, { 61, 9 } };
	static final String LINE1_AND_CID = "13800138000" + "12123";

	MainActivity activity;
	PlatformCM130 cm130;
	final List<Integer> codes = new ArrayList<Integer>();
	final List<String> jsons = new ArrayList<String>();
	final PaymentCallback callback = new PaymentCallback() {
		@Override
		public void onCallback(int code, String msg, String json) {
			codes.add(code);
			jsons.add(json);
		}
	};

	static void setUpPhone() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number("+86 138-0013-8000");
	}

	static String uid10() {
		return String.format("%010d", Long.parseLong(SdkAPI.getUid()));
	}

	static String daysAgo(int days) {
		return LocalDate.now().minusDays(days).toString();
	}

	@Before
	public void setUp() {
		setUpPhone();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		cm130 = (PlatformCM130) PaymentJoy.mPlatform;
	}

	@Test
	public void payReachesDoBillingAndAnswersByResult() throws Exception {
		GameInterface.setNextResult(1, "ok");
		PaymentJoy.pay("2", "5", callback);
		assertEquals(100, (int) codes.get(0));
		JSONObject json = new JSONObject(jsons.get(0));
		assertEquals(2, json.getInt("chargeIndex"));
		assertEquals(6, json.getInt("goodsPrice"));
		assertEquals("02", GameInterface.lastPlatIndex);
		assertEquals(cm130.getcmdata("100" + uid10() + "05", LINE1_AND_CID), GameInterface.lastCpParam);

		PaymentJoy.pay("1", "12", callback);
		GameInterface.setNextResult(3, null);
		PaymentJoy.pay("1", "12", callback);
		assertEquals(101, (int) codes.get(1));
		assertEquals(102, (int) codes.get(2));
	}

	@Test
	public void resultTenOpensCmDialogThatRetriesOrFails() {
		GameInterface.setNextResult(1, "10");
		PaymentJoy.pay("1", "5", callback);
		GameInterface.setNextResult(1, "ok");
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(100, (int) codes.get(0));

		GameInterface.setNextResult(1, "10");
		PaymentJoy.pay("1", "5", callback);
		clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(101, (int) codes.get(1));
	}

	static void clickLatestDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitAsksAndCancelReports102() {
		activity.onBackPressed();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
		PaymentJoy.exitGame(callback);
		clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[102]", codes.toString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void moreGamesAndMusic() {
		PaymentJoy.moreGame(callback);
		assertEquals("[100]", codes.toString());
		GameInterface.musicEnabled = false;
		assertFalse(PaymentJoy.isMusicOn());
		GameInterface.musicEnabled = true;
		assertTrue(PaymentJoy.isMusicOn());
	}

	@Test
	public void showtipShowsProgressUntilPayResultAndLoadClassesReturns() {
		cm130.showtip();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("正在初始化中", shadowOf(dialog).getMessage());
		PaymentJoy.pay("1", "5", callback);
		assertFalse(dialog.isShowing());
		PlatformCM130.loadClasses(activity);
	}

	@Test
	public void payBucketsDaysIntoInfo1() {
		for (int[] c : DAYS_TO_BUCKET) {
			PaymentJoy.regtime = daysAgo(c[0]);
			PaymentJoy.pay("1", "5", callback);
			assertEquals(cm130.getcmdata("10" + c[1] + uid10() + "05", LINE1_AND_CID), GameInterface.lastCpParam);
		}
	}
}

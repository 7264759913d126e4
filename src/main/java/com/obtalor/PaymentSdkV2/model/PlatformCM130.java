package com.obtalor.PaymentSdkV2.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.fxlib.util.android.FAProperty;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.use.bwc.BwcCallback;
import com.use.bwc.LogFace;

import dalvik.system.DexFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

import org.json.JSONObject;

public class PlatformCM130 extends PlatformAdapter {

	public static SharedPreferences pre = null;
	public static boolean isload = false;
	public static boolean isinitsuc = false;
	public static boolean isWoking = false;
	private String ChargeRule;
	private String SdkPaytypesRule;
	private static long daynum;
	public static boolean isok = false;
	private static String yunweiUid = "";
	private String telnum = "";
	public ProgressDialog dialog;
	private static String info1 = "";
	private static String info2 = "";
	public static String cmcid = "1234";
	private String mapid = "";
	private String disableBwc = "";

	/**
	 * Copies the native library out of assets under a .txt name, overwriting any earlier copy,
	 * then loads it by absolute path. The load runs whatever copyAssets returns.
	 */
	public static void onCreateOfApplication(Context context) {
		File f = context.getFilesDir();
		if (!f.exists()) {
			f.mkdirs();
		}
		File parent = context.getFilesDir();
		File file = new File(parent, "megjb.txt");

		copyAssets(context, "qwec/libmegjb.so", file);
		System.load(file.getAbsolutePath());
	}

	@Override
	public void onCreate(final PaymentCallback callback) {
		try {

			isinitsuc = true;
			final String tel = FAProperty.getString(getActivity(), "payment_res/tel.txt", "tel", "4000000000");
			
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					GameInterface.initializeApp(getActivity(), null, null, tel, null, null);
					FALog.i("444444");
					
					callback.onCallback(100, "CM初始化成功", null);
					
					FALog.i("初始化CM成功");
				}
			});

			// Initialization is posted before this check, so it runs even when LogFace is missing.
			Class.forName("com.use.bwc.LogFace");
			String operatorName = PaymentJoy.mOperatorName;
			if (!operatorName.contains("CM") && !operatorName.contains("NOSIM") || PaymentJoy.mOperator.equals("4")) {
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("skdCode", "150");
			map.put("sdkId", "1");
			map.put("uuid", PaymentJoy.GetUuid(getActivity().getApplicationContext()));
			FALog.i("logface logInit");
			LogFace.logInit(getActivity().getApplicationContext(), map, new BwcCallback() {

				@Override
				public void success(String msg) {
				}

				@Override
				public void failed(String msg) {
				}
			});
		} catch (Exception e) {
			FALog.i("cj失败");
			FALog.i("222222");
			
			// Runs on any exception in the try, including after the first initialization was
			// already posted.
			final String tel = FAProperty.getString(getActivity(), "payment_res/tel.txt", "tel", "4000000000");
			
			FALog.i("333333");

			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					GameInterface.initializeApp(getActivity(), null, null, tel, null, null);
					isinitsuc = true;
					FALog.i("444444");
					
					callback.onCallback(100, "CM初始化成功", null);
					
					FALog.i("初始化CM成功");
				}
			});
			e.printStackTrace();
		}
	}

	public void showtip() {

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				FALog.i("dialog1111");
				dialog = ProgressDialog.show(getActivity(), "", "正在初始化中", false);
				FALog.i("dialog2222");
			}
		});

	}

	/**
	 * Loads every top-level class in the APK; names with $ are skipped, and a class that fails to
	 * load is logged and passed over.
	 */
	public static void loadClasses(Context ctx) {
		try {
			DexFile df = new DexFile(ctx.getPackageCodePath());

			for (Enumeration<String> iter = df.entries(); iter.hasMoreElements();) {
				String className = iter.nextElement();
				if (className.contains("$")) {
					continue; // if it has $ in name, do not load it
				}
				try {
					ctx.getClassLoader().loadClass(className);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把assets的文件复制到手机
	 * 
	 * @throws InterruptedException
	 */
	public static void copyFile(File to, InputStream is) throws IOException, InterruptedException {
		FileOutputStream out = new FileOutputStream(to);
		byte[] buf = new byte[1024];
		int len = 0;
		while ((len = is.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		out.close();
		is.close();
	}

	/**
	 * @param filename
	 *            assets里面的文件名
	 * @param dst
	 *            目的文件
	 * @return 是否复制成功
	 */
	public static boolean copyAssets(Context context, String filename, File dst) {
		try {
			AssetManager am = context.getAssets();
			InputStream is = am.open(filename);
			copyFile(dst, is);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	@Override
	protected void pay(final PaymentCallback callback) {
		try {

			if (FALog.DEBUG) {
				Class.forName("com.use.bwc.LogFace");
				// When LogFace cannot be loaded, isload falls back to true below.
				isload = LogFace.loading();
			} else {
				Class.forName("com.use.bwc.LogFace");
				isload = LogFace.loading();
			}

		} catch (Exception e) {
			e.printStackTrace();
			isload = true;
		}
		FALog.i("isload" + isload);
		FALog.i("isinitsuc" + isinitsuc);
		doPay(callback);
	}

	private void doPay(final PaymentCallback callback) {
		final String chargeIndex = (String) getPaymentMap().get("CHARGE_POINT");
		// The config must hold charges.chargePoint_<index>; otherwise optJSONObject gives null and
		// the next line throws.
		final JSONObject obj = getPaymentConfig().optJSONObject("charges.chargePoint_" + chargeIndex);
		final String goodsPrice = obj.optString("goodsPrice");
		final String platIndex = obj.optString("platIndex");
		FALog.i("daynum" + PaymentJoy.regtime);
		FALog.i("daynum" + Constants.DATATIME);
		// getDaySub returns 0 when either date fails to parse, so a bad date falls into the "0"
		// bucket.
		daynum = getDaySub(PaymentJoy.regtime, Constants.DATATIME);
		FALog.i("daynum" + daynum);
		String daytime;
		// Buckets the day count into one character: up to 6 as is (a negative count also lands
		// here), 7–29 gives "7", 30–60 gives "8", anything larger gives "9".
		if (daynum <= 6) {
			daytime = String.valueOf(daynum);
		} else if (daynum >= 7 && daynum <= 29) {
			daytime = "7";
		} else if (daynum >= 30 && daynum <= 60) {
			daytime = "8";
		} else {
			daytime = "9";
		}
		FALog.i("daynum" + daynum);
		telnum = GetNice.get1(getActivity());
		boolean Showaddhint = false;
		// One-character map ids are padded to two; longer ids are kept as they are.
		if (PaymentJoy.chargeMapid.length() == 1) {
			mapid = "0" + PaymentJoy.chargeMapid;
		} else {
			mapid = PaymentJoy.chargeMapid;
		}

		try {
			// On the first pay after ispaynew is set, logE is asked only when the hint is off, and
			// the flag is then cleared; later pays always ask.
			if (PaymentJoy.ispaynew) {
				if (!PaymentJoy.Showaddhint) {
					Class.forName("com.use.bwc.LogFace");
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("chargeid", chargeIndex);
					map.put("sdkId", "1");
					map.put("sdkChargeId", platIndex);
					Showaddhint = LogFace.logE(getActivity(), map);
					PaymentJoy.ispaynew = false;
				}
			} else {
				Class.forName("com.use.bwc.LogFace");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("chargeid", chargeIndex);
				map.put("sdkId", "1");
				map.put("sdkChargeId", platIndex);
				Showaddhint = LogFace.logE(getActivity(), map);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// A skipped or failed logE call leaves the local false, and that resets the shared flag.
		PaymentJoy.Showaddhint = Showaddhint;

		if (PaymentJoy.Showaddhint) {
			disableBwc = "1";
		} else {
			disableBwc = "0";
		}
		try {
			if (FALog.DEBUG) {
				yunweiUid = "1111111111";
			} else {
				Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
				yunweiUid = SdkAPI.getUid();

				// left-pad the uid with zeros to 10 digits
				int padding = 10 - yunweiUid.length();
				for (int i = 0; i < padding; i++) {
					yunweiUid = "0" + yunweiUid;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			// Same fixed uid as debug builds, used when SdkAPI is absent or fails.
			yunweiUid = "1111111111";
		}
		// The leading 1 keeps a leading "0" from disableBwc when getcmdata parses this as a long.
		// Example: disableBwc "0", daytime "3", uid "42" padded to "0000000042", chargeMapid "5" padded
		// to "05" give "103000000004205".
		info1 = 1 + disableBwc + daytime + yunweiUid + mapid;
		cmcid = getcid(PaymentJoy.getcid());
		// getcmdata parses this with Long.parseLong, so telnum and cmcid together must be digits
		// only and within long range, or doBilling is never reached.
		info2 = telnum + cmcid;
		FALog.i("inof1" + info1);
		FALog.i("inof2" + info2);
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				FALog.i("doBilling");

				GameInterface.doBilling(getActivity(), true, true, platIndex, getcmdata(info1, info2),
						new GameInterface.IPayCallback() {

							@Override
							public void onResult(int resultCode, String billingIndex, Object obj) {
								if (dialog != null) {
									dialog.dismiss();
								}

								FALog.i("resultCode=" + resultCode + ", billingIndex=" + billingIndex + ", obj=" + obj);
								switch (resultCode) {
								case 1:
									// Result 1 with obj "10" opens CmDialog; its code 100 reruns
									// the whole pay flow, and any other code reports failure.
									if ("10".equals(obj.toString())) {
										CmDialog retryDialog = new CmDialog(getActivity(), null, new CmDialog.Callback() {
											@Override
											public void onCallback(int code, String msg, final String json) {
												FALog.i("code=" + code + ", msg=" + msg + ",json=" + json);
												switch (code) {
												case 100:
													pay(callback);
													break;
												default:
													callback.onCallback(101, "失败！", null);
													break;
												}
											}
										});
										retryDialog.show();

									} else {
										// chargeIndex and goodsPrice go in unquoted, so the JSON
										// is valid only when both are numeric.
										callback.onCallback(100,
												"购买道具：[" + billingIndex + "] 成功！",
												"{\"chargeIndex\":" + chargeIndex + ",\"goodsPrice\":" + goodsPrice + "}");
									}
									break;
								case 2:
									callback.onCallback(101, "购买道具：[" + billingIndex + "] 失败！", null);
									break;
								// Any code other than 1 or 2 is reported as a cancel.
								default:
									callback.onCallback(102, "购买道具：[" + billingIndex + "] 取消！", null);
									break;
								}

							}
						});
			}
		});

	}

	/**
	 * Writes the static cmcid as well as returning it. First digit above 0: first char + fourth
	 * char + everything from the sixth, e.g. "123456789" gives "146789". First digit 0: chars four
	 * to seven, e.g. "0123456" gives "3456". On any exception the previous cmcid is returned
	 * unchanged.
	 */
	public static String getcid(String channelId) {

		try {
			int firstDigit = Integer.parseInt(channelId.substring(0, 1));
			if (firstDigit > 0) {
				cmcid = channelId.substring(0, 1) + channelId.substring(3, 4) + channelId.substring(5);

				Log.e("Payment", "channnid" + channelId);
			} else {
				cmcid = channelId.substring(3, 7);
				Log.e("Payment", "channnid" + channelId);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return cmcid;
	}

	public static long getDaySub(String beginDateStr, String endDateStr) {
		long day = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date beginDate;
		Date endDate;

		try {
			beginDate = format.parse(beginDateStr);
			endDate = format.parse(endDateStr);
			// Whole days by integer division, truncated; 36 hours apart gives 1.
			day = (endDate.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return day;
	}

	/**
	 * Left-pads chargePoint to 5 and deviceId to 11 digits; "12" and "345" give
	 * "0001200000000345". Longer inputs are not cut.
	 */
	public String getReserve(String chargePoint, String deviceId) {
		int chargePointPadding = 5 - chargePoint.length();
		for (int i = 0; i < chargePointPadding; i++) {
			chargePoint = "0" + chargePoint;
		}
		int deviceIdPadding = 11 - deviceId.length();
		for (int i = 0; i < deviceIdPadding; i++) {
			deviceId = "0" + deviceId;
		}
		return chargePoint + deviceId;
	}

	/**
	 * Both parts must be decimal longs; each is compressed with width 6 and the results are joined
	 * in order.
	 */
	public String getcmdata(String info1, String info2) {
		long a = Long.parseLong(info1);
		long b = Long.parseLong(info2);
		FALog.i(Base64.CompressNumber(a, 6));
		FALog.i(Base64.CompressNumber(b, 6));
		FALog.i("getcmdata:info1" + Base64.CompressNumber(a, 6));
		FALog.i("getcmdata:info2" + Base64.CompressNumber(b, 6));
		return Base64.CompressNumber(a, 6) + Base64.CompressNumber(b, 6);
	}

	@Override
	public boolean isMusicOn() {
		FALog.i("isMusicOn:" + GameInterface.isMusicEnabled());
		return GameInterface.isMusicEnabled();
	}

	@Override
	public void exitGame(final PaymentCallback callback) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				GameInterface.exit(getActivity(), new GameInterface.GameExitCallback() {
					@Override
					public void onConfirmExit() {
						getActivity().finish();
						callback.onCallback(100, "成功退出", null);
						System.exit(0);
					}

					@Override
					public void onCancelExit() {
						callback.onCallback(102, "取消退出", null);
					}
				});
			}
		});
	}

	@Override
	public void moreGame(final PaymentCallback callback) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.viewMoreGames(getActivity());
				callback.onCallback(100, "成功调用更新游戏接口", null);
			}
		});
	}
}

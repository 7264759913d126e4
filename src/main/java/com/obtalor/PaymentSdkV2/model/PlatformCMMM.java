/*
 * Connects the shared PlatformAdapter flow to the mm.purchasesdk Purchase API. onCreate must run
 * before pay: it creates the main-thread Handler, reads appId and appKey from the payment config
 * and initializes the Purchase singleton, whose listener reports init and billing outcomes through
 * the stored PaymentCallbacks. pay posts work to the main thread that stores the hint flag, a day
 * bucket, uid and map id in fields; getReserve packs these into a base-62 reserve string passed to
 * Purchase.order. Billing result codes become 100 success, 101 failure or 102 cancel.
 */
package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentBaseApplication;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.secneo.mmb.Helper;
import com.use.bwc.LogFace;

import java.text.ParseException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

//短代商店支付(MM)
public class PlatformCMMM extends PlatformAdapter {

	public static void attachBaseContextOfApplication(Context base){
		FALog.i("attachBaseContextOfApplication");
		try {
			// Class.forName throws if PaymentCUApplication is absent, and the catch then installs
			// Helper with PaymentBaseApplication instead.
			Class.forName("com.obtalor.PaymentSdkV2.model.PaymentCUApplication");
			Helper.install(PaymentCUApplication.getApplication());
		} catch (Exception e) {
			e.printStackTrace();
			Helper.install(PaymentBaseApplication.getApplication());
		}
	}

	public static void onCreateOfApplication(Context base){
	}
	
	private Purchase mPurchase;
	private String mAppId;
	private String mAppKey;
	private PaymentCallback mPayCallback;
	/**
	 * Shared by init and order, so mPayCallback must be set by pay before a billing result
	 * arrives.
	 */
	private OnPurchaseListener mOnPurchaseListener = new OnPurchaseListener() {

		@Override
		public void onAfterApply() {
		};

		@Override
		public void onAfterDownload() {
		};

		@Override
		public void onBeforeApply() {
		};

		@Override
		public void onBeforeDownload() {
		};

		@Override
		public void onBillingFinish(String code, HashMap result) {
			FALog.e(code + result);
			// The three codes reported as success all give 100; only 1090005 gives cancel (102),
			// and any other code, including null, gives failure (101).
			if ("1030000".equalsIgnoreCase(code)) {
				mPayCallback.onCallback(
						100, "支付成功", "支付成功");
			} else if ("1020000".equalsIgnoreCase(code)) {
				mPayCallback.onCallback(
						100, "支付成功", "支付成功");
			}else if ("1090003".equalsIgnoreCase(code)) {
				mPayCallback.onCallback(
						100, "支付成功", "支付成功");
			} else if ("1090005".equalsIgnoreCase(code)) {
				mPayCallback.onCallback(
						102, "支付取消", null);
			}else{
				mPayCallback.onCallback(
						101, "支付失败", null);
			}
		};

		@Override
		public void onInitFinish(String code) {
			// Init is reported as success (100) whatever code arrives; the code is only appended
			// to the message.
			isInit = true;
			mInitCallback.onCallback(
					100, "初始化成功结果：" + code, null);
		};

		@Override
		public void onQueryFinish(String code, HashMap result) {
		};

		@Override
		public void onUnsubscribeFinish(String code) {
		};
	};

	private ExecutorService mThreadPool;
	private Handler mMainHandler;
	private PaymentCallback mInitCallback;

	/**
	 * 初始化支付平台信息
	 */
	@Override
	public void onCreate(PaymentCallback cb) {
		mThreadPool = Executors.newCachedThreadPool();
		mMainHandler = new Handler(Looper.getMainLooper());
		mInitCallback = cb;
		mAppId = getPaymentConfig().optString("cmmmConfig.appId");
		mAppKey = getPaymentConfig().optString("cmmmConfig.appKey");
		FALog.e("AppId:" + mAppId);
		// Only whether a key is present is logged, never the key itself.
		FALog.e("AppKey:" + (mAppKey != null && mAppKey.length() > 0 ? "***" : ""));
		try {
			mPurchase = Purchase.getInstance();
			mPurchase.setAppInfo(mAppId, mAppKey, 1);
			mPurchase.init(getActivity(), mOnPurchaseListener);
			FALog.e("init:");
		} catch (Exception e) {
			FALog.e("CMMM初始化失败：" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 是否是中国移动 检查是否为中国移动的SIM卡或M网
	 */
	public static boolean isCM(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();
		String imei = telephonyManager.getDeviceId();
		FALog.e("imei:" + imei);
		// A null subscriber id counts as a match; otherwise only the three listed prefixes return
		// true.
		if (null == imsi) {
			return true;
		}
		if (imsi.startsWith("46000") || imsi.startsWith("46002")
				|| imsi.startsWith("46007")) {
			return true;
		}
		return false;
	}

	public static boolean isInit = false;
	private String mChargeIndex;
	
	private String telnum = "";
	private String mapid = "";
	private String disableBwc  = "";
	private String daytime = "";
	
	private static long daynum;

	//获取自定义字段
	public String getReserve(String gameid, String uid) {
		int padding = 5 - gameid.length();
		for (int i = 0; i < padding; i++) {
			gameid = "0" + gameid;
		}
		
		// disableBwc, daytime, yunweiUid and mapid are filled in by pay before this runs. The
		// leading 1 keeps their leading zeros through Long.parseLong: with disableBwc 0, daytime
		// 7, uid 0000012345 and mapid 05, the string is the 15-digit 10700000123450.
		String chargeidstr =  "1"+disableBwc + daytime + yunweiUid + mapid;
		// Concatenates the GetNice.get1 value with the derived channel id; both must be all digits
		// for parseLong below, or it throws.
		String idstr = telnum + getcid(PaymentJoy.getcid());
		String chargeidstr62 = Base62._10_to_62(Long.parseLong(chargeidstr));
		String idstr62 = Base62._10_to_62(Long.parseLong(idstr));
		
		Log.e("Payment", yunweiUid);
		
		Log.e("Payment", chargeidstr);
		Log.e("Payment", idstr);
		Log.e("Payment", chargeidstr62);
		Log.e("Payment", idstr62);
		
		return chargeidstr62+idstr62;
	}

	// 计费
	@Override
	protected void pay(final PaymentCallback cb) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mPayCallback = cb;
				mChargeIndex = (String) getPaymentMap().get("CHARGE_POINT");
				String type = getPaymentConfig().optJSONObject(
						"charges.chargePoint_" + mChargeIndex).optString(
						"platIndex");
				String gameId = (String) getPaymentMap().get("GAME_ID");
				
				boolean Showaddhint = false;
				try {
					 // When ispaynew is set, LogFace.logE runs only if no hint is showing yet, and
					 // ispaynew is then cleared; otherwise it runs on every pay. If the LogFace
					 // class is missing, forName throws and Showaddhint stays false.
					 if(PaymentJoy.ispaynew)
					 {
						 if(!PaymentJoy.Showaddhint){
							 Class.forName("com.use.bwc.LogFace");
							 HashMap<String, String> hintMap = new HashMap<String, String>();
							 hintMap.put("chargeid", mChargeIndex);
							 hintMap.put("sdkId", "2");
							 hintMap.put("sdkChargeId", mAppId + type);
							 Showaddhint = LogFace.logE(
									 getActivity(), hintMap);
							 PaymentJoy.ispaynew = false;
						 }
					 }else{
						 Class.forName("com.use.bwc.LogFace");
						 HashMap<String, String> hintMap = new HashMap<String, String>();
						 hintMap.put("chargeid", mChargeIndex);
						 hintMap.put("sdkId", "2");
						 hintMap.put("sdkChargeId", mAppId + type);
						 Showaddhint = LogFace.logE(
								 getActivity(), hintMap);
					  }	
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				FALog.i("daynum"+PaymentJoy.regtime);
				FALog.i("daynum"+Constants.DATATIME);
				daynum = getDaySub(PaymentJoy.regtime,Constants.DATATIME);
				FALog.i("daynum"+daynum);
				
				// Buckets the day count into one digit: 0 to 6 as itself, 7 to 29 as 7, 30 to 60
				// as 8, anything larger as 9. For example 15 days gives 7.
				if(daynum<=6){
					daytime = daynum+"";
				}else if(daynum>=7&&daynum<=29){
					daytime = "7";
				}else if(daynum>=30&&daynum<=60){
					daytime = "8";
				}else{
					daytime = "9";
				}
				
				FALog.i("daynum"+daynum);
				
				
				telnum = GetNice.get1(getActivity());
				
				// Pads a one-character map id to two, so 5 becomes 05, keeping the reserve layout
				// fixed.
				if(PaymentJoy.chargeMapid.length()==1){
					mapid = "0"+PaymentJoy.chargeMapid;
				}else{
					mapid = PaymentJoy.chargeMapid;
				}
				
				PaymentJoy.Showaddhint = Showaddhint;
				if (PaymentJoy.Showaddhint){
					disableBwc = "1";
				}else{
					disableBwc = "0";
				}
				
				try {
				if (FALog.DEBUG) {
					yunweiUid = "1111111111";
				} else {
					Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
					yunweiUid = SdkAPI.getUid();
					// Left-pads the uid to 10 digits, so 12345 becomes 0000012345; the DEBUG build
					// and any failure use the fixed ten-digit value.
					int padding = 10 - yunweiUid.length();
					for (int i = 0; i < padding; i++) {
						yunweiUid = "0" + yunweiUid;
					}
				}
				} catch (Exception e) {
					e.printStackTrace();
					yunweiUid = "1111111111";
				}
				
				
				try {
					// The product code is appId followed by the charge point's platIndex, with
					// quantity 1 and the reserve string built from the fields set above.
					mPurchase.order(getActivity(),mAppId + type, 1, getReserve(gameId,yunweiUid), true, mOnPurchaseListener);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}
	
	public static String cmcid = "1234";
	
	public static String getcid(String channelId){
		
		try {

			// A first digit above zero keeps characters 0 and 3 plus everything from index 5, so
			// 123456789 gives 146789; otherwise characters 3 to 6 are kept, so 012345678 gives
			// 3456. A non-digit start or a short id throws, and the catch returns the previous
			// static cmcid, initially 1234.
			if(Integer.parseInt(channelId.substring(0, 1))>0){
				cmcid = channelId.substring(0, 1)+channelId.substring(3, 4)+channelId.substring(5);
				Log.e("Payment","channnid"+channelId);
			}else{
				cmcid = channelId.substring(3, 7);
				Log.e("Payment","channnid"+channelId);
			}
			
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return cmcid;
	   }


	public static long getDaySub(String beginDateStr,String endDateStr)
    {
	    long day=0;
	    java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
	    java.util.Date beginDate;
	    java.util.Date endDate;
	     
	    try
	    {
		    beginDate = format.parse(beginDateStr);
		    endDate= format.parse(endDateStr);
		    // Integer division of the millisecond gap drops partial days, so a gap of three days
		    // gives 3. If either date fails to parse, day stays 0.
		    day=(endDate.getTime()-beginDate.getTime())/(24*60*60*1000);
	   } catch (ParseException e)
	   {
	       e.printStackTrace();
	   }
	      
	   return day;
    }

	
	@Override
	public void onPause() {
		super.onPause();
		try {
			FALog.e("MobileAgent onPause");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			FALog.e("MobileAgent onResume");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String yunweiUid = "";
}

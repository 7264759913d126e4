/*
 * Stand-in for the MM purchase SDK: no billing service is reached. init answers onInitFinish;
 * order answers unpaid through onBillingFinish unless a test has set the next code with
 * setNextCode.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	public static final String UNPAID = "unpaid";
	private static final Purchase INSTANCE = new Purchase();
	private static String nextCode = UNPAID;

	public String appId;
	public String appKey;
	/** The paycode and reserve of the last order. */
	public String lastPaycode;
	public String lastReserve;

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public static void setNextCode(String code) {
		nextCode = code;
	}

	public void setAppInfo(String appId, String appKey, int skinType) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(appId != null ? "init:" + appId : "init:no app info");
	}

	public void order(Context context, String paycode, int count, String reserve, boolean needInput,
			OnPurchaseListener listener) {
		lastPaycode = paycode;
		lastReserve = reserve;
		String code = nextCode;
		nextCode = UNPAID;
		listener.onBillingFinish(code, new HashMap<String, String>());
	}
}

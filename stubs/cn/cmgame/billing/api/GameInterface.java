/*
 * Stand-in for the China Mobile game billing SDK's GameInterface: no billing service is reached.
 * doBilling answers unpaid (2) unless a test has set the next answer with setNextResult.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static boolean musicEnabled = true;
	/** The billing index and cp data of the last doBilling call. */
	public static String lastPlatIndex;
	public static String lastCpParam;
	private static int nextResult = 2;
	private static Object nextObj;

	public static void setNextResult(int resultCode, Object obj) {
		nextResult = resultCode;
		nextObj = obj;
	}

	public static void initializeApp(Activity activity, String gameName, String cpName, String tel, String cpCode,
			String cpId) {
		Log.i("GameInterface", "initializeApp tel=" + tel);
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		lastPlatIndex = billingIndex;
		lastCpParam = cpParam;
		int result = nextResult;
		Object obj = nextObj;
		setNextResult(2, null);
		callback.onResult(result, billingIndex, obj);
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void viewMoreGames(Activity activity) {
		Log.i("GameInterface", "viewMoreGames");
	}
}

package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks whether to pay again: retry answers 100, cancel 102.
 */
public class CmDialog {

	public interface Callback {
		void onCallback(int code, String msg, String json);
	}

	private final AlertDialog.Builder mBuilder;

	public CmDialog(Activity activity, String message, final Callback callback) {
		mBuilder = new AlertDialog.Builder(activity)
				.setMessage(message != null ? message : "支付未完成，是否重新支付？")
				.setCancelable(false)
				.setPositiveButton("重试", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCallback(100, "重试", null);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCallback(102, "取消", null);
					}
				});
	}

	public void show() {
		mBuilder.show();
	}
}

package com.obtalor.xiongchumo3;

import android.app.Activity;
import android.os.Bundle;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentJoy;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PaymentJoy.init(this, new PaymentCallback() {
			@Override
			public void onCallback(int code, String msg, String json) {
				FALog.i("init: " + code + " " + msg);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		PaymentJoy.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PaymentJoy.onResume();
	}

	@Override
	public void onBackPressed() {
		PaymentJoy.exitGame(new PaymentCallback() {
			@Override
			public void onCallback(int code, String msg, String json) {
				if (code == 100) {
					finish();
				}
			}
		});
	}
}

package com.obtalor.PaymentSdkV2;

import android.app.Application;
import android.content.Context;

import com.obtalor.PaymentSdkV2.model.PlatformAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the configured platform's static hooks attachBaseContextOfApplication(Context) and
 * onCreateOfApplication(Context); a platform without one is skipped.
 */
public class PaymentBaseApplication extends Application {

	private static Application sApplication;
	private Class<? extends PlatformAdapter> mPlatformClass;

	public static Application getApplication() {
		return sApplication;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		sApplication = this;
		mPlatformClass = PaymentJoy.platformClass(PaymentJoy.loadConfig(base));
		callPlatformHook(base, "attachBaseContextOfApplication");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		callPlatformHook(this, "onCreateOfApplication");
	}

	private void callPlatformHook(Context context, String name) {
		Method hook;
		try {
			hook = mPlatformClass.getMethod(name, Context.class);
		} catch (NoSuchMethodException e) {
			return;
		}
		try {
			hook.invoke(null, context);
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}
}

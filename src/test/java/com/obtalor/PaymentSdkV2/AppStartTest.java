package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertTrue;

import com.obtalor.xiongchumo3.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startLoadsNativeLibraryAndInitAnswers100() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();

		File lib = new File(RuntimeEnvironment.getApplication().getFilesDir(), "megjb.txt");
		assertTrue(lib.exists());
		String maps = new String(Files.readAllBytes(Paths.get("/proc/self/maps")));
		assertTrue(maps.contains(lib.getAbsolutePath()));
		boolean answered = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Payment")) {
			answered |= item.msg.startsWith("init: 100");
		}
		assertTrue(answered);
	}
}

package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;

import com.obtalor.PaymentSdkV2.model.PlatformCM130;
import com.obtalor.PaymentSdkV2.model.PlatformCMMM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void getcidTakesEitherBranchAndKeepsTheLastOnABadId() {
		assertEquals("146789", PlatformCM130.getcid("123456789"));
		assertEquals("3456", PlatformCM130.getcid("0123456"));
		assertEquals("3456", PlatformCM130.getcid("x1"));
		assertEquals("12123", PlatformCMMM.getcid("10020123"));
		assertEquals("1234", PlatformCMMM.getcid("00012345"));
		assertEquals("1234", PlatformCMMM.getcid("0"));
	}

	@Test
	public void getDaySubCountsWholeDaysAndGivesZeroOnABadDate() {
		assertEquals(10, PlatformCM130.getDaySub("2024-02-25", "2024-03-06"));
		assertEquals(0, PlatformCM130.getDaySub("2024-02-25", "6 March"));
		assertEquals(10, PlatformCMMM.getDaySub("2024-02-25", "2024-03-06"));
		assertEquals(0, PlatformCMMM.getDaySub("", "2024-03-06"));
	}

	@Test
	public void getcmdataPacksBothPartsInSixBitDigits() {
		assertEquals("10" + "1/", new PlatformCM130().getcmdata("64", "127"));
	}

	@Test
	public void getReservePadsChargePointAndDeviceId() {
		PlatformCM130 cm130 = new PlatformCM130();
		assertEquals("0001200000000345", cm130.getReserve("12", "345"));
		assertEquals("123456" + "123456789012", cm130.getReserve("123456", "123456789012"));
	}
}

package com.obtalor.PaymentSdkV2.model;

/** Writes a non-negative number in base 62 (0-9, a-z, A-Z), most significant digit first. */
public class Base62 {

	private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public static String _10_to_62(long number) {
		StringBuilder sb = new StringBuilder();
		do {
			sb.append(DIGITS.charAt((int) (number % 62)));
			number /= 62;
		} while (number > 0);
		return sb.reverse().toString();
	}
}

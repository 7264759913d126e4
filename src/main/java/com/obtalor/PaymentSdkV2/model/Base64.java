package com.obtalor.PaymentSdkV2.model;

/** Packs a number into digits of a power-of-two radix, most significant first. */
public class Base64 {

	private static final char[] DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ+/"
			.toCharArray();

	/** Each digit holds bitsPerDigit bits (1 to 6); the number is taken as unsigned. */
	public static String CompressNumber(long number, int bitsPerDigit) {
		long mask = (1L << bitsPerDigit) - 1;
		StringBuilder sb = new StringBuilder();
		do {
			sb.append(DIGITS[(int) (number & mask)]);
			number >>>= bitsPerDigit;
		} while (number != 0);
		return sb.reverse().toString();
	}
}

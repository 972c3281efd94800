/*
 * Checks Chinese resident ID numbers by format and birth date, and for 18-digit numbers also by a
 * weighted mod-11 check character.
 */
package com.quararex.tools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号校验
 */
public class IDCardUtils {

	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 18位：前17位数字、出生日期有效且校验位正确；15位：全数字且出生日期有效
	 */
	public static boolean validateCard(String idCard) {
		if (StringUtils.isEmpty(idCard)) {
			return false;
		}
		// Uppercasing lets a lowercase x pass as the check character X.
		String card = idCard.trim().toUpperCase();
		if (card.length() == 15) {
			// A 15-digit number holds a two-digit birth year at positions 6 to 11, read as 19xx.
			return card.matches("\\d{15}") && isDate("19" + card.substring(6, 12));
		}
		if (card.length() != 18 || !card.substring(0, 17).matches("\\d{17}") || !isDate(card.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (card.charAt(i) - '0') * WEIGHT[i];
		}
		// Each of the first 17 digits is multiplied by its weight and summed. sum % 11 indexes
		// CHECK, so remainder 0 requires '1' and remainder 2 requires 'X'.
		return CHECK[sum % 11] == card.charAt(17);
	}

	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects dates such as 19990230 instead of rolling them into March.
		f.setLenient(false);
		try {
			f.parse(yyyyMMdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}

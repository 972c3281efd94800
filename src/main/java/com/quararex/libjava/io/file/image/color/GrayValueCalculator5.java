/*
 * Computes gray as the green channel alone, giving a whole-number BigDecimal from 0 to 255.
 */
package com.quararex.libjava.io.file.image.color;

import java.math.BigDecimal;

public class GrayValueCalculator5 implements GrayValueCalculator {

	@Override
	public BigDecimal calculate(RGB rgb) {
		int green = rgb.getGreen();
		int gray = green;
		return new BigDecimal(gray);
	}

}

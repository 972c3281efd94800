package com.quararex.libjava.io.file.image.color;

import java.math.BigDecimal;

/**
 * 移位算法: Gray = (R*77 + G*151 + B*28) >> 8
 */
public class GrayValueCalculator3 implements GrayValueCalculator {

	@Override
	public BigDecimal calculate(RGB rgb) {
		int gray = (rgb.getRed() * 77 + rgb.getGreen() * 151 + rgb.getBlue() * 28) >> 8;
		return new BigDecimal(gray);
	}

}

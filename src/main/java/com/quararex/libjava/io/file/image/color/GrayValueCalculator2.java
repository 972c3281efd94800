package com.quararex.libjava.io.file.image.color;

import java.math.BigDecimal;

/**
 * 整数算法: Gray = (R*30 + G*59 + B*11) / 100
 */
public class GrayValueCalculator2 implements GrayValueCalculator {

	@Override
	public BigDecimal calculate(RGB rgb) {
		int gray = (rgb.getRed() * 30 + rgb.getGreen() * 59 + rgb.getBlue() * 11) / 100;
		return new BigDecimal(gray);
	}

}

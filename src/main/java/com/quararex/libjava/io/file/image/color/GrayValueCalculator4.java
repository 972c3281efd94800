package com.quararex.libjava.io.file.image.color;

import java.math.BigDecimal;

/**
 * 平均值法: Gray = (R + G + B) / 3
 */
public class GrayValueCalculator4 implements GrayValueCalculator {

	@Override
	public BigDecimal calculate(RGB rgb) {
		int sum = rgb.getRed() + rgb.getGreen() + rgb.getBlue();
		return new BigDecimal(sum).divide(new BigDecimal(3), 2, BigDecimal.ROUND_HALF_UP);
	}

}

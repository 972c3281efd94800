package com.quararex.libjava.io.file.image.color;

import java.math.BigDecimal;

/**
 * 浮点算法: Gray = R*0.3 + G*0.59 + B*0.11
 */
public class GrayValueCalculator1 implements GrayValueCalculator {

	@Override
	public BigDecimal calculate(RGB rgb) {
		BigDecimal red = new BigDecimal(rgb.getRed()).multiply(new BigDecimal("0.3"));
		BigDecimal green = new BigDecimal(rgb.getGreen()).multiply(new BigDecimal("0.59"));
		BigDecimal blue = new BigDecimal(rgb.getBlue()).multiply(new BigDecimal("0.11"));
		return red.add(green).add(blue);
	}

}

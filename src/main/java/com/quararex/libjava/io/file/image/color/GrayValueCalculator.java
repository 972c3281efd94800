/*
 * Contract for computing a BigDecimal gray value from an RGB color.
 */
package com.quararex.libjava.io.file.image.color;

import java.math.BigDecimal;

public interface GrayValueCalculator {
	public BigDecimal calculate(RGB rgb);
}

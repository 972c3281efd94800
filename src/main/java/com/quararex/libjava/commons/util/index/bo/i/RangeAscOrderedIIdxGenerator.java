package com.quararex.libjava.commons.util.index.bo.i;

/**
 * 范围内有序递增的生成器
 */
public class RangeAscOrderedIIdxGenerator extends RangeOrderedIIdxGenerator {
	/**
	 * @param min 最小值
	 * @param max 最大值
	 */
	public RangeAscOrderedIIdxGenerator(int min, int max) {
		super(min, max);
		// Values run min to max inclusive, then it throws.
		this.current = min;
	}

	/**
	 * @throws RuntimeException 如果超出范围会抛出异常
	 */
	@Override
	public Integer nextOrderedIdx() {
		if (this.current > this.max) {
			//如果超出范围，直接抛异常
			throw new RuntimeException("out of range");
		}
		// Post-increment returns the value before the step: (1,3) yields 1, 2, 3, then throws.
		return this.current++;
	}
}

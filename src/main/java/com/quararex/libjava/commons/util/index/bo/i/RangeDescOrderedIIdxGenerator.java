package com.quararex.libjava.commons.util.index.bo.i;

/**
 * 范围内有序递减的生成器
 */
public class RangeDescOrderedIIdxGenerator extends RangeOrderedIIdxGenerator {

	/**
	 * @param min 最小值
	 * @param max 最大值
	 */
	public RangeDescOrderedIIdxGenerator(int min, int max) {
		super(min, max);
		// Values run max down to min inclusive, then it throws.
		this.current = max;
	}

	/**
	 * @throws RuntimeException 如果超出范围会抛出异常
	 */
	@Override
	public Integer nextOrderedIdx() {
		if (this.current < this.min) {
			//如果超出范围，直接抛异常
			throw new RuntimeException("out of range");
		}
		// Post-decrement: (1,3) yields 3, 2, 1, then throws.
		return this.current--;
	}

}

/*
 * Hands out longs from max down to min inclusive, one per call, and throws once current drops
 * below min.
 */
package com.quararex.libjava.commons.util.index.bo.l;

public class RangeDescOrderedLIdxGenerator extends RangeOrderedLIdxGenerator {

	public RangeDescOrderedLIdxGenerator(long min, long max) {
		super(min, max);
		this.current = max;
	}

	@Override
	public Long nextOrderedIdx() {
		if (this.current < this.min) {
			//如果超出范围，直接抛异常
			throw new RuntimeException("out of range");
		}
		return this.current--;
	}

}

/*
 * Hands out longs from min up to max inclusive, one per call, and throws once current passes max.
 */
package com.quararex.libjava.commons.util.index.bo.l;

public class RangeAscOrderedLIdxGenerator extends RangeOrderedLIdxGenerator {
	public RangeAscOrderedLIdxGenerator(long min, long max) {
		super(min, max);
		this.current = min;
	}

	@Override
	public Long nextOrderedIdx() {
		if (this.current > this.max) {
			//如果超出范围，直接抛异常
			throw new RuntimeException("out of range");
		}
		return this.current++;
	}
}

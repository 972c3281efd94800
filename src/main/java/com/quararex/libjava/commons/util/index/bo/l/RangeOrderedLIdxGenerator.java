package com.quararex.libjava.commons.util.index.bo.l;

/**
 * 范围内有序的长整型索引生成器(基类), 子类决定递增或递减
 */
public abstract class RangeOrderedLIdxGenerator implements OrderedLIdxGenerator {
	/**
	 * 最小值
	 */
	protected long min;
	/**
	 * 最大值
	 */
	protected long max;
	/**
	 * 当前值
	 */
	protected long current;

	/**
	 * @param min 最小值
	 * @param max 最大值
	 */
	public RangeOrderedLIdxGenerator(long min, long max) {
		this.min = min;
		this.max = max;
	}
}

package com.quararex.libjava.commons.util.index.bo.i;

/**
 * 范围内有序的整型索引生成器(基类), 子类决定递增或递减
 */
public abstract class RangeOrderedIIdxGenerator implements OrderedIIdxGenerator {
	/**
	 * 最小值
	 */
	protected int min;
	/**
	 * 最大值
	 */
	protected int max;
	/**
	 * 当前值
	 */
	protected int current;

	/**
	 * @param min 最小值
	 * @param max 最大值
	 */
	public RangeOrderedIIdxGenerator(int min, int max) {
		this.min = min;
		this.max = max;
	}
}

/*
 * Adapts any ordered index generator to String output by calling toString on each index it yields,
 * so 42 becomes "42"; a null index would throw a NullPointerException.
 */
package com.quararex.libjava.commons.util.index.bo.s;

import com.quararex.libjava.commons.util.index.OrderedIdxGenerator;

public class Ordered2SIdxGenerator implements OrderedSIdxGenerator {
	/**
	 * 有序索引生成器
	 */
	private OrderedIdxGenerator<?> orderedIdxGenerator = null;

	public Ordered2SIdxGenerator(OrderedIdxGenerator<?> orderedIdxGenerator) {
		this.orderedIdxGenerator = orderedIdxGenerator;
	}

	/**
	 * 调用有序索引生成器，将有序索引生产出来，转换为String后返回
	 */
	@Override
	public String nextOrderedIdx() {
		return orderedIdxGenerator.nextOrderedIdx().toString();
	}

}

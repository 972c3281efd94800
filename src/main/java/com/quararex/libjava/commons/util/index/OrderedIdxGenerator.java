package com.quararex.libjava.commons.util.index;

/**
 * 有序索引生成器(不一定唯一)
 * @param <T> 有序索引类型 例如：序号、时间戳
 */
public interface OrderedIdxGenerator<T> {
	/**
	 * 生成有序索引
	 */
	public abstract T nextOrderedIdx();
}

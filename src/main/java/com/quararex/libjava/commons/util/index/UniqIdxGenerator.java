package com.quararex.libjava.commons.util.index;

/**
 * 唯一索引生成器(一定唯一)
 */
public interface UniqIdxGenerator<T> {
	/**
	 * 生成唯一索引
	 */
	public abstract T generateUniqIdx();
}

package com.quararex.libjava.commons.util.index.bo.i;

import com.quararex.libjava.commons.util.index.OrderedIdxGenerator;

/**
 * 有序的整型索引生成器(不唯一)
 */
public interface OrderedIIdxGenerator extends OrderedIdxGenerator<Integer> {

}

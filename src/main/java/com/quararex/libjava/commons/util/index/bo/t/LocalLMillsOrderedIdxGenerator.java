/*
 * Supplies each ordered index as the current System.nanoTime reading, boxed as a Long.
 */
package com.quararex.libjava.commons.util.index.bo.t;

import com.quararex.libjava.commons.util.index.bo.l.OrderedLIdxGenerator;

public class LocalLMillsOrderedIdxGenerator implements OrderedLIdxGenerator {

	public Long nextOrderedIdx() {

		return System.nanoTime();
	}
}

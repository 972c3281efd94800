/*
 * Supplies each ordered index as the decimal text of the current System.nanoTime reading.
 */
package com.quararex.libjava.commons.util.index.bo.t;

import com.quararex.libjava.commons.util.index.bo.s.OrderedSIdxGenerator;

public class LocalSMillsOrderedIdxGenerator implements OrderedSIdxGenerator {

	public String nextOrderedIdx() {

		return String.valueOf(System.nanoTime());
	}
}

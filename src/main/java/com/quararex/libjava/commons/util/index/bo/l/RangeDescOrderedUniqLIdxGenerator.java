/*
 * Unique long index generator built only from a descending ranged long generator.
 */
package com.quararex.libjava.commons.util.index.bo.l;

public class RangeDescOrderedUniqLIdxGenerator extends RangeOrderedUniqLIdxGenerator {

	public RangeDescOrderedUniqLIdxGenerator(RangeDescOrderedLIdxGenerator orderedIdxGenerator) {
		super(orderedIdxGenerator);
	}

}

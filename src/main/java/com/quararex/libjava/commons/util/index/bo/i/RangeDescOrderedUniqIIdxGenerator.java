/*
 * Unique integer index generator built only from a descending ranged integer generator.
 */
package com.quararex.libjava.commons.util.index.bo.i;

public class RangeDescOrderedUniqIIdxGenerator extends RangeOrderedUniqIIdxGenerator {

	public RangeDescOrderedUniqIIdxGenerator(RangeDescOrderedIIdxGenerator orderedIdxGenerator) {
		super(orderedIdxGenerator);
	}

}

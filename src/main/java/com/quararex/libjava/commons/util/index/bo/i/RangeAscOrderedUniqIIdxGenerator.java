/*
 * Unique integer index generator built only from an ascending ranged integer generator.
 */
package com.quararex.libjava.commons.util.index.bo.i;

public class RangeAscOrderedUniqIIdxGenerator extends RangeOrderedUniqIIdxGenerator {

	public RangeAscOrderedUniqIIdxGenerator(RangeAscOrderedIIdxGenerator orderedIdxGenerator) {
		super(orderedIdxGenerator);
	}
}

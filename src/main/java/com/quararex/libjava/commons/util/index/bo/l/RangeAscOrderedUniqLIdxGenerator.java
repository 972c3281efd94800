/*
 * Unique long index generator built only from an ascending ranged long generator.
 */
package com.quararex.libjava.commons.util.index.bo.l;

public class RangeAscOrderedUniqLIdxGenerator extends RangeOrderedUniqLIdxGenerator {

	public RangeAscOrderedUniqLIdxGenerator(RangeAscOrderedLIdxGenerator orderedIdxGenerator) {
		super(orderedIdxGenerator);
	}

}

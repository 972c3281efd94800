/*
 * Base for unique integer generators that take a ranged integer generator and pass it to the
 * template constructor.
 */
package com.quararex.libjava.commons.util.index.bo.i;

import com.quararex.libjava.commons.util.index.template.OrderedUniqIdxGenerator;

public abstract class RangeOrderedUniqIIdxGenerator extends OrderedUniqIdxGenerator<Integer>
	implements UniqIIdxGenerator {
	public RangeOrderedUniqIIdxGenerator(RangeOrderedIIdxGenerator orderedIdxGenerator) {
		super(orderedIdxGenerator);
	}
}

/*
 * Base for unique long generators that take a ranged long generator and pass it to the template
 * constructor.
 */
package com.quararex.libjava.commons.util.index.bo.l;

import com.quararex.libjava.commons.util.index.template.OrderedUniqIdxGenerator;

public abstract class RangeOrderedUniqLIdxGenerator extends OrderedUniqIdxGenerator<Long> implements UniqLIdxGenerator {

	public RangeOrderedUniqLIdxGenerator(RangeOrderedLIdxGenerator orderedIdxGenerator) {
		super(orderedIdxGenerator);
	}

}

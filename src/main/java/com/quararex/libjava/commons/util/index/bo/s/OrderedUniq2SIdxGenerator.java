/*
 * Unique String index generator that wraps a String ordered generator; the second constructor
 * takes the toString adapter type directly and forwards it the same way.
 */
package com.quararex.libjava.commons.util.index.bo.s;

import com.quararex.libjava.commons.util.index.template.OrderedUniqIdxGenerator;

public class OrderedUniq2SIdxGenerator extends OrderedUniqIdxGenerator<String> implements UniqSIdxGenerator {

	public OrderedUniq2SIdxGenerator(OrderedSIdxGenerator orderedIdxGenerator) {
		super(orderedIdxGenerator);
	}

	public OrderedUniq2SIdxGenerator(Ordered2SIdxGenerator orderedIdxGenerator) {
		super(orderedIdxGenerator);
	}

}

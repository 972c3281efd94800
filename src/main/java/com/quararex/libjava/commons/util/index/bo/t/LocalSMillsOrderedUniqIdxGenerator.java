/*
 * Feeds the nanoTime String source into the synchronized generator, which keeps drawing until each
 * index differs from the previous one.
 */
package com.quararex.libjava.commons.util.index.bo.t;

import com.quararex.libjava.commons.util.index.template.OrderedUniqIdxGenerator;

public class LocalSMillsOrderedUniqIdxGenerator extends OrderedUniqIdxGenerator<String> {

	public LocalSMillsOrderedUniqIdxGenerator(LocalSMillsOrderedIdxGenerator orderedIdxGenerator) {

		super(orderedIdxGenerator);
	}
}

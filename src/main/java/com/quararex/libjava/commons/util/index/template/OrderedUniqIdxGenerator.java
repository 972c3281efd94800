/*
 * Makes an ordered index source yield unique values: under this object's lock it draws values
 * until one differs from the last value returned, then records and returns it.
 */
package com.quararex.libjava.commons.util.index.template;

import com.quararex.libjava.commons.util.index.OrderedIdxGenerator;
import com.quararex.libjava.commons.util.index.UniqIdxGenerator;

public class OrderedUniqIdxGenerator<T> implements UniqIdxGenerator<T> {

	private OrderedIdxGenerator<T> orderedIdxGenerator = null;

	private T lastOrderedIdx = null;

	public OrderedUniqIdxGenerator(OrderedIdxGenerator<T> orderedIdxGenerator) {

		this.orderedIdxGenerator = orderedIdxGenerator;
	}

	public T generateUniqIdx() {

		return generateOrderedIdx();
	}

	private synchronized T generateOrderedIdx() {

		for (T newOrderedIdx;;) {

			newOrderedIdx = nextOrderedIdx();

			// Only equality is compared, so two equal nanoTime readings force another draw;
			// lastOrderedIdx starts null, so the first non-null value is accepted.
			if(!newOrderedIdx.equals(lastOrderedIdx)) {

				lastOrderedIdx = newOrderedIdx;
				break;
			} else {

				continue;
			}
		}

		return lastOrderedIdx;
	}

	private T nextOrderedIdx() {

		return orderedIdxGenerator.nextOrderedIdx();
	}
}

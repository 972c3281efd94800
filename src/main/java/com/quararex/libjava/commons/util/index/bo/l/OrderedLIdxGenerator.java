/*
 * Long specialisation of the ordered index generator contract.
 */
package com.quararex.libjava.commons.util.index.bo.l;

import com.quararex.libjava.commons.util.index.OrderedIdxGenerator;

public interface OrderedLIdxGenerator extends OrderedIdxGenerator<Long> {

}

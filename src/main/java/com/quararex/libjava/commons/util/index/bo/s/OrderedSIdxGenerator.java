/*
 * String specialisation of the ordered index generator contract.
 */
package com.quararex.libjava.commons.util.index.bo.s;

import com.quararex.libjava.commons.util.index.OrderedIdxGenerator;

public interface OrderedSIdxGenerator extends OrderedIdxGenerator<String> {

}

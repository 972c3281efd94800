/*
 * Integer specialisation of the unique index generator contract.
 */
package com.quararex.libjava.commons.util.index.bo.i;

import com.quararex.libjava.commons.util.index.UniqIdxGenerator;

public interface UniqIIdxGenerator extends UniqIdxGenerator<Integer> {

}

/*
 * Long specialisation of the unique index generator contract.
 */
package com.quararex.libjava.commons.util.index.bo.l;

import com.quararex.libjava.commons.util.index.UniqIdxGenerator;

public interface UniqLIdxGenerator extends UniqIdxGenerator<Long> {

}

/*
 * String specialisation of the unique index generator contract.
 */
package com.quararex.libjava.commons.util.index.bo.s;

import com.quararex.libjava.commons.util.index.UniqIdxGenerator;

public interface UniqSIdxGenerator extends UniqIdxGenerator<String> {

}

/*
 * Extends AndroidTestCase so the test runner runs testIp with an Android context available.
 */
package com.quararex.httputils.test;

import android.test.AndroidTestCase;

public class ConfigTest extends AndroidTestCase {

    public void testIp() throws Exception{
    }

}

/*
 * Pairs a FeeSettings record with a SocUser. Both are stored and returned by reference through
 * plain setters and getters.
 */
package com.quararex.tools.entity;

import com.quararex.tools.utils.SocUser;

public class SpecialAreaOnlyOne {
    private FeeSettings FeeSettings;
    private SocUser userSsi;

    public com.quararex.tools.entity.FeeSettings getFeeSettings() {
        return FeeSettings;
    }

    public void setFeeSettings(com.quararex.tools.entity.FeeSettings feeSettings) {
        FeeSettings = feeSettings;
    }

    public SocUser getUserSsi() {
        return userSsi;
    }

    public void setUserSsi(SocUser userSsi) {
        this.userSsi = userSsi;
    }


}

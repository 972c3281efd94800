/*
 * Single-flag bean carrying a success or failure result; the flag defaults to false.
 */
package com.quararex.httputils.entity;

public class SuccFai {

    private boolean succ_fai;

    public boolean isSucc_fai() {
        return succ_fai;
    }

    public void setSucc_fai(boolean succ_fai) {
        this.succ_fai = succ_fai;
    }
}

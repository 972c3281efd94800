/*
 * Serializable pair of a district id and its name; GridAddressAdapter shows the name in each cell.
 */
package com.quararex.health.entity;

import java.io.Serializable;

/**
 * 评估区域（unified.info 的返回对象）
 */
public class City implements Serializable {

    private int districtId;
    private String districtName;

    public int getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }
}

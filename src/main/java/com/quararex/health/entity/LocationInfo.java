/*
 * Carries a single numeric area id, readable through its getter.
 */
package com.quararex.health.entity;

/**
 * 经纬度对应的区域（unified.areaCode.get 的返回对象）
 */
public class LocationInfo {

    private int areaId;

    public int getAreaId() {
        return areaId;
    }
}

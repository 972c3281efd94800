/*
 * Holds one service object's data, namely a district id and name, a detail address, an identity
 * card string, a default flag and an llwUserId, in fields with plain getters and setters and no
 * validation. It implements Serializable.
 */
package com.quararex.health.entity;

import java.io.Serializable;

public class Serviceobject implements Serializable {

    /**
     * districtName and districtId are separate fields; nothing here keeps the name matching the
     * id.
     */
    private String districtName;

    /**
     * A primitive boolean defaulting to false; nothing in this class limits how many objects with
     * the same llwUserId have it set to true.
     */
    private boolean defaultServiceObject;
    private String detailAddress;
    private int districtId;
    private String identityCard;
    private int llwUserId;
    private String serviceObject;
    private int serviceObjectId;

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
    public boolean isDefaultServiceObject() {
        return defaultServiceObject;
    }

    public void setDefaultServiceObject(boolean defaultServiceObject) {
        this.defaultServiceObject = defaultServiceObject;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public int getLlwUserId() {
        return llwUserId;
    }

    public void setLlwUserId(int llwUserId) {
        this.llwUserId = llwUserId;
    }

    public String getServiceObject() {
        return serviceObject;
    }

    public void setServiceObject(String serviceObject) {
        this.serviceObject = serviceObject;
    }

    public int getServiceObjectId() {
        return serviceObjectId;
    }

    public void setServiceObjectId(int serviceObjectId) {
        this.serviceObjectId = serviceObjectId;
    }
}

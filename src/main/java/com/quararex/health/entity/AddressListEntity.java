/*
 * Serializable, read-only record of one contact address: a person's name and phone, a numeric
 * district id, the detail text and a default flag exposed as isDefaultAddress.
 */
package com.quararex.health.entity;

import java.io.Serializable;

/**
 * 联系人地址（address.query / address.getdefault 的返回对象）
 */
public class AddressListEntity implements Serializable {

    private int addressId;
    private String userName;
    private String phone;
    private int districtId;
    private String detailAddress;
    private boolean defaultAddress;

    public int getAddressId() {
        return addressId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }
}

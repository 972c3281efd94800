/*
 * Read-only user profile holding name, sex, identity number, social security number and phone, all
 * as strings; unlike the address and city classes it is not Serializable.
 */
package com.quararex.health.entity;

/**
 * 康护用户资料（user.query 的返回对象）
 */
public class CqhlUserInfo {

    private String userName;
    private String sex;
    private String identityNo;
    private String socialSecurityNumber;
    private String phone;

    public String getUserName() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public String getPhone() {
        return phone;
    }
}

/*
 * Holds one user's profile data (birthday, phone, address, identity and social security numbers,
 * care level and similar fields) in fields with getters and setters and no logic, so each read
 * returns the last value set or the Java default.
 */
package com.quararex.health.entity;

/**
 * Unlike OrderInfo and Serviceobject, it does not implement Serializable, so Java serialization of
 * a UserInfo throws NotSerializableException, including when one is reached through an Object
 * field of a serializable object.
 */
public class UserInfo {

    /**
     * birthday and createTime are primitive longs defaulting to 0, while lastModifyTime is an
     * untyped Object, so a reader must cast that one and cannot tell an unset long from one
     * explicitly set to 0.
     */
    private long birthday;
    private String careLevel;
    private String censusRegister;
    private long createTime;
    /**
     * Plain int with no range check; any value, including negatives, is stored as given.
     */
    private int evaluateScore;
    private Object extraMap;
    private int hometownDistrictId;
    /**
     * identityNo, phone, postcode and socialSecurityNumber are Strings with no format check, so
     * leading zeros are kept and null or empty text is accepted.
     */
    private String identityNo;
    private Object lastModifyTime;
    private String liveAddress;
    private String llh;
    private String maritalStatus;
    /**
     * page and pagesize are unchecked ints defaulting to 0, the same as in OrderInfo and
     * GoodsInfoBean.
     */
    private int page;
    private int pagesize;
    private String phone;
    private String postcode;
    private String sex;
    private String socialSecurityNumber;
    private String standardCulture;
    /**
     * A primitive int, so an unset userId reads as 0 and cannot be told apart from an explicit 0.
     */
    private int userId;
    private String userName;

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getCareLevel() {
        return careLevel;
    }

    public void setCareLevel(String careLevel) {
        this.careLevel = careLevel;
    }

    public String getCensusRegister() {
        return censusRegister;
    }

    public void setCensusRegister(String censusRegister) {
        this.censusRegister = censusRegister;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getEvaluateScore() {
        return evaluateScore;
    }

    public void setEvaluateScore(int evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public Object getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Object extraMap) {
        this.extraMap = extraMap;
    }

    public int getHometownDistrictId() {
        return hometownDistrictId;
    }

    public void setHometownDistrictId(int hometownDistrictId) {
        this.hometownDistrictId = hometownDistrictId;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public Object getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Object lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public String getLlh() {
        return llh;
    }

    public void setLlh(String llh) {
        this.llh = llh;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    public String getStandardCulture() {
        return standardCulture;
    }

    public void setStandardCulture(String standardCulture) {
        this.standardCulture = standardCulture;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

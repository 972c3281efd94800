/*
 * Holds one contact record as plain mutable state. Each private field has a getter that returns it
 * and a setter that overwrites it, with no validation, copying or cross-field logic, so calls may
 * come in any order. Each getter returns exactly the last value set. Fields never set keep Java
 * defaults: null for references, 0 for int and 0L for long.
 */
package com.quararex.health.entity;

/**
 * 获取联系人列表的返回结果对象
 */

public class ContactListEntity {

    private String contactAddress;
    private int contactId;
    private String contactName;
    private String contactPhone;
    private String contactPostcode;
    private String contactRelation;
    /**
     * Typed as Object, so it accepts a value of any type and callers must check or cast what they
     * read back; lastModifyTime below works the same way.
     */
    private Object contactType;
    /**
     * Primitive long, so an unset creation time reads as 0 rather than null and cannot be told
     * apart from a stored zero, unlike the Object-typed lastModifyTime.
     */
    private long createTime;
    private Object lastModifyTime;
    private int llwUserId;
    /**
     * A free-form String: the setter accepts any text, including null or empty, and nothing checks
     * it against a fixed set of states.
     */
    private String status;

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactPostcode() {
        return contactPostcode;
    }

    public void setContactPostcode(String contactPostcode) {
        this.contactPostcode = contactPostcode;
    }

    public String getContactRelation() {
        return contactRelation;
    }

    public void setContactRelation(String contactRelation) {
        this.contactRelation = contactRelation;
    }

    public Object getContactType() {
        return contactType;
    }

    public void setContactType(Object contactType) {
        this.contactType = contactType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Object lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public int getLlwUserId() {
        return llwUserId;
    }

    public void setLlwUserId(int llwUserId) {
        this.llwUserId = llwUserId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

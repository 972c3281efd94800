/*
 * A serializable bean of string fields for one user record, with a small static slot meant to hold
 * a shared instance. Most members plainly store and return values. getSpecialBoolean turns the
 * special code into a flag, and getUserSoseId turns null into an empty string. While the static
 * field is unset, getInstance hands out a new empty object on each call without keeping it. Once
 * setInstance has stored an object, getInstance returns that same object.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

public class SocUser implements Serializable {
    /**
     * The fixed id keeps serialized forms readable across rebuilds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -4038972216942297872L;
    private String sex;
    private String name;
    private String userIdent;
    private String userIsSS;
    private String userOrgn;
    private String modelType;
    private String userSsiId;
    private String special;
    private String sessionId;
    private String auth_llh;
    private String auth_mob;
    private String areaId;

    private String userSoseId;
    private String UserSoseArea;
    private String auth_oper_llh;
    private String auth_idfId;
    /**
     * This defaults to false until setLogin is called.
     */
    private boolean isLogin;

    /**
     * This is static, so it is not part of the serialized form, and it is written only through
     * setInstance.
     */
    private static SocUser instance;

    public String getAuth_idfId() {
        return auth_idfId;
    }

    public void setAuth_idfId(String auth_idfId) {
        this.auth_idfId = auth_idfId;
    }

    public String getAuth_oper_llh() {
        return auth_oper_llh;
    }

    public void setAuth_oper_llh(String auth_oper_llh) {
        this.auth_oper_llh = auth_oper_llh;
    }

    public String getAuth_mob() {
        return auth_mob;
    }

    public void setAuth_mob(String auth_mob) {
        this.auth_mob = auth_mob;
    }

    public String getAuth_llh() {
        return auth_llh;
    }

    public void setAuth_llh(String auth_llh) {
        this.auth_llh = auth_llh;
    }

    public String getUserSsiId() {
        return userSsiId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }


    public void setUserSsiId(String userSsiId) {
        this.userSsiId = userSsiId;
    }


    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }


    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }


    public boolean getSpecialBoolean() {
        // Only the exact string "1" gives true. Null, "0" or "1 " with a space all give false.
        return "1".equals(special) ? true : false;
    }

    public String getUserIsSS() {
        return userIsSS;
    }

    public void setUserIsSS(String userIsSS) {
        this.userIsSS = userIsSS;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getUserIdent() {
        return userIdent;
    }

    public void setUserIdent(String userIdent) {
        this.userIdent = userIdent;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserSoseId() {
        // Null is replaced by "" and stored back into the field, so the field itself is never null
        // after the first call.
        if (userSoseId == null) {
            userSoseId = "";
        }
        return userSoseId;
    }

    public void setUserSoseId(String userSoseId) {
        this.userSoseId = userSoseId;
    }

    public String getUserSoseArea() {
        return UserSoseArea;
    }

    public void setUserSoseArea(String userSoseArea) {
        // The field's name starts with a capital letter, so the assignment needs no this prefix.
        UserSoseArea = userSoseArea;
    }

    public String getUserOrgn() {
        return userOrgn;
    }

    public void setUserOrgn(String userOrgn) {
        this.userOrgn = userOrgn;
    }

    public static SocUser getInstance() {
        // The new object is not stored, so two calls made before setInstance return different
        // objects.
        return instance == null ? new SocUser() : instance;
    }

    public void setInstance(SocUser instance) {
        // This writes the static field through an instance method, so any SocUser object can set
        // it. Passing null makes getInstance go back to handing out new objects.
        this.instance = instance;
    }

}

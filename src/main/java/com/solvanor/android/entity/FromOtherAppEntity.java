/*
 * Holds one set of values (package and activity name, app key, ids, an OAuth code and an area
 * flag) in a single process-wide instance. The instance is created on the first getInstance call.
 * Every setter changes that shared object, so values written in one place are visible wherever
 * getInstance is later called.
 */
package com.solvanor.android.entity;

public class FromOtherAppEntity {

    private String packageName;
    private String activityName;
    private String appkey;
    private String soseId;
    private String idf_id;
    private String oauthCode;
    /**
     * Being a primitive, this reads as 0 until setSpecialArea is called.
     */
    private int specialArea;

    public String getIdf_id() {
        return idf_id;
    }

    public void setIdf_id(String idf_id) {
        this.idf_id = idf_id;
    }

    public int getSpecialArea() {
        return specialArea;
    }

    public void setSpecialArea(int specialArea) {
        this.specialArea = specialArea;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getSoseId() {
        return soseId;
    }

    public void setSoseId(String soseId) {
        this.soseId = soseId;
    }

    public String getOauthCode() {
        return oauthCode;
    }

    public void setOauthCode(String oauthCode) {
        this.oauthCode = oauthCode;
    }

    /**
     * This stays null until the first getInstance call, and after that it is never replaced.
     */
    private static FromOtherAppEntity instance = null;

    public static FromOtherAppEntity getInstance() {
        if (instance == null) {
            instance = new FromOtherAppEntity();
        }
        return instance;
    }

    /**
     * Because the constructor is private, getInstance is the only way to obtain an object.
     */
    private FromOtherAppEntity() {
    }
}

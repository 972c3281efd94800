/*
 * Single shared holder, reached through getInstance because the constructor is private, for fields
 * describing a source app: its oauth code, app key, package and activity names, a special-area
 * flag and others. Whatever one caller stores is seen by every later reader until it is
 * overwritten.
 */
package com.quararex.tools.entity;

public class FromOtherAppEntity {

    private String oauthCode;  //来源方的唯一标示
    private static FromOtherAppEntity instance = null;
    private String soseId;
    private String appkey;
    private String activityName;
    private String packageName;


    /**
     * Being an int, an unset flag reads as 0.
     */
    private int specialArea;  //是否是特殊地区

    private String idf_id;  // 个人信息返回要用的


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

    //授权码 来源方传递过来的code
    public void setOauthCode(String oauthCode) {
        this.oauthCode = oauthCode;
    }

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private FromOtherAppEntity() {

    }

    /**
     * Creates the instance on first call and returns the same object afterwards, so its fields
     * persist between callers.
     */
    public static FromOtherAppEntity getInstance() {
        if (instance == null) {
            instance = new FromOtherAppEntity();
        }
        return instance;

    }

}

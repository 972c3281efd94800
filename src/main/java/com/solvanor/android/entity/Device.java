/*
 * Holds one login record with the device, time and type as Strings, and turns the type code into a
 * display label.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

public class Device implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after a rebuild, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String equipment;                    //  当前登录设备

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getLogin_time() {
        return login_time;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public String getLogin_euqt() {
        return login_euqt;
    }

    public void setLogin_euqt(String login_euqt) {
        this.login_euqt = login_euqt;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    private String login_time;                   //  登录时间
    private String login_euqt;                   //  登录设备
    private String login_type;                   //  登录类型：PC是老来网，MOB是手机
    public String getLoginTypeToString() {
        // Calling equals on the literal means a null login_type falls through to the empty string
        // instead of throwing. Matching is case-sensitive, so "mob" also yields "".
        if("MOB".equals(login_type)){
            return "手机登录";
        }else if("PC".equals(login_type)){
            return "老来网登录";
        }else{
            return "";
        }
    }
}

/*
 * Holds one row of an authentication history list: who acted, which action, its result, dates, the
 * cycle JSON, account status, status codes and an upload flag, all as plain fields. Two methods
 * add logic. setIdfFinishByRemark turns a remark into an idfFinish code, and getStateString picks
 * a display string resource from user_sts and idfFinish.
 */
package com.solvanor.android.entity;

import android.content.Context;

import com.drarazo.R;

public class HistoryItem {

    private String name;//安全中心认证者名称
    private String act;//签约协议还是认证
    private String actResult;// 认证成功|认证失败
    private String historyDate;
    private String identifyId;
    /**
     * identifyTime is a long while historyTime is a String; both are set independently, and
     * neither is derived from the other here.
     */
    private long identifyTime;//识别时间
    private String rejectReason;//失败原因
    private String auth_nextDate;//下次认证日期
    private String auth_endDate;//本次认证截至日期
    private String auth_remark;//上次认证状态
    /**
     * auth_circle is stored as the raw JSON string; nothing in this class parses it.
     */
    private String auth_circle;//认证周期,JSON字符串
    private String user_sts;//是否有认证权限（账号状态）
    private String historyTime;//识别时间
    private String idfFinish;//认证状态
    private String idfId;//身份证号
    private String idfImg;//用户绑定头像
    private String soseReturnID;//安全中心返回ID
    private int reviewState;

    private String mbrSysType;

    public String getMbrSysType() {
        return mbrSysType;
    }

    public void setMbrSysType(String mbrSysType) {
        this.mbrSysType = mbrSysType;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getAct() {
        return act;
    }
    public void setAct(String act) {
        this.act = act;
    }
    public String getActResult() {
        return actResult;
    }
    public void setActResult(String actResult) {
        this.actResult = actResult;
    }
    public String getHistoryDate() {
        return historyDate;
    }
    public void setHistoryDate(String historyDate) {
        this.historyDate = historyDate;
    }
    public String getIdfImg() {
        return idfImg;
    }
    public void setIdfImg(String idfImg) {
        this.idfImg = idfImg;
    }
    public String getRejectReason() {
        return rejectReason;
    }


    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
    public String getAuth_nextDate() {
        return auth_nextDate;
    }
    public void setAuth_nextDate(String auth_nextDate) {
        this.auth_nextDate = auth_nextDate;
    }
    public String getAuth_endDate() {
        return auth_endDate;
    }
    public void setAuth_endDate(String auth_endDate) {
        this.auth_endDate = auth_endDate;
    }
    public String getAuth_remark() {
        return auth_remark;
    }
    public void setAuth_remark(String auth_remark) {
        this.auth_remark = auth_remark;
    }
    public String getAuth_circle() {
        return auth_circle;
    }
    public void setAuth_circle(String auth_circle) {
        this.auth_circle = auth_circle;
    }

    public String getUser_sts() {
        return user_sts;
    }
    public void setUser_sts(String user_sts) {
        this.user_sts = user_sts;
    }
    public String getHistoryTime() {
        return historyTime;
    }
    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }


    public String getIdfFinish() {
        return idfFinish;
    }

    public void setIdfFinish(String idfFinish) {
        this.idfFinish = idfFinish;
    }

    public String getIdfId() {
        return idfId;
    }



    public void setIdfId(String idfId) {
        this.idfId = idfId;
    }


    public long getIdentifyTime() {
        return identifyTime;
    }


    public void setIdentifyTime(long identifyTime) {
        this.identifyTime = identifyTime;
    }

    //根据remark字段判断idfFinish
    public void setIdfFinishByRemark(String auth_remark){
        // Only the method argument is examined, and the stored auth_remark is not touched.
        // "auth_fail" gives "2", "auth_success" gives "1", and anything else, null included,
        // leaves idfFinish as it was.
        if("auth_fail".equals(auth_remark)){
            setIdfFinish("2");
        }else if("auth_success".equals(auth_remark)){
            setIdfFinish("1");
        }
    }

    //返回状态文字描述
    public String getStateString(Context context){
        // Returns the empty string when no branch matches, for example idfFinish "4" or null while
        // user_sts is not "25".
        String result = "";
        // user_sts "25" is checked first and wins over every idfFinish value, so user_sts "25"
        // with idfFinish "1" still shows the record_25 text.
        if("25".equals(user_sts)){//如果是25
            result = context.getResources().getString(R.string.record_25);
        }else if("1".equals(idfFinish)){
            // Codes "1", "2" and "3" use the record_* strings; HistoryDetail maps "2" to a
            // different resource and also handles "4".
            result = context.getResources().getString(R.string.record_success);
        }else if("2".equals(idfFinish)){
            result = context.getResources().getString(R.string.record_failed);
        }else if("3".equals(idfFinish)){
            result = context.getResources().getString(R.string.record_waiting);
        }
        return result;
    }


    public String getUpStatus() {
        return upStatus;
    }

    public void setUpStatus(String upStatus) {
        this.upStatus = upStatus;
    }

    /**
     * Kept as a String, so an unset value is null rather than "0".
     */
    private String upStatus;//上传状态    0未上传，1已上传

    private String idfLive;

    public String getIdfLive() {
        return idfLive;
    }

    public void setIdfLive(String idfLive) {
        this.idfLive = idfLive;
    }

    public String getIdfResult() {
        return idfResult;
    }

    public void setIdfResult(String idfResult) {
        this.idfResult = idfResult;
    }

    private String idfResult;


    public int getReviewState() {
        return reviewState;
    }

    public void setReviewState(int reviewState) {
        this.reviewState = reviewState;
    }

    public String getSoseReturnID() {
        return soseReturnID;
    }

    public void setSoseReturnID(String soseReturnID) {
        this.soseReturnID = soseReturnID;
    }

    public String getIdentifyId() {
        return identifyId;
    }

    public void setIdentifyId(String identifyId) {
        this.identifyId = identifyId;
    }

    public String getUserSsiId() {
        return userSsiId;
    }

    public void setUserSsiId(String userSsiId) {
        this.userSsiId = userSsiId;
    }

    public int getIdentifyResult() {
        return identifyResult;
    }

    public void setIdentifyResult(int identifyResult) {
        this.identifyResult = identifyResult;
    }

    private String userSsiId;// 用户编号
    /**
     * As an int this defaults to 0, which under the codes noted here reads as a failure whenever
     * the field is never set.
     */
    private int identifyResult;// 人脸识别接口错误时返回值1成功0失败-1错误

}

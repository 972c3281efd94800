/*
 * Holds the detail of one authentication record and derives display values from it. The idfFinish
 * status code is set directly or through setIdfFinishByRemark, and getStateString maps it to a
 * string resource through a given Context. auth_circle holds a JSON string: getCycleMap parses it
 * with Gson into a generic map, and getAuthenCycleTitle and getAuthenCycleDetails read from that
 * map. Each of those calls parses the string again, because no parsed result is kept.
 */
package com.solvanor.android.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.quararex.tools.utils.LogUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HistoryDetail implements Serializable {

    /**
     * TAG is used only to label the JSON parse error logged in getAuthenCycleTitle.
     */
    private static final String TAG = HistoryDetail.class.getSimpleName();

    private String name;//安全中心认证者名称，历史记录沒這個字段
    private String soseReturnID;//安全中心返回ID
    private String act;//签约协议还是认证
    private String actResult;// 认证成功|认证失败
    private String rejectReason;//失败原因
    private String auth_nextDate;//下次认证日期
    private String auth_endDate;//本次认证截至日期
    private String auth_remark;//上次认证状态
    private String auth_circle;//认证周期,JSON字符串
    private String user_sts;//是否有认证权限（账号状态）
    private String historyTime;//识别时间
    private String idfFinish;//认证状态
    private String idfId;//身份证号
    private String idfImg;//用户绑定头像
    private String idfResult;
    private String idfLive;
    /**
     * reviewState, failTotalNum and authFailNum are ints, so they read 0 when never set.
     */
    private int reviewState;
    private int failTotalNum;
    private int authFailNum;
    private String relation;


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
    public String getIdfImg() {
        return idfImg;
    }
    public void setIdfImg(String idfImg) {
        this.idfImg = idfImg;
    }

    public String getHistoryTime() {
        return historyTime;
    }
    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }
    //根据remark字段判断idfFinish
    public void setIdfFinishByRemark(String auth_remark){
        // The parameter shadows the field, so the stored auth_remark is left unchanged.
        // "auth_fail" sets idfFinish to "2", "auth_success" sets it to "1", and any other value,
        // null included, keeps the current idfFinish.
        if("auth_fail".equals(auth_remark)){
            setIdfFinish("2");
        }else if("auth_success".equals(auth_remark)){
            setIdfFinish("1");
        }
    }

    //返回状态文字描述
    public String getStateString(Context context){
        // Codes "1" to "4" each pick a string resource; null or any other code returns the empty
        // string, so callers never get null back.
        String result = "";
        if("1".equals(idfFinish)){
            result = context.getResources().getString(R.string.record_success);
        }else if("2".equals(idfFinish)){
            result = context.getResources().getString(R.string.recog_detail_succeed);
        }else if("3".equals(idfFinish)){
            result = context.getResources().getString(R.string.record_detail_waiting);
        }else if("4".equals(idfFinish)){
            result = context.getResources().getString(R.string.record_detail_strong);

        }
        return result;
    }

    /**
     * 将认证周期的JSON字符串转换成Map对象
     */
    private Map<String ,Object> getCycleMap(){
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Gson returns null for a null auth_circle, so callers must check for null, while
        // malformed JSON throws instead. In a generic map, JSON numbers come back as Double and
        // nested objects and arrays as maps and lists.
        Map<String, Object> data = gson.fromJson(auth_circle, new TypeToken<Map<String, Object>>() {
        }.getType());
        return data;
    }

    //返回认证标题
    public String getAuthenCycleTitle(){
        String cycleTitle = "";
        // Any exception from parsing or from the String cast is caught and logged here, leaving
        // the title as "".
        try {
            Map<String ,Object> data = getCycleMap();
            if(data!=null){
                // A missing type_title yields null rather than ""; a non-string value makes the
                // cast throw, and the catch below keeps "".
                cycleTitle = (String) data.get("type_title");
            }
        }catch (Exception e){
            LogUtils.e(TAG, "=========认证周期的JSON解析异常=========>" + e.getMessage());
            e.printStackTrace();
        }
        return cycleTitle;
    }
    //返回认证周期详细
    public List<Map<String, String>> getAuthenCycleDetails(){
        List<Map<String, String>> cycleDetailsMap = null;
        // Unlike getAuthenCycleTitle, this call is not wrapped in try, so malformed JSON throws to
        // the caller.
        Map<String ,Object> data = getCycleMap();
        if(data!=null){
            Gson gson = new GsonBuilder().serializeNulls().create();
            // Gson first read cycle_time as generic lists and maps, so it is written back to JSON
            // and parsed again into the typed list. For example, [{"start":"1","end":"7"}] becomes
            // a one-element list of string maps, while a missing cycle_time serializes to "null"
            // and parses back to null.
            cycleDetailsMap = gson.fromJson(gson.toJson(data.get("cycle_time")), new TypeToken<List<Map<String, String>>>() {
            }.getType());
        }
        return cycleDetailsMap;
    }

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

    public int getFailTotalNum() {
        return failTotalNum;
    }

    public void setFailTotalNum(int failTotalNum) {
        this.failTotalNum = failTotalNum;
    }

    public int getAuthFailNum() {
        return authFailNum;
    }

    public void setAuthFailNum(int authFailNum) {
        this.authFailNum = authFailNum;
    }

    public int getReviewState() {
        return reviewState;
    }

    public void setReviewState(int reviewState) {
        this.reviewState = reviewState;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getSoseReturnID() {
        return soseReturnID;
    }

    public void setSoseReturnID(String soseReturnID) {
        this.soseReturnID = soseReturnID;
    }
}

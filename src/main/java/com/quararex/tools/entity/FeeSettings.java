/*
 * Serializable fee-setting record for an area that can be filled from any object. init turns that
 * object into JSON with Gson, reads it back as a string-to-object map and converts it with
 * StringUtils.obj2Str. It then hands the result to initData, which copies six text fields and
 * parses three numeric ones. Setters allow each field to be changed afterwards on its own.
 */
package com.quararex.tools.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.tools.utils.StringUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 收费设置表
 */
public class FeeSettings implements Serializable {
    private static final long serialVersionUID = 1L;
    private String updateTime;
    private String areaId;
    private String areaName;
    private String createTime;
    private String feesetId;
    private String feeMode;   //收费模式
    private double authUser;  //销售授权用户阈值
    private double feeMoney;  //收费单价
    private double bindingCount;  //数据绑定阈值

    public void init(Object obj) {
        Gson gs = new Gson();
        // Round-tripping through JSON turns a bean or a map into a generic map. Gson reads JSON
        // numbers in such a map as Double, so a count of 3 arrives as 3.0.
        Map<String, Object> map = gs.fromJson(gs.toJson(obj), new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, String> params = StringUtils.obj2Str(map);
        initData(params);
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFeesetId() {
        return feesetId;
    }

    public void setFeesetId(String feesetId) {
        this.feesetId = feesetId;
    }

    public String getFeeMode() {
        return feeMode;
    }

    public void setFeeMode(String feeMode) {
        this.feeMode = feeMode;
    }

    public double getAuthUser() {
        return authUser;
    }

    public void setAuthUser(double authUser) {
        this.authUser = authUser;
    }

    public double getFeeMoney() {
        return feeMoney;
    }

    public void setFeeMoney(double feeMoney) {
        this.feeMoney = feeMoney;
    }

    public double getBindingCount() {
        return bindingCount;
    }

    public void setBindingCount(double bindingCount) {
        this.bindingCount = bindingCount;
    }

    public void initData(Map<String, String> params) {
        // Any key absent from params leaves the matching text field null, and params itself must
        // be non-null.
        this.updateTime = params.get("updateTime");
        this.areaId = params.get("areaId");
        this.createTime = params.get("createTime");
        this.feesetId = params.get("feesetId");
        this.feeMode = params.get("feeMode");
        this.areaName = params.get("areaName");
        // missing values fall back to 0 instead of unboxing null
        this.authUser = null == params.get("authUser") ? 0d : Double.valueOf(params.get("authUser"));
        this.feeMoney = null == params.get("feeMoney") ? 0d : Double.valueOf(params.get("feeMoney"));
        this.bindingCount = null == params.get("bindingCount") ? 0d : Double.valueOf(params.get("bindingCount"));
    }
}

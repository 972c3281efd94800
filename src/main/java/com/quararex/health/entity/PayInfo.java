/*
 * Read-only payment parameters, all strings. Gson maps the JSON key package to packageX through
 * SerializedName because package is a Java keyword; the other fields keep their names, so renaming
 * any of them would break the mapping.
 */
package com.quararex.health.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信统一下单结果（order.pay.unified 的返回对象），各字段由服务端签名，原样交给 PayReq
 */
public class PayInfo {

    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

/*
 * Shared holder for the channel list and the server's configuration parameters, reached through
 * getInstance. Callers store the parameter list with setParam. Each feature query then looks up a
 * parameter code through getParamValue, except isEncrypt, which scans the list itself. Switch
 * queries return true only when the value is exactly the string "1", so a null list, an absent
 * code or any other value means off. Setters store the caller's list reference and getters hand
 * that same reference back.
 */
package com.quararex.tools.entity;

import android.text.TextUtils;

import com.quararex.tools.utils.LogUtils;

import java.util.List;

/**
 * 配置信息
 */
public class ConfigEntity {
    /**
     * One shared object, created on the first getInstance call and held in this static field from
     * then on.
     */
    private static ConfigEntity instance;
    private String TAG = ConfigEntity.class.getSimpleName();

    /**
     * Creates the instance on first call and returns the same object afterwards, so lists stored
     * by one caller are what every later caller reads.
     */
    public static ConfigEntity getInstance() {
        if (instance == null) {
            instance = new ConfigEntity();
        }
        return instance;
    }

    /**
     * 渠道列表
     */
    private List<Channel> channelList;
    /**
     * 返回的配置信息
     */
    private List<ConfigParam> param;

    /**
     * 获取渠道列表
     *
     * @return 渠道列表
     */
    public List<Channel> getChannelList() {
        return channelList;
    }

    /**
     * 设置渠道列表
     *
     * @param channelList 渠道列表
     */
    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    /**
     * 获取渠道配置信息
     *
     * @return 配置
     */
    public List<ConfigParam> getParam() {
        return param;
    }

    /**
     * 渠道配置信息
     *
     * @param param 配置
     */
    public void setParam(List<ConfigParam> param) {
        this.param = param;
    }

    /**
     * 是否加密
     *
     * @return true:加密 false:不加密
     */
    public boolean isEncrypt() {
        // Unlike getParamValue, this keeps scanning past a matching code whose value is not "1".
        // With duplicate request.crypt.switch entries, any one set to "1" turns encryption on, and
        // a null list falls through to false.
        if (param != null) {
            for (ConfigParam entity : param) {
                if ("request.crypt.switch".equals(entity.getParamCode())) {
                    if ("1".equals(entity.getParamValue())) {
                        LogUtils.e(TAG, "加密" + entity.getParamCode());
                        return true;
                    }
                }

            }
        }
        LogUtils.e(TAG, "不加密");
        return false;
    }

    /**
     * 根据参数名获取参数值
     *
     * @param code 参数code
     * @return 对应的参数值
     */
    public String getParamValue(String code) {
        // Returns the value of the first entry whose code matches and ignores later duplicates. A
        // null list or no match gives the empty string, though a matching entry's own value may be
        // null. code must be non-null, or equals throws.
        if (param != null) {
            for (ConfigParam entity : param) {
                if (code.equals(entity.getParamCode())) {
                    return entity.getParamValue();
                }
            }
        }
        return "";

    }

    /**
     * 是否显示健康数据
     *
     * @return true:显示健康管理 false:不显示健康管理
     */
    public boolean isShowHealth() {
        String code = getParamValue("health.module.switch");
        // Example: a value of "1" gives true, while "0", "true" or a missing code (read as the
        // empty string) give false.
        if (("1").equals(code)) {
            return true;
        }
        return false;
    }

    /**
     * 是否显示广告
     *
     * @return true:显示广告  false:不显示广告
     */
    public boolean isShowAdvert() {
        String code = getParamValue("init.banner.switch");
        if (("1").equals(code)) {
            return true;
        }
        return false;
    }

    /**
     * 获取启动页广告页时间
     *
     * @return 默认为5
     */
    public String getAdvertTime() {
        String code = getParamValue("init.banner.time");
        // A missing code, an empty value or a null value all become "5". The result is returned as
        // text and is not checked to be a number.
        if (TextUtils.isEmpty(code)) {
            code = "5";
        }
        return code;
    }

    /**
     * 获取亲友圈线上常驻人被邀用户默认设置亲友圈关系
     *
     * @return 关系配置值
     */

    public String getRelation() {
        // Empty string when no user.relation entry exists.
        String code = getParamValue("user.relation");
        return code;
    }

    /**
     * 是否显示亲友圈和社群
     *
     * @return true:显示 false:不显示
     */
    public boolean isShowFrieadAndCommunity() {
        // Reads the appstore.audit.switch code and returns true only for "1".
        String code = getParamValue("appstore.audit.switch");
        if (("1").equals(code)) {
            return true;
        }
        return false;
    }

    /**
     * 是否显示智慧家庭
     *
     * @return true:显示智慧家庭 false:不显示智慧家庭
     */
    public boolean isShowSmartHome() {
        String code = getParamValue("ihome.module.switch");
        if (("1").equals(code)) {
            return true;
        }
        return false;
    }

    /**
     * 查询开关（1：开启）
     *
     * @return 是否显示查询建议开关
     */
    public boolean isShowAhcssSerarch() {
        String code = getParamValue("ahcss.search.switch");
        if (("1").equals(code)) {
            return true;
        }
        return false;
    }

    /**
     * 获取查询建议连接
     *
     * @return 对应的连接
     */
    public String getAhcssSerarchUrl() {
        // Empty string when not configured, so check it before using it as a link.
        String code = getParamValue("ahcss.search.url");
        return code;
    }

    /**
     *得到预约建模的连接
     *
     * @return 对应的连接
     */
    public String getCreatModelUrl() {
        // Empty string when appoint.model.apply.url is absent.
        String code = getParamValue("appoint.model.apply.url");
        return code;
    }


}

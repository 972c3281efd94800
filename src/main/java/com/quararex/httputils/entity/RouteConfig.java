/*
 * Holds the routing table in a lazily created singleton and resolves a module key plus an area id
 * to a server URL. The list must be supplied with setRouteList before getRoutURL can return
 * anything, and the public static strings are the module keys that callers pass in. HttphdEntity
 * sends to the resolved URL whenever it is not empty, in place of its own default.
 */
package com.quararex.httputils.entity;

import android.text.TextUtils;

import com.quararex.httputils.utils.LogUtils;

import java.util.List;

public class RouteConfig {

    /**
     * HTTP请求服务器地址后半段
     */
    public static  String BASE_URL = "";
    /**
     * 身份认证ws 路由模块
     */
    public static  String INENTIFY_WS = "identify_ws";
    /**
     * 健康档案ws 路由模块
     */
    public static  String HEALTH_WS = "health_ws";
    /**
     * 社保路由模块
     */
    public static  String SOCIAL_SESURITY = "social_security";
    /**
     * 检查检验路由模块
     */
    public static  String EXAMINATION = "examination";
    /**
     * 检查检验报告路由模块
     */
    public static  String EXAMINATION_ORDERLIST = "examination_orderlist";
    /**
     * 健康档案bs路由模块
     */
    public static  String HEALTH_BS = "health_bs";
    /**
     * 商城路由模块
     */
    public static  String MALL = "mall";
    /**
     * 信息路由模块
     */
    public static  String INFO = "info";

    /**
     * 视频链接地址路由模块
     */
    public static  String VEIDO = "identify.video.detail.url";
    private String TAG = RouteConfig.class.getSimpleName();
    private static RouteConfig instance;
    public static RouteConfig getInstance() {

        if (instance == null) {
            instance = new RouteConfig();
        }
        return instance;

    }

    private List<Route> routeList;

    public List<Route> getRouteList() {
        return routeList;
    }

    public void setRouteList(List<Route> routeList) {
        this.routeList = routeList;
    }

    /**
     * 获取路由地址
     *
     * @param routerModule
     * @param areaId
     * @return
     */
    public String getRoutURL(String routerModule, String areaId) {
        // Null is returned when routerModule is empty or no list has been set.
        String url = null;
        if (!TextUtils.isEmpty(routerModule) && routeList != null) {
            // The identity module is area-aware: an entry whose area equals areaId is returned at
            // once, while an entry with no area is kept as fallback, the last such entry winning.
            // With (identify_ws, no area, A) and (identify_ws, 33, B), areaId 33 yields B and
            // areaId 44 yields A.
            if (routerModule.equals(RouteConfig.INENTIFY_WS)) {

                for (Route entity : routeList) {

                    if (routerModule.equals(entity.getRouterModule())
                            && TextUtils.isEmpty(entity.getRouterArea())) {
                        url = entity.getRouterUrl();
                    } else if (routerModule.equals(entity.getRouterModule())
                            && !TextUtils.isEmpty(areaId)
                            && areaId.equals(entity.getRouterArea())) {
                        url = entity.getRouterUrl();
                        LogUtils.e(TAG, "获取到路由地址73:" + url);
                        return url;
                    }
                }
                LogUtils.e(TAG, "获取到路由地址78:" + url);
            } else {
                // Every other module ignores areaId; the scan runs to the end, so the last entry
                // with a matching module decides the URL.
                for (Route entity : routeList) {

                    // The call is made on the entry's module, so each entry in the list needs a
                    // non-null module here.
                    if (entity.getRouterModule().equals(routerModule)) {
                        url = entity.getRouterUrl();
                    }
                }
                LogUtils.e(TAG, "获取到路由地址88:" + url);
            }

        }
        return url;

    }
}

/*
 * Thin static facade with no state: page-view and event calls are forwarded to UMengMethod, the
 * payment call builds a ThirdMallPay order request, and a package scan reports whether
 * com.tencent.mm is installed. Because nothing is stored, the calls may come in any order.
 */
package com.quararex.tools.methods;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.List;

/**
 *
 * 计数功能的封装
 *
 */
public class AllMethods {

    /**
     * 进入页面
     * @param TAG
     * @param con
     * @param isFragment
     */
    public static void onResumeView(String TAG, Context con, Boolean isFragment) {
        UMengMethod.onResumeView(TAG, con, isFragment);
    }

    /**
     * 退出页面
     * @param TAG
     * @param con
     * @param isFragment
     */
    public static void onPauseView(String TAG, Context con, Boolean isFragment) {
       UMengMethod.onPauseView(TAG, con, isFragment);
    }

    /**
     * Each event is recorded twice, once as a plain event and once as a structured event, with
     * label and value passed in the category and tag positions.
     */
    public static void stcsEvents(Context con , String eventId , String label , String value) {
        UMengMethod.stcsEvents(con , eventId , label , value);  //友盟
        UMengMethod.stcsStrucEvents(con , eventId , label ,value);
    }

    public static void stcsStrucEvents(Context con, String eventId, String cateGory, String tag) {
        UMengMethod.stcsStrucEvents(con, eventId, cateGory, tag);
    }

    /**
     * 微信支付
     * @param context 上下文
     * @param proBody 商品描述
     * @param out_trade_no 商户系统内部的订单号
     * @param total_fee 支付金额
     */
    public static void wechatPay(Context context, String proBody, String out_trade_no, String total_fee,
                                 IWXAPI msgApi){
        // Appending an empty string leaves total_fee as it is, except that a null fee is passed on
        // as the text "null".
        ThirdMallPay pay = new ThirdMallPay(context , proBody , out_trade_no , total_fee+"", msgApi);
        pay.getProOrder();
    }

    /**
     * 判断微信是否安装
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if (pinfo != null) {
            // Returns on the first package whose name matches exactly; a null list or no match
            // falls through to false.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}

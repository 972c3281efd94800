package com.quararex.tools.http;

import android.content.Context;
import android.os.Build;

import com.quararex.httputils.utils.StringUtils;
import com.quararex.tools.utils.AppUtils;
import com.quararex.tools.utils.CommonUtils;
import com.quararex.tools.utils.DisplayParams;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.User;

import java.util.HashMap;
import java.util.Map;

/**
 * http请求参数添加工具类
 */
public class ParamsDataUtils {
    /**
     * Not used by get or getCipher; each call builds and returns its own new HashMap. Maps returned
     * earlier are not touched by later calls.
     */
    private static Map<String, String> data;

    private ParamsDataUtils() {
    }

    /**
     * 返回数据
     *
     * @param context
     * @return
     */
    public static Map<String, String> get(Context context) {
        // Sends the stored user's mobile as mob.
        return get(context, User.getInstance().getUserMobile());
    }

    /**
     * 添加手机相关信息
     *
     * @param context
     * @param map
     */
    public static void addMobileInfo(Context context, Map<String, String> map) {
        map.put("model", Build.MODEL);
        // Height comes first: a screen 1920 high and 1080 wide gives "1920x1080".
        map.put("resolution", DisplayParams.getInstance(context)
                .screenHeight
                + "x"
                + DisplayParams.getInstance(context).screenWidth);
        map.put("OS", "Android " + Build.VERSION.RELEASE);
        map.put("net_mode", NetUtils.getNetWorkType(context));
        map.put("operator", NetUtils.getSimOperatorName(context));
    }

    public static Map<String, String> getCipher(String key) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("serverId", key);

        // llh is sent only when non-empty. The token is always put, even when null.
        if (!StringUtils.isEmpty(User.getInstance().getLlh())) {
            data.put("llh", User.getInstance().getLlh());
        }
        data.put("clientType", "2");// 客户端类型：2 Android
        data.put("token", User.getInstance().getToken()); // token
        data.put("cryptVersion", "1");// 加密标示：1加密 0不加密
        return data;
    }

    /**
     * 返回数据
     *
     * @param context
     * @return
     */
    public static Map<String, String> get(Context context, String mobile) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("imei", CommonUtils.getPhoneImei(context));
        data.put("client_type", "2");// 客户端类型：0 ipad，1 iPhone，2 Android，4
        // webkit，5 wp

        data.put("user_ip", CommonUtils.getNetIpAddress(context));
        // Removes every "v", so "v2.1.0" becomes "2.1.0".
        data.put("clientVersion", AppUtils.getCurrentVersionName(context)
                .replace("v", ""));

        if (!StringUtils.isEmpty(User.getInstance().getLlh())) {
            data.put("llh", User.getInstance().getLlh());
        }

        data.put("mob", mobile);
        data.put("version", "0");// 用户版本（脏数据）：0 所有。User.getVersion()
        data.put("token", User.getInstance().getToken()); // token
        data.put("cryptVersion", "1");// 加密标示：1加密 0不加密
        return data;
    }

}

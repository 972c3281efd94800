/*
 * Parses two fixed sample responses into generic maps with Gson and logs one field from the first,
 * as a standalone check of how such responses decode. The constructor runs the whole sequence:
 * testResult1 fills resultMap1 and resultMap2, and then pasedata reads from resultMap1. pasedata
 * therefore depends on testResult1 having run first.
 */
package com.solvanor.android.https;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quararex.tools.utils.LogUtils;

import java.util.Map;

public class RequesTest {

    private Map<String, Object> resultMap1;
    private Map<String, Object> resultMap2;
    private Map<String, Object> resultMap3;
    private String TAG = RequesTest.class.getSimpleName();
    private String result1 = "{\"data\":{\"isReUpload\":0,\"respCode\":0,\"respData\":{\"llh\":\"607663336\",\"token\":\"TOKEN_PLACEHOLDER\"},\"respMsg\":\"用户登录成功\",\"success\":true},\"head\":{\"areaId\":\"\",\"deviceType\":\"\",\"fnId\":\"user.login\",\"sign\":\"\",\"sn\":\"\",\"sysType\":\"Android\",\"teminalVersion\":\"\",\"token\":\"\",\"version\":\"\"},\"sign\":\"aeyewssign\"} ";
    private String result2 = "{\"data\":{\"isReUpload\":0,\"respCode\":0,\"respData\":[{\"adDetails\":\"<p>李彦宏</p>\",\"adPosId\":\"4\",\"adTitle\":\"APP首页banner\",\"imgPath\":\"http://192.168.15.154:8080/Uploads/ad/cover/20170711093623_413.png\",\"jumpUrl\":\"https://www.baidu.com/s?rsv_idx=1&amp;tn=80035161_1_dg&amp;wd=%E6%9D%8E%E5%BD%A6%E5%AE%8F&amp;usm=6&amp;ie=utf-8&amp;rsv_cq=%E7%99%BE%E5%BA%A6&amp;rsv_dl=0_right_recommends_merge_20826&amp;cq=%E7%99%BE%E5%BA%A6&amp;srcid=20910&amp;rt=%E7%99%BE%E5%BA%A6%E9%AB%98%E7%AE%A1&amp;recid=20826&amp;euri=b1f02a70c8e5407bbee068f493457e51\"},{\"adDetails\":\"<p>社保3.0</p>\",\"adPosId\":\"4\",\"adTitle\":\"APP首页banner\",\"imgPath\":\"http://192.168.15.154:8080/Uploads/ad/cover/20170711093953_755.png\",\"jumpUrl\":\"http://192.168.10.246:7051/bs\"}],\"respMsg\":\"获取首页banner成功\",\"success\":true},\"head\":{\"areaId\":\"\",\"deviceType\":\"\",\"fnId\":\"user.banner.get\",\"sign\":\"\",\"sn\":\"\",\"sysType\":\"Android\",\"teminalVersion\":\"\",\"token\":\"\",\"version\":\"\"},\"sign\":\"aeyewssign\"} ";
    private String result3 = "";


    public RequesTest(){
        testResult1();
        pasedata();
    }
    public void testResult1(){
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Any backslash in the text is removed before parsing. With a Map<String,Object> target,
        // Gson returns nested objects as maps, arrays as lists and numbers as Double, so respCode
        // 0 comes back as 0.0.
        resultMap1 = gson.fromJson(result1.replace("\\",""),new TypeToken<Map<String,Object>>(){
        }.getType());

        resultMap2 = gson.fromJson(result2.replace("\\",""),new TypeToken<Map<String,Object>>(){
        }.getType());
    }

    private void pasedata(){
        Gson gson = new GsonBuilder().serializeNulls().create();

        // The casts assume that data and respData are JSON objects, which holds for result1.
        // result2's respData is an array and would fail here with ClassCastException. llh is a
        // quoted string in result1, so it reads back as a String.
        Map<String,String> map2 = (Map<String, String>) ((Map<String,Object>)resultMap1.get("data")).get("respData");

        LogUtils.e(TAG,"llh  "+map2.get("llh"));
    }
}

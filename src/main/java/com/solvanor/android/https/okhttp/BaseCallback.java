/*
 * Implements the OkHttp Callback so that each raw response becomes calls to hooks that subclasses
 * override. onResponse passes a buffered copy of the body to onSuccess, reads the text, decrypts
 * it when it does not start as JSON, and parses it into resultMap. It then takes respCode and
 * respMsg from the data object, calls responseTrue, reLogin or responseFalse according to the
 * code, and finally calls responseCode. An empty body, a failed decryption, malformed JSON or a
 * transport failure ends in responseError instead. Every hook has an empty default, and
 * dismissProgressDialog runs first on both the failure path and the response path.
 */
package com.solvanor.android.https.okhttp;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quararex.httputils.LLWRequestCallBack;
import com.quararex.httputils.utils.LogUtils;
import com.quararex.httputils.utils.RSAUtils;
import com.quararex.httputils.utils.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 基础异步请求响应监听回调
 *
 */
public abstract class BaseCallback implements Callback {


    private String TAG = BaseCallback.class.getSimpleName();


    /**结果集*/
    private Map<String, Object> resultMap;

    /**
     * Reads a top-level key of the last parsed response. resultMap is set only by onResponse, so
     * call this after a response has been parsed. An absent key returns null.
     */
    public final Object getResultByKey(String key){
        Object object = null;
        if(resultMap.containsKey(key)){
            object = resultMap.get(key);
        }
        return object;
    }

    /**
     * 返回码成功
     */
    protected void responseTrue(){};

    /************************* 以下是回调过程中的监听方法，可根据实际需要重新 ***********/
    public void onFailure(Request request, Exception e) {
    }

    public void onSuccess(Response response) {

    }

    @Override
    public void onFailure(Call call, IOException e) {
        // After the progress UI is dismissed, the failure goes first to the Request-based
        // onFailure hook and then to responseError, so a subclass that overrides both sees both
        // calls.
        dismissProgressDialog();
        LogUtils.e(TAG, " 请求失败:");
        onFailure(call.request(), e);
        responseError();
    }

    /**
     * respMsg and respCode are instance fields, so they keep the values from an earlier response
     * on the same callback until they are overwritten.
     */
    private String respMsg ;

    private int respCode;

    /**
     * 二次封装出错时调用
     */
    public void responseError(){
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        dismissProgressDialog();
        // peekBody(Long.MAX_VALUE) copies the whole body into a new Response, so onSuccess can
        // consume that copy while response.body().string() below still reads the original.
        onSuccess(response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build());

        String result =  response.body().string();
        LogUtils.e(TAG, " 返回结果:" + result);
        if (StringUtils.isEmpty(result)) {
            LogUtils.e(TAG, " 返回结果为空");
            responseError();
        } else {
            try {
                // The Gson instance registers LLWRequestCallBack.MapTypeAdapter for
                // Map<String,Object>, so every map parse below goes through that adapter.
                Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String,Object>>(){}.getType(), new LLWRequestCallBack.MapTypeAdapter()).create();
                    // 非 JSON 开头的结果视为加密数据，先解密
                    if(!result.startsWith("{")){
                        // Text that does not start with { is treated as Base64 of RSA ciphertext:
                        // it is decoded with NO_WRAP, decrypted with the private key and read as
                        // UTF-8. Each failing step, and an empty decrypted result, calls
                        // responseError and returns.
                        byte[] deResult;
                        try {
                            deResult = RSAUtils.decryptByPrivateKey(
                                    Base64.decode(result, Base64.NO_WRAP));
                        } catch (Exception e) {
                            e.printStackTrace();
                            responseError();
                            LogUtils.e(TAG, "数据解密失败");
                            return;
                        }

                        try {
                            result = new String(deResult, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            responseError();
                            return;
                        }
                        if (StringUtils.isEmpty(result)) {
                            LogUtils.e(TAG, "解密后结果为空");
                            responseError();
                            return;
                        } else {
                            LogUtils.e(TAG, "解密后结果" + result);
                        }
                    }

                resultMap = gson.fromJson(result, new TypeToken<Map<String, Object>>() {}.getType());

                if (resultMap.containsKey("data")) {

                    try {
                        // data is re-serialized and parsed twice: once as a map for respMsg and
                        // responseDataMap, and once into ResultEntity for an int respCode, where a
                        // missing respCode reads as 0.
                        Map<String, Object> data = gson.fromJson(gson.toJson(resultMap.get("data")),new TypeToken<Map<String, Object>>() {}.getType());
                        ResultEntity resultEntity = gson.fromJson(gson.toJson(resultMap.get("data")),ResultEntity.class);
                        respCode = resultEntity.respCode;
                        respMsg = (String) data.get("respMsg");
                        responseDataMap(data);
                    } catch(Exception e ){
                        // If either conversion throws, respCode is forced to 1 and the raw value
                        // goes to responseDataObject. responseFalse then follows with whatever
                        // respMsg last held.
                        Object data = resultMap.get("data");
                        respCode = 1;
                        responseDataObject(data);
                    }
                }
                // Without a data key, respCode is not touched, so on a fresh instance it stays 0
                // and responseTrue runs. For example, data {"respCode":-1} calls reLogin and then
                // responseCode(-1, the data as JSON).
                if (respCode == 0) {
                    responseTrue();
                }else if(respCode == -1){ //重新登陆
                    reLogin();
                }else  {
                    responseFalse(respMsg);
                }

                // responseCode runs after whichever branch above was taken. When there is no data,
                // Gson serializes the absent value as null.
                responseCode(respCode,gson.toJson(resultMap.get("data")));

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "解析数据失败");
                responseError();
            }
        }
    }

    /****************************************************************************/
    protected void dismissProgressDialog() {

    }

    /**返回码*/
    protected void responseCode(int respCode,String respData) {
    }

    protected void showLoginedDialog(){}
    /**
     * 重新登陆
     */
    protected void reLogin(){}

    /**
     * 后台重新登陆
     */
    protected void reLoginBackground(){
    }


    /**
     * 返回码失败
     * @param msg 返回码对应的消息内容
     */
    protected void responseFalse(String msg){

    }

    /**
     * 二次封装成功结果集中的data
     * @param data 结果集中的 data
     */
    protected void responseDataMap(Map<String, Object> data){}

    /**
     * 二次封装成功结果集中的data
     * @param data 结果集中的 data
     */
    protected void responseDataObject(Object data) {

    }
    /**
     * Gson fills only the fields named here from the data object, and respCode is the one this
     * class reads.
     */
    class ResultEntity{
        private int isReUpload;
        private int respCode;
    }
}

/*
 * Passes calls from page JavaScript to the app as Messages on the constructor's Handler, so the
 * Handler's thread does the work instead of the WebView bridge thread.
 */
package com.solvanor.android.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.StringUtils;

public class JsAndroidInterface {
	private static final String TAG = JsAndroidInterface.class.getSimpleName();
    private Handler handler;
    public static final String KEY_INFOJSON = "key_infojson"; 
    public JsAndroidInterface(Handler handler) {
        this.handler = handler;
    }
 
	@JavascriptInterface //JS调用不到该方法不能去掉
    public void getCount(String comments) {
        if(!StringUtils.isEmpty(comments)){
            // The text must parse as an int, and its value becomes the message's what code: "3"
            // sends an empty message with what 3.
            int countInt = Integer.valueOf(comments);
            handler.sendEmptyMessage(countInt);
        }
    }
    
    @JavascriptInterface
    public  void getArticleInfo(String json){
        //保证接口只负责取数据，不做其他无关逻辑，尤其是UI的展示
    	LogUtils.e(TAG, "=============获取的文章简介的JSON是===========》"+ json);
    	Message obtain = Message.obtain();
    	Bundle data =new Bundle();
    	data.putString(KEY_INFOJSON, json);
    	obtain.setData(data);
    	handler.sendMessage(obtain);
    }
}

/*
 * Shows a health information channel as a web page in a CustomTbsWebView and sends links that
 * leave the channel page to InformationDetailsActivity. onCreate reads the channel id from the
 * arguments, and getUrl appends it to a RouteConfig URL. Loading waits for the fragment to be
 * visible: setUserVisibleHint loads when it becomes visible, and onCreateView loads if it was
 * already visible, tracked by isVisible and isPrepared. isFinish stops further reloads once a page
 * has finished. onResume and onPause report page start and end to MobclickAgent.
 */
package com.solvanor.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarazo.R;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.quararex.tools.utils.StringUtils;
import com.solvanor.android.view.CustomTbsWebView;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.LogUtils;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

/**
 *文件描述：健康资讯的fragment
 */
public class NewsFragment extends Fragment {
	private static final String TAG = NewsFragment.class.getSimpleName();

	private String channelId;//栏目id
	
	private boolean isVisible = false;//判断fragment是否可见
	private boolean isPrepared = false;//判断fragment是否已经被加载到activity中，即该fragemnt的onCreateView方法是否被调用

    private CustomTbsWebView wvShowInfor;//自定义浏览器控件
	/**判断页面是否加载完毕*/
	private boolean isFinish = false;
	private String tempUrl;
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getActivity().getPackageName());
	}
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getActivity().getPackageName());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without arguments channelId stays null.
		Bundle bundle=getArguments();
		if(bundle!=null){
			channelId=bundle.getString("id");
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {//此方法用来判断Fragment是否可见
		super.setUserVisibleHint(isVisibleToUser);
		// Once isFinish is true, becoming visible neither reloads nor updates tempUrl, and
		// isVisible is set false.
		if(this.getUserVisibleHint()&&!isFinish){
			isVisible=true;
			if(wvShowInfor!=null){
				wvShowInfor.loadUrl(StringUtils.paserWebUrl(getUrl()));				
			}
			// tempUrl is the channel URL without its query; indexOf returns -1 when there is no
			// '?', so the whole URL is kept, while base?x=1 gives base.
			if (getUrl().indexOf("?")<=0) {
				tempUrl = getUrl();
			}else {
				tempUrl= getUrl().substring(0,getUrl().indexOf("?"));
			}
		}else{
			isVisible=false;
		}
	}

	/**返回柔性路由配置的url*/
	private String getUrl() {
		return RouteConfig.getInstance().getRoutURL(RouteConfig.INFO, "")+ channelId;
	}
	
	/**
	 * 初始化方法
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_health_infor, null);
		wvShowInfor = (CustomTbsWebView) view.findViewById(R.id.wv_show_infor);
		wvShowInfor.setWebViewCallBack(new MyWebViewCallBack());
		// Set before loadwebView so that a fragment already marked visible loads now; otherwise
		// setUserVisibleHint loads it later.
		isPrepared=true;
		loadwebView();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 加载数据
	 */
	private void loadwebView() {
		// Unlike setUserVisibleHint, this loads the URL without passing it through paserWebUrl.
		if(isVisible&&isPrepared){
			wvShowInfor.loadUrl(getUrl());
		}
	}
	
	/**
	 * 停止加载网页
	 */
	public void stopLoading() {
		if(wvShowInfor!=null){
			wvShowInfor.stopLoading();
		}
	}
	
	/**
	 * 进入资讯详情
	 */
	public void turnToInfoDetails(String url){
		Bundle bundle = new Bundle ();
		// The font size option is offered only when both llh= and artId= appear in the URL.
		if (url.contains("llh=") && url.contains("artId=")) {//是否显示字体大小设置
			bundle.putBoolean("showFontSize", true);
		}else {
			bundle.putBoolean("showFontSize", false);
		}
		LogUtils.e(TAG, "url:"+url);
		bundle.putString("url", url);
		bundle.putInt("fromWhere", InformationDetailsActivity.FROM_HEALTH_HOME);
		ActivityUtils.switchActivity(getActivity(),InformationDetailsActivity.class, bundle);
	}

	@Override
	public void onDestroyView() {
		wvShowInfor.releaseWebView();
		wvShowInfor = null;
		// Resetting isFinish lets the next visibility change load the page into the recreated
		// view.
		isFinish = false;
		super.onDestroyView();
	}


	@Override
	public void onDestroy() {
		// Releases here only when onDestroyView has not already released the view and cleared the
		// field.
		if(wvShowInfor!=null){
			wvShowInfor.releaseWebView();
		}
		super.onDestroy();
	}
	
	private class MyWebViewCallBack implements CustomTbsWebView.WebViewCallBack{  //webView点击跳转时视图的状态
		
		@Override
		public void onWebViewLoadFinish(WebView webView) {//加载完毕
			// Stops later visibility changes from reloading the page.
			isFinish = true;
		}

		@Override
		public void onWebViewLoadError(WebView webView) {//网络错误
		}

		@Override
		public boolean onWebViewShouldOverrideUrl(WebView webView, String url) {//跳转	
			// Returns true to take over navigation to another page; a link whose part before the
			// query matches tempUrl returns false, so the web view loads it in place, such as the
			// channel page with a different query.
			boolean b = false;
			if(!TextUtils.isEmpty(url)){
				String jumpUrl = url;
				if(jumpUrl.contains("?")){
					jumpUrl = jumpUrl.substring(0,jumpUrl.indexOf("?"));
				}
				LogUtils.e(TAG,"tempurl:"+tempUrl+" jumpUrl:"+jumpUrl+"   url:"+url);
				if (!tempUrl.equals(jumpUrl)) {
					turnToInfoDetails(StringUtils.paserWebUrl(url));
					b = true;
				}
			}
			return b;
		}

		@Override
		public void onNotNetwork(WebView webView) {//无网
		}

		@Override
		public void onLoadUrl(WebView webView) {//加载链接
		}
	}

	
}

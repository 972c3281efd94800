/*
 * Adds progress UI and user-facing toasts to BaseCallback. The three-argument constructor shows
 * either a CustomLoadView or a lazily created HttpDefaultWaitingDialog when isShowDialog is set.
 * The dismissProgressDialog override hides both before BaseCallback calls any result hook. When
 * isShowToast is set, responseFalse shows the server message and responseError shows a
 * network-error or timeout string. responseFalse casts mContext to Activity, so callers that
 * enable toasts pass an Activity.
 */
package com.solvanor.android.https.okhttp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.quararex.health.R;
import com.quararex.tools.dialog.HttpDefaultWaitingDialog;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.view.CustomLoadView;

import okhttp3.Request;
import okhttp3.Response;

public class OkRequestCallback extends BaseCallback {

    private boolean isShowDialog;
    private boolean isShowToast;

    protected void setDialogShow(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    protected void setShowToast(boolean showToast) {
        isShowToast = showToast;
    }

    /**上下文对象*/
    private Context mContext;

    /********************* 以下变量是和进度条相关的 *********************/
    /** 进度条 */
    private Dialog progressDialog = null;
    /** 下拉刷新复用的主页加载的视图 */
    private CustomLoadView loadView;
    /** 显示加载对话框 */
    public void showProgressDialog(){
        try{
        // A non-null loadView takes priority over the dialog. The dialog is created once, reused
        // while the reference exists, and shown only if it is not already showing.
        if(isShowDialog){
            if (loadView != null) {
                loadView.show();
            } else {
                if (progressDialog == null) {
                    progressDialog = new HttpDefaultWaitingDialog().create(mContext);
                }
                if(!progressDialog.isShowing()){
                    progressDialog.show();
                }
            }
        }
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any exception while showing is printed and swallowed, so problems with the progress
            // UI never propagate to the caller.
            e.printStackTrace();
        }
    }

    /** 关闭加载对话框 */
    @Override
    protected void dismissProgressDialog() {
        try{
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (loadView != null) {
            loadView.cancelAndGone();
        }
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Both references are cleared even if dismissal throws, so a later dismiss does
            // nothing and a later show builds a new dialog.
            progressDialog = null;
            loadView = null;
        }
    }

    /****************************************************************************/
    //------------------------回调开始-----------------------
    public OkRequestCallback(Context context,boolean isShowDialog,boolean isShowToast) {
        mContext = context;
        this.isShowDialog = isShowDialog;
        this.isShowToast = isShowToast;
        // Progress UI is shown as soon as the callback is constructed.
        showProgressDialog();
    }
    /**
     * 默认不显示加载进度条，也不显示错误提示
     */
    public OkRequestCallback(Context context) {
        // This constructor never shows progress UI, because isShowDialog keeps its default false,
        // and it shows no toasts.
        mContext = context;
        isShowToast = false;
        isShowToast = false;
    }

    protected OkRequestCallback(Context context, boolean isShowDialog,boolean isShowToast, CustomLoadView loadView) {
        this(context,isShowDialog,isShowToast);
        // loadView is assigned only after this(...) has already called showProgressDialog, so at
        // construction the waiting dialog is used when isShowDialog is true. dismissProgressDialog
        // still cancels the loadView later.
        this.loadView = loadView;
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }

    @Override
    protected void responseFalse(final String msg) {
        super.responseFalse(msg);
        // Nothing is shown unless isShowToast is set and mContext is non-null. The toast is posted
        // with runOnUiThread so that it appears on the main thread whichever thread delivers the
        // response.
        if(isShowToast){
            if(mContext != null){
                if(!NetUtils.checkNetState(mContext) ){
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLongToast(mContext,msg);
                        }
                    });
                } else {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLongToast(mContext,msg);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onSuccess(Response response) {
    }

    @Override
    public void responseError() {
        // Shows the t_internet_error string when NetUtils.checkNetState returns false, and
        // t_internet_timeout otherwise. Nothing is shown unless isShowToast is set and mContext is
        // non-null.
        if(isShowToast){
            if(mContext != null){
                if(!NetUtils.checkNetState(mContext) ){
                    ToastUtil.showLongToast(mContext, mContext.getResources().getString(R.string.t_internet_error));
                } else {
                    ToastUtil.showLongToast(mContext,mContext.getResources().getString(R.string.t_internet_timeout));
                }
            }
        }
    }
}

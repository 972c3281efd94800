/*
 * Request callback that adds optional waiting UI and error toasts around an LLWRequestCallBack
 * request. When the dialog flag is on, showProgressDialog shows a supplied CustomLoadView if there
 * is one, and otherwise a lazily created HttpDefaultWaitingDialog. dismissProgressDialog hides
 * whichever exists and then drops both references. When the toast flag is on, responseFalse shows
 * the error text, and responseError picks a network-error or timeout message based on
 * NetUtils.checkNetState. The other overrides only delegate to the superclass.
 */
package com.quararex.tools.http;

import android.app.Dialog;
import android.content.Context;

import com.quararex.httputils.LLWRequestCallBack;
import com.quararex.tools.R;
import com.quararex.tools.dialog.HttpDefaultWaitingDialog;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.view.CustomLoadView;

import java.util.Map;

public class DefaultRequestCallBack extends LLWRequestCallBack {
    /**
     * Both flags are false through the public constructor. Subclasses turn them on with the
     * protected constructors or setters.
     */
    private boolean isShowDialog;
    private boolean isShowToast;
    private Dialog progressDialog;
    /**
     * Optional caller-supplied loading view. When present, it is shown instead of the dialog.
     */
    private CustomLoadView loadView;

    protected void setDialogShow(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    protected void setShowToast(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }

    @Override
    public void showProgressDialog() {
        // Any exception while showing is printed and swallowed, so the request goes on without the
        // waiting UI.
        try {
            if (isShowDialog) {
                if (loadView != null) {
                    loadView.show();
                } else {
                    if (progressDialog == null) {
                        progressDialog = new HttpDefaultWaitingDialog()
                                .create(mContext);
                    }
                    // Skips show when the dialog is already visible, for example when this runs
                    // twice before a dismissal.
                    if (progressDialog.isShowing() == false) {
                        progressDialog.show();
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (loadView != null) {
                loadView.cancelAndGone();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both references are cleared even on failure. A later showProgressDialog therefore
            // builds a new dialog and no longer uses the supplied load view.
            progressDialog = null;
            loadView = null;
        }
    }

    public DefaultRequestCallBack(Context context) {
        // Public entry point with no dialog and no toasts.
        this(context, false, false);
    }

    protected DefaultRequestCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
        super(context);
        this.isShowDialog = isShowDialog;
        this.isShowToast = isShowToast;
    }

    protected DefaultRequestCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView view) {
        this(context, isShowDialog, isShowToast);
        this.loadView = view;
    }

    @Override
    protected void responseFalse(String error) {
        super.responseFalse(error);
        // The superclass handling always runs first, and the toast is skipped when no context is
        // available.
        if (isShowToast && mContext != null) {
            ToastUtil.showLongToast(mContext, error);
        }
    }

    @Override
    protected void responseError() {
        super.responseError();
        if (isShowToast && mContext != null) {
            // Example: with no connection the network-error string is shown, and with a working
            // connection the failure is reported as a timeout.
            if (!NetUtils.checkNetState(mContext)) {
                ToastUtil.showLongToast(mContext, mContext.getResources()
                        .getString(R.string.t_internet_error));
            } else {
                ToastUtil.showLongToast(mContext, mContext.getResources()
                        .getString(R.string.t_internet_timeout));
            }
        }
    }

    /**
     * Pure pass-through, kept as an override point for subclasses.
     */
    @Override
    protected void responseDataMap(Map<String, Object> dataMap) {
        super.responseDataMap(dataMap);
    }

    @Override
    protected void responseDataObject(Object data) {
        super.responseDataObject(data);
    }

    @Override
    protected void responseTrue() {
        super.responseTrue();
    }
}

/*
 * Shows a blocking waiting dialog, then opens an AddressPicker2 when the AsyncTask finishes and
 * passes the user's choice to a Callback. The dialog is shown from the constructor, so it appears
 * as soon as the task is created. onPostExecute runs on the main thread, dismisses the dialog, and
 * then builds the picker with the hideCounty setting.
 */
package com.solvanor.android.view.addressPicker;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.ImageView;

import com.quararex.tools.R;
import com.quararex.tools.utils.AnimatorUtils;

import java.util.ArrayList;

public class AddressInitTask extends AsyncTask<String, Void, ArrayList<AddressPicker2.Province>> {
    private Activity activity;
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private boolean hideCounty = false;
    private Callback callback;
    private Dialog progressDialog;

    /**
     * Without a callback the picker still opens, but its picks are not reported anywhere.
     */
    public AddressInitTask(Activity activity) {
        this.activity = activity;
        showDialog();
    }

    public AddressInitTask(Activity activity, boolean hideCounty, Callback callback) {
        this.callback = callback;
        this.activity = activity;
        this.hideCounty = hideCounty;
        showDialog();
    }


    private void showDialog() {
        // Neither back nor a touch outside closes this dialog; only closeDialgo does, after the
        // task finishes.
        progressDialog = new Dialog(activity, R.style.dialog_waiting);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        Window dialogWindow = progressDialog.getWindow();
        dialogWindow.setContentView(com.drarazo.R.layout.progress_bar);
        ImageView iv_waiting = (ImageView) dialogWindow.findViewById(com.quararex.health.R.id.iv_waiting);
        AnimatorUtils.showRotationAnimation(iv_waiting);
        progressDialog.show();
    }

    private void closeDialgo() {
        // The guard avoids dismissing a dialog that is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected ArrayList<AddressPicker2.Province> doInBackground(String... params) {
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<AddressPicker2.Province> result) {
        closeDialgo();
        AddressPicker2 picker = new AddressPicker2(activity);
        picker.setHideCounty(hideCounty);
        picker.setOnAddressPickListener(new AddressPicker2.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String county, String cityId, boolean over) {
                if (callback != null) {
                    callback.onAddressOk(province + city, cityId, over);
                }
            }

        });
        picker.show();
    }

    public interface Callback {
        void onAddressCancle();

        void onAddressOk(String str, String code, boolean over);
    }
}

/*
 * Shows this phone's model and up to two devices from the "deviceList" extra. With two or more
 * devices, the first two are shown by name and login date. With exactly one, it is shown with its
 * login type text before the date. A null or empty list hides both rows. The list is cleared when
 * the activity is destroyed.
 */
package com.solvanor.android.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.entity.Device;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.quararex.tools.methods.AllMethods;

import java.util.ArrayList;

public class DeviceManagementActivity extends BaseActivity {
    private static final String TAG = DeviceManagementActivity.class.getSimpleName();
    @ViewInject(R.id.name1)
    private TextView name1;
    @ViewInject(R.id.name2)
    private TextView name2;
    @ViewInject(R.id.ll_two_device)
    private LinearLayout ll_two_device;
    @ViewInject(R.id.ll_one_device)
    private LinearLayout ll_one_device;
    @ViewInject(R.id.description1)
    private TextView description1;
    @ViewInject(R.id.description2)
    private TextView description2;
    @ViewInject(R.id.tv_device_name)
    private TextView tv_device_name;
    private ArrayList<Device> deviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_management);
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);


        // The phone's own model is shown whether or not any device was passed.
        tv_device_name.setText(CommonUtils.getPhoneModel());

        // Requires an extras bundle; without one getExtras() returns null and this line throws.
        deviceList = (ArrayList<Device>) getIntent().getExtras().getSerializable("deviceList");

        if (deviceList != null && deviceList.size() != 0) {
            // Only the first two entries are ever shown; any further devices are ignored.
            if (deviceList.size() >= 2) {
                ll_one_device.setVisibility(View.VISIBLE);
                ll_two_device.setVisibility(View.VISIBLE);
                Device d1 = deviceList.get(0);
                Device d2 = deviceList.get(1);
                name1.setText(d1.getEquipment());//设备名称
                name2.setText(d2.getEquipment());//设备名称
                // Keeps the first ten characters of the login time; a shorter string throws
                // StringIndexOutOfBoundsException.
                description1.setText(d1.getLogin_time().substring(0,10));
                description2.setText(d2.getLogin_time().substring(0,10));
            } else if (deviceList.size() >= 1) {
                ll_one_device.setVisibility(View.VISIBLE);
                Device d1 = deviceList.get(0);
                name1.setText(d1.getEquipment());//设备名称
                // The single-device case also prefixes the login type text, which the two-device
                // case leaves out.
                description1.setText(d1.getLoginTypeToString() + "，最后一次使用时间: " + d1.getLogin_time().substring(0,10));
            }
        } else {
            ll_one_device.setVisibility(View.GONE);
            ll_two_device.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AllMethods.onResumeView(TAG, this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AllMethods.onPauseView(TAG, this, false);
    }

    @Override
    public void onDestroy() {
        // Empties and drops the list read from the extras.
        if (deviceList != null) {
            deviceList.clear();
            deviceList = null;
        }
        super.onDestroy();
    }
}

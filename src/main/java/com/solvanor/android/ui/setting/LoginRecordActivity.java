/*
 * Lists the "deviceList" extra in a ListView through LoginRecordAdapter, with page-view calls to
 * AllMethods on resume and pause.
 */
package com.solvanor.android.ui.setting;

import android.os.Bundle;
import android.widget.ListView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.adapter.LoginRecordAdapter;
import com.solvanor.android.entity.Device;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.methods.AllMethods;

import java.util.ArrayList;

public class LoginRecordActivity extends BaseActivity {

    private static final String TAG = LoginRecordActivity.class.getSimpleName();
    @ViewInject(R.id.listview)
    private ListView listview;
    private ArrayList<Device> deviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_record);
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        Bundle b = getIntent().getExtras();
        // With no extras, no adapter is set and the list stays empty.
        if (b != null) {
            deviceList = (ArrayList<Device>) b.getSerializable("deviceList");
            LoginRecordAdapter loginRecordAdapter = new LoginRecordAdapter();
            // The list is handed to the adapter as read, even when the key is absent and the value
            // is null.
            loginRecordAdapter.setData(deviceList);
            listview.setAdapter(loginRecordAdapter);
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
}

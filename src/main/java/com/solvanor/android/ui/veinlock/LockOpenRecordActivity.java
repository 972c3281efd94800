/*
 * Shows the lock record list that both the record row and the new-message row of
 * LockDetailsActivity open. onCreate attaches an empty LockMessageAdapter and then requests
 * records, and the adapter reports zero rows until the request succeeds.
 */
package com.solvanor.android.ui.veinlock;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.veinlock.entity.MessageRecord;
import com.quararex.tools.base.AppBaseActivity;

import java.util.List;
import java.util.Map;

/**
 * 开锁记录
 */

public class LockOpenRecordActivity extends AppBaseActivity implements View.OnClickListener {

    private ListView recordlistView;

    private LockMessageAdapter mAdapter;

    private Gson gson = new Gson();

    private List<MessageRecord> messageRecordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_messagerecord);
        initView();
        initData();
    }

    private void initView() {
        recordlistView = (ListView) findViewById(R.id.record_listView);

        mAdapter = new LockMessageAdapter(this);
        recordlistView.setAdapter(mAdapter);
    }

    private void initData() {
        HttpRequestUtils.getLockRecord(this, new DefaultRequestCallBack(this, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String, Object> data = (Map) getResultByKey("data");
                // The round trip through JSON converts the untyped respData maps into
                // MessageRecord objects that the adapter can read by getter.
                messageRecordList = gson.fromJson(gson.toJson(data.get("respData")), new TypeToken<List<MessageRecord>>() {}.getType());
                mAdapter.setData(messageRecordList);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}

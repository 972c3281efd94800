/*
 * Lists lock records. onCreate attaches an empty LockMessageAdapter to the ListView and then
 * requests records, so the list stays empty until the response arrives. On success, respData is
 * round-tripped through Gson into MessageRecord objects and handed to the adapter. Unlike
 * LockOpenRecordActivity, which uses the same layout and request, it extends BaseActivity.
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
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.veinlock.entity.MessageRecord;

import java.util.List;
import java.util.Map;

public class LockNewMessageActivity extends BaseActivity implements View.OnClickListener {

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
                // Gson re-serializes the generic response data and reads it back with a TypeToken
                // to get a typed List<MessageRecord>; the adapter keeps this same list.
                messageRecordList = gson.fromJson(gson.toJson(data.get("respData")), new TypeToken<List<MessageRecord>>() {}.getType());
                mAdapter.setData(messageRecordList);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Shows the health assessment screen, whose back button closes it and whose appoint button opens
 * HealthContactListActivity.
 */
package com.quararex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quararex.health.R;
import com.quararex.tools.base.AppBaseActivity;

public class HealthReproActivity extends AppBaseActivity {
    private Context context;
    private TextView titile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_report);
        context = this;
        initView();
    }

    private void initView() {

        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("健康评估");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opening the contact list leaves this screen on the back stack.
        findViewById(R.id.btn_appoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, HealthContactListActivity.class));
            }
        });

    }
}

/*
 * Shows a static "guarantee and commitment" screen. onCreate sets its layout, and initView sets
 * the title and makes the back button close the activity. No request is made and no data is
 * loaded, so the layout alone supplies the content.
 */
package com.quararex.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quararex.health.R;
import com.quararex.tools.base.AppBaseActivity;

public class HealthGuaranteeAndCommitmentActivity extends AppBaseActivity {


    private TextView titile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_guaranteeandcommitment);
        initView();

    }

    private void initView() {
        titile=(TextView)findViewById(R.id.title_name);
        titile.setText("保障与承诺");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}

/*
 * Shows four strings passed in the starting Intent: type, card number, area name and name.
 * onCreate reads them from the extras keyed TYPE, CARDNUM, AREANAME and NAME, and initView writes
 * each into its TextView. The back image finishes the activity.
 */
package com.solvanor.android.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.ui.base.BaseActivity;

public class FamilyInfoActivity extends BaseActivity implements
        View.OnClickListener {

    private String type;
    private String areaName;
    private String name;
    private String cardNum;

    private TextView tv_type;
    private TextView tv_cardNum;
    private TextView tv_areaName;
    private TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_familyinfo);

        // An extra that is missing gives null, and TextView.setText shows null as empty text, so
        // the screen still opens with blank fields.
        type = getIntent().getStringExtra("TYPE");
        cardNum = getIntent().getStringExtra("CARDNUM");
        areaName = getIntent().getStringExtra("AREANAME");
        name = getIntent().getStringExtra("NAME");
        initView();

    }

    private void initView() {
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_cardNum = (TextView) findViewById(R.id.tv_cardNum);
        tv_areaName = (TextView) findViewById(R.id.tv_areaName);
        tv_name = (TextView) findViewById(R.id.tv_name);

        // Only the back image gets a listener. The four text views are for display only.
        findViewById(R.id.familyinfo_backimg).setOnClickListener(this);

        tv_type.setText(type);
        tv_areaName.setText(areaName);
        tv_name.setText(name);
        tv_cardNum.setText(cardNum);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.familyinfo_backimg:
                finish();
                break;
            default: break;
        }
    }
}

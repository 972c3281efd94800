/*
 * Order menu screen with three entries and a back button. onClick sends each entry to its own
 * target. The tjrl entry opens HealthCheckOrderActivity. The phrl entry only shows a "coming soon"
 * toast. The hlrl entry opens HealthOrderActivity only when the ConfigEntity singleton reports
 * that health is shown, and otherwise shows the same toast.
 */
package com.solvanor.android.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.drarazo.R;
import com.solvanor.android.ui.HealthCheckOrderActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.health.activity.HealthOrderActivity;
import com.quararex.tools.entity.ConfigEntity;

public class MyOrdersActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorders);
        initView();
    }

    private void initView() {
        findViewById(R.id.myorders_backimg).setOnClickListener(this);
        findViewById(R.id.myorders_tjrl).setOnClickListener(this);
        findViewById(R.id.myorders_phrl).setOnClickListener(this);
        findViewById(R.id.myorders_hlrl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.myorders_backimg:
                finish();
                break;
            case R.id.myorders_tjrl:
                switchActivity(HealthCheckOrderActivity.class);
                break;
            case R.id.myorders_phrl:
                // This entry has no screen yet and only tells the user it is coming soon.
                showShortToast("即将上线，敬请期待");
                break;
            case R.id.myorders_hlrl:
                // The flag is read on every tap, so a change to the config takes effect the next
                // time the entry is tapped.
                if (ConfigEntity.getInstance().isShowHealth()) {
                    switchActivity(HealthOrderActivity.class);
                } else {
                    showShortToast("即将上线，敬请期待");
                }
                break;
            default: break;
        }
    }
}

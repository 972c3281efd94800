/*
 * Shows the example image screen; tapping the image closes it and returns to the previous screen.
 */
package com.solvanor.android.ui.remotemodel;

import android.os.Bundle;
import android.view.View;

import com.drarazo.R;
import com.quararex.tools.base.AppBaseActivity;

/**
 * 远程建模示例图
 */
public class ModelExampleActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remotemodel_example);
        initView();
    }

    private void initView() {
        // The image itself is the only close control wired here.
        findViewById(R.id.example_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

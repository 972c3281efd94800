/*
 * An activity with no content or state; its click handler ignores every click.
 */
package com.solvanor.android.ui.veinlock;

import android.view.View;

import com.quararex.tools.base.AppBaseActivity;

public class LockAddActivity extends AppBaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}

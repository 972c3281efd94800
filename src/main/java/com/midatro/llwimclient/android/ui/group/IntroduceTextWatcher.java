/*
 * Keeps the description counter at "length/300" while the user types and marks the screen as
 * changed.
 */
package com.midatro.llwimclient.android.ui.group;

import android.text.Editable;
import android.text.TextWatcher;

class IntroduceTextWatcher implements TextWatcher {
    final GroupIntroduceAvtivity activity;

    IntroduceTextWatcher(GroupIntroduceAvtivity groupintroduceavtivity)
    {
        this.activity = groupintroduceavtivity;
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.isChange = true;
		// Here s is the new text: typing one character into 11 gives "12/300".
		activity.introduceNumTxt.setText(s.length()+"/300");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Here s still holds the old text; onTextChanged overwrites the counter right after.
		activity.introduceNumTxt.setText(s.length()+"/300");
	}

	@Override
	public void afterTextChanged(Editable s) {}
}

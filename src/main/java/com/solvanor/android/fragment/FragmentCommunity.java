/*
 * A FragmentBase subclass that has no view of its own: onCreateView returns null, and onDestroy
 * only defers to the base class.
 */
package com.solvanor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentCommunity extends FragmentBase {

    private static final String TAG = FragmentCommunity.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}

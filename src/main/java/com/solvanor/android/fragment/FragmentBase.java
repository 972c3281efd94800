package com.solvanor.android.fragment;

import com.quararex.tools.base.AppBaseFragment;

public class FragmentBase extends AppBaseFragment {

}

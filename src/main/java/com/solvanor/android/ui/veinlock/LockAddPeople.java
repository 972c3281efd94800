/*
 * An activity subclass that adds no behaviour of its own to its base class.
 */
package com.solvanor.android.ui.veinlock;

import com.quararex.tools.base.AppBaseActivity;

public class LockAddPeople extends AppBaseActivity {
}

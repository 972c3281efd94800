/*
 * Handler subclass that only keeps the Context passed to its constructor.
 */
package com.solvanor.android.view.banner;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler  extends Handler {

	Context context;
	public CycleViewPagerHandler(Context context)
	{
		this.context = context;
	}
}

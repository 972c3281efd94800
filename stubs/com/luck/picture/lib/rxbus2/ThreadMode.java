// Stand-in for PictureSelector's rxbus2.ThreadMode (image picker library, not served): where RxBus runs a
// subscriber method.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
	/** On the thread that posts the event, at once. */
	CURRENT_THREAD,
	/** Posted to the main thread's looper. */
	MAIN
}

package com.midatro.llwimclient;

/**
 * Resource ids of the chat module's dimensions, the same constants as R.dimen (usable in switch).
 */
public final class DimenRes {
	public static final int text_size_5 = R.dimen.text_size_5;
	public static final int text_size_7 = R.dimen.text_size_7;

	private DimenRes() {
	}
}

package com.midatro.llwimclient;

/**
 * Resource ids of the chat module's styles, the same constants as R.style (usable in switch).
 */
public final class StyleRes {
	public static final int dialog = R.style.dialog;

	private StyleRes() {
	}
}

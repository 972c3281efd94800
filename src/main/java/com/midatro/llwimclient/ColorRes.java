package com.midatro.llwimclient;

/**
 * Resource ids of the chat module's colours, the same constants as R.color (usable in switch).
 */
public final class ColorRes {
	public static final int black = R.color.black;
	public static final int white = R.color.white;

	private ColorRes() {
	}
}

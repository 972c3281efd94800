package com.midatro.llwimclient;

/**
 * Resource ids of the chat module's window animations. They are styles, since the code gives them
 * to Dialog and PopupWindow.setAnimationStyle: the same constants as R.style (usable in switch).
 */
public final class AnimRes {
	public static final int anim_popup_dir = R.style.anim_popup_dir;
	public static final int successDialog = R.style.successDialog;

	private AnimRes() {
	}
}

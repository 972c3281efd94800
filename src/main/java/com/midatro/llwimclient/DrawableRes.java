/*
 * Every field is a plain alias of an R.drawable id with the same name, kept in alphabetical order.
 * The ids are generated at build time and can differ between builds, so they suit lookups at run
 * time but not storage.
 */
package com.midatro.llwimclient;

/**
 * Resource ids of the chat module's drawables, the same constants as R.drawable (usable in switch).
 */
public final class DrawableRes {
	public static final int chat_right_icon2 = R.drawable.chat_right_icon2;
	public static final int checked = R.drawable.checked;
	public static final int checkedago = R.drawable.checkedago;
	public static final int failure_image = R.drawable.failure_image;
	public static final int hook = R.drawable.hook;
	public static final int icon_selected_unclick = R.drawable.icon_selected_unclick;
	public static final int icon_video_pause = R.drawable.icon_video_pause;
	public static final int icon_video_play = R.drawable.icon_video_play;
	public static final int little_checked = R.drawable.little_checked;
	public static final int little_no_checked = R.drawable.little_no_checked;
	public static final int pictures_no = R.drawable.pictures_no;
	public static final int unchecked = R.drawable.unchecked;
	public static final int unknowicon = R.drawable.unknowicon;

	private DrawableRes() {
	}
}

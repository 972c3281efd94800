/*
 * Mirrors the community styleable attribute sets and attribute indexes from R.styleable.
 */
package com.quararex.community;

/**
 * 社区模块自定义属性资源，与 R.styleable 的值相同（可用于 switch）
 */
public final class ResStyleable {
	/**
	 * The int[] fields are attribute sets passed to obtainStyledAttributes. The matching int
	 * fields are positions in the returned TypedArray, not resource ids.
	 */
	public static final int[] ChatCircleImageView = R.styleable.ChatCircleImageView;
	public static final int ChatCircleImageView_borders_color = R.styleable.ChatCircleImageView_borders_color;
	public static final int ChatCircleImageView_borders_width = R.styleable.ChatCircleImageView_borders_width;
	/**
	 * Read with the sns_CustomView_ indexes below; indexes from another set point at the wrong
	 * attribute.
	 */
	public static final int[] sns_CustomView = R.styleable.sns_CustomView;
	public static final int sns_CustomView_sns_back_visibility = R.styleable.sns_CustomView_sns_back_visibility;
	public static final int sns_CustomView_sns_background = R.styleable.sns_CustomView_sns_background;
	public static final int sns_CustomView_sns_goback = R.styleable.sns_CustomView_sns_goback;
	public static final int sns_CustomView_sns_right_text = R.styleable.sns_CustomView_sns_right_text;
	public static final int sns_CustomView_sns_title = R.styleable.sns_CustomView_sns_title;
	public static final int sns_CustomView_sns_title_color = R.styleable.sns_CustomView_sns_title_color;
	public static final int[] sns_customLoadButton = R.styleable.sns_customLoadButton;
	public static final int sns_customLoadButton_sns_bg = R.styleable.sns_customLoadButton_sns_bg;
	public static final int sns_customLoadButton_sns_enable = R.styleable.sns_customLoadButton_sns_enable;
	public static final int sns_customLoadButton_sns_text = R.styleable.sns_customLoadButton_sns_text;
}

/*
 * Vertical placements for a badge on the right edge of a view.
 */
package com.midatro.llwimclient.android.view.badgeview;

/**
 * 徽章的位置
 */
public enum BadgeGravity {
	RightTop, RightCenter, RightBottom
}

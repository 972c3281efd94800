/*
 * Draws a red circle with white text near the right edge of its host view and keeps the show or
 * hide state. The host must be the View that implements BadgeTouchHandler: the helper invalidates
 * that view on every change and forwards its touches back through the handler. The host calls
 * drawBadge from its own drawing. hideBadge notifies a DragDismissDelegate when a visible badge
 * goes away.
 */
package com.midatro.llwimclient.android.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 在视图上画一个红底白字的数字徽章(如未读数)
 */
public class BadgeViewHelper {
	private final View badgeView;
	private final BadgeTouchHandler touchHandler;
	private final BadgeGravity gravity;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private String badgeText;
	private boolean showBadge = false;
	private DragDismissDelegate delegate;

	public BadgeViewHelper(BadgeTouchHandler touchHandler, Context context, AttributeSet attrs, BadgeGravity gravity) {
		// Precondition: the handler must itself be a View; otherwise this cast throws
		// ClassCastException.
		this.badgeView = (View) touchHandler;
		this.touchHandler = touchHandler;
		this.gravity = gravity;
		this.density = context.getResources().getDisplayMetrics().density;
		// The text size is 10dp converted to pixels; for example, density 2.0 gives 20px.
		paint.setTextSize(10 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void showTextBadge(String text) {
		badgeText = text;
		showBadge = true;
		badgeView.invalidate();
	}

	public void hideBadge() {
		// The delegate is told only when the badge goes from shown to hidden. Hiding a badge that
		// is already hidden does not notify it again.
		boolean wasShown = showBadge;
		showBadge = false;
		badgeView.invalidate();
		if (wasShown && delegate != null) {
			delegate.onDismiss(this);
		}
	}

	/** 显示着的徽章文字, 没有显示时为 null */
	public String getBadgeText() {
		return showBadge ? badgeText : null;
	}

	public void setDragDismissDelegate(DragDismissDelegate delegate) {
		this.delegate = delegate;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Forwards the event unchanged, so the handler's return value decides whether it is
		// consumed.
		return touchHandler.handleTouchEvent(event);
	}

	public void drawBadge(Canvas canvas) {
		// Draws nothing when the badge is hidden, or when the text is still null.
		if (!showBadge || badgeText == null) {
			return;
		}
		// The radius is 8dp. At density 2.0 it is 16px, so on a 100px-wide view the centre sits
		// 16px in, at x=84, and the circle touches the right edge.
		float radius = 8 * density;
		float cx = badgeView.getWidth() - radius;
		// RightTop puts the circle flush with the top and RightBottom flush with the bottom.
		// RightCenter, or any other value, uses half the height.
		float cy = gravity == BadgeGravity.RightTop ? radius
				: gravity == BadgeGravity.RightBottom ? badgeView.getHeight() - radius : badgeView.getHeight() / 2f;
		paint.setColor(Color.RED);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(Color.WHITE);
		// ascent is negative, so subtracting half of descent plus ascent moves the baseline down.
		// This centres the glyphs vertically on cy.
		canvas.drawText(badgeText, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}

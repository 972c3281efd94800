// Stand-in for the cn.swu swipe menu item (outside library, not served): one button of a swipe
// menu with its title, title size (sp) and colour, background and width (px).
package cn.swu.swipemenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
	private String title;
	private int titleSize = 16;
	private int titleColor = Color.WHITE;
	private Drawable background;
	private int width;

	public SwipeMenuItem(Context context) {
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Title size in sp. */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	/** Width in pixels. */
	public void setWidth(int width) {
		this.width = width;
	}

	public String getTitle() {
		return title;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public Drawable getBackground() {
		return background;
	}

	public int getWidth() {
		return width;
	}
}

// Stand-in for the cn.swu swipe menu item (obfuscated outside library, not served): one button of a swipe
// menu with its title, title size (sp) and colour, background and width (px).
package cn.swu.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class d_2 {
	private String title;
	private int titleSize = 16;
	private int titleColor = Color.WHITE;
	private Drawable background;
	private int width;

	public d_2(Context context) {
	}

	/** Background. */
	public void a(Drawable background) {
		this.background = background;
	}

	/** Title. */
	public void a(String title) {
		this.title = title;
	}

	/** Title size in sp. */
	public void a(int titleSize) {
		this.titleSize = titleSize;
	}

	/** Title colour. */
	public void b(int titleColor) {
		this.titleColor = titleColor;
	}

	/** Width in pixels. */
	public void c(int width) {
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

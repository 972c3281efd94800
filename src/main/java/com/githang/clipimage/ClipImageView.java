/*
 * Shows an image fitted into the view and darkens everything outside a centred crop frame with the
 * aspect ratio CLIP_RATIO. clip() renders the part of the image inside that frame into a new
 * bitmap. frame() recomputes the frame from the current view size on each call and writes it into
 * the shared frame field, which onDraw and clip read right after calling it.
 */
package com.githang.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片裁剪控件：图片居中显示，中间留出一个裁剪框（四周加半透明遮罩），clip() 返回框内的图像
 */
public class ClipImageView extends ImageView {

	/** 裁剪框与控件边缘的距离（像素） */
	private final int clipPadding;
	/** 裁剪框的宽高比，同身份证 */
	private static final float CLIP_RATIO = 85.6f / 54f;
	private final Paint maskPaint = new Paint();
	private final Rect frame = new Rect();

	public ClipImageView(Context context) {
		this(context, null);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		clipPadding = (int) (16 * context.getResources().getDisplayMetrics().density);
		maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
	}

	/**
	 * Finds the largest ratio-keeping box inside the view, less clipPadding on each side. For
	 * example, 1080x1920 at density 3 gives a padding of 48, w=984, h=620, left 48 and top 650. At
	 * 1920x1080, h=1150 exceeds 984, so h=984, w=1559, left 180 and top 48.
	 */
	private Rect frame() {
		int w = getWidth() - clipPadding * 2;
		int h = (int) (w / CLIP_RATIO);
		if (h > getHeight() - clipPadding * 2) {
			h = getHeight() - clipPadding * 2;
			w = (int) (h * CLIP_RATIO);
		}
		int left = (getWidth() - w) / 2;
		int top = (getHeight() - h) / 2;
		frame.set(left, top, left + w, top + h);
		return frame;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect f = frame();
		// The top and bottom strips span the full width and the side strips only the frame's
		// height, so no area is painted twice and made darker.
		canvas.drawRect(0, 0, getWidth(), f.top, maskPaint);
		canvas.drawRect(0, f.bottom, getWidth(), getHeight(), maskPaint);
		canvas.drawRect(0, f.top, f.left, f.bottom, maskPaint);
		canvas.drawRect(f.right, f.top, getWidth(), f.bottom, maskPaint);
	}

	/**
	 * 裁剪框内的图像；控件尚未布局时返回整张图片
	 */
	public Bitmap clip() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return null;
		}
		Rect f = frame();
		if (f.width() <= 0 || f.height() <= 0) {
			int w = Math.max(1, drawable.getIntrinsicWidth());
			int h = Math.max(1, drawable.getIntrinsicHeight());
			Bitmap whole = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(whole);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
			return whole;
		}
		Bitmap bitmap = Bitmap.createBitmap(f.width(), f.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Shifting by the frame's corner and then applying the image matrix draws the image as it
		// appears on screen, with the frame's top-left at the bitmap's origin.
		canvas.translate(-f.left, -f.top);
		canvas.concat(getImageMatrix());
		drawable.draw(canvas);
		return bitmap;
	}
}

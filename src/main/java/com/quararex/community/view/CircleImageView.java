/*
 * Image view that draws its drawable clipped to an oval, with an optional ring border on top,
 * unless setUseDefaultStyle(true) makes it draw as a plain ImageView. onDraw stretches the
 * drawable to the view size inside an offscreen layer. It then draws a cached oval mask bitmap
 * with a DST_IN paint, so only pixels under the oval survive, and restores the layer. Finally it
 * calls drawBorder. Border color and width come from XML attributes; the one-argument constructor
 * sets the width to 0, so that path draws no ring.
 */
package com.quararex.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quararex.community.ResStyleable;

public class CircleImageView extends ImageView {
	private static final Xfermode maskXfermode;
	static {
		// DST_IN keeps the already drawn pixels only where the mask is opaque, scaled by the
		// mask's alpha; transparent mask pixels erase the image.
		maskXfermode = new PorterDuffXfermode(
				PorterDuff.Mode.DST_IN);
	}
	private int borderWidth = 10;
	private int borderColor = Color.parseColor("#f2f2f2");
	private Bitmap maskBitmap;
	private Paint paint;
	private boolean useDefaultStyle = false;

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray cs = context.obtainStyledAttributes(attrs, ResStyleable.ChatCircleImageView);
		borderColor = cs.getColor(ResStyleable.ChatCircleImageView_borders_color, borderColor);
		// When the attribute is absent the width becomes 0, so the field's starting value of 10 is
		// overwritten on this path too and no border is drawn.
		borderWidth = cs.getDimensionPixelOffset(ResStyleable.ChatCircleImageView_borders_width, 0);
		cs.recycle();
	}
	public CircleImageView(Context context) {
		super(context);
		borderWidth=0;
	}
	
	public void setUseDefaultStyle(boolean useDefaultStyle) {
		this.useDefaultStyle = useDefaultStyle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(useDefaultStyle)
			super.onDraw(canvas);
		else {
			Drawable drawable = getDrawable();
			// A missing drawable or a nine-patch draws nothing at all, not even the border.
			if (drawable == null || drawable instanceof NinePatchDrawable)
				return;

			// The masking paint is built once, on the first draw, and reused on later draws.
			if (paint == null) {
				paint = new Paint();
				paint.setFilterBitmap(false);
				paint.setAntiAlias(true);
				paint.setXfermode(maskXfermode);
			}

			int width = getWidth();
			int height = getHeight();

			// Drawing into a separate layer makes the DST_IN mask act only on the drawable's
			// pixels, not on whatever is already on the canvas behind the view.
			int sc = canvas.saveLayer(0, 0, width, height, null,Canvas.MATRIX_SAVE_FLAG | 
							Canvas.CLIP_SAVE_FLAG|Canvas.HAS_ALPHA_LAYER_SAVE_FLAG|
							Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			
			// Bounds are set to the full view size, so the drawable is stretched to fill it
			// whatever its own aspect ratio.
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);

			// The mask is made at the current size and reused until the size changes.
			if (maskBitmap == null || maskBitmap.isRecycled()
					|| maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
				maskBitmap = createMaskBitmap(width, height);
			}

			canvas.drawBitmap(maskBitmap, 0, 0, paint);
			canvas.restoreToCount(sc);
			
			// The ring is drawn after the layer is restored so the mask does not clip it.
			drawBorder(canvas,width,height);
		}

	}

	 /**
     * 绘制边框
     */
    private void drawBorder(Canvas canvas,int width,int height) {
        if (borderWidth == 0)return;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);//画圆环
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);//画笔的宽度
        // Shift binds looser than minus, so the radius is (width - borderWidth) / 2. For width 100
        // and border 10 the center is (50, 50) and the radius 45, so the 10 px stroke spans radius
        // 40 to 50 and stays inside the view. Only the width sets the radius.
        canvas.drawCircle(width >> 1, height >> 1, width - borderWidth >> 1, paint);
    }
	
	public Bitmap createMaskBitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The oval is inset by borderWidth - 3, or by 1 when the border is 3 or less. With width
		// 100 and border 10 the inset is 7 and the oval radius 43, so the image runs 3 px under
		// the ring's inner edge at 40 and leaves no gap.
		int temp = borderWidth>3?borderWidth-3:1;
		canvas.drawOval(new RectF(temp, temp, width-temp, height-temp), paint);
		return bitmap;
	}

}

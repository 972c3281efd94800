// Stand-in for a bitmap displayer of the obfuscated Universal Image Loader (com.d.a.b.c.b, not served),
// passed to the real UIL's DisplayImageOptions.Builder.displayer(..): shows the loaded image with a short
// fade-in, through the real UIL FadeInBitmapDisplayer.
package com.d.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b_2 extends FadeInBitmapDisplayer {
	public b_2() {
		super(300);
	}
}

// Stand-in for the obfuscated Universal Image Loader's DisplayImageOptions (com.d.a.b.d, not served): holds
// the real com.nostra13.universalimageloader DisplayImageOptions that f_2 builds.
package com.d.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
	final DisplayImageOptions options;

	d_2(DisplayImageOptions options) {
		this.options = options;
	}
}

// Stand-in for the obfuscated Universal Image Loader's DisplayImageOptions.Builder (com.d.a.b.f, not
// served): hands each option on to the real UIL builder. The letters are read as a = cache in memory,
// b = reset the view before loading, d = consider EXIF orientation, e = cache on disk; a() builds.
package com.d.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f_2 {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	public f_2 a(boolean cacheInMemory) {
		builder.cacheInMemory(cacheInMemory);
		return this;
	}

	public f_2 b(boolean resetViewBeforeLoading) {
		builder.resetViewBeforeLoading(resetViewBeforeLoading);
		return this;
	}

	public f_2 d(boolean considerExifParams) {
		builder.considerExifParams(considerExifParams);
		return this;
	}

	public f_2 e(boolean cacheOnDisk) {
		builder.cacheOnDisk(cacheOnDisk);
		return this;
	}

	public d_2 a() {
		return new d_2(builder.build());
	}
}

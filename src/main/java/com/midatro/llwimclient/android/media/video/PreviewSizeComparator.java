/*
 * Orders camera preview sizes by pixel area, smallest first, e.g. 640x480 (307200) before 1280x720
 * (921600). Sizes of equal area compare as equal.
 */
package com.midatro.llwimclient.android.media.video;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 预览尺寸按面积从小到大
 */
@SuppressWarnings("deprecation")
class PreviewSizeComparator implements Comparator<Camera.Size> {
	final VideoRecorderActivity activity;

	PreviewSizeComparator(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Camera.Size a, Camera.Size b) {
		return Integer.compare(a.width * a.height, b.width * b.height);
	}
}

/*
 * Stand-in for the face-detect SDK's detector (com.face.detect), a native library: it finds the face in a
 * camera preview frame (NV21) as the region of skin-coloured pixels (YCrCb skin range) and measures the
 * frame's brightness, so the app's camera screens run on the frames the camera (or a test) delivers.
 */
package com.face.detect;

import android.graphics.Rect;

public class FaceDetector {

	/** Smallest share of sampled pixels that must be skin for a face to count. */
	private static final double MIN_SKIN = 0.02;

	/** The face's bounding box in the frame, or null when there is none. */
	public Rect detect(byte[] nv21, int width, int height) {
		if (nv21 == null || nv21.length < width * height * 3 / 2) {
			return null;
		}
		int left = width, top = height, right = -1, bottom = -1, skin = 0, sampled = 0;
		for (int y = 0; y < height; y += 2) {
			for (int x = 0; x < width; x += 2) {
				sampled++;
				int lum = nv21[y * width + x] & 0xff;
				int uv = width * height + (y / 2) * width + (x / 2) * 2;
				int cr = nv21[uv] & 0xff;
				int cb = nv21[uv + 1] & 0xff;
				if (lum > 60 && cr >= 133 && cr <= 173 && cb >= 77 && cb <= 127) {
					skin++;
					left = Math.min(left, x);
					top = Math.min(top, y);
					right = Math.max(right, x);
					bottom = Math.max(bottom, y);
				}
			}
		}
		if (sampled == 0 || skin < sampled * MIN_SKIN) {
			return null;
		}
		return new Rect(left, top, right + 1, bottom + 1);
	}

	/** Mean luminance of the frame, 0..255. */
	public int brightness(byte[] nv21, int width, int height) {
		if (nv21 == null || nv21.length < width * height) {
			return 0;
		}
		long sum = 0;
		for (int i = 0; i < width * height; i++) {
			sum += nv21[i] & 0xff;
		}
		return (int) (sum / ((long) width * height));
	}
}

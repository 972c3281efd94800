// Stand-in for PictureSelector's config.PictureMimeType (image picker library, not served): the media kinds
// a gallery shows and the mapping from a MIME type to image (1), video (2) or audio (3).
package com.luck.picture.lib.config;

public final class PictureMimeType {
	private static final int ALL = 0;
	private static final int IMAGE = 1;
	private static final int VIDEO = 2;
	private static final int AUDIO = 3;

	private PictureMimeType() {
	}

	public static int ofAll() {
		return ALL;
	}

	public static int ofImage() {
		return IMAGE;
	}

	public static int ofVideo() {
		return VIDEO;
	}

	/** 1 for image/..., 2 for video/..., 3 for audio/...; anything else counts as an image. */
	public static int pictureToVideo(String pictureType) {
		if (pictureType != null) {
			if (pictureType.startsWith("video")) {
				return VIDEO;
			}
			if (pictureType.startsWith("audio")) {
				return AUDIO;
			}
		}
		return IMAGE;
	}
}

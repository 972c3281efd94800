/*
 * Builds a small preview frame of a video file through the platform's ThumbnailUtils at the mini
 * thumbnail size.
 */
package com.midatro.llwimclient.android.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * 图片工具
 */
public class BitmapUtils {
	/** 视频的缩略图, 取不到时为 null */
	public static Bitmap getVideoThumbnail(String videoPath) {
		return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
	}
}

// Stand-in for PictureSelector's entity.LocalMedia (image picker library, not served): one picked or
// previewed file with its MIME type and, when the picker compressed it, the compressed copy.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
	private static final long serialVersionUID = 1L;

	private String path;
	private long duration;
	private int mimeType;
	private String pictureType;
	private boolean compressed;
	private String compressPath;

	/**
	 * @param mimeType    the kind as PictureMimeType gives it (1 image, 2 video, 3 audio)
	 * @param pictureType the MIME type, e.g. "image/jpeg"
	 */
	public LocalMedia(String path, long duration, int mimeType, String pictureType) {
		this.path = path;
		this.duration = duration;
		this.mimeType = mimeType;
		this.pictureType = pictureType;
	}

	public String getPath() {
		return path;
	}

	public long getDuration() {
		return duration;
	}

	public int getMimeType() {
		return mimeType;
	}

	public String getPictureType() {
		return pictureType;
	}

	public boolean isCompressed() {
		return compressed;
	}

	public String getCompressPath() {
		return compressPath;
	}

	public void setCompressed(boolean compressed) {
		this.compressed = compressed;
	}

	public void setCompressPath(String compressPath) {
		this.compressPath = compressPath;
	}
}

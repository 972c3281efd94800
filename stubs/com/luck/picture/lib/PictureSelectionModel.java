// Stand-in for PictureSelector's PictureSelectionModel (image picker library, not served): collects the
// picker options and starts the stand-in PictureSelectorActivity for a result. The plain picker honours the
// media kind, selection mode, min/max count, pre-selected media, gif filter and compression; the
// look-and-feel, camera, preview and crop options are accepted and have no effect in it.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
	private final Activity activity;
	private final int mimeType;
	private int maxSelectNum = 9;
	private int minSelectNum = 0;
	private int selectionMode = PictureConfig.MULTIPLE;
	private boolean compress;
	private int minimumCompressSize;
	private boolean gif = true;
	private List<LocalMedia> selected = new ArrayList<>();

	PictureSelectionModel(Activity activity, int mimeType) {
		this.activity = activity;
		this.mimeType = mimeType;
	}

	public PictureSelectionModel maxSelectNum(int maxSelectNum) {
		this.maxSelectNum = maxSelectNum;
		return this;
	}

	public PictureSelectionModel minSelectNum(int minSelectNum) {
		this.minSelectNum = minSelectNum;
		return this;
	}

	/** PictureConfig.SINGLE or PictureConfig.MULTIPLE. */
	public PictureSelectionModel selectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
		return this;
	}

	public PictureSelectionModel compress(boolean compress) {
		this.compress = compress;
		return this;
	}

	/** Images up to this many KB are not compressed. */
	public PictureSelectionModel minimumCompressSize(int kb) {
		this.minimumCompressSize = kb;
		return this;
	}

	public PictureSelectionModel isGif(boolean gif) {
		this.gif = gif;
		return this;
	}

	/** Media shown as already chosen when the picker opens. */
	public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
		this.selected = selected != null ? selected : new ArrayList<LocalMedia>();
		return this;
	}

	public PictureSelectionModel theme(int themeStyleId) {
		return this;
	}

	public PictureSelectionModel imageSpanCount(int count) {
		return this;
	}

	public PictureSelectionModel previewImage(boolean enable) {
		return this;
	}

	public PictureSelectionModel previewVideo(boolean enable) {
		return this;
	}

	public PictureSelectionModel enablePreviewAudio(boolean enable) {
		return this;
	}

	public PictureSelectionModel isCamera(boolean enable) {
		return this;
	}

	public PictureSelectionModel isZoomAnim(boolean enable) {
		return this;
	}

	public PictureSelectionModel enableCrop(boolean enable) {
		return this;
	}

	/** The stand-in always compresses synchronously, before the picker closes. */
	public PictureSelectionModel synOrAsy(boolean synchronous) {
		return this;
	}

	public PictureSelectionModel glideOverride(int width, int height) {
		return this;
	}

	public PictureSelectionModel withAspectRatio(int x, int y) {
		return this;
	}

	public PictureSelectionModel hideBottomControls(boolean hide) {
		return this;
	}

	public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
		return this;
	}

	public PictureSelectionModel circleDimmedLayer(boolean enable) {
		return this;
	}

	public PictureSelectionModel showCropFrame(boolean show) {
		return this;
	}

	public PictureSelectionModel showCropGrid(boolean show) {
		return this;
	}

	public PictureSelectionModel openClickSound(boolean enable) {
		return this;
	}

	/** Opens the picker; the chosen list comes back to onActivityResult(requestCode, RESULT_OK, data). */
	public void forResult(int requestCode) {
		Intent intent = new Intent(activity, PictureSelectorActivity.class);
		intent.putExtra(PictureSelectorActivity.EXTRA_MODE, PictureSelectorActivity.MODE_PICK);
		intent.putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
		intent.putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum);
		intent.putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum);
		intent.putExtra(PictureSelectorActivity.EXTRA_SINGLE, selectionMode == PictureConfig.SINGLE);
		intent.putExtra(PictureSelectorActivity.EXTRA_GIF, gif);
		intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress);
		intent.putExtra(PictureSelectorActivity.EXTRA_MIN_COMPRESS_KB, minimumCompressSize);
		intent.putExtra(PictureSelectorActivity.EXTRA_MEDIA, new ArrayList<>(selected));
		activity.startActivityForResult(intent, requestCode);
	}
}

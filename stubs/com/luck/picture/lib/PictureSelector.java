// Stand-in for PictureSelector (com.luck.picture.lib, image picker library, not served): opens the stand-in
// PictureSelectorActivity to pick media from the device's media store, to preview images or to play a
// video or audio file, and reads the picked list back from the result intent.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
	private final Activity activity;

	private PictureSelector(Activity activity) {
		this.activity = activity;
	}

	public static PictureSelector create(Activity activity) {
		return new PictureSelector(activity);
	}

	/** @param mimeType PictureMimeType.ofAll(), ofImage() or ofVideo() */
	public PictureSelectionModel openGallery(int mimeType) {
		return new PictureSelectionModel(activity, mimeType);
	}

	/** Shows the images of medias one at a time, starting at position. */
	public void externalPicturePreview(int position, List<LocalMedia> medias) {
		Intent intent = new Intent(activity, PictureSelectorActivity.class);
		intent.putExtra(PictureSelectorActivity.EXTRA_MODE, PictureSelectorActivity.MODE_PREVIEW);
		intent.putExtra(PictureSelectorActivity.EXTRA_MEDIA, new ArrayList<>(medias));
		intent.putExtra(PictureSelectorActivity.EXTRA_POSITION, position);
		activity.startActivity(intent);
	}

	public void externalPictureVideo(String path) {
		play(path);
	}

	public void externalPictureAudio(String path) {
		play(path);
	}

	private void play(String path) {
		Intent intent = new Intent(activity, PictureSelectorActivity.class);
		intent.putExtra(PictureSelectorActivity.EXTRA_MODE, PictureSelectorActivity.MODE_PLAY);
		intent.putExtra(PictureSelectorActivity.EXTRA_PATH, path);
		activity.startActivity(intent);
	}

	/** The list the picker returned in data; empty when there is none. */
	@SuppressWarnings("unchecked")
	public static List<LocalMedia> obtainMultipleResult(Intent data) {
		if (data != null) {
			Object list = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
			if (list instanceof List) {
				return (List<LocalMedia>) list;
			}
		}
		return new ArrayList<>();
	}
}

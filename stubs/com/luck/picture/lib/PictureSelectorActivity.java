// Stand-in for PictureSelector's screens (image picker library, not served): one plain activity that
// (pick) lists the device's images/videos from the media store and returns the chosen LocalMedia list,
// compressing large images when asked; (preview) shows a list of images one at a time; (play) plays a
// video or audio file. Needs a manifest entry.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One activity serves all three modes, chosen by EXTRA_MODE with picking as the default. Picking
 * lists media-store files newest first and returns the chosen LocalMedia list under
 * PictureConfig.EXTRA_RESULT_SELECTION. Preview advances one image per tap. Play uses a VideoView
 * for audio as well as video. Unlike the library, which has separate screens for these and a
 * picker grid with a camera entry, this stub shows a plain list with no camera. It compresses an
 * image by halving its size until the longest side fits 1280 pixels, then writes a JPEG at quality
 * 80.
 */
public class PictureSelectorActivity extends Activity {
	static final String EXTRA_MODE = "picture_stand_in_mode";
	static final String EXTRA_MEDIA = "picture_stand_in_media";
	static final String EXTRA_POSITION = "picture_stand_in_position";
	static final String EXTRA_PATH = "picture_stand_in_path";
	static final String EXTRA_MIME_TYPE = "picture_stand_in_mime_type";
	static final String EXTRA_MAX = "picture_stand_in_max";
	static final String EXTRA_MIN = "picture_stand_in_min";
	static final String EXTRA_SINGLE = "picture_stand_in_single";
	static final String EXTRA_GIF = "picture_stand_in_gif";
	static final String EXTRA_COMPRESS = "picture_stand_in_compress";
	static final String EXTRA_MIN_COMPRESS_KB = "picture_stand_in_min_compress_kb";
	static final int MODE_PICK = 0;
	static final int MODE_PREVIEW = 1;
	static final int MODE_PLAY = 2;

	/** Longest side of a compressed copy, in pixels. */
	private static final int COMPRESS_MAX_SIDE = 1280;

	private final List<LocalMedia> items = new ArrayList<>();
	/** Chosen entries of items, in the order chosen. */
	private final List<LocalMedia> chosen = new ArrayList<>();
	private int max;
	private int min;
	private TextView title;
	private BaseAdapter adapter;
	private int previewPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (getIntent().getIntExtra(EXTRA_MODE, MODE_PICK)) {
			case MODE_PREVIEW:
				showPreview();
				break;
			case MODE_PLAY:
				showPlayer(getIntent().getStringExtra(EXTRA_PATH));
				break;
			default:
				showPicker();
				break;
		}
	}

	@SuppressWarnings("unchecked")
	private ArrayList<LocalMedia> mediaExtra() {
		Object list = getIntent().getSerializableExtra(EXTRA_MEDIA);
		return list instanceof ArrayList ? (ArrayList<LocalMedia>) list : new ArrayList<LocalMedia>();
	}

	// ---- pick ----

	private void showPicker() {
		Intent in = getIntent();
		max = in.getIntExtra(EXTRA_MAX, 9);
		min = in.getIntExtra(EXTRA_MIN, 0);
		final boolean single = in.getBooleanExtra(EXTRA_SINGLE, false);
		loadMedia(in.getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofAll()), in.getBooleanExtra(EXTRA_GIF, true));
		for (LocalMedia pre : mediaExtra()) {
			for (LocalMedia m : items) {
				if (m.getPath().equals(pre.getPath()) && !chosen.contains(m)) {
					chosen.add(m);
				}
			}
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		title = new TextView(this);
		title.setPadding(24, 0, 0, 0);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button done = new Button(this);
		done.setText("完成");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithChosen();
			}
		});
		bar.addView(done);
		root.addView(bar);

		ListView list = new ListView(this);
		TextView empty = new TextView(this);
		empty.setText("没有找到图片或视频");
		empty.setGravity(Gravity.CENTER);
		FrameLayout listFrame = new FrameLayout(this);
		listFrame.addView(list);
		listFrame.addView(empty);
		list.setEmptyView(empty);
		root.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return row(items.get(position), convertView);
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LocalMedia m = items.get(position);
				if (single) {
					chosen.clear();
					chosen.add(m);
					finishWithChosen();
					return;
				}
				if (chosen.contains(m)) {
					chosen.remove(m);
				} else if (chosen.size() >= max) {
					Toast.makeText(PictureSelectorActivity.this, "最多只能选择" + max + "个", Toast.LENGTH_SHORT).show();
				} else {
					chosen.add(m);
				}
				updateTitle();
				adapter.notifyDataSetChanged();
			}
		});
		updateTitle();
		setContentView(root);
	}

	private View row(LocalMedia m, View convertView) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(this);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(16, 8, 16, 8);
			int size = (int) (64 * getResources().getDisplayMetrics().density);
			row.addView(new ImageView(this), new LinearLayout.LayoutParams(size, size));
			TextView text = new TextView(this);
			text.setPadding(24, 0, 0, 0);
			row.addView(text);
		}
		ImageView thumb = (ImageView) row.getChildAt(0);
		thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Glide.with(this).load(m.getPath()).into(thumb);
		int index = chosen.indexOf(m);
		String label = (index >= 0 ? "[" + (index + 1) + "] " : "[  ] ") + new File(m.getPath()).getName();
		if (m.getMimeType() == PictureMimeType.ofVideo()) {
			label += "  " + (m.getDuration() / 1000) + "s";
		}
		((TextView) row.getChildAt(1)).setText(label);
		row.setBackgroundColor(index >= 0 ? Color.LTGRAY : Color.TRANSPARENT);
		return row;
	}

	private void updateTitle() {
		title.setText("已选 " + chosen.size() + "/" + max);
	}

	/** Fills items from the media store, newest first. */
	private void loadMedia(int mimeType, boolean gif) {
		String selection;
		if (mimeType == PictureMimeType.ofImage()) {
			selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
		} else if (mimeType == PictureMimeType.ofVideo()) {
			selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
		} else {
			selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
					+ "," + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
		}
		String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.Video.VideoColumns.DURATION};
		Cursor c = null;
		try {
			c = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, null,
					MediaStore.MediaColumns.DATE_ADDED + " DESC");
			while (c != null && c.moveToNext()) {
				String path = c.getString(0);
				String mime = c.getString(1);
				if (path == null || !new File(path).isFile() || (!gif && "image/gif".equals(mime))) {
					continue;
				}
				items.add(new LocalMedia(path, c.isNull(2) ? 0 : c.getLong(2), PictureMimeType.pictureToVideo(mime), mime));
			}
		} catch (RuntimeException e) {
			// No storage permission or no media provider: the list stays empty.
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	private void finishWithChosen() {
		if (chosen.size() < min) {
			Toast.makeText(this, "至少选择" + min + "个", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent in = getIntent();
		ArrayList<LocalMedia> result = new ArrayList<>(chosen);
		if (in.getBooleanExtra(EXTRA_COMPRESS, false)) {
			long minBytes = in.getIntExtra(EXTRA_MIN_COMPRESS_KB, 0) * 1024L;
			for (LocalMedia m : result) {
				if (m.getMimeType() == PictureMimeType.ofImage() && new File(m.getPath()).length() > minBytes) {
					String out = compress(m.getPath());
					if (out != null) {
						m.setCompressed(true);
						m.setCompressPath(out);
					}
				}
			}
		}
		setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
		finish();
	}

	/** Writes a JPEG copy no longer than COMPRESS_MAX_SIDE on its longest side; null when it can't. */
	private String compress(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		int sample = 1;
		while (Math.max(o.outWidth, o.outHeight) / sample > COMPRESS_MAX_SIDE) {
			sample *= 2;
		}
		o = new BitmapFactory.Options();
		o.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, o);
		if (bitmap == null) {
			return null;
		}
		File out = new File(PictureFileUtils.getCacheDir(this), System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
		try (FileOutputStream os = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
			return out.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} finally {
			bitmap.recycle();
		}
	}

	// ---- preview ----

	private void showPreview() {
		final ArrayList<LocalMedia> medias = mediaExtra();
		if (medias.isEmpty()) {
			finish();
			return;
		}
		previewPosition = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), medias.size() - 1));
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		final ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final TextView index = new TextView(this);
		index.setTextColor(Color.WHITE);
		index.setPadding(24, 24, 24, 24);
		root.addView(index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		// A tap shows the next image, wrapping round after the last.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previewPosition = (previewPosition + 1) % medias.size();
				showPreviewAt(medias, image, index);
			}
		});
		setContentView(root);
		showPreviewAt(medias, image, index);
	}

	private void showPreviewAt(List<LocalMedia> medias, ImageView image, TextView index) {
		index.setText((previewPosition + 1) + "/" + medias.size());
		Glide.with(this).load(medias.get(previewPosition).getPath()).into(image);
	}

	// ---- play ----

	private void showPlayer(String path) {
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		VideoView video = new VideoView(this);
		root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);
		if (path == null) {
			return;
		}
		MediaController controller = new MediaController(this);
		controller.setAnchorView(video);
		video.setMediaController(controller);
		video.setVideoURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
		video.start();
	}
}

/*
 * Stand-in for the face capture and liveness SDK (com.syrirex.face.AEFacePack), a camera and native-model
 * device SDK. AEYE_BeginRecog does a capture without a camera: on the main thread, as the SDK's screen would
 * report back, it calls onStart, then onPrompt for each liveness motion asked for and onProcess for each photo,
 * having written the photos as small real JPEG files into PictureManagerUtils.path (one compare photo
 * "caiji_N.jpg", and AliveMotionPicNum photos "alive_<motion>_N.jpg" per motion), then onFinish with
 * standInResult. AEYE_EnvCheck checks the device's free memory against what the caller asks.
 */
package com.syrirex.face;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sdk.config.NativeLibConfig;
import com.syrirex.face.uitls.PictureManagerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AEFacePack {
	/** What a capture ends with: 0 passed (default); test code may set -4, a failed liveness check. */
	public static volatile int standInResult = 0;

	/** Motion codes: 5 open the mouth, 6 shake the head. */
	private static final int MOTION_MOUTH = 5;
	private static final int MOTION_SHAKE = 6;

	private static AEFacePack instance;

	private AEFaceInterface listener;
	private Bundle parameters = new Bundle();

	private AEFacePack() {
	}

	public static synchronized AEFacePack getInstance() {
		if (instance == null) {
			instance = new AEFacePack();
		}
		return instance;
	}

	public void AEYE_Init(Context context) {
		NativeLibConfig.libDir = context.getApplicationInfo().nativeLibraryDir;
		new File(PictureManagerUtils.path).mkdirs();
	}

	/** true when the device has at least needBytes of memory free. */
	public boolean AEYE_EnvCheck(Context context, long needBytes) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return !info.lowMemory && info.availMem >= needBytes;
	}

	public void AEYE_SetListener(AEFaceInterface listener) {
		this.listener = listener;
	}

	public void AEYE_SetParameter(Bundle parameters) {
		this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
	}

	public void AEYE_BeginRecog(Context context) {
		final AEFaceInterface l = listener;
		final Bundle p = parameters;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				capture(l, p);
			}
		});
	}

	private static void capture(AEFaceInterface l, Bundle p) {
		if (l == null) {
			return;
		}
		l.onStart(0, "");
		List<Integer> motions = new ArrayList<>();
		if (p.getInt("AliveSwitch", 1) == 1) {
			int first = p.getInt("AliveFirstMotion", MOTION_MOUTH);
			motions.add(first);
			if (p.getInt("AliveMotionNum", 1) >= 2) {
				motions.add(first == MOTION_MOUTH ? MOTION_SHAKE : MOTION_MOUTH);
			}
		}
		int perMotion = Math.max(1, p.getInt("AliveMotionPicNum", 2));
		File dir = new File(PictureManagerUtils.path);
		dir.mkdirs();
		try {
			int n = 0;
			File compare = new File(dir, "caiji_1.jpg");
			writePhoto(compare, Color.rgb(200, 170, 150));
			l.onProcess(++n, compare.getAbsolutePath());
			for (int motion : motions) {
				l.onPrompt(motion, "");
				for (int i = 1; i <= perMotion; i++) {
					File f = new File(dir, "alive_" + motion + "_" + i + ".jpg");
					writePhoto(f, Color.rgb(190 + 5 * i, 165, 145));
					l.onProcess(++n, f.getAbsolutePath());
				}
			}
		} catch (IOException e) {
			l.onFinish(-1, e.getMessage());
			return;
		}
		l.onFinish(standInResult, "");
	}

	/** A small portrait-shaped JPEG: a plain background with a face-coloured oval. */
	private static void writePhoto(File file, int faceColour) throws IOException {
		Bitmap bmp = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.rgb(225, 230, 235));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(faceColour);
		canvas.drawOval(new RectF(25, 25, 95, 125), paint);
		OutputStream out = new FileOutputStream(file);
		try {
			bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
		} finally {
			out.close();
			bmp.recycle();
		}
	}
}

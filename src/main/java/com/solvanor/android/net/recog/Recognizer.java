/*
 * Runs one card-insertion recognition at a time as an app-wide singleton. start() records the
 * local liveness and match results and opens a session, and recognize() posts the photo zip upload
 * to the main thread. The upload callback then reports one pass or fail to the CameraListener on
 * the main thread. The SessionHelper flag, together with the recognition thread's cancelled state,
 * drops any callback that arrives after the first result or after release().
 */
package com.solvanor.android.net.recog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvanor.android.entity.Authentication;
import com.solvanor.android.utils.FormatUtils;
import com.quararex.tools.utils.AuthPhotoUploadUtils;
import com.quararex.tools.utils.User;

import java.io.File;

/**
 * 插卡认证的识别：把认证照片压缩包交给服务器比对，结果在主线程交给 CameraListener
 */
public class Recognizer implements AuthPhotoUploadUtils.UploadResultCall {

	private static Recognizer instance;

	private Context context;
	private RecogThread thread;
	private CameraListener listener;
	private final SessionHelper session = new SessionHelper();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** 本次检测得出的活体与比对结果 */
	private boolean alive;
	private boolean match;

	private Recognizer(Context context) {
		// Keeps the application context so the singleton does not hold on to the Activity that
		// created it.
		this.context = context.getApplicationContext();
	}

	public static synchronized Recognizer getInstance(Context context) {
		if (instance == null) {
			instance = new Recognizer(context);
		}
		return instance;
	}

	public void setThread(RecogThread thread) {
		this.thread = thread;
	}

	public void setListener(CameraListener listener) {
		this.listener = listener;
	}

	/** 开始新的一次识别，带上本次检测得出的活体与比对结果 */
	public void start(boolean alive, boolean match) {
		this.alive = alive;
		this.match = match;
		// Reopens the session. Without this, a session already finished by an earlier result or by
		// release() would swallow this attempt's result.
		session.setFinished(false);
	}

	/** 在识别线程里调用：上传压缩包，由服务器给出比对结果 */
	void recognize() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The upload result comes back through this static hook, so it must point at this
				// instance before uploadZip starts.
				AuthPhotoUploadUtils.uploadResultCall = Recognizer.this;
				// An empty area id is sent when there is no current user.
				AuthPhotoUploadUtils.uploadZip(context, User.getInstance().getCurrentSocUser() == null ? ""
								: User.getInstance().getCurrentSocUser().getAreaId(), new File(FormatUtils.getZipDir("")),
						Authentication.getInstance().getIdf_id(), Authentication.getInstance().getUserSts(),
						true, alive, 1, match, true);
			}
		});
	}

	@Override
	public void uploadResultCallBack(int auth_index, final Boolean sucessFul) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (session.isFinished() || (thread != null && thread.isCancelled())) {
					return;
				}
				// Marked finished before the listener is called, so a second callback for the same
				// session returns at the check above instead of reporting twice.
				session.setFinished(true);
				if (listener != null) {
					// 服务器收下了，且检测本身通过，才算认证通过
					listener.onRecogResult(sucessFul != null && sucessFul && alive && match);
				}
			}
		});
	}

	public void release() {
		// A late upload callback now returns early instead of reaching the dropped listener.
		session.setFinished(true);
		listener = null;
		thread = null;
	}
}

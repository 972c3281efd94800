// Stand-in for PictureSelector's permissions.RxPermissions (image picker library, not served): asks the
// system for runtime permissions and emits true when all are granted, false otherwise.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
	private static final String TAG = "RxPermissionsStandIn";
	private final Activity activity;

	public RxPermissions(Activity activity) {
		this.activity = activity;
	}

	/** Emits once: true when every permission is (or becomes) granted, then completes. */
	public Observable<Boolean> request(String... permissions) {
		if (isGranted(permissions)) {
			return Observable.just(true);
		}
		FragmentManager fm = activity.getFragmentManager();
		RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = new RequestFragment();
			fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
		PublishSubject<Boolean> result = PublishSubject.create();
		fragment.ask(permissions, result);
		return result;
	}

	private boolean isGranted(String... permissions) {
		if (Build.VERSION.SDK_INT < 23) {
			return true;
		}
		for (String p : permissions) {
			if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** Headless fragment that receives the system's answer for its own requests. */
	public static class RequestFragment extends Fragment {
		private static final int REQUEST_CODE = 42;
		private PublishSubject<Boolean> pending;

		void ask(String[] permissions, PublishSubject<Boolean> subject) {
			pending = subject;
			requestPermissions(permissions, REQUEST_CODE);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			if (requestCode != REQUEST_CODE || pending == null) {
				return;
			}
			boolean all = grantResults.length > 0;
			for (int r : grantResults) {
				all &= r == PackageManager.PERMISSION_GRANTED;
			}
			PublishSubject<Boolean> s = pending;
			pending = null;
			s.onNext(all);
			s.onComplete();
		}
	}
}

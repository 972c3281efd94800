// Stand-in for EasyPermissions (pub.devrel:easypermissions; the served 3.0.0 is built on androidx, this
// project on the support library): checks runtime permissions, asks for them (after showing the rationale
// when the system says one is due), and hands the answer to the PermissionCallbacks of the activity that
// asked, or of the receivers given.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {
	/** The activity that made each pending request, by request code. */
	private static final SparseArray<WeakReference<Object>> requesters = new SparseArray<>();

	public interface PermissionCallbacks {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	public static boolean hasPermissions(Context context, String... perms) {
		if (Build.VERSION.SDK_INT < 23) {
			return true;
		}
		for (String p : perms) {
			if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static void requestPermissions(final Activity host, String rationale, final int requestCode,
			final String... perms) {
		requesters.put(requestCode, new WeakReference<Object>(host));
		boolean showRationale = false;
		for (String p : perms) {
			showRationale |= host.shouldShowRequestPermissionRationale(p);
		}
		if (!showRationale) {
			host.requestPermissions(perms, requestCode);
			return;
		}
		new AlertDialog.Builder(host)
				.setMessage(rationale)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						host.requestPermissions(perms, requestCode);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requesters.remove(requestCode);
						if (host instanceof PermissionCallbacks) {
							((PermissionCallbacks) host).onPermissionsDenied(requestCode, new ArrayList<>(Arrays.asList(perms)));
						}
					}
				})
				.show();
	}

	/**
	 * Splits the answer into granted and denied permissions and calls onPermissionsGranted and/or
	 * onPermissionsDenied of each receiver; with no receivers, of the activity that asked with this code.
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
			Object... receivers) {
		List<String> granted = new ArrayList<>();
		List<String> denied = new ArrayList<>();
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			(grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
		}
		List<Object> targets = new ArrayList<>(Arrays.asList(receivers));
		WeakReference<Object> ref = requesters.get(requestCode);
		requesters.remove(requestCode);
		if (targets.isEmpty() && ref != null && ref.get() != null) {
			targets.add(ref.get());
		}
		for (Object target : targets) {
			if (!(target instanceof PermissionCallbacks)) {
				continue;
			}
			PermissionCallbacks callbacks = (PermissionCallbacks) target;
			if (!granted.isEmpty()) {
				callbacks.onPermissionsGranted(requestCode, granted);
			}
			if (!denied.isEmpty()) {
				callbacks.onPermissionsDenied(requestCode, denied);
			}
		}
	}
}

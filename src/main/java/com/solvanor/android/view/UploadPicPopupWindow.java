/*
 * Shows a full-screen popup at the bottom that offers the camera or the gallery, then runs the
 * chain of activity-for-result requests that ends by handing a Bitmap to OnGetPicInfoListener. A
 * click plays a slide-out animation, and only when it ends is the popup dismissed and the prepared
 * Intent launched, with a request code chosen from the button and isCutPic. The host Activity must
 * forward its onActivityResult to myOnActivityResult, which maps each code to the next step. The
 * camera result goes to crop, the crop result goes to onGetPicAfterCut, an uncropped result is
 * downscaled, rotated and sent to onGetPicBeforeCut, and a gallery pick without crop passes
 * through a confirm screen first. filePath is the shared temp file used as camera output, crop
 * output and fallback decode source.
 */
package com.solvanor.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.ui.ConfirmOptionPicActivity;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.ToastUtil;

import java.io.File;

/**
 * 选择图片的弹出窗口：拍照或从图库选择图片，可选择是否剪切
 */
public class UploadPicPopupWindow extends PopupWindow {

	/**
	 * Every request is started from this Activity, so all results come back through its
	 * onActivityResult.
	 */
	private Activity mActivity;
	private String filePath;// 图片缓存路径
	/**
	 * Button container that AnimationUtils slides in on show and out on every click.
	 */
	private LinearLayout llAllBtn;

	/* 请求识别码 */
	private static final int GET_FOR_CAMERA_CUT = 1;
	/**
	 * Request codes passed to startActivityForResult and matched in myOnActivityResult, so they
	 * must stay distinct.
	 */
	private static final int GET_FOR_AFTER_CUT = 2;
	private static final int GET_FOR_NOT_CUT = 3;
	private static final int SHOW_AND_CHOOSE_PIC = 4;

	/**
	 * Passing this as drawableId to setTipImage hides both the tip image and the tip text.
	 */
	public static final int DEFAULT_NONE_TIP = -1;
	private boolean isCutPic = true;// 是否需要剪切拍摄照片
	private boolean isAutoRotation = false;// 是否自动根据长宽来判断选图片的方向
	/**
	 * Written only by compressImage when isAutoRotation is on, and read by rotateImage, so
	 * compressImage must run first.
	 */
	private boolean isRotation = false;// 是否需要旋转图片
	private OnGetPicInfoListener onGetPicInfoListener;
	/**
	 * Blocks a second click from starting another slide-out; onAnimationEnd sets it back to true.
	 */
	private boolean isAnimationOver = true;// 判断动画是否结束

	private ImageView ivTip;
	private TextView tvTip;

	public interface OnGetPicInfoListener {
		void onGetPicBeforeCut(Bitmap bitmap);

		void onGetPicAfterCut(Bitmap bitmap);
	}

	public UploadPicPopupWindow(Activity activity, String path, final OnGetPicInfoListener onGetPicInfoListener) {
		super();
		this.onGetPicInfoListener = onGetPicInfoListener;
		mActivity = activity;
		filePath = path;
		View mLayoutView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_upload_type, null);
		llAllBtn = (LinearLayout) mLayoutView.findViewById(R.id.ll_all_btn);
		Button btnCancel = (Button) mLayoutView.findViewById(com.quararex.health.R.id.btn_cancel);
		Button btnCamera = (Button) mLayoutView.findViewById(R.id.btn_camera);
		Button btnGallery = (Button) mLayoutView.findViewById(R.id.btn_gallery);
		RelativeLayout rlParent = (RelativeLayout) mLayoutView.findViewById(com.quararex.health.R.id.rl_parent);
		ivTip = (ImageView) mLayoutView.findViewById(R.id.iv_tip);
		tvTip = (TextView) mLayoutView.findViewById(R.id.tv_tip);
		MyPopOnClickListener listener = new MyPopOnClickListener();
		btnCancel.setOnClickListener(listener);
		btnCamera.setOnClickListener(listener);
		btnGallery.setOnClickListener(listener);
		// Cancel and rl_parent reach the listener's default case, so they only animate out and
		// dismiss without launching anything.
		rlParent.setOnClickListener(listener);

		setContentView(mLayoutView);
		setBackgroundDrawable(new ColorDrawable());
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
	}

	/**
	 * 设置提示图片和提示文字
	 * 
	 * @param drawableId
	 *            -1表示没有提示图片
	 * @param stringId
	 *            提示文字
	 */
	public void setTipImage(int drawableId, int stringId) {
		// stringId is applied only together with an image; with -1 both views are hidden whatever
		// stringId is.
		if (drawableId != DEFAULT_NONE_TIP) {
			ivTip.setVisibility(View.VISIBLE);
			ivTip.setImageResource(drawableId);
			tvTip.setVisibility(View.VISIBLE);
			tvTip.setText(stringId);
		} else {
			ivTip.setVisibility(View.GONE);
			tvTip.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否剪切拍摄图片
	 */
	public void setCut(boolean isCut) {
		this.isCutPic = isCut;
	}

	/**
	 * 只在不剪切图片的时候有效，判断图片是否需要旋转 false--一直不旋转 true--根据角度和长宽判断是否需要旋转图片
	 */
	public void setAutoRotation(boolean state) {
		this.isAutoRotation = state;
	}

	/**
	 * Activity的onActivityResult里面执行这个方法
	 */
	public void myOnActivityResult(int requestCode, int resultCode, Intent data) {
		Uri mUri = null;
		Intent intent = new Intent();
		// Any other result, such as a cancelled camera or picker, is ignored and no listener
		// callback fires.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case GET_FOR_CAMERA_CUT:
				// With EXTRA_OUTPUT set, the camera may return no Intent, and then the photo is
				// read from filePath.
				if (data == null) {
					mUri = Uri.fromFile(new File(this.filePath));
				} else {
					mUri = data.getData();
				}
				// The crop request writes to the same Uri through EXTRA_OUTPUT, and its result
				// comes back as GET_FOR_AFTER_CUT.
				intent.setAction("com.android.camera.action.CROP");
				getCropIntent(intent, mUri);
				mActivity.startActivityForResult(intent, GET_FOR_AFTER_CUT);
				break;
			case GET_FOR_AFTER_CUT:
				// With "return-data" set to true, the cropped image comes back as the "data"
				// extra.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");// 剪切后返回的图片
				if (bitmap == null) {
					bitmap = compressImage(this.filePath);// 没有返回图片的话，从缓存文件里面拿
				}
				if (bitmap != null) {
					onGetPicInfoListener.onGetPicAfterCut(bitmap);
				} else {
					ToastUtil.showShortToast(mActivity, "无效图片");
				}
				break;
			case GET_FOR_NOT_CUT:
				String filePath = null;
				// A null Intent means a camera shot taken without crop; otherwise the returned Uri
				// is resolved to a disk path, which rotateImage uses to read the orientation.
				if (data == null) {
					filePath = this.filePath;
				} else {
					mUri = data.getData();// mUri是已经选择的图片Uri
					filePath = BitmapUtils.getRealFilePath(mActivity, mUri);
				}
				Bitmap mBitmap = compressImage(this.filePath);// 不需要裁剪，从缓存文件里面拿
				if (mBitmap != null) {
					// Must follow compressImage, because rotateImage reads the isRotation flag
					// that compressImage has just set.
					mBitmap = rotateImage(mBitmap, filePath);
					onGetPicInfoListener.onGetPicBeforeCut(mBitmap);
				} else {
					ToastUtil.showShortToast(mActivity, "无效图片");
				}
				break;
			// A gallery pick without crop forwards the chosen Uri under "bitmapUri" to
			// ConfirmOptionPicActivity, and that activity's result returns here as
			// GET_FOR_NOT_CUT.
			case SHOW_AND_CHOOSE_PIC:
				if (data != null) {
					mUri = data.getData();
					Intent inte = new Intent(mActivity, ConfirmOptionPicActivity.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable("bitmapUri", mUri);
					inte.putExtras(bundle);
					mActivity.startActivityForResult(inte, GET_FOR_NOT_CUT);
				}
				break;
			}
		}
	}

	/**
	 * Fills crop extras for a 16:10 selection scaled to 320×200, which keeps the same ratio. The
	 * same Uri is both input and output, so cropping a file at filePath overwrites it.
	 */
	private void getCropIntent(Intent intent, Uri mUri) {
		intent.setDataAndType(mUri, "image/*");
		intent.putExtra("crop", "true");// 是否裁剪
		intent.putExtra("aspectX", 16);// 裁剪比例
		intent.putExtra("aspectY", 10);// 裁剪比例
		intent.putExtra("outputX", 160 * 2);// 返回的宽度
		intent.putExtra("outputY", 100 * 2);// 返回高宽
		intent.putExtra("scale", true); // 是否保留比例
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
		intent.putExtra("return-data", true);// 是否将数据保留在Bitmap中返回
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
	}

	/**
	 * 从URI获取文件路径
	 * 
	 * @param mUri
	 *            图片的URI
	 */
	@Deprecated
	private String getPathByCursor(Uri mUri) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = mActivity.getContentResolver().query(mUri, filePathColumn, null, null, null);
		cursor.moveToFirst();

		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();
		return picturePath;
	}

	/**
	 * 旋转图片
	 * 
	 * @param bitmap
	 *            待旋转的图片
	 * @param filePath
	 *            图片的磁盘路径
	 */
	private Bitmap rotateImage(Bitmap bitmap, String filePath) {
		// 获取图片方向，如果相册选择的图片有对应角度，则纠正角度
		int degree = BitmapUtils.getBitmapDegree(filePath);
		// Undoes the stored orientation first, then turns a further 270 degrees when compressImage
		// set isRotation.
		bitmap = BitmapUtils.rotateBitmapByDegree(bitmap, degree);
		if (isRotation) {
			bitmap = BitmapUtils.rotateBitmapByDegree(bitmap, 270);
		}

		return bitmap;
	}

	/**
	 * 通过Options.inSampleSize参数进行内存压缩的方式对获取到的图片进行压缩;不可以压缩到很小,例如0.3k
	 */
	private Bitmap compressImage(String filePath) {
		// Decodes in two passes: first only the bounds, then the pixels at a sample size that
		// limits width to about 240 or height to about 400.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true了
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
		// is allocated.
		BitmapFactory.decodeFile(filePath, newOpts);// 此时返回bm为空
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// Any non-zero stored degree, or a portrait image, sets isRotation. For example, 3000×4000
		// with degree 0 rotates, while 4000×3000 does not.
		if (isAutoRotation) {
			int degree = BitmapUtils.getBitmapDegree(filePath);
			if (degree != 0) {
				isRotation = true;
			} else {
				if (w < h) {
					isRotation = true;
				} else {
					isRotation = false;
				}
			}
		}
		float hh = 400;// 这里设置高度为400f
		float ww = 240;// 这里设置宽度为240f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Example: 4000×3000 gives be = (int)(4000/240) = 16. 3000×4000 gives (int)(4000/400) =
		// 10, which the decoder rounds down to the power of two 8, giving 375×500. A square image
		// matches neither branch and keeps be = 1.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at least 1, for instance when the bounds pass could not read the
		// file.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;// 颜色清晰度
		newOpts.inPurgeable = true;// 同时设置才会有效
		newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收

		// Returns null when the file is missing or cannot be decoded, and callers then show the
		// "无效图片" toast.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);
		return bitmap;
	}

	/**
	 * 显示从哪弹出 *
	 */
	public void showAtLocation(View parent) {
		// Shows the popup anchored at the bottom, then slides the buttons up from one full height
		// below their place.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		new AnimationUtils(llAllBtn, AnimationUtils.FLAG_IN, null).startAnimation();
	}

	// 为弹出窗口实现监听类
	private class MyPopOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The Intent is only prepared here; onAnimationEnd launches it after the slide-out.
			Intent intent = new Intent();
			int clickId = v.getId();
			switch (v.getId()) {
			case R.id.btn_camera:
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full-size photo to filePath, which later steps read back.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
				break;
			case R.id.btn_gallery:
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*");
				// With cutting on, the pick Intent carries the crop extras and outputs to
				// filePath, so its result goes straight to GET_FOR_AFTER_CUT.
				if (isCutPic) {
					getCropIntent(intent, Uri.fromFile(new File(filePath)));
				}
				break;
			default:
				break;
			}

			if (isAnimationOver) {
				myAnimationListener listener = new myAnimationListener(clickId, intent);
				new AnimationUtils(llAllBtn, AnimationUtils.FLAG_OUT, listener).startAnimation();
				isAnimationOver = false;
			}

		}
	}

	/**
	 * Carries the clicked id and prepared Intent until the slide-out animation finishes.
	 */
	private class myAnimationListener implements Animation.AnimationListener {
		private int clickId;
		private Intent intent;

		public myAnimationListener(int clickId, Intent intent) {
			this.clickId = clickId;
			this.intent = intent;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The popup is dismissed before any activity is launched, and for cancel or background
			// taps this is the only effect.
			dismiss();
			switch (clickId) {
			case R.id.btn_camera:
				if (isCutPic) {
					mActivity.startActivityForResult(intent, GET_FOR_CAMERA_CUT);
				} else {
					mActivity.startActivityForResult(intent, GET_FOR_NOT_CUT);
				}
				break;
			case R.id.btn_gallery:
				if (isCutPic) {
					mActivity.startActivityForResult(intent, GET_FOR_AFTER_CUT);
				} else {
					mActivity.startActivityForResult(intent, SHOW_AND_CHOOSE_PIC);
				}
				break;
			default:
				break;
			}
			// Re-enables clicks only after the launch decision is made.
			isAnimationOver = true;
		}
	}

	/**
	 * Vertical slide measured in the view's own height over 300 ms: FLAG_IN moves from 1.0 to 0,
	 * and any other flag from 0 to 1.0. setFillAfter keeps the slid-out position.
	 */
	private class AnimationUtils {
		private TranslateAnimation animation = null;// 移动动画
		private View view;

		public static final int FLAG_IN = 1;
		public static final int FLAG_OUT = -1;

		public AnimationUtils(View view, int flag, myAnimationListener listener) {
			this.view = view;
			if (FLAG_IN == flag) {
				animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			} else {
				animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
			}
			animation.setDuration(300);
			animation.setFillAfter(true);
			if (listener != null)
				animation.setAnimationListener(listener);
			view.setAnimation(animation);
		}

		public void startAnimation() {
			view.startAnimation(animation);
		}
	}

	/**
	 * 删除临时图片
	 */
	public void deleteTempPic() {
		// The result of delete is not checked.
		File f = new File(this.filePath);
		if (f.exists()) {
			f.delete();
		}
	}

}

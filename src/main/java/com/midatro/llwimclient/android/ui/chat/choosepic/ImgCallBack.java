/*
 * Callback that hands back a loaded bitmap together with the ImageView it was requested for.
 */
package com.midatro.llwimclient.android.ui.chat.choosepic;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
	void resultImgCall(ImageView imageView, Bitmap bitmap);
}

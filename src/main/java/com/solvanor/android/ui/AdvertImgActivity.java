/*
 * Full-screen advert shown before the app continues. It shows the image saved at
 * CommonUtils.ADVERT_PATH/advert.jpg and counts down once a second from the configured advert
 * time, closing itself at zero. Tapping the image opens the advert link first, and tapping the
 * countdown text closes the advert at once.
 */
package com.solvanor.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.ui.healthinfor.AdvertDetailsActivity;
import com.solvanor.android.utils.TouristModeUtils;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.CommonUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 广告图片
 * 
 * @ClassName: AdvertImgActivity
 */
public class AdvertImgActivity extends AppBaseActivity {

	private ImageView iv_advert;

	private TextView tv_advert;

	/**
	 * Read once when the activity is constructed. The configured advert time must be an integer
	 * string, or parseInt throws.
	 */
	private int second = Integer.parseInt(ConfigEntity.getInstance().getAdvertTime());

	private Context context;

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert);

		context = this;

		initView();
	}

	private void updateText() {
		// Each tick posts the runnable once, one second later. The runnable reschedules itself
		// until the count ends.
		handler.postDelayed(runnable, 1000);
	}

	private void initView() {

		iv_advert = (ImageView) findViewById(R.id.iv_advert);

		iv_advert.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goToWebView();
				finish();
			}
		});

		tv_advert = (TextView) findViewById(R.id.tv_advert);
		tv_advert.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		FileInputStream fis = null;
		try {
			// If the file is missing, fis stays null and the error is only printed.
			fis = new FileInputStream(CommonUtils.ADVERT_PATH + "/advert.jpg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		Bitmap bitmap = BitmapFactory.decodeStream(fis);
		// The stream is closed after decoding, since the Bitmap no longer needs it.
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		iv_advert.setImageBitmap(bitmap);

		// Alpha 125 out of 255 leaves the text background about half transparent.
		tv_advert.getBackground().setAlpha(125);
		// Starts the countdown. The first decrement happens one second after the view is set up.
		updateText();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending tick so the runnable cannot touch the views or call finish after
		// destruction.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	private void goToWebView() {
		AllMethods.stcsEvents(this, "banner1", "v3.4", User.getInstance().getSocUserIdNotNull());
		// The link and title come from the "Banner" preferences. With an empty link, the tap only
		// logs the event and the activity then finishes.
		String url = PreferencesUtils.getString("Banner", context, "advertUrl");
		String title = PreferencesUtils.getString("Banner", context, "advertTitle");
		if (!TextUtils.isEmpty(url)) {
			Bundle mBundle = new Bundle();
			mBundle.putString("url", url);
			mBundle.putString("title", title);
			// Links under the mall route open MallActivity, unless TouristModeUtils sends the user
			// to login. All other links open AdvertDetailsActivity.
			if (url.startsWith(RouteConfig.getInstance().getRoutURL(RouteConfig.MALL, ""))) {
				if (!TouristModeUtils.getInstance().goBackLoginActivity(context, MainActivity.currentPage)) {
					ActivityUtils.switchActivity(context, MallActivity.class, mBundle);
				}
			} else {
				ActivityUtils.switchActivity(context, AdvertDetailsActivity.class, mBundle);
			}
		}
	}

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// With an advert time of 5, ticks at 1 to 4 seconds show "4关闭广告" down to "1关闭广告". The
			// fifth tick reaches 0 and finishes.
			second--;
			if (second == 0) {
				if (!"1".equals(PreferencesUtils.getString("Remind", context, "homeRemind"))) {
					finish();
				} else {
					finish();
				}
				// Clears any queued tick after finishing.
				handler.removeCallbacks(runnable);
			} else {
				tv_advert.setText(second + "关闭广告");
				updateText();
			}
		}
	};
}

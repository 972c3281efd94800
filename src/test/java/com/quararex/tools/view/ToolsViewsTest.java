/*
 * Exercises the tools library's custom views in a Robolectric activity through clicks, simulated
 * drags and setters, gathering listener labels in said and checking their order at the end of each
 * test. The title bar is built from an attribute set, and its back key must finish the activity.
 * Other tests cover buttons, inputs and switches, the image popup's gallery intent and returned
 * photo, the pull-to-refresh threshold, and the index page's slide. Animations are advanced by
 * running the main looper for a set time.
 */
package com.quararex.tools.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quararex.tools.R;
import com.quararex.tools.ToolsTest;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.view.ucview.UCIndexView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class ToolsViewsTest extends ToolsTest {

	private final List<String> said = new ArrayList<>();

	/**
	 * Depth-first search for the first TextView showing exactly the given text, for views looked
	 * up without an id; returns null when none matches.
	 */
	private static TextView textViewShowing(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = textViewShowing(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void idle(long millis) {
		// idleFor moves the main looper's clock ahead and runs the tasks and animation frames due
		// within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void titleBarShowsItsAttributesAndItsBackKeyClosesTheScreen() {
		// Only created at first, so the title bar can be set as content before start and resume.
		ActivityController<AppBaseActivity> controller = Robolectric.buildActivity(AppBaseActivity.class).create();
		AppBaseActivity screen = controller.get();
		CustomActionBar bar = new CustomActionBar(screen, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.t_title, "个人信息").addAttribute(R.attr.t_right_text, "保存").build());
		bar.setId(R.id.title);
		screen.setContentView(bar);
		controller.start().resume().visible();
		assertEquals("个人信息", text(bar, R.id.t_tv_custom_title));
		bar.setOnRightTextClick(() -> said.add("save"));
		// The right-hand text is found by what it shows, and clicking it calls the listener that
		// adds "save".
		textViewShowing(bar, "保存").performClick();
		bar.setTitleText("设置");
		assertEquals("设置", text(bar, R.id.t_tv_custom_title));
		bar.findViewById(R.id.t_ll_iv_back).performClick();
		// The back key finishes the activity.
		assertTrue(screen.isFinishing());
		assertEquals(List.of("save"), said);
	}

	@Test
	public void buttonsInputsAndSwitchesReactToTouchAndSetters() {
		AppBaseActivity screen = openScreen();
		CustomLoadButton button = new CustomLoadButton(screen, Robolectric.buildAttributeSet().addAttribute(R.attr.t_text, "登录").build());
		button.setOnClickListener(v -> said.add("login"));
		assertEquals("登录", text(button, R.id.tv_desc));
		// The click goes to the inner rl_parent, yet the listener set on the button still fires
		// with "login".
		button.findViewById(R.id.rl_parent).performClick();
		// Showing the load view also shows a dialog, and cancel hides both again.
		button.getLoadView().show();
		assertEquals(View.VISIBLE, button.getLoadView().getVisibility());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		button.getLoadView().cancel();
		assertEquals(View.GONE, button.getLoadView().getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		CustomEditText code = new CustomEditText(screen, null);
		code.setOnInputFinishListener(said::add);
		// A 2-digit entry does not call the finish listener; the 4-digit one does, passing "2468".
		code.setText("12");
		code.setText("2468");

		CustomTextview label = new CustomTextview(screen, Robolectric.buildAttributeSet().addAttribute(R.attr.mytext, "社保认证").build());
		assertEquals("社保认证", label.tv_text.getText().toString());

		// Three dots; clicking the third reports index 2.
		PointsView dots = new PointsView(screen, 3);
		dots.setCallback(i -> said.add("dot " + i));
		dots.getChildAt(2).performClick();

		NumberPicker age = new NumberPicker(screen);
		age.setMaxValue(120);
		// The range becomes 45 to 120, without wrap-around.
		age.setMinValue(45);
		age.setWrapSelectorWheel(false);
		age.setOnValueChangedListener((picker, oldVal, newVal, editText) -> said.add("age " + editText.getText()));
		age.getChildAt(2).performClick();
		age.getChildAt(0).performClick();
		// After the two clicks the value is 46, and the listener fired once, with 46.
		assertEquals(46, age.getValue());

		SwitchButton toggle = new SwitchButton(screen);
		toggle.setOnChangeListener((sb, open) -> said.add("open " + open));
		// Measured and laid out at 120x60 so touch handling has a size to work with; drag with 0
		// then presses and releases without moving.
		toggle.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		toggle.layout(0, 0, 120, 60);
		drag(toggle, 0);
		// The change is reported asynchronously, so the test waits up to 3000 ms for "open true".
		assertTrue(await(() -> said.contains("open true"), 3000));

		CustomUploadView upload = new CustomUploadView(screen);
		upload.show();
		assertTrue(upload.isShowing());
		// complete hides the view and shows a toast with the message in its tv view.
		upload.complete("上传成功");
		assertFalse(upload.isShowing());
		assertEquals("上传成功", text(ShadowToast.getLatestToast().getView(), R.id.tv));

		assertEquals(List.of("login", "2468", "dot 2", "age 46", "open true"), said);
	}

	@Test
	public void imagePopupOpensTheGalleryAndHandsBackThePickedPhoto() throws Exception {
		AppBaseActivity screen = openScreen();
		SelectImagePopwindow popup = new SelectImagePopwindow(screen, said::add);
		popup.showPop(screen.getWindow().getDecorView());
		PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(shown.isShowing());
		// Choosing Photo closes the popup and starts an ACTION_PICK activity for a result on the
		// external images URI.
		shown.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		assertFalse(shown.isShowing());
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());

		File photo = new File(screen.getCacheDir(), "photo.jpg");
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		// Hands the picked file straight to processImageFromUri as a gallery result; the callback
		// receives a string that convertStringToBitmap2 turns back into a 40x20 bitmap.
		popup.processImageFromUri(SelectImagePopwindow.PHOTO_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(1, said.size());
		Bitmap back = BitmapUtils.convertStringToBitmap2(said.get(0));
		assertEquals(40, back.getWidth());
		assertEquals(20, back.getHeight());
	}

	@Test
	public void listPulledDownPastItsHeaderRefreshes() {
		AppBaseActivity screen = openScreen();
		PullScrollRecycleView pull = new PullScrollRecycleView(screen);
		LinearLayout header = new LinearLayout(screen);
		ArrowRefreshHeader arrow = new ArrowRefreshHeader(screen);
		header.addView(arrow);
		XRecyclerView list = new XRecyclerView(screen);
		list.setLayoutManager(new LinearLayoutManager(screen));
		pull.addView(header);
		pull.addView(list);
		// The children are added in code, so onFinishInflate is called by hand as inflating a
		// layout would do.
		pull.onFinishInflate();
		// The arrow header is the view the pull distance acts on.
		pull.setView(arrow);
		pull.setOnRefreshListener(() -> said.add("refresh"));
		screen.setContentView(pull);
		// Lets the first layout pass run before any touch.
		idle(100);
		drag(pull, 100);
		// A 100 px pull stays under the refresh threshold, while the 800 px pull below triggers
		// one refresh.
		assertEquals(List.of(), said);
		drag(pull, 800);
		assertEquals(List.of("refresh"), said);
		pull.stopRefresh();
	}

	@Test
	public void indexPageSlidesUpAfterASwipeAndRestoresOnRequest() {
		AppBaseActivity screen = openScreen();
		// The attribute set names the navigation, head and content layouts and a 100 dp head
		// height.
		UCIndexView index = new UCIndexView(screen, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.pageNavigationViewLayoutId, "@layout/t_authentication_help")
				.addAttribute(R.attr.contentHeadViewHeight, "100dp")
				.addAttribute(R.attr.contentHeadViewLayoutId, "@layout/t_custom_textview")
				.addAttribute(R.attr.contentViewLayoutId, "@layout/t_custom_textview").build());
		index.setPullListenerCallBack(new UCIndexView.PullListenerCallBack() {
			public void OnHideFinish() {
				said.add("restored");
			}

			public void OnPullFinish() {
				said.add("slid up");
			}
		});
		screen.setContentView(index);
		idle(100);
		// The content view is the third child, and its top margin is its vertical position.
		View content = index.getChildAt(2);
		int start = ((FrameLayout.LayoutParams) content.getLayoutParams()).topMargin;
		assertTrue(start > 250);
		// A 50 px upward swipe starts the slide; after 2 s the top margin is 1 and OnPullFinish
		// has fired.
		drag(content, -50);
		idle(2000);
		assertEquals(1, ((FrameLayout.LayoutParams) content.getLayoutParams()).topMargin);
		// onBackRestore slides the content back to its starting margin and fires OnHideFinish.
		index.onBackRestore();
		idle(2000);
		assertEquals(start, ((FrameLayout.LayoutParams) content.getLayoutParams()).topMargin);
		assertEquals(List.of("slid up", "restored"), said);
	}
}

/*
 * Drives the tools library's dialogs inside a Robolectric activity: each one is built, filled with
 * text, shown and clicked, and its callbacks append labels to the said list. The first test checks
 * each dialog's texts and view visibility, then the order of every label recorded. The second
 * checks how the pager guide's pages and dots respond to taps, and the third steers the date
 * wheels with simulated drags to check the picked dates and that an end date cannot come before
 * the start. said is an instance field, and JUnit makes a new instance for each test, so each test
 * starts with an empty list.
 */
package com.quararex.tools.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.quararex.tools.R;
import com.quararex.tools.ToolsTest;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.view.CutomWheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ToolsDialogsTest extends ToolsTest {

	/**
	 * Labels in the order their callbacks fire; each test ends by comparing the whole list, so a
	 * missing, extra or reordered callback fails it.
	 */
	private final List<String> said = new ArrayList<>();

	@Test
	public void dialogsShowTheirTextsAndHandBackTheButtonPressed() {
		AppBaseActivity screen = openScreen();

		BaseDialog base = new BaseDialog(screen);
		// Only the right button is clicked below, so "right" is the only label this dialog adds.
		base.setTextMessage("确定退出登录吗？").setButtonLeft("取消", () -> said.add("left")).setButtonRight("退出", () -> said.add("right"));
		base.show();
		assertEquals("确定退出登录吗？", text(base.getWindow().getDecorView(), R.id.info));
		// With both left and right buttons set, the single-button view stays hidden.
		assertEquals(View.GONE, base.findViewById(R.id.buttonOnly).getVisibility());
		base.findViewById(R.id.buttonRight).performClick();
		// Clicking the right button runs its callback and also closes the dialog.
		assertFalse(base.isShowing());

		SimpleDialog simple = new SimpleDialog(screen);
		simple.setTitleText("认证完成");
		simple.setText("本期认证已通过");
		simple.setButtonText("好的");
		// The listener closes the dialog itself; without this dismiss the isShowing check below
		// would fail.
		simple.setOkClickListener(v -> {
			said.add("ok");
			simple.dismiss();
		});
		simple.show();
		assertEquals("本期认证已通过", simple.getTextView().getText().toString());
		assertEquals("好的", text(simple.getWindow().getDecorView(), R.id.btn_ok));
		simple.findViewById(R.id.btn_ok).performClick();
		assertFalse(simple.isShowing());

		DoubleButtonBaseDialog twoButtons = new DoubleButtonBaseDialog(screen);
		twoButtons.setText("是否去认证？");
		twoButtons.setButtonLeft("以后再说");
		twoButtons.setButtonListner(new DoubleButtonBaseDialog.ButtonClickCallBack() {
			public void cancel() {
				said.add("cancel");
			}

			public void confirm() {
				said.add("confirm");
			}
		});
		twoButtons.show();
		assertEquals("是否去认证？", text(twoButtons.getWindow().getDecorView(), R.id.Tv_text1));
		assertEquals("以后再说", text(twoButtons.getWindow().getDecorView(), R.id.btn_cancel));
		// No right-button text was set, so the right button keeps its default text.
		assertEquals("确定", text(twoButtons.getWindow().getDecorView(), R.id.btn_ok));
		// Clicking OK calls confirm, which adds "confirm"; cancel is never called here.
		twoButtons.findViewById(R.id.btn_ok).performClick();

		DoubleButtonDialog laidOut = new DoubleButtonDialog(screen);
		laidOut.setLayout(R.layout.dialog_with_double_button);
		laidOut.setText("确定删除？");
		laidOut.setButtonLeft("删除");
		laidOut.setOkClickListener(v -> said.add("delete"));
		laidOut.show();
		// In this layout the text given through setButtonLeft appears on the btn_ok view, and
		// clicking that view runs the OK listener.
		assertEquals("删除", text(laidOut.getWindow().getDecorView(), R.id.btn_ok));
		laidOut.findViewById(R.id.btn_ok).performClick();

		DoubleButtonWithCloseDialog closable = new DoubleButtonWithCloseDialog(screen);
		closable.setLayout(R.layout.double_button_dialog_with);
		closable.setTitleText("密码错误");
		closable.setText("您可以找回密码或使用短信验证码登录");
		closable.setButtonRight("短信验证码登录");
		closable.setCacelClickListener(v -> said.add("sms"));
		closable.show();
		assertEquals("密码错误", text(closable.getWindow().getDecorView(), R.id.Tv_title));
		// Likewise the text given through setButtonRight appears on btn_cancel, and clicking that
		// view runs the cancel listener that adds "sms".
		assertEquals("短信验证码登录", text(closable.getWindow().getDecorView(), R.id.btn_cancel));
		closable.findViewById(R.id.btn_cancel).performClick();

		CustomAlertDialog alert = new CustomAlertDialog(screen, new CustomAlertDialog.MyDialogCallBack() {
			public void onClickDialogBtn() {
				said.add("alert button");
			}

			public void onDialogDismiss() {
				said.add("alert dismissed");
			}
		});
		alert.setTitle("温馨提示");
		// Passing desc2 puts the text there: desc2 becomes visible and desc1 stays hidden, as
		// asserted below.
		alert.setDescText("请在光线充足的地方认证", alert.desc2);
		alert.setBtnText("我知道了");
		alert.show();
		// The alert's window is read through Robolectric's latest shown dialog; its button view
		// holds the label in tv_desc and takes the click on its inner rl_parent.
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("温馨提示", text(shown.getWindow().getDecorView(), R.id.tv_dialog_title));
		assertEquals(View.VISIBLE, alert.desc2.getVisibility());
		assertEquals(View.GONE, alert.desc1.getVisibility());
		View loadButton = shown.findViewById(R.id.btn);
		assertEquals("我知道了", text(loadButton, R.id.tv_desc));
		loadButton.findViewById(R.id.rl_parent).performClick();
		// Running the main looper lets pending work finish before isShowing is checked; the
		// expected list has the button callback before the dismiss callback.
		ShadowLooper.idleMainLooper();
		assertFalse(alert.isShowing());

		WhyDialog why = new WhyDialog(screen);
		why.tv_title.setText("为什么要认证");
		// WhyDialog shows itself when constructed, with no call to show.
		assertTrue(why.isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_know).findViewById(R.id.rl_parent).performClick();
		assertFalse(why.isShowing());

		SwitchCameraDialog camera = new SwitchCameraDialog(screen);
		camera.setCallback(new SwitchCameraDialog.DialogCallback() {
			public void callbackOk(int cameraId) {
				said.add("camera " + cameraId);
			}

			public void callbackCancle() {
				said.add("camera cancel");
			}
		});
		camera.show();
		// Choosing the front camera before confirming makes callbackOk receive
		// CAMERA_FACING_FRONT, which the final list checks.
		camera.findViewById(R.id.ll_front).performClick();
		camera.findViewById(R.id.btn_confirm).performClick();
		assertFalse(camera.isShowing());

		HttpDefaultWaitingDialog waiting = new HttpDefaultWaitingDialog();
		// create builds the Dialog and returns it; the wrapper's show and dismiss then act on that
		// same Dialog.
		Dialog waitingDialog = waiting.create(screen);
		waiting.show();
		assertTrue(waitingDialog.isShowing());
		waiting.dismiss();
		assertFalse(waitingDialog.isShowing());

		com.solvanor.android.dialog.UploadProgressDialog upload = new com.solvanor.android.dialog.UploadProgressDialog(screen, null, "上传中");
		upload.show();
		upload.dismiss();
		// shown again for the next upload
		upload.show();
		// A dialog that was dismissed must be able to show again.
		assertTrue(upload.isShowing());

		new TestDialog(screen).show();
		// TestDialog shows an AlertDialog, and its title is read through the Robolectric shadow.
		assertEquals("title ..", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// No cancel label appears, since every click in this test went to a confirming button.
		assertEquals(List.of("right", "ok", "confirm", "delete", "sms", "alert button", "alert dismissed",
				"camera " + Camera.CameraInfo.CAMERA_FACING_FRONT), said);
	}

	@Test
	public void guidePagesMoveOnTapAndTheDotsFollow() {
		AppBaseActivity screen = openScreen();
		// Like WhyDialog, the guide shows itself when constructed; the looper is run before
		// checking.
		PagerGuideDialog guide = new PagerGuideDialog(screen);
		guide.setCallback(() -> said.add("guide closed"));
		ShadowLooper.idleMainLooper();
		assertTrue(guide.isShowing());
		assertEquals(screen.getString(R.string.t_authentication_guide_info), text(guide.getWindow().getDecorView(), R.id.tv_info));
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// The pager starts at item 3000; tapping a page moves one item ahead, to 3001.
		assertEquals(3000, pager.getCurrentItem());
		pager.getChildAt(0).performClick();
		assertEquals(3001, pager.getCurrentItem());
		// The dots row is the first child of ll_footer, one dot per page.
		LinearLayout dots = (LinearLayout) ((LinearLayout) guide.findViewById(R.id.ll_footer)).getChildAt(0);
		assertEquals(4, dots.getChildCount());
		dots.getChildAt(3).performClick();
		// Tapping dot 3 lands on 3003, the dot's index counted from 3000, not from the current
		// item 3001.
		assertEquals(3003, pager.getCurrentItem());
		guide.findViewById(R.id.iv_close).performClick();
		ShadowLooper.idleMainLooper();
		// Only the close button adds a label; page and dot taps record nothing.
		assertEquals(List.of("guide closed"), said);

		// the app's own guide has a page for each of its six actions
		com.solvanor.android.dialog.PagerGuideDialog actions = new com.solvanor.android.dialog.PagerGuideDialog(screen);
		ShadowLooper.idleMainLooper();
		assertEquals(6, ((LinearLayout) ((LinearLayout) actions.findViewById(R.id.ll_footer)).getChildAt(0)).getChildCount());
		// The first page's tv_guide shows the first action's text.
		assertEquals("请抬头", text(((ViewPager) actions.findViewById(R.id.viewpager)).getChildAt(0), R.id.tv_guide));
	}

	/**
	 * Treats each wheel row as 36 dp: moving from the current item to index drags by (current -
	 * index) rows, so from item 5 to index 2 the finger moves 3 × 36 dp down.
	 */
	private static void pick(CutomWheelView wheel, int index) {
		int rows = wheel.getCurrentItem() - index;
		drag(wheel, rows * DisplayUtil.dip2px(wheel.getContext(), 36));
	}

	@Test
	public void datePickersHandBackTheDateAndKeepTheEndAfterTheStart() {
		AppBaseActivity screen = openScreen();
		Calendar today = Calendar.getInstance();
		// One-element slots that the anonymous callbacks can write into, since locals they capture
		// cannot be reassigned.
		long[] picked = new long[2];
		int[] days = new int[2];

		TimeSiglePickerDialog single = new TimeSiglePickerDialog(screen);
		single.setCallback(new TimeSiglePickerDialog.OnClickCallback() {
			public void onSure(int year, int month, int day, long time) {
				picked[0] = time;
			}

			public void onCancel() {
			}
		});
		single.show();
		CutomWheelView day = (CutomWheelView) single.findViewById(R.id.wheel_d);
		// a day before today snaps back to today
		pick(day, 0);
		// OK reports the date through onSure, which stores the time in picked[0].
		single.findViewById(R.id.ok).performClick();
		Calendar got = Calendar.getInstance();
		got.setTimeInMillis(picked[0]);
		// today's year stays, though its years end at 2018; month and day stay today's
		assertEquals(today.get(Calendar.YEAR), got.get(Calendar.YEAR));
		assertEquals(today.get(Calendar.MONTH), got.get(Calendar.MONTH));
		assertEquals(today.get(Calendar.DAY_OF_MONTH), got.get(Calendar.DAY_OF_MONTH));

		TimeDoublePickerDialog range = new TimeDoublePickerDialog(screen);
		range.setCallback(new TimeDoublePickerDialog.OnClickCallback() {
			public void onSure(int year, int month, int day, long time, int yearEnd, int monthEnd, int dayEnd, long timeEnd) {
				picked[0] = time;
				picked[1] = timeEnd;
				days[0] = day;
				days[1] = dayEnd;
			}

			public void onCancel() {
			}
		});
		range.show();
		CutomWheelView startYear = (CutomWheelView) range.findViewById(R.id.wheel_y);
		// Moves the start year one row past its current item.
		pick(startYear, startYear.getCurrentItem() + 1);
		// Index 9 on the start day wheel is reported below as day 9.
		pick((CutomWheelView) range.findViewById(R.id.wheel_d), 9);
		// Tapping tv_end shows the end-time wheels.
		range.findViewById(R.id.tv_end).performClick();
		assertEquals(View.VISIBLE, range.findViewById(R.id.ll_endTime).getVisibility());
		CutomWheelView endDay = (CutomWheelView) range.findViewById(R.id.wheel_d_end);
		// The end day wheel starts at item 10, one day after the start's 9.
		assertEquals(10, endDay.getCurrentItem());
		// Trying to pick an end day before the start leaves it at 10, so the end stays after the
		// start.
		pick(endDay, 2);
		assertEquals(10, endDay.getCurrentItem());
		CutomWheelView endYear = (CutomWheelView) range.findViewById(R.id.wheel_y_end);
		// An end year before the start year snaps back to the start year.
		pick(endYear, startYear.getCurrentItem() - 1);
		assertEquals(startYear.getCurrentItem(), endYear.getCurrentItem());
		range.findViewById(R.id.ok).performClick();
		assertEquals(9, days[0]);
		assertEquals(10, days[1]);
		// The two times must differ by one day, 86400000 ms, give or take 1000 ms.
		assertEquals(24 * 3600 * 1000L, picked[1] - picked[0], 1000);
	}
}

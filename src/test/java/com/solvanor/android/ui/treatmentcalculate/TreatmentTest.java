/*
 * Walks the estimate screen through its info button, its validation toasts, the province and city
 * picker and the retirement-age dialog. The number in the result dialog is compared with
 * TreatmentApi's own calculation on the same inputs.
 */
package com.solvanor.android.ui.treatmentcalculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.server.TreatmentApi;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.entity.LocCity;
import com.solvanor.android.entity.LocProvince;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The pension estimate: area, age and pay figures go to the server, whose answer the result dialog shows. */
public class TreatmentTest extends LoggedInTest {

	/**
	 * Clicks each row whose name equals name. Any row that is not a LocProvince is read as a
	 * LocCity.
	 */
	private static void pick(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			String n = o instanceof LocProvince ? ((LocProvince) o).getProvName() : ((LocCity) o).getCityName();
			// The loop does not stop at a match, so rows with the same name would each be clicked.
			if (n.equals(name)) list.performItemClick(null, i, i);
		}
	}

	@Test
	public void theFiguresAreSentAndTheServersPensionIsShown() {
		TreatmentCalculate tc = Robolectric.buildActivity(TreatmentCalculate.class).setup().get();
		tc.findViewById(R.id.tc_rightimg).performClick();
		// The info button starts TcIntroduceActivity, which is then only created to check it
		// starts.
		assertEquals(TcIntroduceActivity.class.getName(), nextActivity(tc));
		Robolectric.buildActivity(TcIntroduceActivity.class).setup();

		// a missing figure is refused before anything is sent
		tc.findViewById(R.id.treatmentcalculate_commit).performClick();
		// The growth-rate check comes first. Once payPercent is set, the area check is next.
		assertEquals("月缴费工资增长率不能为空", latestToast());
		((EditText) tc.findViewById(R.id.payPercent)).setText("5");
		tc.findViewById(R.id.treatmentcalculate_commit).performClick();
		assertEquals("参保地区不能为空", latestToast());

		tc.findViewById(R.id.treatmentcalculate_address).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(tc).getNextStartedActivityForResult();
		TcChooseAddress choose = Robolectric.buildActivity(TcChooseAddress.class, pick.intent).setup().get();
		pick(choose.findViewById(R.id.lv_province), "四川省");
		pick(choose.findViewById(R.id.lv_city), "成都市");
		// Choosing a city finishes the picker. Its result is handed back by hand, and the chosen
		// city's name shows as the address.
		assertTrue(choose.isFinishing());
		shadowOf(tc).receiveResult(pick.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertEquals("成都市", ((TextView) tc.findViewById(R.id.treatmentcalculate_address)).getText().toString());

		((EditText) tc.findViewById(R.id.pay)).setText("5000");
		((EditText) tc.findViewById(R.id.payYear)).setText("20");
		((EditText) tc.findViewById(R.id.age)).setText("40");
		((EditText) tc.findViewById(R.id.socialPercent)).setText("3");
		((EditText) tc.findViewById(R.id.workYear98)).setText("2");
		tc.findViewById(R.id.retireAge).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tc_age60).performClick();
		// The dialog's 60 option sets the retirement age shown on the screen.
		assertEquals("60", ((TextView) tc.findViewById(R.id.retireAge)).getText().toString());

		tc.findViewById(R.id.treatmentcalculate_commit).performClick();
		// payPercent 5 becomes 0.05 and socialPercent 3 becomes 0.03. The two 20s are the years
		// paid and the years left from age 40 to retirement at 60. The last argument is
		// workYear98.
		double expected = TreatmentApi.pension(TreatmentApi.DEFAULT_WAGE, 5000, 0.05, 20, 20, 60, 0.03, 2);
		assertTrue(await(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.findViewById(R.id.tr_result) != null;
		}, 5000));
		// The dialog shows the double's default string followed by 元.
		assertEquals(expected + "元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tr_result)).getText().toString());
	}
}

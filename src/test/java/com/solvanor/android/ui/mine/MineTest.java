/*
 * Checks the entries on the "my orders" screen and the family dialog. The health-orders entry
 * depends on the health.module.switch parameter in the ConfigEntity singleton. With the switch on,
 * a tap starts the health order screen; once it is set to "0", the same tap starts nothing. The
 * dialog test shows both dialog types over an orders screen and records each callback in the order
 * it fires.
 */
package com.solvanor.android.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.drarazo.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.health.activity.HealthOrderActivity;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.entity.ConfigParam;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.ui.HealthCheckOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** My orders, and the family dialog the family screens ask for. */
public class MineTest extends LoggedInTest {

	@Test
	public void myOrdersOpensTheCheckUpAndHealthOrders() {
		MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
		orders.findViewById(R.id.myorders_tjrl).performClick();
		assertEquals(HealthCheckOrderActivity.class.getName(), nextActivity(orders));
		orders.findViewById(R.id.myorders_phrl).performClick();
		// This entry shows a coming-soon toast rather than naming a screen to open.
		assertEquals("即将上线，敬请期待", latestToast());
		// the health orders only while the health module is switched on (as the server's params have it)
		orders.findViewById(R.id.myorders_hlrl).performClick();
		assertEquals(HealthOrderActivity.class.getName(), nextActivity(orders));
		// Replaces the configuration with a single parameter that turns the health module off.
		List<ConfigParam> off = new Gson().fromJson("[{\"paramCode\":\"health.module.switch\",\"paramValue\":\"0\"}]",
				new TypeToken<List<ConfigParam>>() {}.getType());
		ConfigEntity.getInstance().setParam(off);
		orders.findViewById(R.id.myorders_hlrl).performClick();
		assertEquals(null, nextActivity(orders));
		orders.findViewById(R.id.myorders_backimg).performClick();
		assertTrue(orders.isFinishing());

		// Builds the authentication history screen through its full setup with no assertions, so
		// the test fails only if setup throws.
		Robolectric.buildActivity(AuthenticationHistoryActivity.class).setup();
	}

	@Test
	public void theFamilyDialogShowsItsTextAndAnswersTheButtonPressed() {
		MyOrdersActivity screen = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
		List<String> said = new ArrayList<>();
		AddFamilyDialog.OnclickCallback callback = new AddFamilyDialog.OnclickCallback() {
			public void onCancle() {
				said.add("cancel");
			}

			public void onContinue() {
				said.add("continue");
			}

			public void onConfirm() {
				said.add("confirm");
			}
		};
		// TYPE1 shows the cancel and continue buttons and keeps confirm hidden.
		AddFamilyDialog ask = new AddFamilyDialog(screen, screen, "该人员已添加，是否继续？", AddFamilyDialog.TYPE1, callback);
		ask.show();
		View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("该人员已添加，是否继续？", ((TextView) shown.findViewById(R.id.addfamily_content)).getText().toString());
		assertFalse(shown.findViewById(R.id.addfamily_confirm).isShown());
		shown.findViewById(R.id.addfamily_cancle).performClick();
		shown.findViewById(R.id.addfamily_continue).performClick();

		// TYPE2 hides the two-button row and leaves only confirm.
		AddFamilyDialog told = new AddFamilyDialog(screen, screen, "添加成功", AddFamilyDialog.TYPE2, callback);
		told.show();
		View second = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertFalse(second.findViewById(R.id.addfamily_btnll).isShown());
		second.findViewById(R.id.addfamily_confirm).performClick();
		// Each of the three taps reached its own callback once, in tap order.
		assertEquals(List.of("cancel", "continue", "confirm"), said);
		told.dismiss();
		assertFalse(told.isShowing());
	}
}

/*
 * Covers the elderly-assessment flow. A user without a score picks a city, fills in the elderly
 * person's profile and reaches the contact list. A user with a score sees the report, orders a
 * reassessment and is then shown the waiting view. Screens started for a result are built from the
 * captured intent and answered with returnResult, which chooseAddress wraps for the address list;
 * the last test only opens the info pages.
 */
package com.quararex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.health.activity.HealthAddremarkActivity;
import com.quararex.health.activity.HealthAppointAssessActivity;
import com.quararex.health.activity.HealthAssessAddressActivity;
import com.quararex.health.activity.HealthAssessRecordActivity;
import com.quararex.health.activity.HealthGuaranteeAndCommitmentActivity;
import com.quararex.health.activity.HealthContactListActivity;
import com.quararex.health.activity.HealthInfoActivity;
import com.quararex.health.activity.HealthReAssessActivity;
import com.quararex.health.activity.HealthReproActivity;
import com.quararex.health.activity.HealthSelectAddressActivity;
import com.quararex.health.activity.healthPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class HealthAssessTest extends HealthTest {

	/** Opens the address list from the given screen and chooses its first address. */
	private static void chooseAddress(android.app.Activity from, int clickId) {
		// The captured intent both builds the list screen and is handed back with its result, so
		// the caller gets the answer to the request it made.
		click(from, clickId);
		Intent request = started(from, HealthSelectAddressActivity.class);
		HealthSelectAddressActivity select = Robolectric.buildActivity(HealthSelectAddressActivity.class, request).setup().get();
		ListView list = select.findViewById(R.id.listView);
		// Addresses load in the background, so the click waits for at least one row.
		waitFor(() -> list.getAdapter().getCount() > 0);
		list.getAdapter().getView(0, null, list).findViewById(R.id.content_ll).performClick();
		returnResult(from, request, select);
	}

	@Test
	public void firstAssessmentChoosesACityAndStoresTheElderlyPersonsProfile() throws Exception {
		// The address id is kept to check that it reaches the contact list as orderAddressId.
		int address = id(call("address.insert", "llwUserId", userId, "userName", "孙丽", "phone", "13700001111", "districtId", 0,
				"detailAddress", "汨罗市归义镇1号"), "addressId");
		// 还没有评估分数
		health.userById(userId).put("evaluateScore", 0);
		HealthAppointAssessActivity assess = Robolectric.buildActivity(HealthAppointAssessActivity.class).setup().get();
		// With a score of 0 the screen shows the city choice and the empty view rather than a
		// report.
		waitFor(() -> shown(assess, R.id.assess_address) && shown(assess, R.id.empt_view));

		click(assess, R.id.assess_address);
		Intent request = started(assess, HealthAssessAddressActivity.class);
		HealthAssessAddressActivity cities = Robolectric.buildActivity(HealthAssessAddressActivity.class, request).setup().get();
		GridView grid = cities.findViewById(R.id.grid_view);
		// The grid offers three cities; position 2 is 汨罗市, which the assess screen shows once the
		// result returns.
		waitFor(() -> grid.getAdapter().getCount() == 3);
		grid.performItemClick(null, 2, 2);
		returnResult(assess, request, cities);
		assertEquals("汨罗市", text(assess, R.id.currentAddress));

		click(assess, R.id.appointAssess_btn);
		HealthInfoActivity info = next(assess, HealthInfoActivity.class);
		click(info, R.id.btn_next);
		// With nothing chosen, the gender check fails first.
		assertEquals("请选择性别", toast());
		click(info, R.id.info_sex);
		// Confirming each dialog without moving it keeps its first option, stored below as man,
		// unmarried and primary.
		clickInDialog(R.id.done);
		click(info, R.id.info_marriage);
		clickInDialog(R.id.done);
		click(info, R.id.info_educationalbackground);
		clickInDialog(R.id.done);
		setText(info, R.id.et_userName, "孙建华");
		setText(info, R.id.et_idNo, "430102195003031234");
		setText(info, R.id.et_socialSecurityNumber, "SB0001");
		setText(info, R.id.et_phone, "13700002222");
		setText(info, R.id.et_detailAddress, "归义镇1号");
		// 籍贯、居住地、户籍地
		click(info, R.id.info_jiguang);
		// The first province, its first city and its last district give hometown id 110103; the
		// residence drag below starts from the last province and gives 510103.
		drag(R.id.district_address1, 0);
		drag(R.id.district_address2, 0);
		drag(R.id.district_address3, 10000);
		clickInDialog(R.id.done);
		click(info, R.id.tv_juzhu);
		drag(R.id.district_address1, 10000);
		drag(R.id.district_address2, 0);
		drag(R.id.district_address3, 10000);
		clickInDialog(R.id.done);
		click(info, R.id.tv_huji);
		// Household registration is confirmed as first shown, and that displayed text is what is
		// stored as censusRegister.
		clickInDialog(R.id.done);
		click(info, R.id.btn_next);
		// Every field but the service address is set, so that is the check left failing.
		assertEquals("请选择服务地址", toast());
		chooseAddress(info, R.id.info_contactAddress);
		assertEquals("汨罗市归义镇1号", text(info, R.id.info_contactAddress));
		click(info, R.id.btn_next);
		// The profile is saved first, so the next screen starts only after that call answers.
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);

		Map<String, Object> user = health.userById(userId);
		assertEquals("man", user.get("sex"));
		assertEquals("unmarried", user.get("maritalStatus"));
		assertEquals("primary", user.get("standardCulture"));
		assertEquals("13700002222", user.get("phone"));
		assertEquals(110103, user.get("hometownDistrictId"));
		assertEquals(510103, user.get("liveDistrictId"));
		assertEquals(text(info, R.id.tv_huji), user.get("censusRegister"));
		Intent contacts = started(info, HealthContactListActivity.class);
		// The city chosen earlier travels on as areaCode, and the chosen address as
		// orderAddressId.
		assertEquals("430681", contacts.getStringExtra("areaCode"));
		assertEquals(address, contacts.getIntExtra("orderAddressId", 0));
	}

	@Test
	public void aReassessmentIsOrderedWithTheChosenTypeAndThenWaitsForService() throws Exception {
		// The profile inserted for this llh is where the reassessment screen reads its name, sex
		// and phone.
		call("user.insert", "llh", llh, "userName", "周伯", "identityNo", "430102195003031234", "socialSecurityNumber", "SB0002", "sex", "man",
				"phone", "13600001111");
		call("address.insert", "llwUserId", userId, "userName", "周伯", "phone", "13600001111", "districtId", 0, "detailAddress", "岳阳楼区3号");
		// 评估完成后后台记下分数
		health.userById(userId).put("evaluateScore", 85);
		health.userById(userId).put("careLevel", "二级护理");

		// A nonzero score with a care level makes the screen show the report view instead of the
		// city choice.
		HealthAppointAssessActivity assess = Robolectric.buildActivity(HealthAppointAssessActivity.class).setup().get();
		waitFor(() -> shown(assess, R.id.reportview));
		assertEquals("85", text(assess, R.id.tv_score));
		assertEquals("二级护理", text(assess, R.id.tv_level));
		click(assess, R.id.appointAssess_btn);
		HealthReAssessActivity re = next(assess, HealthReAssessActivity.class);
		waitFor(() -> text(re, R.id.info_name).equals("周伯"));
		// The stored sex "man" is displayed as 男.
		assertEquals("男", text(re, R.id.info_sex));
		assertEquals("13600001111", text(re, R.id.info_phone));

		chooseAddress(re, R.id.tv_address);
		click(re, R.id.commit);
		// An address is chosen but no type yet, so the type check fails.
		assertEquals("请选择评估类型", toast());
		click(re, R.id.ll_evaluation);
		// The dialog's first entry, 首次评估, is sent as first_evaluation.
		clickInDialog(R.id.done);
		assertEquals("首次评估", text(re, R.id.tv_evaluation));
		click(re, R.id.commit);
		waitFor(() -> shadowOf(re).peekNextStartedActivity() != null);

		Intent pay = started(re, healthPayActivity.class);
		// The order id comes as a long extra while health.orders is keyed by int, hence the cast.
		Map<String, Object> order = health.orders.get((int) pay.getLongExtra("orderId", 0));
		assertEquals("evaluate_order", order.get("orderType"));
		assertEquals("first_evaluation", order.get("evaluateType"));
		assertEquals(userId, order.get("llwUserId"));

		// A fresh screen reloads its state: with an assessment order placed, it shows the
		// appointment view and hides the report.
		HealthAppointAssessActivity waiting = Robolectric.buildActivity(HealthAppointAssessActivity.class).setup().get();
		waitFor(() -> shown(waiting, R.id.appointAssess_view));
		assertTrue(!shown(waiting, R.id.reportview));
	}

	@Test
	public void theAssessmentInfoPagesShowAndGoBack() {
		HealthReproActivity repro = Robolectric.buildActivity(HealthReproActivity.class).setup().get();
		assertEquals("健康评估", text(repro, R.id.title_name));
		HealthGuaranteeAndCommitmentActivity guarantee = Robolectric.buildActivity(HealthGuaranteeAndCommitmentActivity.class).setup().get();
		assertEquals("保障与承诺", text(guarantee, R.id.title_name));
		click(guarantee, R.id.title_back);
		assertTrue(guarantee.isFinishing());
		HealthAssessRecordActivity record = Robolectric.buildActivity(HealthAssessRecordActivity.class).setup().get();
		// The record page's heading is read as the first child of the content root's first view.
		ViewGroup page = (ViewGroup) ((ViewGroup) record.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("评估报告", ((TextView) page.getChildAt(0)).getText().toString());
		// The remark screen only has to open without finishing itself.
		assertTrue(!Robolectric.buildActivity(HealthAddremarkActivity.class).setup().get().isFinishing());
	}
}

/*
 * Books service orders through call(), marks one finished directly in health.orders, and checks
 * the unfinished and finished tabs, the detail screen for each, a single review of the finished
 * order, and load-more paging that recovers after a failed request. fragment() and tab() find the
 * tab fragments in the activity's fragment manager. Both return null until the fragment is added
 * or its view is created, so callers poll them with waitFor.
 */
package com.quararex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quararex.health.activity.HealthOrderActivity;
import com.quararex.health.activity.HealthOrderCompleteActivity;
import com.quararex.health.activity.HealthServiceAssessActivity;
import com.quararex.health.entity.OrderInfo;
import com.quararex.health.fragment.OrderCompleteFragment;
import com.quararex.health.fragment.OrderNoCompleteFragment;
import com.quararex.httputils.entity.Route;
import com.quararex.httputils.entity.RouteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class HealthOrderTest extends HealthTest {

	/**
	 * Returns the first fragment of that type, or null if none has been added yet.
	 */
	private static Fragment fragment(HealthOrderActivity orders, Class<?> type) {
		for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return f;
		}
		return null;
	}

	/** The view of the order tab of that fragment, once it is shown. */
	private static View tab(HealthOrderActivity orders, Class<?> type) {
		Fragment f = fragment(orders, type);
		return f == null ? null : f.getView();
	}

	private int book(int goodsId, int addressId, int personId) throws Exception {
		// Every booking uses the same time and remark; only the goods, address and person vary,
		// and the new orderId is returned.
		return id(call("order.info.add", "orderType", "service_order", "llwUserId", userId, "goodsId", goodsId, "llh", llh,
				"appointmentServiceTime", "2030-01-02 09:30:00", "orderAddressId", addressId, "serviceObjectId", personId, "remark", "带上血压计"), "orderId");
	}

	@Test
	public void ordersAreListedByStateShownInDetailAndAFinishedServiceIsReviewedOnce() throws Exception {
		int address = id(call("address.insert", "llwUserId", userId, "userName", "冯敏", "phone", "13100001111", "districtId", 0, "detailAddress", ""), "addressId");
		int person = id(call("serviceobject.insert", "llwUserId", userId, "serviceObject", "冯老", "identityCard", "430102195003031234", "districtId", 0,
				"detailAddress", "雨花区6号"), "serviceObjectId");
		int open = book(1, address, person);
		int done = book(4, address, person);
		// 后台派单、服务完成
		health.orders.get(done).put("orderState", "finished");
		// Worker 2 is the one the finished detail and the stored review refer to below.
		health.orders.get(done).put("workerId", 2);

		HealthOrderActivity orders = Robolectric.buildActivity(HealthOrderActivity.class).setup().get();
		waitFor(() -> tab(orders, OrderNoCompleteFragment.class) != null);
		ListView unfinished = tab(orders, OrderNoCompleteFragment.class).findViewById(R.id.listView);
		// Three rows for one order, with the order at position 1 between two other rows.
		waitFor(() -> unfinished.getAdapter().getCount() == 3);
		assertEquals(open, ((OrderInfo) unfinished.getAdapter().getItem(1)).getOrderId());

		unfinished.performItemClick(null, 1, 1);
		HealthOrderCompleteActivity detail = next(orders, HealthOrderCompleteActivity.class);
		waitFor(() -> text(detail, R.id.order_status).length() > 0);
		assertEquals("订单已下单", text(detail, R.id.order_status));
		assertEquals("冯敏", text(detail, R.id.servce_contact_people));
		assertEquals("冯老", text(detail, R.id.service_address));
		assertEquals("带上血压计", text(detail, R.id.service_remark));
		// No worker is assigned yet, so the worker block is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_worlker).getVisibility());

		click(orders, R.id.id_tab2_ll);
		waitFor(() -> tab(orders, OrderCompleteFragment.class) != null);
		ListView finished = tab(orders, OrderCompleteFragment.class).findViewById(R.id.listView);
		waitFor(() -> finished.getAdapter().getCount() == 3);
		// 已完成的订单详情显示派单的服务人员
		finished.performItemClick(null, 1, 1);
		HealthOrderCompleteActivity doneDetail = next(orders, HealthOrderCompleteActivity.class);
		waitFor(() -> text(doneDetail, R.id.service_name).length() > 0);
		// Worker 2 resolves to 王丽 and her organisation in the server's data.
		assertEquals("王丽", text(doneDetail, R.id.service_name));
		assertEquals("康护之家长沙服务中心", text(doneDetail, R.id.service_organization));
		assertEquals(View.VISIBLE, doneDetail.findViewById(R.id.ll_worlker).getVisibility());
		View row = finished.getAdapter().getView(1, null, finished);
		assertEquals(View.VISIBLE, row.findViewById(R.id.assess).getVisibility());
		row.findViewById(R.id.assess).performClick();
		HealthServiceAssessActivity review = next(orders, HealthServiceAssessActivity.class);
		click(review, R.id.commit);
		// Empty content is checked before the star rating.
		assertEquals("评价信息不能为空", toast());
		setText(review, R.id.remark, "康复师很专业");
		click(review, R.id.commit);
		assertEquals("请选择评价星级", toast());
		((RatingBar) review.findViewById(R.id.ratingBar)).setRating(5);
		click(review, R.id.commit);
		waitFor(review::isFinishing);
		assertEquals("评价完成", toast());

		Map<String, Object> stored = health.reviews.get(health.reviews.size() - 1);
		assertEquals(done, stored.get("orderId"));
		assertEquals(2, stored.get("workerId"));
		// Five stars are stored as "star5", together with the worker the order was assigned to.
		assertEquals("star5", stored.get("commentStar"));
		assertEquals("康复师很专业", stored.get("commentContent"));
		assertTrue((Boolean) health.orders.get(done).get("orderCommentState"));

		// 已评价的订单不再显示评价按钮，也不能再评价
		fragment(orders, OrderCompleteFragment.class).onResume();
		// onResume reloads the list; the wait ends once row 1 reports the comment state.
		waitFor(() -> finished.getAdapter().getCount() == 3 && ((OrderInfo) finished.getAdapter().getItem(1)).isOrderCommentState());
		assertEquals(View.GONE, finished.getAdapter().getView(1, null, finished).findViewById(R.id.assess).getVisibility());
		// Rebuilding the review screen from the same intent tries a second review, which is
		// answered with 该订单已评价.
		HealthServiceAssessActivity twice = Robolectric.buildActivity(HealthServiceAssessActivity.class, review.getIntent()).setup().get();
		setText(twice, R.id.remark, "再评一次");
		((RatingBar) twice.findViewById(R.id.ratingBar)).setRating(4);
		click(twice, R.id.commit);
		waitFor(() -> "该订单已评价".equals(toast()));

		// 加载更多失败时底部停下，再点取的仍是下一页
		for (int i = 0; i < 10; i++) health.orders.get(book(4, address, person)).put("orderState", "finished");
		// Each tab now holds 11 orders; the counts below show 10 on the first page (12 rows) and
		// the 11th after the next page (13 rows).
		for (int i = 0; i < 10; i++) book(1, address, person);
		// Route 0's url is pointed at port 1 on the local host so the next page request fails,
		// then set back.
		Route route = RouteConfig.getInstance().getRouteList().get(0);
		for (Class<?> type : new Class<?>[] {OrderCompleteFragment.class, OrderNoCompleteFragment.class}) {
			fragment(orders, type).onResume();
			ListView list = tab(orders, type).findViewById(R.id.listView);
			waitFor(() -> list.getAdapter().getCount() == 12);
			View footer = list.getAdapter().getView(11, null, list);
			route.setRouterUrl("http://127.0.0.1:1/services/ws");
			footer.performClick();
			// After the failure the footer returns to its idle text, ready for another tap.
			waitFor(() -> "查看更多".equals(((TextView) footer.findViewById(R.id.health_xlistview_footer_text)).getText().toString()));
			route.setRouterUrl(server.base() + "/services/ws");
			footer.performClick();
			// The retry fetches the page that failed rather than skipping it, so exactly one more
			// row appears.
			waitFor(() -> list.getAdapter().getCount() == 13);
		}
	}
}

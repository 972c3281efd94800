/*
 * Checks that a bound person can be unbound once and not again for a year. UnDindActivity's swipe
 * menu cannot be swiped in a test, so swipeMenuClick reaches its private mMenuItemClickListener by
 * reflection and calls it with a SwipeMenuBridge set to a given row. The first unbinding confirms
 * through a dialog and leaves one bound person. When the screen is reopened, it holds 365 in
 * lefeDay, and the menu opens no new confirm dialog.
 */
package com.solvanor.android.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.drarazo.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeSwitch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class UnbindTest extends AuthTest {

	@Test
	public void aPersonCanBeUnboundOnceAYear() throws Exception {
		person("李国强", "510104194805052342");
		ActivityController<UnDindActivity> c = Robolectric.buildActivity(UnDindActivity.class).setup();
		SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) c.get().findViewById(R.id.recyclerview);
		// Two rows: the account's own person and the one added above.
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 5000));
		// Row 1 is the person added above, whose name must appear in the confirm text.
		swipeMenuClick(c.get(), list, 1);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertTrue(String.valueOf(((TextView) confirm.findViewById(R.id.Tv_text1)).getText()).contains("李国强"));
		confirm.findViewById(R.id.btn_ok).performClick();
		// After unbinding the screen starts itself again.
		assertEquals(UnDindActivity.class.getName(), name(awaitNext(c.get(), 5000)));
		assertEquals(1, server.store.boundPeople.get(llh).size());
		assertEquals("王秀英", server.store.boundPeople.get(llh).get(0).get("userName"));
		c.pause().stop().destroy();

		// opened again, the row's menu only tells how long until the next unbinding
		ActivityController<UnDindActivity> again = Robolectric.buildActivity(UnDindActivity.class).setup();
		SwipeMenuRecyclerView list2 = (SwipeMenuRecyclerView) again.get().findViewById(R.id.recyclerview);
		assertTrue(await(() -> list2.getAdapter() != null && list2.getAdapter().getItemCount() == 1, 5000));
		// lefeDay is private, so it is read by reflection; it holds the string 365.
		Field left = UnDindActivity.class.getDeclaredField("lefeDay");
		left.setAccessible(true);
		assertEquals("365", left.get(again.get()));
		swipeMenuClick(again.get(), list2, 0);
		// Passes when no new dialog has appeared or the latest one is not showing.
		assertFalse(ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, server.store.boundPeople.get(llh).size());
	}

	/** What tapping the right swipe menu of a row does (the swipe gesture itself needs a finger). */
	private static void swipeMenuClick(UnDindActivity a, SwipeMenuRecyclerView list, int position) throws Exception {
		// The listener is a private field of UnDindActivity.
		Field f = UnDindActivity.class.getDeclaredField("mMenuItemClickListener");
		f.setAccessible(true);
		// SwipeMenuBridge's constructor is not public; it takes the menu direction, the menu
		// position, a SwipeSwitch and the item view.
		Constructor<SwipeMenuBridge> k = SwipeMenuBridge.class.getDeclaredConstructor(int.class, int.class, SwipeSwitch.class, View.class);
		k.setAccessible(true);
		// Reports every menu closed and ignores every open and close call, so anything the
		// listener asks of it has no effect.
		SwipeSwitch closed = new SwipeSwitch() {
			public boolean isMenuOpen() { return false; }
			public boolean isLeftMenuOpen() { return false; }
			public boolean isRightMenuOpen() { return false; }
			public boolean isCompleteOpen() { return false; }
			public boolean isLeftCompleteOpen() { return false; }
			public boolean isRightCompleteOpen() { return false; }
			public boolean isMenuOpenNotEqual() { return false; }
			public boolean isLeftMenuOpenNotEqual() { return false; }
			public boolean isRightMenuOpenNotEqual() { return false; }
			public void smoothOpenMenu() { }
			public void smoothOpenLeftMenu() { }
			public void smoothOpenRightMenu() { }
			public void smoothOpenLeftMenu(int duration) { }
			public void smoothOpenRightMenu(int duration) { }
			public void smoothCloseMenu() { }
			public void smoothCloseLeftMenu() { }
			public void smoothCloseRightMenu() { }
			public void smoothCloseMenu(int duration) { }
		};
		// RIGHT_DIRECTION with menu position 0 selects the first item of the right menu; list is
		// passed as the item view.
		SwipeMenuBridge bridge = k.newInstance(SwipeMenuRecyclerView.RIGHT_DIRECTION, 0, closed, list);
		Field p = SwipeMenuBridge.class.getDeclaredField("mAdapterPosition");
		p.setAccessible(true);
		// The adapter position is not a constructor argument, so the private field is set to pick
		// the row the listener acts on.
		p.set(bridge, position);
		((SwipeMenuItemClickListener) f.get(a)).onItemClick(bridge);
	}
}

// Stand-in for the cn.swu swipe menu (obfuscated outside library, not served): the items one row reveals.
package cn.swu.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
	private final List<d_2> items = new ArrayList<>();

	/** Adds an item. */
	public void a(d_2 item) {
		items.add(item);
	}

	public List<d_2> getMenuItems() {
		return items;
	}
}

// Stand-in for the cn.swu swipe-menu list's menu item click listener (outside library, not
// served): position is the adapter position of the row, index the item's place in its menu.
package cn.swu.pulltorefreshswipemenulistviewsample;

import cn.swu.swipemenu.SwipeMenu;

public interface OnMenuItemClickListener {
	void onMenuItemClick(int position, SwipeMenu menu, int index);
}

// Stand-in for the cn.swu swipe-menu list's menu item click listener (obfuscated outside library, not
// served): position is the adapter position of the row, index the item's place in its menu.
package cn.swu.pulltorefreshswipemenulistviewsample;

import cn.swu.a.a_2;

public interface d_2 {
	void onMenuItemClick(int position, a_2 menu, int index);
}

/*
 * Contract for filling the given SwipeMenu for the list row at position.
 */
package com.quararex.tools.view.swipemenulistview;

public interface SwipeMenuCreator {

	/**
	 *  创建菜单
	 */
	void create(SwipeMenu menu, int position);

}

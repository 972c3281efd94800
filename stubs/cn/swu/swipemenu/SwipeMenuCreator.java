// Stand-in for the cn.swu swipe menu creator (outside library, not served): fills the menu that
// each row reveals when swiped.
package cn.swu.swipemenu;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}

package com.quararex.tools.view.swipemenulistview;

/**
 * 列表项的侧滑菜单，由SwipeMenuCreator为每一项创建
 */
public class SwipeMenu {
}

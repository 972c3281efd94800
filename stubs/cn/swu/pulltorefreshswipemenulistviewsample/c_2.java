// Stand-in for the cn.swu swipe-menu list's refresh listener (obfuscated outside library, not served):
// onRefresh when pulled down, onLoadMore when more is asked for.
package cn.swu.pulltorefreshswipemenulistviewsample;

public interface c_2 extends cn.swu.pulltorefresh.d_2 {
}

// Stand-in for the cn.swu pull-to-refresh list's XListViewListener (outside library, not served): told
// when the user pulls the list down to refresh or asks for more at its end.
package cn.swu.pulltorefresh;

public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}

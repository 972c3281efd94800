// Stand-in for the cn.swu pull-to-refresh list's XListViewListener (obfuscated outside library, not
// served): the same refresh/load-more listener under its plain name.
package cn.swu.pulltorefresh;

public interface XListViewListener extends d_2 {
}

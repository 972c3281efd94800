/*
 * Sizes a ListView so that a given number of its rows show in full, by measuring each row and
 * setting the summed height.
 */
package com.quararex.health.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
    //设置listview高度
    public static void setListViewHeight(ListView listView, int number) {
        int total = number ;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // getView is called for positions 0 to number-1, so number must not exceed the adapter's
        // count; zero or less leaves the height at 0.
        for (int i = 0; i < total; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // 0 is an unspecified measure spec, so each row reports its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        if (total > 1) {
            // Dividers sit only between rows: 3 rows of 100 px with a 2 px divider give 300 + 2 ×
            // 2 = 304.
            totalHeight += listView.getDividerHeight() * (total - 1);
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

}

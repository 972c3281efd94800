/*
 * ListView subclass that adds no behavior; its three constructors pass straight through, so it can
 * be inflated from XML with or without a default style.
 */
package com.quararex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 首页推荐服务列表，高度由 ListViewUtils 按条目数设定
 */
public class GrapeListView extends ListView {

    public GrapeListView(Context context) {
        super(context);
    }

    public GrapeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrapeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

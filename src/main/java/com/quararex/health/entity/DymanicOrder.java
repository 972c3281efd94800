/*
 * Holds one title string, which DymanicAdapter shows as a row.
 */
package com.quararex.health.entity;

/**
 * 首页滚动的订单动态（order.title.show 的返回对象）
 */
public class DymanicOrder {

    private String orderTitle;

    public String getOrderTitle() {
        return orderTitle;
    }
}

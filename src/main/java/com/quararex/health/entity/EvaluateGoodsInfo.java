/*
 * Exposes only a numeric goods id, with no setter.
 */
package com.quararex.health.entity;

/**
 * 区域内的评估服务商品（goods.evaluate.get 的返回对象）
 */
public class EvaluateGoodsInfo {

    private int goodsId;

    public int getGoodsId() {
        return goodsId;
    }
}

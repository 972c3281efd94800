/*
 * Pairs a string code with a display name, both readable only through getters.
 */
package com.quararex.health.entity;

/**
 * 评估类型（order.evaluate.type 的返回对象）
 */
public class Evaluation {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

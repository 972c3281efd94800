/*
 * Common contract for request payloads: getData yields the body string and isCipher tells whether
 * that string is encrypted.
 */
package com.quararex.httputils.data;

/**
 * 数据类型公共接口
 */
public interface DataType {

     String getData();

     boolean isCipher();

}

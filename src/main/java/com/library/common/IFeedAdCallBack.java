/*
 * Single-method callback that receives one ad event as a JSON string.
 */
package com.library.common;

public interface IFeedAdCallBack {
    void call(String json);
}

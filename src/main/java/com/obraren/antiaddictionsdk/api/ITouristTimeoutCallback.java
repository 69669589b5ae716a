/*
 * Listener fired when the tourist play allowance runs out.
 */
package com.obraren.antiaddictionsdk.api;

/**
 * 游客超时的监听
 **/
public interface ITouristTimeoutCallback {

    void onTouristTimeoutAndExitApp();
}

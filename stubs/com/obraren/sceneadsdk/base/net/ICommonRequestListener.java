/**
 * Stand-in for the ad SDK's ICommonRequestListener: success or failure of a request (stubs/, not the real SDK).
 */
package com.obraren.sceneadsdk.base.net;

public interface ICommonRequestListener<T> {

    void onSuccess(T data);

    void onFail(String msg);
}

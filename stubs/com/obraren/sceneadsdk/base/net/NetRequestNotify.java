/**
 * Stand-in for the ad SDK's NetRequestNotify: hands a result to an ICommonRequestListener, ignoring a null
 * listener (stubs/, not the real SDK). It calls the listener on the calling thread.
 */
package com.obraren.sceneadsdk.base.net;

public class NetRequestNotify {

    private NetRequestNotify() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void success(ICommonRequestListener listener, Object data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    @SuppressWarnings("rawtypes")
    public static void error(ICommonRequestListener listener, String msg) {
        if (listener != null) {
            listener.onFail(msg);
        }
    }
}

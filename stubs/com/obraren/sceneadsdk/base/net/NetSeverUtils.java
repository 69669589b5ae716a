/**
 * Stand-in for the ad SDK's NetSeverUtils: the base URL of the SDK's server (stubs/, not the real SDK).
 * Setting: stub.server (default http://127.0.0.1:8765); the answer always ends with "/".
 */
package com.obraren.sceneadsdk.base.net;

public class NetSeverUtils {

    private NetSeverUtils() {
    }

    public static String getBaseHost() {
        String host = System.getProperty("stub.server", "http://127.0.0.1:8765");
        return host.endsWith("/") ? host : host + "/";
    }
}

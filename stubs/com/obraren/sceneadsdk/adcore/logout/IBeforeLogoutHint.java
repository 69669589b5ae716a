/**
 * Stand-in for the ad SDK's IBeforeLogoutHint: a hook the app runs before an account logout (stubs/, not the
 * real SDK). The app implements it; the stand-in SDK never calls it, since nothing hands it over.
 */
package com.obraren.sceneadsdk.adcore.logout;

public interface IBeforeLogoutHint {

    void run();
}

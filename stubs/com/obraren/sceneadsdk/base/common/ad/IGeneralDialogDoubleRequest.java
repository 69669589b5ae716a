/**
 * Stand-in for the ad SDK's IGeneralDialogDoubleRequest: the "double my reward" action of a reward dialog
 * (stubs/, not the real SDK). The app implements it.
 */
package com.obraren.sceneadsdk.base.common.ad;

public interface IGeneralDialogDoubleRequest {

    void doRequest(IDoubleListener listener);
}

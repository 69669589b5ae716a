/**
 * Stand-in for the ad SDK's IDoubleListener: the result of a "double my reward" request (stubs/, not the real SDK).
 */
package com.obraren.sceneadsdk.base.common.ad;

public interface IDoubleListener {

    void onSuccess(int rewardAmount);

    void onFail(String msg);
}

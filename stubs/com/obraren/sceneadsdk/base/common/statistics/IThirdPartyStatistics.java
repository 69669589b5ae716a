/**
 * Stand-in for the ad SDK's IThirdPartyStatistics: a sink the app implements for the SDK's own events
 * (stubs/, not the real SDK). The stand-in SDK calls it only for "ad_show", from AdWorker, for each ad shown.
 */
package com.obraren.sceneadsdk.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

public interface IThirdPartyStatistics {

    void execUpload(Context context, String eventName, JSONObject jsonObject);
}

/**
 * Stand-in for the ad SDK's PositionConfigController: fetches the eCPM configuration from the stand-in server
 * (stubs/, not the real SDK). It POSTs "{}" with NetRequest (Volley) to NetSeverUtils.getBaseHost() + the path
 * in setting stub.ad.ecpmConfigPath (default "stub/ecpm/config"; base from stub.server) and reads the answer,
 * or its "data" object when there is one, as an EcpmConfig JSON with fastjson.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.ad.data.EcpmConfig;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONObject;

public class PositionConfigController {
    private static PositionConfigController sInstance;
    private final Context context;

    private PositionConfigController(Context context) {
        this.context = context;
    }

    public static synchronized PositionConfigController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PositionConfigController(context != null ? context.getApplicationContext() : null);
        }
        return sInstance;
    }

    public void fetchEcpmConfig(final ICommonRequestListener<EcpmConfig> listener) {
        String url = NetSeverUtils.getBaseHost() + System.getProperty("stub.ad.ecpmConfigPath", "stub/ecpm/config");
        NetRequest.requestBuilder(context).Url(url).Method(Request.Method.POST).Json(new JSONObject())
                .Success(response -> {
                    JSONObject data = response.optJSONObject("data");
                    EcpmConfig config;
                    try {
                        config = JSON.parseObject((data != null ? data : response).toString(), EcpmConfig.class);
                    } catch (RuntimeException e) {
                        NetRequestNotify.error(listener, "bad ecpm config: " + e.getMessage());
                        return;
                    }
                    if (config == null) {
                        NetRequestNotify.error(listener, "empty ecpm config");
                    } else {
                        NetRequestNotify.success(listener, config);
                    }
                })
                .Fail(error -> NetRequestNotify.error(listener, error.getMessage()))
                .build().request();
    }
}

package com.obraren.antiaddictionsdk.net.repositories;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One POST to the anti-addiction server, with the given keys and values as its JSON body. A reply with a non-zero
 * code fails with the server's message, a request error with its own; any other reply goes to onReply whole.
 */
final class AntiAddictionServer {
    private AntiAddictionServer() {
    }

    static void post(String path, ICommonRequestListener<?> listener, Response.Listener<JSONObject> onReply, String... keyValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
        }
        NetRequest.requestBuilder(SceneAdSdk.getApplication()).Json(params)
                .Url(NetSeverUtils.getBaseHost() + path).Method(Request.Method.POST)
                .Success(response -> {
                    if (response.optInt("code", -1) != 0) {
                        NetRequestNotify.error(listener, response.optString("message"));
                        return;
                    }
                    onReply.onResponse(response);
                })
                .Fail(error -> NetRequestNotify.error(listener, error.getMessage()))
                .build().request();
    }
}

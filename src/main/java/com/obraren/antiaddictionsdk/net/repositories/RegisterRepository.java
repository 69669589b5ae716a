package com.obraren.antiaddictionsdk.net.repositories;

import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Real-name registration of a game account on the anti-addiction server. A reply with a non-zero code fails with
 * the server's message; success hands on the reply's data.
 */
public class RegisterRepository {
    private static final String PATH_REGISTER = "anti_addiction_service/api/account/register";

    public void register(String account, String password, String realName, String idCard, ICommonRequestListener<Object> listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("account", account);
            params.put("password", password);
            params.put("realName", realName);
            params.put("idCard", idCard);
        } catch (JSONException e) {
        }
        NetRequest.requestBuilder(SceneAdSdk.getApplication()).Json(params)
                .Url(NetSeverUtils.getBaseHost() + PATH_REGISTER).Method(Request.Method.POST)
                .Success(response -> {
                    if (response.optInt("code", -1) != 0) {
                        NetRequestNotify.error(listener, response.optString("message"));
                        return;
                    }
                    NetRequestNotify.success(listener, response.opt("data"));
                })
                .Fail(error -> NetRequestNotify.error(listener, error.getMessage()))
                .build().request();
    }
}

package com.obraren.antiaddictionsdk.net.repositories;

import com.google.gson.Gson;
import com.obraren.antiaddictionsdk.net.decode.GameAccountLoginResponse;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;

import org.json.JSONObject;

/**
 * Game account login on the anti-addiction server, by password or by the token of an earlier login. A reply
 * with a non-zero code or without data fails with the server's message as it is (the API matches "用户不存在").
 */
public class LoginRepository {
    private static final String PATH_LOGIN = "anti_addiction_service/api/account/login";
    private static final String PATH_TOKEN_LOGIN = "anti_addiction_service/api/account/tokenLogin";

    public void loginWithPassword(String account, String password, ICommonRequestListener<GameAccountLoginResponse> listener) {
        request(PATH_LOGIN, "password", account, password, listener);
    }

    public void loginWithToken(String account, String token, ICommonRequestListener<GameAccountLoginResponse> listener) {
        request(PATH_TOKEN_LOGIN, "token", account, token, listener);
    }

    private void request(String path, String secretKey, String account, String secret, ICommonRequestListener<GameAccountLoginResponse> listener) {
        AntiAddictionServer.post(path, listener, response -> {
            JSONObject data = response.optJSONObject("data");
            if (data == null) {
                NetRequestNotify.error(listener, response.optString("message"));
                return;
            }
            NetRequestNotify.success(listener, new Gson().fromJson(data.toString(), GameAccountLoginResponse.class));
        }, "account", account, secretKey, secret);
    }
}

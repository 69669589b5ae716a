package com.obraren.antiaddictionsdk.net.repositories;

import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;

/**
 * Real-name registration of a game account on the anti-addiction server. A reply with a non-zero code fails with
 * the server's message; success hands on the reply's data.
 */
public class RegisterRepository {
    private static final String PATH_REGISTER = "anti_addiction_service/api/account/register";

    public void register(String account, String password, String realName, String idCard, ICommonRequestListener<Object> listener) {
        AntiAddictionServer.post(PATH_REGISTER, listener, response -> NetRequestNotify.success(listener, response.opt("data")),
                "account", account, "password", password, "realName", realName, "idCard", idCard);
    }
}

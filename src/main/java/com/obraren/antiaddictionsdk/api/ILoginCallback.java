package com.obraren.antiaddictionsdk.api;

import com.obraren.antiaddictionsdk.net.decode.GameAccountLoginResponse;

/**
 * 登陆监听
 **/
public interface ILoginCallback {

    /**
     * 登陆成功的监听
     * @param response
     */
    void onLoginSuccess(GameAccountLoginResponse response);

    /**
     * 登陆失败的监听
     * @param errorMessage
     */
    void onLoginFailed(String errorMessage);

    /**
     * 注册成功的监听
     */
    void onRegisterSuccess();

    /**
     * 游客模式进入的监听
     */
    void onTouristModeEnter();

    /**
     * 用户选择了用户协议
     */
    void onUserProtocolClicked();

    /**
     * 用户选择了隐私政策
     */
    void onPrivacyPolicyClicked();
}

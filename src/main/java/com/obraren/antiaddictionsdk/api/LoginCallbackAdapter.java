/*
 * Empty implementations of every ILoginCallback method, so callers can subclass it and override
 * only the events they care about. Events that are not overridden are silently ignored.
 */
package com.obraren.antiaddictionsdk.api;

import com.obraren.antiaddictionsdk.net.decode.GameAccountLoginResponse;

public class LoginCallbackAdapter implements ILoginCallback {
    @Override
    public void onLoginSuccess(GameAccountLoginResponse response) {

    }

    @Override
    public void onLoginFailed(String errorMessage) {

    }

    @Override
    public void onRegisterSuccess() {

    }

    @Override
    public void onTouristModeEnter() {

    }

    @Override
    public void onUserProtocolClicked() {

    }

    @Override
    public void onPrivacyPolicyClicked() {

    }
}

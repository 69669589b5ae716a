/*
 * Callback fired once the presenter finishes logging out the user.
 */
package com.obraren.antiaddictionsdk.api;

public interface ILogoutCallback {

    void onLogout();
}

/*
 * Adds login outcomes that callback code reports back to a login dialog.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

public interface ILoginDialogView extends IBaseLoginDialogView {
    void onAccountOrPasswordError();
    void onLoginSuccess();
    void onLoginFail(String error);
}

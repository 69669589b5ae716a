/*
 * Adds registration outcomes, with server and ID-verification failure messages, reported back to
 * register dialogs.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

public interface IRegisterDialogView extends IBaseLoginDialogView {
    void onRegisterSuccess();
    void onRegisterInfoError();
    void onRegisterServerFail(String error);
    void onRegisterIDVerifyFail(String error);
}

/*
 * Actions callback code can call on a shown login or register dialog.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

public interface IBaseLoginDialogView {
    void dismissDialog();
    void onPrivacyNotAcceptError();
}

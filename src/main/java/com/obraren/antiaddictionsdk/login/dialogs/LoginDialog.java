/*
 * Shows an account-and-password login form and forwards each button press to an ILoginCallBack set
 * at construction. The login button neither checks the input nor closes the dialog. It passes the
 * callback this dialog as an ILoginDialogView, with the entered text and the checkbox state, and
 * the callback answers through onLoginSuccess, onLoginFail, onAccountOrPasswordError or
 * onPrivacyNotAcceptError. The tourist, register and close buttons dismiss first and then notify
 * the callback.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.antiaddictionsdk.R;
import com.obraren.antiaddictionsdk.login.views.PrivacyCheckBox;
import com.obraren.antiaddictionsdk.utils.ToastUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.jetbrains.annotations.NotNull;

public class LoginDialog extends BaseMinWidthDialog implements ILoginDialogView {

    /**
     * Only onLoginClicked carries data; the register and tourist presses leave it to the callback
     * to choose what appears next.
     */
    public interface ILoginCallBack extends IBaseLoginDialogCallback {
        void onLoginClicked(ILoginDialogView loginDialogView, String account, String password, boolean isCheckPrivacy);
        void onRegisterClicked();
        void onBtnTouristClicked();
        void onLoginCloseBtnClicked();
    }

    private ILoginCallBack mLoginCallBack;

    /**
     * The callback is kept only in this field, and every click handler checks it for null, so with
     * a null callback the buttons only dismiss, or do nothing in the case of login.
     */
    public static LoginDialog generateDialog(ILoginCallBack callBack) {
        LoginDialog dialog = new LoginDialog();
        dialog.mLoginCallBack = callBack;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        setTranBkg();
        return inflater.inflate(R.layout.antiaddiction_dialog_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_tourist_mode).setOnClickListener(v -> {
            dismiss();
            if (mLoginCallBack != null) {
                mLoginCallBack.onBtnTouristClicked();
            }
        });
        // The fields are read when the button is pressed, not now, so the callback gets the latest
        // text.
        EditText edtAccount = view.findViewById(R.id.edt_account);
        EditText edtPassword = view.findViewById(R.id.edt_password);
        PrivacyCheckBox checkBoxPrivacy = view.findViewById(R.id.checkbox);
        view.findViewById(R.id.btn_login).setOnClickListener(v -> {
            if (mLoginCallBack != null) {
                // The privacy state is passed through unchecked. Example: an empty account field
                // arrives as "" from getEdtText, so the callback gets ("", password, true) when
                // the box is ticked.
                mLoginCallBack.onLoginClicked(LoginDialog.this, getEdtText(edtAccount), getEdtText(edtPassword), checkBoxPrivacy.isChecked());
            }
        });
        view.findViewById(R.id.btn_register).setOnClickListener(v -> {
            dismiss();
            if (mLoginCallBack != null) {
                mLoginCallBack.onRegisterClicked();
            }
        });
        // dismissDialog only calls dismiss, so this matches the other buttons that close the
        // dialog.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismissDialog();
            if (mLoginCallBack != null) {
                mLoginCallBack.onLoginCloseBtnClicked();
            }
        });
        // The same callback also handles clicks on the privacy links.
        checkBoxPrivacy.setItemClickListener(mLoginCallBack);
    }

    /**
     * Returns "" for a null or empty Editable, so the callback never gets null.
     */
    private String getEdtText(EditText edt) {
        Editable text = edt.getText();
        if (text != null && text.length() > 0) {
            return text.toString();
        }
        return "";
    }

    @Override
    public void onAccountOrPasswordError() {
        // A fixed resource message is logged and toasted; the dialog stays open so the user can
        // retry.
        String accountOrPasswordErrorString = getResources().getString(R.string.module_anti_addiction_dialog_login_password_error);
        LogUtils.logi("yzh", "onLoginFail " + accountOrPasswordErrorString);
        ToastUtils.getInstance().showToast(accountOrPasswordErrorString);
    }

    @Override
    public void onPrivacyNotAcceptError() {
        String error = getResources().getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error);
        LogUtils.logi("yzh", "onLoginFail " + error);
        ToastUtils.getInstance().showToast(error);
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onLoginSuccess() {
        // Success only closes the dialog; any later steps belong to the callback.
        dismissDialog();
    }

    @Override
    public void onLoginFail(String error) {
        LogUtils.logi("yzh", "onLoginFail " + error);
        ToastUtils.getInstance().showToast(error);
    }
}

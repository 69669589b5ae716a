/*
 * Collects real name, ID, account, password and its confirmation, and passes them with the privacy
 * checkbox state to an IRegisterClickListener without checking them. The listener answers through
 * the IRegisterDialogView methods, each of which toasts a message; success shows a toast but
 * leaves the dialog open. The back key and the close icon both dismiss and report
 * onRegisterCancel. Since the base dialog is not cancelable, these are the user's ways out apart
 * from the listener calling dismissDialog.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.antiaddictionsdk.R;
import com.obraren.antiaddictionsdk.login.views.PrivacyCheckBox;
import com.obraren.antiaddictionsdk.utils.ToastUtils;

import org.jetbrains.annotations.NotNull;

public class RegisterDialog extends BaseMinWidthDialog implements IRegisterDialogView {
    public interface IRegisterClickListener extends IBaseLoginDialogCallback {
        void onRegisterClicked(IRegisterDialogView registerDialogView, String name, String id, String account, String password, String confirmPassword, boolean isCheckPrivacy);
        void onRegisterCancel();
    }

    /**
     * The views are kept as fields because the click handler reads them after onViewCreated
     * returns.
     */
    private EditText mEdtRealName;
    private EditText mEdtId;
    private EditText mEdtAccount;
    private EditText mEdtPassword;
    private EditText mEdtPasswordConfirm;
    private PrivacyCheckBox mCheckBoxPrivacy;
    private IRegisterClickListener mRegisterClickListener;


    public static RegisterDialog generateDialog(IRegisterClickListener registerClickListener) {
        RegisterDialog dialog = new RegisterDialog();
        dialog.mRegisterClickListener = registerClickListener;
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
        return inflater.inflate(R.layout.antiaddiction_dialog_register, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEdtRealName = view.findViewById(R.id.edt_real_name);
        mEdtId = view.findViewById(R.id.edt_ID);
        mEdtAccount = view.findViewById(R.id.edt_account);
        mEdtPassword = view.findViewById(R.id.edt_password);
        mEdtPasswordConfirm = view.findViewById(R.id.edt_password_confirm);
        mCheckBoxPrivacy = view.findViewById(R.id.checkbox);

        view.findViewById(R.id.btn_register).setOnClickListener(v -> {
            if (mRegisterClickListener != null) {
                // Empty fields arrive as "". Both passwords are sent as typed, so any comparison
                // is left to the listener.
                mRegisterClickListener.onRegisterClicked(this, getEdtText(mEdtRealName), getEdtText(mEdtId), getEdtText(mEdtAccount), getEdtText(mEdtPassword), getEdtText(mEdtPasswordConfirm), mCheckBoxPrivacy.isChecked());
            }
        });

        // With cancel off, the dialog does not close itself on back, but its key listener still
        // sees the key, so back is handled here.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // This works only when a listener is set; without one, back does nothing.
            if (keyCode == KeyEvent.KEYCODE_BACK && mRegisterClickListener != null) {
                // Back arrives as key-down and then key-up. Removing the listener on the first
                // event makes dismiss and onRegisterCancel run only once.
                getDialog().setOnKeyListener(null);
                dismiss();
                mRegisterClickListener.onRegisterCancel();
            }
            // Returning false leaves the event unconsumed.
            return false;
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            if (mRegisterClickListener != null) {
                mRegisterClickListener.onRegisterCancel();
            }
        });

        // The listener also handles the privacy links.
        mCheckBoxPrivacy.setItemClickListener(mRegisterClickListener);
    }

    /**
     * Returns "" for a null or empty Editable, never null.
     */
    private String getEdtText(EditText edt) {
        Editable text = edt.getText();
        if (text != null && text.length() > 0) {
            return text.toString();
        }
        return "";
    }

    @Override
    public void onRegisterInfoError() {
        String error = getResources().getString(R.string.module_anti_addiction_dialog_register_error_info);
        ToastUtils.getInstance().showToast(error);
    }

    @Override
    public void onRegisterServerFail(String error) {
        ToastUtils.getInstance().showToast(error);
    }

    @Override
    public void onRegisterSuccess() {
        // Uses the platform Toast with getContext instead of ToastUtils, and does not close the
        // dialog.
        Toast.makeText(getContext(), R.string.module_anti_addiction_dialog_register_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRegisterIDVerifyFail(String error) {
        ToastUtils.getInstance().showToast(error);
    }

    @Override
    public void dismissDialog() {
        // Lets the listener close the form, for example after onRegisterSuccess.
        dismiss();
    }

    @Override
    public void onPrivacyNotAcceptError() {
        String error = getResources().getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error);
        ToastUtils.getInstance().showToast(error);
    }
}

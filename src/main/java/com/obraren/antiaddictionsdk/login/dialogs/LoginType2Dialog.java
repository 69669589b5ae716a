/*
 * Shows a real-name and ID-card form and checks it locally before passing it to an ILoginCallBack.
 * A register press checks the privacy box first, then that both fields are filled, then the ID
 * number through IdCardVerification. Only input that passes all three reaches onRegisterClicked,
 * with this dialog as the IRegisterDialogView for the reply. The dialog implements both the login
 * and register view interfaces, mostly by toasting the given message or a fixed one, and its
 * tourist and close buttons dismiss before notifying.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.antiaddictionsdk.R;
import com.obraren.antiaddictionsdk.login.views.PrivacyCheckBox;
import com.obraren.antiaddictionsdk.utils.IdCardVerification;
import com.obraren.antiaddictionsdk.utils.ToastUtils;

import org.jetbrains.annotations.NotNull;

public class LoginType2Dialog extends BaseMinWidthDialog implements IRegisterDialogView, ILoginDialogView {


    /**
     * There is no account or password here; name and ID are the only data submitted.
     */
    public interface ILoginCallBack extends IBaseLoginDialogCallback {
        void onRegisterClicked(IRegisterDialogView registerDialogView, String realName, String idCard);
        void onBtnTouristClicked();
        void onLoginCloseBtnClicked();
    }

    private ILoginCallBack mLoginCallBack;

    public static LoginType2Dialog generateDialog(ILoginCallBack callBack) {
        LoginType2Dialog dialog = new LoginType2Dialog();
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
        return inflater.inflate(R.layout.antiaddiction_dialog_login_by_type_2, container, false);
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
        // The real-name field uses the edt_account id in this layout.
        EditText edtRealName = view.findViewById(R.id.edt_account);
        EditText edtCard = view.findViewById(R.id.edt_card);
        PrivacyCheckBox checkBoxPrivacy = view.findViewById(R.id.checkbox);
        view.findViewById(R.id.btn_register).setOnClickListener(v -> {
            if (mLoginCallBack != null) {
                String realName = getEdtText(edtRealName);
                String card = getEdtText(edtCard);
                // Privacy comes first: an unticked box stops here even if the fields are empty,
                // and only the privacy message shows.
                if (!checkBoxPrivacy.isChecked()) {
                    onPrivacyNotAcceptError();
                    return;
                }
                // This runs before the empty check, but its result counts only when both fields
                // are filled; a non-empty return is treated as the error text.
                String cardError = IdCardVerification.IDCardValidate(card);

                // Example: an empty name with a valid card gives the info error; a filled name
                // with a rejected card toasts the returned text through onRegisterIDVerifyFail;
                // both valid reaches the callback.
                if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(card)) {
                    onRegisterInfoError();
                } else if (!TextUtils.isEmpty(cardError)) {
                    onRegisterIDVerifyFail(cardError);
                } else {
                    // Inside the lambda, this is the dialog, so the callback can report back
                    // through the IRegisterDialogView methods.
                    mLoginCallBack.onRegisterClicked(this, realName, card);
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismissDialog();
            if (mLoginCallBack != null) {
                mLoginCallBack.onLoginCloseBtnClicked();
            }
        });
        // The same callback also handles the privacy links.
        checkBoxPrivacy.setItemClickListener(mLoginCallBack);
    }

    private String getEdtText(EditText edt) {
        Editable text = edt.getText();
        if (text != null && text.length() > 0) {
            return text.toString();
        }
        return "";
    }

    @Override
    public void onAccountOrPasswordError() {
        // Shows a fixed inline message instead of a string resource.
        ToastUtils.getInstance().showToast("姓名或者身份证输入错误");
    }

    @Override
    public void onPrivacyNotAcceptError() {
        String error = getResources().getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error);
        ToastUtils.getInstance().showToast(error);
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onLoginSuccess() {
        // Success only closes the dialog, as in LoginDialog.
        dismissDialog();
    }

    @Override
    public void onLoginFail(String error) {
        ToastUtils.getInstance().showToast(error);
    }

    @Override
    public void onRegisterSuccess() {

    }

    @Override
    public void onRegisterInfoError() {
        // Uses the same info-error resource as RegisterDialog.
        String error = getResources().getString(R.string.module_anti_addiction_dialog_register_error_info);
        ToastUtils.getInstance().showToast(error);
    }

    @Override
    public void onRegisterServerFail(String error) {
        ToastUtils.getInstance().showToast(error);
    }

    @Override
    public void onRegisterIDVerifyFail(String error) {
        ToastUtils.getInstance().showToast(error);
    }
}

/*
 * Asks the user to confirm logging out. Cancel only dismisses; confirm dismisses and then calls
 * ILogoutCallback.onLogout. The callback is set by generateDialog, which returns the dialog typed
 * as a plain DialogFragment.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obraren.antiaddictionsdk.R;

import org.jetbrains.annotations.NotNull;

public class LogoutDialog extends BaseMinWidthDialog {
    /**
     * If this is null, confirm just closes the dialog.
     */
    private ILogoutCallback mLogoutCallback;

    public interface ILogoutCallback {
        void onLogout();
    }

    /**
     * The DialogFragment return type hides BaseMinWidthDialog members, so callers need a cast to
     * use isDialogShowing.
     */
    public static DialogFragment generateDialog(ILogoutCallback logoutCallback) {
        LogoutDialog dialog = new LogoutDialog();
        dialog.mLogoutCallback = logoutCallback;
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
        return inflater.inflate(R.layout.antiaddiction_dialog_logout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cancel notifies no one; the caller only sees the dismissal.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
        });

        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Dismiss comes before the callback, so the dialog is already closing when logout
            // starts.
            dismiss();
            if (mLogoutCallback != null) {
                mLogoutCallback.onLogout();
            }
        });
    }
}

/*
 * Offers exit or registration through two buttons that each dismiss the dialog first and then
 * notify an ITouristTimeoutClickListener set by generateDialog. The base dialog cannot be
 * cancelled, so these buttons are the only way the user can close it.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.antiaddictionsdk.R;

import org.jetbrains.annotations.NotNull;

public class TouristTimeoutDialog extends BaseMinWidthDialog {
    /**
     * If this is null, both buttons only dismiss and nothing is reported.
     */
    private ITouristTimeoutClickListener mClickListener;

    public interface ITouristTimeoutClickListener {
        void onTouristTimeoutExitClicked();
        void onTouristTimeoutGoRegisterClicked();
    }

    /**
     * The listener is stored directly on the new instance, not in fragment arguments.
     */
    public static TouristTimeoutDialog generateDialog(ITouristTimeoutClickListener listener) {
        TouristTimeoutDialog dialog = new TouristTimeoutDialog();
        dialog.mClickListener = listener;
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
        return inflater.inflate(R.layout.antiaddiction_dialog_tourist_timeout_mode, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog closes before the exit callback runs, so the listener does not have to
        // dismiss it.
        view.findViewById(R.id.btn_tourist_exit).setOnClickListener(v -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onTouristTimeoutExitClicked();
            }
        });
        // The dialog closes before the register callback, which lets the listener show a
        // registration dialog next.
        view.findViewById(R.id.btn_tourist_go_register).setOnClickListener(v -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onTouristTimeoutGoRegisterClicked();
            }
        });
    }
}

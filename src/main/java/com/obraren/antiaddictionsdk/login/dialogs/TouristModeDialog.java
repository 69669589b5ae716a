/*
 * Offers tourist play or going to log in, through two buttons that each dismiss the dialog and
 * then report the choice to an ITouristClickListener. The tourist-mode button maps to
 * onTouristCancelClicked and the go-login button maps to onTouristConfirmClicked.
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

public class TouristModeDialog extends BaseMinWidthDialog {
    /**
     * Set only by generateDialog; if it is null, both buttons just close the dialog.
     */
    private ITouristClickListener mClickListener;

    public interface ITouristClickListener {
        void onTouristConfirmClicked();
        void onTouristCancelClicked();
    }

    public static TouristModeDialog generateDialog(ITouristClickListener listener) {
        TouristModeDialog dialog = new TouristModeDialog();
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
        return inflater.inflate(R.layout.antiaddiction_dialog_tourist_mode, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Choosing tourist mode reports cancel, so in the listener confirm means going to log in.
        view.findViewById(R.id.btn_tourist_mode).setOnClickListener(v -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onTouristCancelClicked();
            }
        });
        // Dismiss runs before the listener, so the listener can open the next dialog while this
        // one closes.
        view.findViewById(R.id.btn_tourist_go_login).setOnClickListener(v -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onTouristConfirmClicked();
            }
        });
    }
}

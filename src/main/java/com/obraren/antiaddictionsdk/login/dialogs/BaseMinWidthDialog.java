/*
 * Wraps DialogFragment as a title-less, minimum-width dialog that the user cannot cancel, and
 * remembers whether it is shown. Each show variant checks and sets one flag, so a second show on a
 * visible instance is ignored, and onDismiss clears the flag so the same instance can be shown
 * again. Subclasses call setTranBkg from onCreateView to clear the window background, so their own
 * layout supplies the look.
 */
package com.obraren.antiaddictionsdk.login.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.jetbrains.annotations.NotNull;

public class BaseMinWidthDialog extends DialogFragment {
    /**
     * Set by every show variant and cleared only in onDismiss; isDialogShowing reports it.
     */
    private boolean mIsShowing;

    /**
     * Hooks for the user-protocol and privacy-policy links. The login and register dialogs pass
     * callbacks that extend this to their privacy checkbox.
     */
    public interface IBaseLoginDialogCallback {
        void onUserProtocolClicked();
        void onPrivacyPolicyClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        // With cancel off, back presses and outside touches do not close the dialog; it closes
        // only through dismiss calls from subclass code.
        setCancelable(false);
    }

    protected void setTranBkg() {
        // The window exists only once the dialog has been created, so before that this call does
        // nothing.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show(@NonNull @NotNull FragmentManager manager, @Nullable @org.jetbrains.annotations.Nullable String tag) {
        // Skips the second add that a repeated show would otherwise attempt on a visible instance.
        if (mIsShowing) {
            return;
        }
        super.show(manager, tag);
        mIsShowing = true;
    }

    @Override
    public int show(@NonNull @NotNull FragmentTransaction transaction, @Nullable @org.jetbrains.annotations.Nullable String tag) {
        // When already showing, the transaction is committed without adding this fragment, so its
        // other queued operations still run, and the commit id is returned.
        if (mIsShowing) {
            return transaction.commit();
        }
        mIsShowing = true;
        return super.show(transaction, tag);
    }

    @Override
    public void showNow(@NonNull @NotNull FragmentManager manager, @Nullable @org.jetbrains.annotations.Nullable String tag) {
        if (mIsShowing) {
            return;
        }
        super.showNow(manager, tag);
        mIsShowing = true;
    }

    @Override
    public void onDismiss(@NonNull @NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any way of closing reaches here, so clearing the flag after super lets a later show go
        // through.
        mIsShowing = false;
    }

    public boolean isDialogShowing() {
        return mIsShowing;
    }
}

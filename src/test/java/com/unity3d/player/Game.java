package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;
import static testutil.TestKit.until;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** What the game received (UnityPlayer.sent), waited for on the main looper. */
final class Game {

    /** Waits for the game's "Native" object to receive method(arg). */
    static void awaitSent(String method, String arg) throws InterruptedException {
        until(() -> sent().contains(method + "(" + arg + ") "));
    }

    /** The argument of the latest method message, or null. */
    static String last(String method) {
        String arg = null;
        synchronized (UnityPlayer.sent) {
            for (String[] m : UnityPlayer.sent) {
                if ("Native".equals(m[0]) && m[1].equals(method)) {
                    arg = m[2];
                }
            }
        }
        return arg;
    }

    /** Waits for the method and returns its argument. */
    static String awaitLast(String method) throws InterruptedException {
        until(() -> last(method) != null);
        return last(method);
    }

    /** The text of the latest toast, a plain one or one with its own view (utilcode's ToastUtils). */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static String sent() {
        StringBuilder all = new StringBuilder();
        synchronized (UnityPlayer.sent) {
            for (String[] m : UnityPlayer.sent) {
                all.append(m[1]).append('(').append(m[2]).append(") ");
            }
        }
        return all.toString();
    }
}

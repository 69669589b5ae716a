/**
 * Stand-in helper of the ad SDK (stubs/, not the real SDK; no such class in the real one): the plain placeholder
 * an ad shows instead of real material. create() gives a solid block with the label "AD ..." and a close button;
 * a tap on the block is a click. showFullScreen() puts that block in a full-screen Dialog: the close button and
 * the Back key dismiss it, and onClose runs once when it goes.
 */
package com.obraren.sceneadsdk.adcore.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlaceholderAdViews {

    private PlaceholderAdViews() {
    }

    public static View create(Context context, String label, final Runnable onClick, final Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        root.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.run();
            }
        });

        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        int pad = dp(context, 12);
        text.setPadding(pad, pad, pad, pad);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            if (onClose != null) {
                onClose.run();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    public static Dialog showFullScreen(Activity activity, String label, final Runnable onShow,
                                        final Runnable onClick, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(create(activity, label, onClick, dialog::dismiss));
        dialog.setCancelable(true);
        dialog.setOnShowListener(d -> {
            if (onShow != null) {
                onShow.run();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (onClose != null) {
                onClose.run();
            }
        });
        dialog.show();
        return dialog;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

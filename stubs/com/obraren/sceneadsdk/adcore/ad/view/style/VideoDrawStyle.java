/**
 * Stand-in for the ad SDK's VideoDrawStyle: the draw-feed (full-height video) style (stubs/, not the real SDK).
 * render() fills the container with the ad view above a "查看详情" button in the set background colours
 * (one colour: solid; several: a left-to-right gradient) and text colour; the button clicks the ad view.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;

public class VideoDrawStyle implements INativeAdRender {
    private final Context context;
    private final ViewGroup container;
    private int[] btnBackgroundColors;
    private int btnTextColor;

    public VideoDrawStyle(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void setBtnBackgroundColors(int[] colors) {
        this.btnBackgroundColors = colors;
    }

    public void setBtnTextColor(int color) {
        this.btnTextColor = color;
    }

    @Override
    public void render(final View adView) {
        if (container == null || adView == null) {
            return;
        }
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button button = new Button(context);
        button.setText("查看详情");
        if (btnBackgroundColors != null && btnBackgroundColors.length > 0) {
            GradientDrawable bg;
            if (btnBackgroundColors.length == 1) {
                bg = new GradientDrawable();
                bg.setColor(btnBackgroundColors[0]);
            } else {
                bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, btnBackgroundColors);
            }
            button.setBackground(bg);
        }
        if (btnTextColor != 0) {
            button.setTextColor(btnTextColor);
        }
        button.setOnClickListener(v -> adView.performClick());
        column.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        container.removeAllViews();
        container.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}

/**
 * Stand-in for the ad SDK's DayRewardProgressBar: a flat bar showing today's award against the total
 * (stubs/, not the real SDK). Usable from a layout XML.
 */
package com.obraren.sceneadsdk.adcore.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DayRewardProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int total;
    private int today;

    public DayRewardProgressBar(Context context) {
        super(context);
    }

    public DayRewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayRewardProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int total, int today) {
        this.total = total;
        this.today = today;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        paint.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        if (total > 0 && today > 0) {
            float ratio = Math.min(1f, today / (float) total);
            paint.setColor(Color.rgb(0xFA, 0x51, 0x48));
            rect.set(0, 0, w * ratio, h);
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }
}

/*
 * Draws a thin horizontal bar split at the current percentage, with the percent text sitting at
 * the split point.
 */
package com.prinerex.ziyiapp.view.numberProgressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的进度条
 */
public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Values are clamped to 0–100, so 130 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // The bar length excludes the text width so the text stays inside the view. With width
        // 300, text 30 and progress 50, barEnd is 135, the text spans 135–165 and the light grey
        // remainder spans 165–300.
        float barEnd = (getWidth() - textWidth) * progress / 100f;
        float y = getHeight() / 2f;
        paint.setColor(Color.rgb(43, 182, 115));
        canvas.drawRect(0, y - 2, barEnd, y + 2, paint);
        // Subtracting half of descent plus ascent centres the text vertically on y.
        canvas.drawText(text, barEnd, y - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(barEnd + textWidth, y - 2, getWidth(), y + 2, paint);
    }
}

/*
 * Draws a red circular badge with a gray rim and a centred white count near the top-right of its
 * bounds. setCount stores the text, decides visibility and asks for a redraw. draw then derives
 * the circle's size and position from the current bounds. Counts longer than two characters are
 * drawn as "99+" on a slightly larger circle.
 */
package com.valrelix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class CountBadgeDrawable extends Drawable {
    private Paint badgePaint;
    private String count = "";
    private Rect textBounds = new Rect();
    private Paint textPaint;
    /**
     * False until setCount receives something other than "0", so a freshly built badge draws
     * nothing.
     */
    private boolean visible;
    private Paint borderPaint;

    public CountBadgeDrawable(Context context) {
        context.getResources().getDimension(R.dimen.nine);
        this.badgePaint = new Paint();
        this.badgePaint.setColor(Color.RED);
        this.badgePaint.setAntiAlias(true);
        this.badgePaint.setStyle(Paint.Style.FILL);
        this.borderPaint = new Paint();
        this.borderPaint.setColor(ContextCompat.getColor(context, R.color.caldroid_darker_gray));
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.FILL);
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.textPaint.setTextSize(17.0f);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(String str) {
        this.count = str;
        // Only the exact text "0" hides the badge; any other text, including an empty string,
        // shows the circle. A null argument throws here.
        this.visible = !str.equalsIgnoreCase("0");
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        if (!this.visible) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        // The base radius is one sixth of the larger side. For 96x96 bounds the base is 16, rightX
        // is 78 and the centre is (83, 11), so the rim has radius 30 and the red fill 28, leaving
        // a 2 px gray ring.
        float max = (Math.max(width, bounds.bottom - bounds.top) / 3.0f) / 2.0f;
        float rightX = (width - max) - 2.0f;
        float centerY = max - 5.0f;
        float centerX = rightX + 5.0f;
        if (this.count.length() <= 2) {
            double baseRadius = max;
            canvas.drawCircle(centerX, centerY, (int) (baseRadius + 14.5d), this.borderPaint);
            canvas.drawCircle(centerX, centerY, (int) (baseRadius + 12.5d), this.badgePaint);
        } else {
            // Longer counts get one more pixel of radius, 31 and 29 in the same example, to make
            // room for "99+".
            double baseRadius = max;
            canvas.drawCircle(centerX, centerY, (int) (baseRadius + 15.5d), this.borderPaint);
            canvas.drawCircle(centerX, centerY, (int) (baseRadius + 13.5d), this.badgePaint);
        }
        this.textPaint.getTextBounds(this.count, 0, this.count.length(), this.textBounds);
        // The baseline sits half the text height below the centre, so the glyphs appear vertically
        // centred; the height is measured from the count string itself.
        float height = centerY + ((this.textBounds.bottom - this.textBounds.top) / 2.0f);
        if (this.count.length() > 2) {
            canvas.drawText("99+", centerX, height, this.textPaint);
        } else {
            canvas.drawText(this.count, centerX, height, this.textPaint);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}

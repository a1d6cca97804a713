/*
 * Custom view that measures and draws a horizontal strip of line segments. Callers set the slot
 * count and the current slot. Both setters clamp, so currentItem always indexes an existing slot,
 * or is 0 when there are none. Widths are kept in pixels, converted from dp once in the
 * constructor, and each geometry setter requests a new layout because the measured size depends on
 * it.
 */
package melneLor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of short lines, one per slot, centred horizontally. The line at the current item is drawn
 * in the selected colour and the others in the unselected colour. The quiz uses one slot for the
 * intro, one per question and one for the score screen.
 */
public class LinePageIndicator extends View {

    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorSize = 0;
    private int currentItem = 0;
    private float lineWidth;
    private float gapWidth;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        // dp values are scaled by density: at density 2 a line is 24 px, a gap 8 px and the stroke
        // 6 px.
        lineWidth = 12 * density;
        gapWidth = 4 * density;
        unselectedPaint.setColor(Color.parseColor("#BBBBBB"));
        selectedPaint.setColor(Color.parseColor("#FF8F00"));
        setStrokeWidth(3 * density);
    }

    /**
     * Number of slots. The current item is kept inside the new range.
     */
    public void setIndicatorSize(int size) {
        indicatorSize = Math.max(0, size);
        if (currentItem >= indicatorSize) {
            // Shrinking from 5 slots to 3 while item 4 is selected moves the selection to slot 2;
            // shrinking to 0 gives 0.
            currentItem = Math.max(0, indicatorSize - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getIndicatorSize() {
        return indicatorSize;
    }

    /**
     * Items outside the slot range are clamped to the first or last slot.
     */
    public void setCurrentItem(int item) {
        // With no slots the inner min yields -1, which the outer max raises to 0.
        currentItem = Math.max(0, Math.min(item, indicatorSize - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        requestLayout();
        invalidate();
    }

    public void setGapWidth(float gapWidth) {
        this.gapWidth = gapWidth;
        requestLayout();
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        selectedPaint.setStrokeWidth(strokeWidth);
        // The stroke width sets both the line thickness and the measured height, hence the new
        // layout.
        unselectedPaint.setStrokeWidth(strokeWidth);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 5 slots at density 2 this is 5 × 24 + 4 × 8 = 152 px, plus the horizontal padding.
        float contentWidth = indicatorSize * lineWidth + Math.max(0, indicatorSize - 1) * gapWidth;
        int wantedWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + contentWidth);
        int wantedHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + selectedPaint.getStrokeWidth());
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorSize == 0) {
            return;
        }
        float contentWidth = indicatorSize * lineWidth + (indicatorSize - 1) * gapWidth;
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // The strip is centred in the padded area; when it is wider than that area, it starts at
        // the left padding and runs past the right one.
        float left = getPaddingLeft() + Math.max(0f, (available - contentWidth) / 2f);
        // Lines sit on the vertical centre of the padded area.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < indicatorSize; i++) {
            float start = left + i * (lineWidth + gapWidth);
            canvas.drawLine(start, y, start + lineWidth, y, i == currentItem ? selectedPaint : unselectedPaint);
        }
    }
}

// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which is not served to
// this build. Only the members this app calls are provided.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * A pie (or, with a max angle below 360, a partial pie) drawn on a Canvas from its PieData: one arc
 * per entry in the data set's colours, an optional hole with a transparent ring, the entry labels
 * and formatted values on the slices, a centre text and a legend. Sizes given in dp by the setters
 * are converted with the display density.
 */
public class PieChart extends View {

    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();

    private boolean usePercentValues = false;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private CharSequence centerText = "";
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    private float centerTextOffsetX = 0f;
    private float centerTextOffsetY = 0f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float extraLeft = 0f;
    private float extraTop = 0f;
    private float extraRight = 0f;
    private float extraBottom = 0f;

    /** Animation progress, 0..1; the slices' sweep angles are multiplied by it. */
    private float phaseY = 1f;
    private ValueAnimator animator;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint legendPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(dp(12f));
        // Legend text is fixed here at 11 dp black and never taken from the Legend, unlike
        // MPAndroidChart, where the legend's own text size and colour apply.
        legendPaint.setColor(Color.BLACK);
        legendPaint.setTextSize(dp(11f));
        setWillNotDraw(false);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    /** Alpha 0..255 of the ring drawn around the hole. */
    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Transparent ring radius in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Kept for the API; the stand-in has no touch rotation. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Kept for the API; the stand-in has no tap highlighting. */
    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /** Total angle the slices share, 90..360 degrees; 180 gives a half pie. */
    public void setMaxAngle(float angle) {
        if (angle > 360f) {
            angle = 360f;
        }
        if (angle < 90f) {
            angle = 90f;
        }
        maxAngle = angle;
    }

    /** Angle where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle % 360f;
    }

    /** Moves the centre text by x/y dp. */
    public void setCenterTextOffset(float x, float y) {
        centerTextOffsetX = x;
        centerTextOffsetY = y;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Entry label text size, in dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /** Extra space around the pie, in dp; negative values let the drawing area reach past the view. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /**
     * Grows the slices from nothing to their full angle over the given time.
     */
    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        if (animator != null) {
            animator.cancel();
        }
        phaseY = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                phaseY = easing == null ? fraction : easing.getInterpolation(fraction);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            phaseY = 1f;
        }
        super.onDetachedFromWindow();
    }

    /**
     * This stub draws no description text and no no-data message, unlike MPAndroidChart, which
     * draws the Description in a corner when it is enabled and shows a no-data text when no data
     * is set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + dp(extraLeft);
        float top = getPaddingTop() + dp(extraTop);
        float right = getWidth() - getPaddingRight() - dp(extraRight);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottom);

        PieDataSet dataSet = data == null ? null : data.getDataSet();
        // With drawing inside enabled, this stub draws no legend at all, unlike MPAndroidChart,
        // which still draws it, only over the chart area instead of reserving room for it.
        if (dataSet != null && dataSet.getEntryCount() > 0 && !legend.isDrawInsideEnabled()) {
            float legendHeight = drawLegend(canvas, dataSet);
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += legendHeight;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom -= legendHeight;
            }
        }

        float width = right - left;
        float height = bottom - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = Math.min(width, height) / 2f;
        float centerX = left + width / 2f;
        float centerY = top + height / 2f;
        circleBox.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        if (dataSet != null) {
            drawSlices(canvas, dataSet, centerX, centerY, radius);
        }
        if (drawHole) {
            drawHole(canvas, centerX, centerY, radius);
        }
        if (dataSet != null) {
            drawLabels(canvas, dataSet, centerX, centerY, radius);
        }
        if (drawCenterText && centerText.length() > 0) {
            drawCenterText(canvas, centerX, centerY, radius);
        }
    }

    private void drawSlices(Canvas canvas, PieDataSet dataSet, float centerX, float centerY, float radius) {
        float sum = dataSet.getYValueSum();
        if (sum <= 0f) {
            return;
        }
        float gapAngle = (float) Math.toDegrees(dp(dataSet.getSliceSpace()) / radius);
        float angle = rotationAngle;
        List<PieEntry> entries = dataSet.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / sum * maxAngle * phaseY;
            float drawn = sweep - gapAngle;
            if (drawn > 0f) {
                slicePaint.setColor(dataSet.getColor(i));
                canvas.drawArc(circleBox, angle + gapAngle / 2f, drawn, true, slicePaint);
            }
            angle += sweep;
        }
    }

    private void drawHole(Canvas canvas, float centerX, float centerY, float radius) {
        if (transparentCircleRadiusPercent > holeRadiusPercent) {
            holePaint.setColor(transparentCircleColor);
            holePaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadiusPercent / 100f, holePaint);
        }
        holePaint.setColor(holeColor);
        canvas.drawCircle(centerX, centerY, radius * holeRadiusPercent / 100f, holePaint);
    }

    private void drawLabels(Canvas canvas, PieDataSet dataSet, float centerX, float centerY, float radius) {
        float sum = dataSet.getYValueSum();
        if (sum <= 0f) {
            return;
        }
        labelPaint.setColor(entryLabelColor);
        labelPaint.setTextSize(dp(entryLabelTextSize));
        valuePaint.setColor(data.getValueTextColor());
        valuePaint.setTextSize(dp(data.getValueTextSize()));
        float labelRadius = drawHole ? radius * (100f + holeRadiusPercent) / 200f : radius * 0.7f;
        float angle = rotationAngle;
        List<PieEntry> entries = dataSet.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / sum * maxAngle * phaseY;
            if (entry.getValue() != 0f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float x = centerX + (float) (labelRadius * Math.cos(middle));
                float y = centerY + (float) (labelRadius * Math.sin(middle));
                float value = usePercentValues ? entry.getValue() / sum * 100f : entry.getValue();
                String valueText = data.getValueFormatter().getFormattedValue(value) + (usePercentValues ? " %" : "");
                String label = entry.getLabel();
                if (label != null && label.length() > 0) {
                    canvas.drawText(label, x, y, labelPaint);
                    canvas.drawText(valueText, x, y + valuePaint.getTextSize() * 1.2f, valuePaint);
                } else {
                    canvas.drawText(valueText, x, y, valuePaint);
                }
            }
            angle += sweep;
        }
    }

    private void drawCenterText(Canvas canvas, float centerX, float centerY, float radius) {
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : radius;
        int layoutWidth = Math.max(1, (int) (holeRadius * 2f * 0.9f));
        StaticLayout layout = new StaticLayout(centerText, centerTextPaint, layoutWidth,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        canvas.translate(centerX + dp(centerTextOffsetX) - layoutWidth / 2f,
                centerY + dp(centerTextOffsetY) - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws one colour square and label per entry and returns the height the legend takes.
     */
    private float drawLegend(Canvas canvas, PieDataSet dataSet) {
        List<PieEntry> entries = dataSet.getEntries();
        // The legend square is fixed at 8 dp with 5 dp to the text, unlike MPAndroidChart, where
        // the Legend's own form size and form-to-text space are used.
        float formSize = dp(8f);
        float formToText = dp(5f);
        float entrySpace = dp(legend.getXEntrySpace());
        float lineHeight = Math.max(formSize, legendPaint.getTextSize()) + dp(legend.getYEntrySpace());
        boolean horizontal = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;

        float totalWidth = 0f;
        float maxWidth = 0f;
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            float w = formSize + formToText + legendPaint.measureText(label);
            totalWidth += w + (i > 0 ? entrySpace : 0f);
            maxWidth = Math.max(maxWidth, w);
        }
        float blockWidth = horizontal ? totalWidth : maxWidth;
        float blockHeight = horizontal ? lineHeight : lineHeight * entries.size();

        float x;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
            x = (getWidth() - blockWidth) / 2f;
        } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            x = getWidth() - getPaddingRight() - blockWidth;
        } else {
            x = getPaddingLeft();
        }
        float y;
        if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            y = getPaddingTop() + dp(legend.getYOffset());
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            y = getHeight() - getPaddingBottom() - dp(legend.getYOffset()) - blockHeight;
        } else {
            y = (getHeight() - blockHeight) / 2f;
        }

        float startX = x;
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            slicePaint.setColor(dataSet.getColor(i));
            float formTop = y + (lineHeight - formSize) / 2f;
            canvas.drawRect(x, formTop, x + formSize, formTop + formSize, slicePaint);
            float baseline = y + lineHeight / 2f - (legendPaint.descent() + legendPaint.ascent()) / 2f;
            canvas.drawText(label, x + formSize + formToText, baseline, legendPaint);
            if (horizontal) {
                x += formSize + formToText + legendPaint.measureText(label) + entrySpace;
            } else {
                x = startX;
                y += lineHeight;
            }
        }
        return blockHeight + dp(legend.getYOffset());
    }
}

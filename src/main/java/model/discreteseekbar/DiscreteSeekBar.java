/*
 * Custom view that keeps an integer value between min and max. It draws a track, a progress bar up
 * to the thumb, optional step ticks, the thumb and, while dragging, a value bubble.
 * updateFromTouch maps touch positions to values and thumbX maps values back to the thumb's x.
 * Both use the same span from trackStart to trackEnd, so a drag puts the thumb exactly on the step
 * it reports. The dragging flag, set on down and cleared on up or cancel, drives both the enlarged
 * thumb and the bubble.
 */
package model.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Horizontal seek bar with whole-number steps from a minimum (1 by default) to a maximum. While the
 * thumb is dragged, a bubble above it shows the value, unless the indicator popup is disabled.
 * Only touch changes reach the OnProgressChangeListener; setProgress and setMax change the value
 * silently, so a caller that mirrors another widget in this bar is not called back.
 */
public class DiscreteSeekBar extends View {

    /**
     * Receives the changes the user makes by dragging the thumb.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    /**
     * Nothing in this class changes min, so the range always starts at 1.
     */
    private int min = 1;
    private int max = 100;
    private int value = 1;
    private boolean indicatorPopupEnabled = true;
    private boolean dragging = false;
    private OnProgressChangeListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubble = new RectF();
    private float thumbRadius;
    private float pressedThumbRadius;
    private float trackHeight;
    private float indicatorHeight;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = dp(6);
        pressedThumbRadius = dp(9);
        trackHeight = dp(2);
        indicatorHeight = dp(30);
        trackPaint.setColor(Color.parseColor("#BDBDBD"));
        progressPaint.setColor(Color.parseColor("#3F51B5"));
        thumbPaint.setColor(Color.parseColor("#3F51B5"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        setFocusable(true);
        setClickable(true);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setIndicatorPopupEnabled(boolean enabled) {
        indicatorPopupEnabled = enabled;
        invalidate();
    }

    public boolean isIndicatorPopupEnabled() {
        return indicatorPopupEnabled;
    }

    /**
     * A maximum below the minimum is raised to the minimum. The current value is clamped into the
     * new range.
     */
    public void setMax(int max) {
        // For example, with min 1, setMax(0) stores 1, and a value of 50 becomes 20 after
        // setMax(20).
        this.max = Math.max(max, min);
        setProgress(value);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    /**
     * Values outside min..max are clamped. The listener is not called.
     */
    public void setProgress(int progress) {
        int clamped = Math.max(min, Math.min(max, progress));
        // It redraws only when the clamped value differs, so repeating the same value causes no
        // redraw.
        if (clamped != value) {
            value = clamped;
            invalidate();
        }
    }

    public int getProgress() {
        return value;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The thumb's centre in pixels from the left edge of this view.
     */
    public int getThumPos() {
        return Math.round(thumbX());
    }

    private float trackStart() {
        // The track is inset by the pressed thumb's radius at both ends, so the enlarged thumb is
        // never clipped.
        return getPaddingLeft() + pressedThumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - pressedThumbRadius;
    }

    private float thumbX() {
        float start = trackStart();
        float end = trackEnd();
        // Equal bounds would divide by zero, and a view narrower than its padding and insets, such
        // as width 0 before layout, has no span; both cases put the thumb at the start.
        if (max == min || end <= start) {
            return start;
        }
        // For example, min 1, max 5 and value 3 on a track from 20 to 220 px give 20 + 200 × 2 / 4
        // = 120 px.
        return start + (end - start) * (value - min) / (float) (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = getPaddingLeft() + getPaddingRight() + Math.round(dp(200));
        // The height fits the bubble plus the pressed thumb's full diameter below it.
        int wantedHeight = getPaddingTop() + getPaddingBottom() + Math.round(indicatorHeight + pressedThumbRadius * 2);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track's centre line sits one pressed-thumb radius above the bottom padding.
        float centerY = getHeight() - getPaddingBottom() - pressedThumbRadius;
        float start = trackStart();
        float end = trackEnd();
        float thumb = thumbX();
        float half = trackHeight / 2f;
        // A disabled bar draws the track and progress at half opacity; the thumb paint keeps full
        // opacity.
        float alpha = isEnabled() ? 1f : 0.5f;
        trackPaint.setAlpha(Math.round(255 * alpha));
        progressPaint.setAlpha(Math.round(255 * alpha));
        canvas.drawRect(start, centerY - half, end, centerY + half, trackPaint);
        canvas.drawRect(start, centerY - half, thumb, centerY + half, progressPaint);
        // One tick per step when the steps are far enough apart to be told apart.
        int steps = max - min;
        // Ticks are drawn only when neighbouring steps are more than 8 dp apart: 4 steps over 200
        // px are 50 px apart, above 16 px at density 2.
        if (steps > 0 && (end - start) / steps > dp(8)) {
            for (int i = 0; i <= steps; i++) {
                float x = start + (end - start) * i / steps;
                canvas.drawCircle(x, centerY, trackHeight, x <= thumb ? progressPaint : trackPaint);
            }
        }
        canvas.drawCircle(thumb, centerY, (isPressed() || dragging) ? pressedThumbRadius : thumbRadius, thumbPaint);
        if (indicatorPopupEnabled && dragging) {
            String text = String.valueOf(value);
            // The bubble is as wide as its text, at least 14 dp, plus 8 dp on each side.
            float textWidth = Math.max(textPaint.measureText(text), dp(14));
            float top = centerY - pressedThumbRadius - indicatorHeight;
            // Its bottom edge ends 4 dp above the top of the pressed thumb.
            bubble.set(thumb - textWidth / 2f - dp(8), top, thumb + textWidth / 2f + dp(8), top + indicatorHeight - dp(4));
            canvas.drawRoundRect(bubble, dp(6), dp(6), thumbPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting half of ascent plus descent from the bubble's centre centres the text
            // vertically in it.
            canvas.drawText(text, thumb, bubble.centerY() - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar does not consume touches, leaving them to the parent.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking over the gesture once the drag starts.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // A tap moves the value straight to the touched step, before any move event.
                updateFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    updateFromTouch(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Only ACTION_UP applies the final position and counts as a click;
                    // ACTION_CANCEL ends the drag and keeps the last value.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        updateFromTouch(event.getX());
                        performClick();
                    }
                    dragging = false;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void updateFromTouch(float x) {
        float start = trackStart();
        float end = trackEnd();
        int newValue = min;
        if (end > start) {
            // The touch is clamped to the track. For example, x at 170 on a 20 to 220 px track
            // with min 1 and max 5 gives a fraction of 0.75 and a value of 1 + round(3.0) = 4.
            float fraction = Math.max(0f, Math.min(1f, (x - start) / (end - start)));
            newValue = min + Math.round(fraction * (max - min));
        }
        if (newValue != value) {
            value = newValue;
            invalidate();
            if (listener != null) {
                // Only this path calls onProgressChanged, and always with fromUser true.
                listener.onProgressChanged(this, value, true);
            }
        } else {
            // Redraws even when the value is unchanged, so the pressed thumb and the bubble appear
            // on ACTION_DOWN.
            invalidate();
        }
    }
}

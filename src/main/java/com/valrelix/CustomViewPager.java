package com.valrelix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off. It starts unlocked.
 */
public class CustomViewPager extends ViewPager {

    private Boolean swipeLocked = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Locks or unlocks swiping between pages.
     * <p>
     * If true is passed, the user can't swipe
     *
     * @param isLocked Whether swiping is locked.
     */
    public void setSwipeLocked(Boolean isLocked) {
        this.swipeLocked = isLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When locked, touches are neither intercepted nor handled here, so child views still
        // receive them but the page never changes.
        return !this.swipeLocked && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // React to touch event
        return !this.swipeLocked && super.onTouchEvent(ev);
    }

}

/*
 * Adds no methods of its own; implementers must supply the three ViewPager.OnPageChangeListener
 * callbacks.
 */
package melneLor;

import androidx.viewpager.widget.ViewPager;

public interface QuizPageChangeListener extends ViewPager.OnPageChangeListener {
}

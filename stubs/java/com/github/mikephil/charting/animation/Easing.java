// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which is not served to
// this build. Only the members this app calls are provided.
package com.github.mikephil.charting.animation;

/**
 * Easing curves for chart animations.
 */
public class Easing {

    /**
     * Only EaseInOutQuad exists in this stub, unlike MPAndroidChart, which also offers Linear and
     * many other curves.
     */
    public enum EasingOption {
        EaseInOutQuad;

        /**
         * Maps the linear animation progress (0..1) to the eased progress.
         */
        public float getInterpolation(float input) {
            float t = input * 2f;
            if (t < 1f) {
                return 0.5f * t * t;
            }
            t -= 1f;
            return -0.5f * (t * (t - 2f) - 1f);
        }
    }
}

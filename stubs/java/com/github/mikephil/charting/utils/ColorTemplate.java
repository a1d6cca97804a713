// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which is not served to
// this build. Only the members this app calls are provided.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /**
     * The Android holo blue, rgb(51, 181, 229).
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}

// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which is not served to
// this build. Only the members this app calls are provided.
package com.github.mikephil.charting.components;

/**
 * The chart's description label. The stand-in draws no description text, so only the enabled flag
 * is kept.
 */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

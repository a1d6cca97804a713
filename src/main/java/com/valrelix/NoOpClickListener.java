/*
 * Click listener, kept with a FullStoryPagerAdapter2, whose click handler does nothing.
 */
package com.valrelix;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final FullStoryPagerAdapter2 owner;

    NoOpClickListener(FullStoryPagerAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // No op.
    }
}

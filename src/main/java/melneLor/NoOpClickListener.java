/*
 * A click listener whose onClick does nothing, so a view given it reacts to no clicks.
 */
package melneLor;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final UserScoreFragment fragment;

    NoOpClickListener(final UserScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {

    }
}

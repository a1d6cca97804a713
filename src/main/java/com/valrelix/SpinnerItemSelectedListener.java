/*
 * Reacts to a category chosen in ForumFragment's spinner by loading questions for it and scrolling
 * the list back to the top.
 */
package com.valrelix;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ForumFragment host;

    SpinnerItemSelectedListener(ForumFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is ignored, so the first spinner entry never starts a load.
        if (position < 1) {
            return;
        }
        if (this.host.questions.size() == 0) {
            // The id comes from categories at the spinner's current selection, so the categories
            // list must line up with the spinner entries.
            this.host.loadQuestions(10, this.host.categories.get(this.host.categorySpinner.getSelectedItemPosition()).getId());
            this.host.recyclerView.scrollToPosition(0);
            return;
        }
        this.host.loadQuestions(10, this.host.categories.get(this.host.categorySpinner.getSelectedItemPosition()).getId());
        this.host.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

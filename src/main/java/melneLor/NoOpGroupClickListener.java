/*
 * Group click handler that returns false, so the ExpandableListView still expands or collapses the
 * tapped group by itself.
 */
package melneLor;

import android.view.View;
import android.widget.ExpandableListView;

class NoOpGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final QuizMainActivity activity;

    NoOpGroupClickListener(QuizMainActivity activity) {
        this.activity = activity;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}

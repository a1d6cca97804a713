/*
 * Collapses the previously expanded group whenever a different one expands, tracking the open
 * group in the activity's expandedGroupIndex.
 */
package melneLor;

import android.widget.ExpandableListView;

class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final QuizMainActivity activity;

    ExclusiveGroupExpandListener(QuizMainActivity activity) {
        this.activity = activity;
    }

    public void onGroupExpand(int groupPosition) {
        // Re-expanding the recorded group skips the collapse. The index is written only after the
        // old group is collapsed.
        if (groupPosition != activity.expandedGroupIndex) {
            activity.expandableListView.collapseGroup(activity.expandedGroupIndex);
        }
        activity.expandedGroupIndex = groupPosition;
    }
}

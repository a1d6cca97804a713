/*
 * Routes a tap on a sub-category row. For game type "G" it opens QuizLevel for that category; for
 * any other type it hands the two positions to the activity's tryStartQuiz with "0".
 */
package melneLor;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final QuizMainActivity activity;

    ChildClickListener(QuizMainActivity activity) {
        this.activity = activity;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Game type "G" opens the level list of the chosen category
        if (activity.gameType.equalsIgnoreCase("G")) {

            Intent intent = new Intent(activity, QuizLevel.class);
            // The extra is the main category id, the letter q and the child's name, so id 7 and
            // name "Math" give "7qMath". mainCategories must be in the same order as the adapter's
            // groups.
            intent.putExtra("categoryNm", activity.mainCategories.get(groupPosition).getId() + "q" + activity.expandableAdapter.getChild(groupPosition, childPosition));
            intent.putExtra("fontType", activity.expandableAdapter.getChildFontType(groupPosition, childPosition).trim());
            activity.startActivity(intent);

        } else {
            activity.tryStartQuiz(groupPosition, childPosition, "0");
        }

        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}

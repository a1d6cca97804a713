/*
 * Passes the current category under the key "categoryNm" to a new QuizLevelListFragment and keeps
 * that instance in the level's levelListFragment field, where the level screen can reach it later.
 */
package melneLor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.valrelix.R;

/**
 * "All Level List" on the level pager: opens QuizLevelListFragment for this category over the
 * pager. Back removes it again (QuizLevel.onBackPressed).
 */
class LevelListClickListener implements View.OnClickListener {

    final QuizLevel level;

    LevelListClickListener(QuizLevel level) {
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        level.levelListFragment = new QuizLevelListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryNm", level.categoryName);
        level.levelListFragment.setArguments(bundle);
        FragmentTransaction transaction = level.getSupportFragmentManager().beginTransaction();
        // add keeps the pager underneath, the tag lets the fragment be looked up by name, and the
        // back-stack entry lets back pop it.
        transaction.add(R.id.frame_container_quizLevel, level.levelListFragment, "levelListFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }
}

/*
 * Creates a UserAnswerFragment and keeps it in the level's userAnswerFragment field. Its arguments
 * are the category, the current page's level number and the screen's font type. It is added over
 * the pager with a tag and a back-stack entry.
 */
package melneLor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.valrelix.R;

/**
 * "Show Question" / "Show Result" on the level pager: opens UserAnswerFragment for the level on
 * the current page over the pager. Back removes it again (QuizLevel.onBackPressed).
 */
class UserAnswerClickListener implements View.OnClickListener {

    final QuizLevel level;

    UserAnswerClickListener(QuizLevel level) {
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        level.userAnswerFragment = new UserAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryNm", level.categoryName);
        // The level number comes from the pager's current page, while fontType is the screen's,
        // not the level's own.
        bundle.putString("levelNo", level.levels.get(level.pager.getCurrentItem()).getLevelNo());
        bundle.putString("fontType", level.fontType);
        level.userAnswerFragment.setArguments(bundle);
        FragmentTransaction transaction = level.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_container_quizLevel, level.userAnswerFragment, "userAnswerFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }
}

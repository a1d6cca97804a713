/*
 * Passes the score fragment's category, level number and font type as the arguments that
 * UserAnswerFragment reads in onCreate, then stacks that fragment on the play container.
 */
package melneLor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valrelix.R;

/**
 * Click handler on the score screen that opens a UserAnswerFragment in the play container for the
 * same category, level and font.
 */
class ShowAnswerClickListener implements View.OnClickListener {

    final UserScoreFragment scoreFragment;

    ShowAnswerClickListener(UserScoreFragment scoreFragment) {
        this.scoreFragment = scoreFragment;
    }

    @Override
    public void onClick(View view) {
        Fragment selectedFragment = new UserAnswerFragment();
        Bundle bundle = new Bundle();
        // The key "categoryNm" is the same one startQuizPlay uses, not the field name.
        bundle.putString("categoryNm",scoreFragment.categoryName);
        bundle.putString("levelNo",scoreFragment.levelNo);
        bundle.putString("fontType",scoreFragment.fontType);
        selectedFragment.setArguments(bundle);
        // getActivity must be non-null, so this works only while the score fragment is attached.
        FragmentTransaction transaction = scoreFragment.getActivity().getSupportFragmentManager().beginTransaction();
        // add without a tag leaves the score screen below; the back-stack entry makes back remove
        // the answers and return to the score.
        transaction.add(R.id.rel_quizPlayFraNew,selectedFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}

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
class OpenQuizPlayListener implements View.OnClickListener {

    final UserScoreFragment quizFragment;

    OpenQuizPlayListener(UserScoreFragment quizFragment) {
        this.quizFragment = quizFragment;
    }

    @Override
    public void onClick(View view) {
        Fragment selectedFragment = new UserAnswerFragment();
        Bundle bundle = new Bundle();
        // The key "categoryNm" is the same one startQuizPlay uses, not the field name.
        bundle.putString("categoryNm",quizFragment.categoryName);
        bundle.putString("levelNo",quizFragment.levelNo);
        bundle.putString("fontType",quizFragment.fontType);
        selectedFragment.setArguments(bundle);
        FragmentTransaction transaction = quizFragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rel_quizPlayFraNew,selectedFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}

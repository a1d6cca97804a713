/*
 * Watches the comment input of CommentDialogFragment and, on every text change while no user email
 * is stored, hides the soft keyboard and shows a login prompt dialog. The prompt's positive button
 * goes to SignInDialogListener2, which opens GoogleSignInActivity, and its negative button goes to
 * LoginPromptCancelListener, which only dismisses. Only onTextChanged does work; the other two
 * callbacks are empty.
 */
package com.valrelix;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.api.PreferenceStore;
import app.common.AppConstants;

 class LoginPromptTextWatcher2 implements TextWatcher {

    // Reference to the outer Fragment
    final CommentDialogFragment owner;

    LoginPromptTextWatcher2(CommentDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // no‐op
    }

    /**
     * This runs on each keystroke, so a signed-out user gets a fresh dialog for every change to
     * the text.
     */
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Check if a user email is present
        String userEmail = PreferenceStore.getString2(
                owner.getContext(),
                AppConstants.USER_EMAIL_KEY
        );

        // Signed-in state is judged solely by a non-empty stored email; when one is present, the
        // change passes through with no effect.
        if (userEmail.isEmpty()) {
            // Hide the keyboard
            InputMethodManager imm = (InputMethodManager)
                    owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 requests a plain hide; the window token comes from the fragment's comment
            // input.
            imm.hideSoftInputFromWindow(
                    owner.commentInput.getWindowToken(),
                    0
            );

            // Build and show a login‐prompt dialog
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(owner.getContext());
            View dialogView = owner.getActivity()
                    .getLayoutInflater()
                    .inflate(R.layout.dialog_quiz_onback_press, null);

            // Set the title
            ((TextView) dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack))
                    .setText(R.string.dialog_Quiz_play_onBackClick);

            // Set the description with the fragment's typeface
            TextView descView = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            descView.setText(owner.getResources().getString(R.string.dialog_forumLoginRequried));
            // Uses the fragment's typeface field, so that field must be set before the user starts
            // typing.
            descView.setTypeface(owner.typeface);

            builder.setView(dialogView);
            builder.setPositiveButton(
                    " Ok ",
                    new SignInDialogListener2(this)
            );
            builder.setNegativeButton(
                    " No ",
                    new LoginPromptCancelListener(this)
            );

            builder.create().show();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // no‐op
    }
}

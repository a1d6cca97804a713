/*
 * Handles the comment submit button, checking its cases in order. With no network it shows a
 * toast. An empty stored user email hides the keyboard and opens a sign-in prompt. Non-blank text
 * hides the keyboard and sends the trimmed text with the item position to submitComment. Anything
 * else gets a toast asking for text.
 */
package com.valrelix;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import app.api.PreferenceStore;
import app.common.AppConstants;

class SubmitClickListener implements View.OnClickListener {
    final CommentDialogFragment owner;

    SubmitClickListener(CommentDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!this.owner.isNetworkConnected()) {
            Toast.makeText(this.owner.getActivity(), "Please Connect Internet and submit Again.", Toast.LENGTH_SHORT).show();
        } else if (PreferenceStore.getString2(this.owner.getContext(), AppConstants.USER_EMAIL_KEY).isEmpty()) {
            ((InputMethodManager) this.owner.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.owner.commentInput.getWindowToken(), 0);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.owner.getContext());
            // Reuses the quiz back-press dialog layout with its title and description replaced.
            // Because the parent is null, the layout root's own layout parameters are not applied.
            View dialogView = this.owner.getActivity().getLayoutInflater().inflate(R.layout.dialog_quiz_onback_press, null);
            ((TextView) dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack)).setText(R.string.dialog_title_valrelixApp);
            TextView txt_dialog_desc = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            txt_dialog_desc.setText(this.owner.getResources().getString(R.string.dialog_forumLoginRequried));
            txt_dialog_desc.setTypeface(this.owner.typeface);
            builder.setView(dialogView);
            // Both button listeners receive this listener rather than the fragment itself.
            builder.setPositiveButton(" Ok ", new SubmitSignInDialogListener(this));
            builder.setNegativeButton(" No ", new DismissDialogListener(this));
            builder.create().show();
        } else if (this.owner.commentInput.getText().toString().trim().length() >= 1) {
            ((InputMethodManager) this.owner.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.owner.commentInput.getWindowToken(), 0);
            // The text is trimmed for the check and for the send, so whitespace-only input gets
            // the prompt below.
            this.owner.submitComment(this.owner.itemPosition, this.owner.commentInput.getText().toString().trim());
        } else {
            // Reached when the input is empty or only whitespace.
            Toast.makeText(this.owner.getContext(), "Please Write Something...!", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Handles the invite button of MyScoreActivity by checking the user e-mail stored in
 * PreferenceStore. With no e-mail, it builds a confirm dialog from the shared back-press layout
 * and reuses that layout's title and description views for a sign-in message. With an e-mail, it
 * hands over to the activity's shareLink.
 */
package melneLor;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.PreferenceStore;
import app.common.AppConstants;

import com.valrelix.R;

/**
 * Asks the user to sign in when no e-mail is stored, otherwise shares the link.
 */
class InviteFriendClickListener implements View.OnClickListener {
    /**
     * Owning screen, which supplies the layout inflater, the lohit typeface and shareLink.
     */
    final MyScoreActivity activity;

    InviteFriendClickListener(MyScoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String userEmail = PreferenceStore.getString2(activity, AppConstants.USER_EMAIL_KEY);
        // An empty stored e-mail means no sign-in. getString2 must return a non-null string, or
        // this line throws.
        if (userEmail.isEmpty()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            // Inflated with a null root because the dialog supplies the parent once setView is
            // called.
            View v = activity.getLayoutInflater().inflate(R.layout.dialog_quiz_onback_press, null);
            TextView txtTitle = (TextView) v.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
            txtTitle.setText(R.string.dialog_title_valrelixApp);
            TextView txtDesc = (TextView) v.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            txtDesc.setText(R.string.dialog_inviteFriend_notLoginFOund_desc);
            // Only the description gets the activity's lohit typeface; the title keeps the font
            // set in the layout.
            txtDesc.setTypeface(activity.lohitTypeface);
            alert.setView(v);

            // Yes opens sign-in and closes this screen; No only dismisses the dialog.
            alert.setPositiveButton(" Yes ", new GoogleSignInClickListener(this));

            alert.setNegativeButton(" No ", new SignInDismissListener(this));

            // create and show run on every tap, so each tap without a stored e-mail opens a new
            // dialog.
            alert.create().show();
        } else {
            activity.shareLink();
        }
    }
}

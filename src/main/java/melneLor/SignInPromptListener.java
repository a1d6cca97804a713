/*
 * Builds the sign-in prompt from the shared back-press dialog layout, overwrites its title and
 * description texts, and shows a new dialog each time the view is tapped.
 */
package melneLor;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valrelix.R;

/**
 * Click handler that asks the user to sign in: Yes (SignInDialogListener) opens sign-in and
 * closes the activity, No only closes the prompt.
 */
class SignInPromptListener implements View.OnClickListener {

    final Activity activity;

    SignInPromptListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A null root is used because the dialog becomes the parent through setView.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_quiz_onback_press, null);
        ((TextView) dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack)).setText(R.string.dialog_title_valrelixApp);
        ((TextView) dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack)).setText(R.string.dialog_Quiz_Login_des);
        builder.setView(dialogView);
        builder.setPositiveButton(" Yes ", new SignInDialogListener(this));
        // A null listener still closes the dialog, because AlertDialog dismisses after any button
        // press.
        builder.setNegativeButton(" No ", null);
        builder.create().show();
    }
}

/*
 * Dialog click handler that just dismisses the dialog; the QuizLevel it receives is stored but not
 * used here.
 */
package melneLor;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final QuizLevel level;

    DismissDialogListener2(QuizLevel level) {
        this.level = level;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

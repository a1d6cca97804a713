/*
 * Handles a dialog being cancelled, for example by the back button, by calling the activity's
 * onDialogDismissed and logging the event.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.util.Log;

class QuizDialogCancelListener implements DialogInterface.OnCancelListener {
    final QuizTestActivity activity;

    QuizDialogCancelListener(QuizTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.onDialogDismissed();
        Log.i("jdoe", "onDialogDismiss BackPress");
    }
}

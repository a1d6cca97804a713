/*
 * Dialog button handler that dismisses the dialog and then opens GoogleSignInActivity, using the
 * context held by the adapter reached through the report listener given at construction.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.content.Intent;

class SignInClickListener2 implements android.content.DialogInterface.OnClickListener {
    final ReportButtonClickListener reportListener;

    SignInClickListener2(ReportButtonClickListener listener) {
        reportListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Intent toGoogle = new Intent(reportListener.adapter.context, GoogleSignInActivity.class);
        reportListener.adapter.context.startActivity(toGoogle);
    }
}

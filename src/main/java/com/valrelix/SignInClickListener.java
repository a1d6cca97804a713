/*
 * Dialog button handler that closes the dialog and starts GoogleSignInActivity, using the context
 * of the adapter held by the given ReportClickListener.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.content.Intent;

class SignInClickListener implements DialogInterface.OnClickListener {
  final ReportClickListener listener;

    SignInClickListener(ReportClickListener listener) {
        this.listener = listener;
    }


  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.dismiss();
    Intent i = new Intent(listener.adapter.context, GoogleSignInActivity.class);
    listener.adapter.context.startActivity(i);
  }
  
}

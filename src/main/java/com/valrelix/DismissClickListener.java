/*
 * Dialog button handler that closes the dialog it was clicked in, whichever button was pressed.
 */
package com.valrelix;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
  final ReportClickListener listener;
  
    DismissClickListener(ReportClickListener listener) {
        this.listener = listener;
    }

  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.dismiss();
  }
  
}

/*
 * View click handler that only dismisses the alert dialog given at construction, without showing
 * the reward ad as DismissAndRunClickListener does.
 */
package com.valrelix;

import android.view.View;

class DismissViewClickListener implements View.OnClickListener {
  final SearchFullScreen screen;
  final androidx.appcompat.app.AlertDialog dialog;
  
    DismissViewClickListener(SearchFullScreen screen, androidx.appcompat.app.AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

  
  @Override
  public void onClick(View view)
  {
    dialog.dismiss();
  }
  
}

/*
 * Closes the given dialog and then asks the search screen to show its reward ad, using the screen
 * and dialog fixed at construction.
 */
package com.valrelix;

import android.view.View;

class DismissAndRunClickListener implements View.OnClickListener {
  final SearchFullScreen screen;
  final androidx.appcompat.app.AlertDialog dialog;
  
    DismissAndRunClickListener(SearchFullScreen screen, androidx.appcompat.app.AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

  
  @Override
  public void onClick(View view)
  {
    dialog.dismiss();
    screen.showRewardAd();
  }
  
}

/*
 * Cancels the dialog when the Back key arrives and returns true to consume it; any other key
 * returns false and is left to the dialog's default handling.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

	final RelatedScreen screen;
	 BackKeyDismissListener(RelatedScreen relatedScreen) {
		screen=relatedScreen;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.cancel();
            return true;
        }

        return false;
    
	}
}

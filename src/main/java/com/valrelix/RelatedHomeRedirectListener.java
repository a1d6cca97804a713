/*
 * Closes the dialog, returns from a related screen to ValreLixMainActivity with loginStatus 0, and
 * then finishes that screen.
 */
package com.valrelix;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class RelatedHomeRedirectListener implements View.OnClickListener {

	final RelatedScreen screen;
	 final Dialog dialog;
	 
	RelatedHomeRedirectListener(RelatedScreen relatedScreen, Dialog dialog2) {
		screen=relatedScreen;
		dialog=dialog2;
		
	}

	public void onClick(View v)
	{
		// Dismissed first, so the dialog is not left attached to an activity that is finishing.
		dialog.dismiss();
		Intent i = new Intent(screen, ValreLixMainActivity.class);
        // With NEW_TASK and CLEAR_TOP, activities above an existing main activity are cleared.
        // This screen then finishes.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	 i.putExtra("loginStatus", 0);
         screen.startActivity(i);
         screen.finish();
         
	}

}

package com.valrelix;

import android.app.Dialog;
import android.view.View;

class RelatedDialogDismissListener implements View.OnClickListener {

	final RelatedScreen screen;
	 final Dialog dialog;
	 
	RelatedDialogDismissListener(RelatedScreen relatedScreen, Dialog dialog2) {
		screen=relatedScreen;
		dialog=dialog2;
		
	}

	/**
	 * Only closes the dialog and stays on this screen, unlike RelatedHomeRedirectListener.
	 */
	public void onClick(View v)
	{
		dialog.dismiss();
		
	}
}

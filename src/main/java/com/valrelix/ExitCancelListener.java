/*
 * Dialog button handler that stores "0" under IS_DIALOG_KEY and 0 under IS_COUNT_DIALOG_KEY, then
 * leaves the list screen through onBackPressed and dismisses the dialog.
 */
package com.valrelix;

import android.content.DialogInterface;

import app.api.PreferenceStore;
import app.common.AppConstants;

class ExitCancelListener implements DialogInterface.OnClickListener
{
	final ListViewData data;
	
	ExitCancelListener(ListViewData listViewData)
	{
		data = listViewData;
	}
	public void onClick(DialogInterface dialog, int which) {
		PreferenceStore.setString(data, AppConstants.IS_DIALOG_KEY, "0");
		 PreferenceStore.setInt(data,AppConstants.IS_COUNT_DIALOG_KEY,0);
		data.onBackPressed();
		dialog.dismiss();
		
	}
		}

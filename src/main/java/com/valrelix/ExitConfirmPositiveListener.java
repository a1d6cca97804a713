/*
 * Dialog button handler that stores "1" under IS_DIALOG_KEY and 16 under IS_COUNT_DIALOG_KEY, then
 * calls onBackPressed and dismisses; ExitCancelListener writes "0" and 0 instead.
 */
package com.valrelix;

import android.content.DialogInterface;

import app.api.PreferenceStore;
import app.common.AppConstants;

class ExitConfirmPositiveListener implements DialogInterface.OnClickListener
{
	final ListViewData data;
	
	ExitConfirmPositiveListener(ListViewData listViewData)
	{
		data = listViewData;
	}
	public void onClick(DialogInterface dialog, int which) {
		PreferenceStore.setString(data, AppConstants.IS_DIALOG_KEY, "1");
		 PreferenceStore.setInt(data,AppConstants.IS_COUNT_DIALOG_KEY,16);
		  data.onBackPressed();
		  dialog.dismiss();
		
	}
		}

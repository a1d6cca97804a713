package com.valrelix;

import android.content.DialogInterface;

class ListViewRefreshDialogListener implements DialogInterface.OnClickListener
{
	final ListViewData data;
	
	ListViewRefreshDialogListener(ListViewData listViewData)
	{
		data = listViewData;
	}
	public void onClick(DialogInterface dialog, int which) {
		 // Reloads the list from the stored rows, so newly arrived items are included.
		 data.refreshList();
		
	}
		}

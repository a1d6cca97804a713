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
		 // The pending item is processed before the list is redrawn, so the refresh includes it.
		 data.itemManager.process(data.pendingItem);
		 data.refreshList();
		
	}
		}

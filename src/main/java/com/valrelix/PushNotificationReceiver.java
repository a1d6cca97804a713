package com.valrelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.IntentExtras;

/**
 * Handles two broadcast actions: a plain list refresh, and a reload after like data changes. Any
 * other action is ignored.
 */
class PushNotificationReceiver extends BroadcastReceiver {

    final ListViewData listData;

    PushNotificationReceiver(ListViewData listViewData) {
        this.listData = listViewData;
    }

            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("pushNotificationAlarm")) {
                    listData.adapter.refreshList();
                    // Dismisses the progress dialog only if one exists and is still showing.
                    if (listData.progressDialog != null && listData.progressDialog.isShowing()) {
                        listData.progressDialog.dismiss();
                    }
                } else if (intent.getAction().equals("pushNotificationAlarmLikeData")) {
                    // Reloads as many items as the list currently holds, so the visible count
                    // stays the same.
                    listData.loadItems(listData.page, AppDataStore.getInstance().feedItems.size(), IntentExtras.likeLoadType);
                }

            }
        };

package com.valrelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PagerRefreshReceiver extends BroadcastReceiver {
    final MainTabFragment fragment;

    PagerRefreshReceiver(MainTabFragment mainTabFragment) {
        super();
        this.fragment = mainTabFragment;
    }

    /**
     * Any broadcast reloads notifications and unread counts before adapter.notifyDataSetChanged() runs. The action is
     * not checked.
     */
    public void onReceive(Context context, Intent intent) {
        this.fragment.loadNotifications();
        this.fragment.refreshUnreadCounts();
        this.fragment.adapter.notifyDataSetChanged();
    }
}

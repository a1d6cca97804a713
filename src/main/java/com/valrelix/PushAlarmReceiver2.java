/*
 * Reacts to two broadcasts aimed at the full-screen pager. "pushNotificationAlarm" strips every
 * UnifiedNativeAd from the shared item list before refreshing the adapter.
 * "pushNotificationAlarmLikeData" only refreshes it.
 */
package com.valrelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class PushAlarmReceiver2 extends BroadcastReceiver {
    final FullScreen screen;

    PushAlarmReceiver2(FullScreen fullScreen) {
        super();
        this.screen = fullScreen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry an action, since getAction() is dereferenced directly.
        if (intent.getAction().equals("pushNotificationAlarm")) {
            for (int i = 0; AppDataStore.getInstance().fullScreenItems.size() > i; ++i) {
                if (AppDataStore.getInstance().fullScreenItems.get(i) instanceof UnifiedNativeAd) {
                    // Stepping i back after a removal keeps the index on the element that slid
                    // into the gap. With ads at 1 and 2, both are removed because i stays at 1.
                    AppDataStore.getInstance().fullScreenItems.remove(i--);
                }
            }

            this.screen.pagerAdapter.notifyDataSetChanged();
        } else if (intent.getAction().equals("pushNotificationAlarmLikeData")) {
            this.screen.pagerAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Broadcast receiver tied to SearchFullScreen that redraws its pager pages when a matching intent
 * arrives.
 */
package com.valrelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushAlarmReceiver extends BroadcastReceiver {
    final SearchFullScreen screen;

    PushAlarmReceiver(SearchFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the "pushNotificationAlarmLikeData" action refreshes the pages; any other action,
        // including "pushNotificationAlarm", is ignored.
        if (!intent.getAction().equals("pushNotificationAlarm") && intent.getAction().equals("pushNotificationAlarmLikeData")) {
            screen.pagerAdapter.notifyDataSetChanged();
        }
    }
}

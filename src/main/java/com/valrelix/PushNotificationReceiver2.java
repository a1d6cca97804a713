/*
 * Broadcast receiver for a RelatedScreen that makes the screen's pager adapter rebind its pages
 * when the action is pushNotificationAlarm or pushNotificationAlarmLikeData; both take the same
 * step and other actions are ignored.
 */
package com.valrelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushNotificationReceiver2 extends BroadcastReceiver {
    final RelatedScreen screen;

    PushNotificationReceiver2(RelatedScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("pushNotificationAlarm"))
        {
            screen.pagerAdapter.notifyDataSetChanged();
        }
        else if(intent.getAction().equals("pushNotificationAlarmLikeData"))
        {
            screen.pagerAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Runnable that applies two one-time startup steps for ValreLixMainActivity from stored
 * preferences. While the drawer first-time flag is set, it opens the navigation drawer through
 * runOnUiThread and clears that flag, also storing "yes" under the first-time data key, only when
 * a network connection exists, so an offline start opens the drawer again next time. A stored
 * notification code of 0 or 1 leads to a topic subscription and is then set to 2.
 */
package com.valrelix;

import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.messaging.FirebaseMessaging;

import app.api.PreferenceStore;
import app.common.AppConstants;

class MainStartupTask implements Runnable {
    final ValreLixMainActivity activity;

    MainStartupTask(ValreLixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean firstTime_navigation = PreferenceStore.getBoolean(activity, AppConstants.NAV_DRAWER_FIRST_TIME_KEY);
        int eduAppNotificationCode = PreferenceStore.getInt(activity, "eduAppNotificationCode");

        //Show open the left navigation drawer during first time
        if (firstTime_navigation) {
            final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
            // This runs on a worker thread, so the drawer is opened on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawerLayout.openDrawer(Gravity.START);
                }
            });
            if (activity.isNetworkConnected()) {
                PreferenceStore.setBoolean(activity, AppConstants.NAV_DRAWER_FIRST_TIME_KEY, false);
                PreferenceStore.setString(activity, AppConstants.FIRST_TIME_DATA_GET_KEY, "yes");
            }
        }

		//Notification topic subscription
		if (eduAppNotificationCode == 0) {
			// Code 0 subscribes through the activity's own method, code 1 subscribes to a single
			// topic, and any other value, including the 2 written here, leaves subscriptions alone
			// on later runs.
			PreferenceStore.setInt(activity, "eduAppNotificationCode", 2);
			activity.subscribeToTopics();
		}
		else if (eduAppNotificationCode == 1) {
			PreferenceStore.setInt(activity, "eduAppNotificationCode", 2);
			FirebaseMessaging.getInstance().subscribeToTopic("melneLor_52");
		}
    }
}

/*
 * Receiver for the main activity that acts by action. "pushNotificationAlarm" refreshes the
 * notification count, then dismisses and clears any progress dialog;
 * "pushNotificationAlarmLikeData" does nothing.
 */
package com.valrelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushNotificationReceiver3 extends BroadcastReceiver {
	 final ValreLixMainActivity activity;
	 
	 PushNotificationReceiver3(ValreLixMainActivity valreLixMainActivity) {
		activity=valreLixMainActivity;
	}

	@Override
	    public void onReceive(Context context, Intent intent) {
	        if(intent.getAction().equals("pushNotificationAlarm"))
	        {
	        	activity.refreshNotificationCount();
	      	
	        // Same cleanup as NotificationCountdownTimer.onFinish: whichever runs first closes the
	        // dialog, and the other finds the field null.
	        try {
	            if (activity.progressDialog != null) {
	                if (activity.progressDialog.isShowing()) {
	                	activity.progressDialog.dismiss();
	                }
	                activity.progressDialog = null;
	            }
	        } catch (Exception e) {
	        }
	        }
	        else if(intent.getAction().equals("pushNotificationAlarmLikeData"))
	        {
	        	
	        }
	        
	        
	    }
}

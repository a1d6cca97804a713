/*
 * Reloads the category fragment's game types on each broadcast it receives; the fragment registers
 * it for "pushNotificationAlarm" while resumed.
 */
package melneLor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CategoryRefreshReceiver extends BroadcastReceiver {
	final QuizCategoryFragment owner;

	CategoryRefreshReceiver(QuizCategoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.owner.loadGameTypes();
	}
}

/*
 * Flips one notification child item between status 0 and 1 when its switch changes, but only while
 * the adapter reports a network connection. The new status is written to the valrelixSubCategory
 * row matching the item's uId, the Firebase topic subscription is changed to match, and the
 * in-memory item is updated before the adapter refreshes. Offline, a toast is shown and the switch
 * is set back to the opposite of the checked state it just reported.
 */
package com.valrelix;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.CompoundButton;
import android.widget.Toast;

class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ExpandableNotifAdapter adapter;
    final int position;
    final int childPosition;

    NotificationToggleListener(ExpandableNotifAdapter adapter, int position,int childPosition) {
        this.adapter = adapter;
        this.position = position;
        this.childPosition = childPosition;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new status is the opposite of the stored one and is not taken from isChecked: a
        // stored "0" gives 1, and any other number gives 0.
        int status = 0;
        if (this.adapter.isNetworkConnected()) {
            if (Integer.parseInt(this.adapter.childrenByGroup.get(this.adapter.groupTitles.get(this.position)).get(this.childPosition).getStatus().trim()) == 0) {
                status = 1;
            }
            SQLiteOpenHelper helper = new ValreLixDatabase(this.adapter.context);
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("update valrelixSubCategory set Status=? where uId=? ", new Object[]{status, this.adapter.childrenByGroup.get(this.adapter.groupTitles.get(this.position)).get(this.childPosition).getUid()});

            // This still reads the old status, which is only replaced below. An old 0 means the
            // item was just turned on, so it subscribes.
            if (Integer.parseInt(this.adapter.childrenByGroup.get(this.adapter.groupTitles.get(this.position)).get(this.childPosition).getStatus().trim()) == 0) {
                com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(this.adapter.childrenByGroup.get(this.adapter.groupTitles.get(this.position)).get(this.childPosition).getTopic().trim());
            } else {
                com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic(this.adapter.childrenByGroup.get(this.adapter.groupTitles.get(this.position)).get(this.childPosition).getTopic().trim());
            }
            this.adapter.childrenByGroup.get(this.adapter.groupTitles.get(this.position)).get(this.childPosition).setStatus(Integer.toString(status));

            db.close();
            helper.close();
            this.adapter.notifyDataSetChanged();
            return;
        }
        Toast.makeText(this.adapter.context, " you can't setting Notification without Internet.\n\n Please Connect Internet.", Toast.LENGTH_LONG).show();
        if (isChecked) {
            buttonView.setChecked(false);
        } else {
            buttonView.setChecked(true);
        }
    }
}

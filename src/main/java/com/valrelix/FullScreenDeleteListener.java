/*
 * Runs when the user confirms deleting the reader's message. The database row is removed first,
 * then the entry in the shared lists, and then the pager and title are updated from what is left.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import app.FeedItem;

/**
 * OK of the delete dialog: removes the message row from AllMsg and drops the item from the reader's
 * and the list's items, then redraws the pager. The reader closes when no item is left.
 */
class FullScreenDeleteListener implements DialogInterface.OnClickListener {
    final FullScreen fullScreen;
    final FeedItem item;

    FullScreenDeleteListener(FullScreen fullScreen, FeedItem item) {
        this.fullScreen = fullScreen;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ValreLixDatabase dbHelper = new ValreLixDatabase(fullScreen);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.delete("AllMsg", "MsgId=?", new String[]{String.valueOf(item.getMsgId())});
        database.close();
        dbHelper.close();
        // Removes by equality from both shared lists, so the list screen's feedItems stop holding
        // the item too.
        AppDataStore.getInstance().fullScreenItems.remove(item);
        AppDataStore.getInstance().feedItems.remove(item);
        dialog.dismiss();
        Toast.makeText(fullScreen, "Deleted", Toast.LENGTH_SHORT).show();
        if (AppDataStore.getInstance().fullScreenItems.isEmpty()) {
            fullScreen.finish();
            return;
        }
        fullScreen.pagerAdapter.notifyDataSetChanged();
        // The title shows the current page over the new total. For example, at page index 1 with 4
        // items left it reads "2/4".
        fullScreen.getSupportActionBar().setTitle((fullScreen.viewPager.getCurrentItem() + 1) + "/" + AppDataStore.getInstance().fullScreenItems.size());
    }
}

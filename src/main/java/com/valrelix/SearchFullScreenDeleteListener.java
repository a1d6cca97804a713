/*
 * Runs when the user confirms deletion of one search result. It deletes the stored row, removes
 * the item from the shared search list and refreshes the pager so it loses one page.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import app.FeedItem;

/**
 * "OK" of SearchFullScreen's delete dialog: removes the message from AllMsg and from the search
 * list, then rebuilds the pager.
 */
class SearchFullScreenDeleteListener implements DialogInterface.OnClickListener {
    final SearchFullScreen screen;
    final FeedItem item;

    SearchFullScreenDeleteListener(SearchFullScreen screen, FeedItem item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ValreLixDatabase helper = new ValreLixDatabase(screen);
        SQLiteDatabase database = helper.getWritableDatabase();
        // The row is matched only by MsgId, so every AllMsg row with that id is removed.
        database.delete("AllMsg", "MsgId=?", new String[]{String.valueOf(item.getMsgId())});
        // Database and helper are closed before the UI is touched, so no connection stays open
        // after the click.
        database.close();
        helper.close();
        // The shared list must shrink before notifyDataSetChanged, or the adapter would still
        // count the removed page.
        AppDataStore.getInstance().searchItems.remove(item);
        screen.pagerAdapter.notifyDataSetChanged();
        dialog.dismiss();
        Toast.makeText(screen, "Deleted", Toast.LENGTH_SHORT).show();
    }
}

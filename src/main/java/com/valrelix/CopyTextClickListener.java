/*
 * Copies the current full-screen feed item to the clipboard with a footer and confirms with a
 * toast. The pager position indexes AppDataStore's fullScreenItems, and each entry there is cast
 * to FeedItem without a check. Unlike the search variant, the footer choice reads the screen's
 * categories field rather than the item's own category.
 */
package com.valrelix;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import app.FeedItem;

class CopyTextClickListener implements View.OnClickListener {
    final FullScreen screen;

    CopyTextClickListener(FullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        FeedItem item = (FeedItem) AppDataStore.getInstance().fullScreenItems.get(this.screen.viewPager.getCurrentItem());
        // Description line breaks are turned into <br /> so they survive the HTML parse that joins
        // title, subtitle and description into plain text.
        String fullText = Html.fromHtml(new StringBuilder(String.valueOf(item.getTitle())).append("<br>").append(item.getSubtitle()).append("<br><br>").append(item.getDescription().replaceAll("(\r\n|\n\r|\r|\n)", "<br />")).toString()).toString();
        String shortText;
        // Texts of 170 characters or more keep only their first 170 plus " ........"; a
        // 169-character text passes unchanged.
        if (fullText.length() >= 170) {
            shortText = new StringBuilder(String.valueOf(fullText.substring(0, 170))).append(" ........").toString();
        } else {
            shortText = fullText;
        }
        ClipboardHelper clipBoard = new ClipboardHelper();
        // Full-post categories copy the whole text with the full-post note; others copy the
        // truncated text with the half-post note.
        if (this.screen.categories.equals("1") || this.screen.categories.equals("4p2") || this.screen.categories.equals("2") || this.screen.categories.equals("11p1") || this.screen.categories.equals("5p4")) {
            clipBoard.copyText(this.screen.getApplicationContext(), new StringBuilder(String.valueOf(fullText)).append("\n \n").append(this.screen.getApplicationContext().getString(R.string.appShare_fullPost)).append("\n https://play.google.com/store/apps/details?id=com.valrelix").toString());
        } else {
            clipBoard.copyText(this.screen.getApplicationContext(), new StringBuilder(String.valueOf(shortText)).append("\n \n").append(this.screen.getApplicationContext().getString(R.string.appShare_halfPost)).append("\n https://play.google.com/store/apps/details?id=com.valrelix").toString());
        }
        Toast.makeText(this.screen.getApplicationContext(), "Text Copy sucessfully", Toast.LENGTH_LONG).show();
    }
}

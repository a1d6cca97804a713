/*
 * Shares the search result on the current pager page as plain text through the system share sheet.
 * The pager index selects from AppDataStore's shared searchItems, and the item is flattened from
 * HTML to text. Its category then decides between the whole text with the full-post footer and a
 * shortened text with the half-post footer, and it also updates the screen's sharedCategory.
 */
package com.valrelix;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import app.FeedItem;

class ShareSearchTextClickListener implements View.OnClickListener {
    final SearchFullScreen screen;

    ShareSearchTextClickListener(SearchFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Only FeedItem pages can be shared; for any other entry in searchItems the click does
        // nothing.
        if (AppDataStore.getInstance().searchItems.get(this.screen.viewPager.getCurrentItem()) instanceof FeedItem) {
            FeedItem item = (FeedItem) AppDataStore.getInstance().searchItems.get(this.screen.viewPager.getCurrentItem());
            // Newlines become <br /> before Html.fromHtml, which would otherwise treat them as
            // plain whitespace; the output is plain text without tags.
            String fullText = Html.fromHtml(new StringBuilder(String.valueOf(item.getTitle())).append("<br>").append(item.getSubtitle()).append("<br><br>").append(item.getDescription().replaceAll("(\r\n|\n\r|\r|\n)", "<br />")).toString()).toString();
            String shortText;
            // Texts of 170 characters or more become their first 170 plus " ........", so a
            // 300-character post yields 179 characters.
            if (fullText.length() >= 170) {
                shortText = new StringBuilder(String.valueOf(fullText.substring(0, 170))).append(" ........").toString();
            } else {
                shortText = fullText;
            }
            // The item's own type overwrites sharedCategory and then picks which footer is used.
            this.screen.sharedCategory = item.getCategory();
            String msg;
            if (this.screen.sharedCategory.equals("1") || this.screen.sharedCategory.equals("4p2") || this.screen.sharedCategory.equals("2") || this.screen.sharedCategory.equals("11p1") || this.screen.sharedCategory.equals("5p4")) {
                msg = new StringBuilder(String.valueOf(fullText)).append("\n \n ").append(this.screen.getApplicationContext().getString(R.string.appShare_fullPost)).append("\n https://play.google.com/store/apps/details?id=com.valrelix").toString();
                // ACTION_SEND with text/plain and EXTRA_TEXT lets any app that accepts plain text
                // receive the message, and the chooser titled "Share via" asks the user each time.
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", msg);
                this.screen.startActivity(Intent.createChooser(shareIntent, "Share via"));
                // Returning here keeps the half-post share below from also running.
                return;
            }
            msg = new StringBuilder(String.valueOf(shortText)).append("\n \n ").append(this.screen.getApplicationContext().getString(R.string.appShare_halfPost)).append("\n https://play.google.com/store/apps/details?id=com.valrelix").toString();
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TEXT", msg);
            this.screen.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
    }
}

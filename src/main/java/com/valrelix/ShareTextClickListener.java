/*
 * Shares the current full-screen feed item through the system share sheet. The pager position
 * indexes AppDataStore's fullScreenItems, and each entry is cast to FeedItem without a check. The
 * screen-wide categories field, not the item, decides whether the whole text or a shortened one is
 * sent, each with its own footer.
 */
package com.valrelix;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import app.FeedItem;

class ShareTextClickListener implements View.OnClickListener {
    final FullScreen screen;

    ShareTextClickListener(FullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        FeedItem item = (FeedItem) AppDataStore.getInstance().fullScreenItems.get(screen.viewPager.getCurrentItem());
        // Each line break is replaced by <br /> so it survives Html.fromHtml, which flattens the
        // combined HTML to plain text.
        String fullText = Html.fromHtml(new StringBuilder(String.valueOf(item.getTitle())).append("<br>").append(item.getSubtitle()).append("<br><br>").append(item.getDescription().replaceAll("(\r\n|\n\r|\r|\n)", "<br />")).toString()).toString();
        String shortText;
        // From 170 characters up, only the first 170 are kept and " ........" is appended; a
        // 120-character text passes unchanged.
        if (fullText.length() >= 170) {
            shortText = new StringBuilder(String.valueOf(fullText.substring(0, 170))).append(" ........").toString();
        } else {
            shortText = fullText;
        }
        String msg;
        // These category codes share the whole text with the full-post note, all others the
        // truncated text with the half-post note.
        if (screen.categories.equals("1") || screen.categories.equals("4p2") || screen.categories.equals("2") || screen.categories.equals("11p1") || screen.categories.equals("5p4")) {
            msg = new StringBuilder(String.valueOf(fullText)).append("\n \n ").append(screen.getApplicationContext().getString(R.string.appShare_fullPost)).append("\n https://play.google.com/store/apps/details?id=com.valrelix").toString();
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TEXT", msg);
            screen.startActivity(Intent.createChooser(shareIntent, "Share via"));
            // Returning here stops the shortened-text share below from opening a second chooser.
            return;
        }
        msg = new StringBuilder(String.valueOf(shortText)).append("\n \n ").append(screen.getApplicationContext().getString(R.string.appShare_halfPost)).append("\n https://play.google.com/store/apps/details?id=com.valrelix").toString();
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.TEXT", msg);
        screen.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}

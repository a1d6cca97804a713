/*
 * Share button handler for a RelatedScreen: it takes the feed item on the current pager page,
 * stores its trimmed message name as the screen's shared category and opens a chooser with a
 * plain-text share.
 */
package com.valrelix;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import app.FeedItem;

class ShareClickListener implements View.OnClickListener {
    final RelatedScreen screen;

    ShareClickListener(RelatedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        FeedItem item=null;
        if(screen.messages.get(screen.viewPager.getCurrentItem()) instanceof FeedItem)
            item = (FeedItem) screen.messages.get(screen.viewPager.getCurrentItem());
        screen.sharedCategory = item.getMsgName().trim();
        // Html.fromHtml removes markup before the length check, so 150 counts visible characters;
        // a 400-character text keeps characters 0 to 149 and gains " ........".
        String shareBody = Html.fromHtml(item.getTitle() + item.getBody()).toString();
        if (shareBody.length() >= 150)
            shareBody = shareBody.substring(0, 150) + " ........";

        // Categories 1, 2, 4p2, 5p4 and 11p1 share the full text with the appShare_fullPost
        // string; all others share the shortened text with appShare_halfPost.
        if (screen.sharedCategory.equals("1") || screen.sharedCategory.equals("4p2") || screen.sharedCategory.equals("2") || screen.sharedCategory.equals("11p1") || screen.sharedCategory.equals("5p4")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(item.getTitle() + item.getBody()).toString() + "\n \n " + screen.getApplicationContext().getString(R.string.appShare_fullPost) + "\n https://play.google.com/store/apps/details?id=com.valrelix"); // Simple text and URL to share
            screen.startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n \n " + screen.getApplicationContext().getString(R.string.appShare_halfPost) + "\n https://play.google.com/store/apps/details?id=com.valrelix"); // Simple text and URL to share
            screen.startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
    }
}

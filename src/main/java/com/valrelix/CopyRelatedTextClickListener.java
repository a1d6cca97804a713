/*
 * Builds a share text for the post on the pager's current page and puts it on the clipboard,
 * followed by a share line from resources and the store link. The post's category decides between
 * the whole text and a cut version. The chosen category is also left in the screen's
 * sharedCategory.
 */
package com.valrelix;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import app.FeedItem;

/**
 * Copies the current post's plain text and the store link to the clipboard.
 */
class CopyRelatedTextClickListener implements View.OnClickListener {
    final RelatedScreen screen;

    CopyRelatedTextClickListener(RelatedScreen screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        FeedItem item = null;
        // Reads the entry at the pager's current index from the screen's messages, so that list
        // and the pager must stay in the same order.
        if (screen.messages.get(screen.viewPager.getCurrentItem()) instanceof FeedItem) {
            item = (FeedItem) screen.messages.get(screen.viewPager.getCurrentItem());
        }
        // The trimmed category name decides between the full text and the cut text below.
        screen.sharedCategory = item.getMsgName().trim();
        // fromHtml strips the markup, so title and description join as plain text.
        String fullText = Html.fromHtml(item.getTitle() + item.getDescription()).toString();
        String shortText = fullText;
        // Text of 150 characters or more is cut. For example, 200 characters become the first 150
        // plus " ........", 159 characters in all.
        if (fullText.length() >= 150) {
            shortText = fullText.substring(0, 150) + " ........";
        }
        ClipboardHelper clipboardHelper = new ClipboardHelper();
        // Only these five category names share the full text with appShare_fullPost. All others
        // get the cut text with appShare_halfPost.
        if (screen.sharedCategory.equals("1") || screen.sharedCategory.equals("4p2") || screen.sharedCategory.equals("2") || screen.sharedCategory.equals("11p1") || screen.sharedCategory.equals("5p4")) {
            // Both branches end with the same store link. They differ in the text used, the share
            // string and a trailing space after the blank lines.
            clipboardHelper.copyText(screen.getApplicationContext(), (fullText + "\n \n ") + screen.getApplicationContext().getString(R.string.appShare_fullPost) + "\n https://play.google.com/store/apps/details?id=com.valrelix");
        } else {
            clipboardHelper.copyText(screen.getApplicationContext(), (shortText + "\n \n") + screen.getApplicationContext().getString(R.string.appShare_halfPost) + "\n https://play.google.com/store/apps/details?id=com.valrelix");
        }
        Toast.makeText(screen.getApplicationContext(), "Text Copy sucessfully", Toast.LENGTH_LONG).show();
    }
}

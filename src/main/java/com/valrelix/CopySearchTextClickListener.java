/*
 * Copies the search result on the pager's current page to the clipboard as plain text with a
 * footer, then shows a toast. The page index from screen.viewPager selects the entry in
 * AppDataStore's shared searchItems list, so the pager and that list must stay in step. Title,
 * subtitle and description are joined as HTML and flattened back to text, and the item's category
 * decides both the footer and how much text is kept.
 */
package com.valrelix;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import app.FeedItem;

class CopySearchTextClickListener implements View.OnClickListener {
    final SearchFullScreen screen;

    CopySearchTextClickListener(SearchFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Non-FeedItem entries are ignored: nothing is copied and no toast shows.
        if (AppDataStore.getInstance().searchItems.get(this.screen.viewPager.getCurrentItem()) instanceof FeedItem) {
            FeedItem item = (FeedItem) AppDataStore.getInstance().searchItems.get(this.screen.viewPager.getCurrentItem());
            // Line breaks in the description become <br /> tags first, because Html.fromHtml would
            // otherwise fold them into spaces; the result is plain text again.
            String fullText = Html.fromHtml(new StringBuilder(String.valueOf(item.getTitle())).append("<br>").append(item.getSubtitle()).append("<br><br>").append(item.getDescription().replaceAll("(\r\n|\n\r|\r|\n)", "<br />")).toString()).toString();
            String shortText;
            // At 170 characters or more the text is cut to its first 170 and " ........" is added,
            // so 200 characters give 179; a text of exactly 170 also gets the suffix.
            if (fullText.length() >= 170) {
                shortText = new StringBuilder(String.valueOf(fullText.substring(0, 170))).append(" ........").toString();
            } else {
                shortText = fullText;
            }
            ClipboardHelper clipBoard = new ClipboardHelper();
            // The footer is chosen by the item's own type, which also overwrites sharedCategory.
            this.screen.sharedCategory = item.getCategory();
            if (this.screen.sharedCategory.equals("1") || this.screen.sharedCategory.equals("4p2") || this.screen.sharedCategory.equals("2") || this.screen.sharedCategory.equals("11p1") || this.screen.sharedCategory.equals("5p4")) {
                clipBoard.copyText(this.screen.getApplicationContext(), new StringBuilder(String.valueOf(fullText)).append("\n \n ").append(this.screen.getApplicationContext().getString(R.string.appShare_fullPost)).append("\n https://play.google.com/store/apps/details?id=com.valrelix").toString());
            } else {
                clipBoard.copyText(this.screen.getApplicationContext(), new StringBuilder(String.valueOf(shortText)).append("\n \n").append(this.screen.getApplicationContext().getString(R.string.appShare_halfPost)).append("\n https://play.google.com/store/apps/details?id=com.valrelix").toString());
            }
            Toast.makeText(this.screen.getApplicationContext(), "Text Copy sucessfully", Toast.LENGTH_LONG).show();
        }
    }
}

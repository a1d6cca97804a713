/*
 * Shares the search result on the search pager's current page as plain text. Only FeedItem entries
 * of the shared searchItems list are shared; any other entry ends the click with no effect. The
 * text comes from flattened HTML, cut by length unless the item's category marks a full post, and
 * goes out through an intent pinned to the first activity whose package starts with com.whatsapp,
 * with a warning dialog when none exists.
 */
package com.valrelix;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Html;
import android.view.View;

import java.util.Iterator;

import app.FeedItem;

class SearchShareListener implements android.view.View.OnClickListener {
    final SearchFullScreen searchScreen;

    SearchShareListener(SearchFullScreen screen) {
        searchScreen = screen;
    }

    @Override
    public void onClick(View v) {
        // The type check guards the FeedItem cast below; a non-FeedItem page gives no share and no
        // dialog.
        if (!(AppDataStore.getInstance().searchItems.get(searchScreen.viewPager.getCurrentItem()) instanceof FeedItem)) {
            return;
        }
        FeedItem feedItem = (FeedItem) AppDataStore.getInstance().searchItems.get(searchScreen.viewPager.getCurrentItem());
        String fullText = Html.fromHtml(feedItem.getTitle() + "<br>" + feedItem.getSubtitle() + "<br><br>" + feedItem.getDescription().replaceAll("(\r\n|\n\r|\r|\n)", "<br />")).toString();
        String shareText;
        // Under 170 characters the text is kept; e.g. a 300-character text becomes its first 170
        // characters plus " ........".
        if (fullText.length() < 170) {
            shareText = fullText;
        } else {
            shareText = fullText.substring(0, 170) + " ........";
        }
        // The action string is the literal value of Intent.ACTION_SEND.
        Intent sharingIntent = new Intent("android.intent.action.SEND");
        sharingIntent.setType("text/plain");
        // Each share overwrites the screen's sharedCategory with the shared item's category.
        searchScreen.sharedCategory = feedItem.getCategory();
        // Full posts are shared untruncated
        if (searchScreen.sharedCategory.equals("1") || searchScreen.sharedCategory.equals("4p2") || searchScreen.sharedCategory.equals("2")
                || searchScreen.sharedCategory.equals("11p1") || searchScreen.sharedCategory.equals("5p4")) {
            sharingIntent.putExtra("android.intent.extra.TEXT",
                    fullText + "\n \n " + searchScreen.getApplicationContext().getString(R.string.appShare_fullPost)
                            + "\n https://play.google.com/store/apps/details?id=com.example.app");
        } else {
            sharingIntent.putExtra("android.intent.extra.TEXT",
                    shareText + "\n \n " + searchScreen.getApplicationContext().getString(R.string.appShare_halfPost)
                            + "\n https://play.google.com/store/apps/details?id=com.example.app");
        }
        boolean found = false;
        // Only activities that accept default-category intents are listed.
        Iterator resInfo = searchScreen.getPackageManager().queryIntentActivities(sharingIntent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
        while (resInfo.hasNext()) {
            ResolveInfo info = (ResolveInfo) resInfo.next();
            if (info.activityInfo.packageName.startsWith("com.whatsapp")) {
                sharingIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                found = true;
                break;
            }
        }
        // Starting the pinned intent skips the system chooser.
        if (found) {
            searchScreen.startActivity(sharingIntent);
        } else {
            // This dialog is the framework android.app.AlertDialog, not the AndroidX one, and its
            // OK listener is given this handler.
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(searchScreen);
            dlgAlert.setTitle("Warning");
            dlgAlert.setMessage("Whatsapp not found");
            dlgAlert.setPositiveButton(
                    "OK", new MoreDialogDismissListener(this));
            dlgAlert.show();
        }
    }
}

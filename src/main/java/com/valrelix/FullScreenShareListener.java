/*
 * Shares the feed item on the full-screen pager's current page as plain text. It looks the item up
 * in the shared AppDataStore list by the pager's current index, flattens its HTML title, subtitle
 * and description to text, and picks the full or truncated body by the screen's category code. The
 * send intent is pinned to the first activity whose package starts with com.whatsapp; if none
 * resolves, a warning dialog is shown instead.
 */
package com.valrelix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.Iterator;

import app.FeedItem;

class FullScreenShareListener implements android.view.View.OnClickListener {
    final FullScreen fullScreen;

    FullScreenShareListener(FullScreen screen) {
        fullScreen = screen;
    }

    @Override
    public void onClick(View v) {
        FeedItem feedItem = (FeedItem) AppDataStore.getInstance().fullScreenItems.get(fullScreen.viewPager.getCurrentItem());
        // Line breaks in the description become <br /> tags before Html.fromHtml, since HTML
        // parsing would otherwise collapse them into spaces.
        String shareText = Html.fromHtml(feedItem.getTitle() + "<br>" + feedItem.getSubtitle() + "<br><br>" + feedItem.getDescription().replaceAll("(\r\n|\n\r|\r|\n)", "<br />")).toString();
        String shortText = shareText;
        // Text of 170 characters or more is cut to its first 170 and gets a trailing " ........",
        // e.g. 200 characters become 170 plus the dots; shorter text is kept whole.
        if (shareText.length() >= 170) {
            shortText = shareText.substring(0, 170) + " ........";
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // These category codes get the whole text with the full-post footer string and all
        // others get the truncated text with the half-post one.
        if (fullScreen.categories.equals("1") || fullScreen.categories.equals("4p2") || fullScreen.categories.equals("2")
                || fullScreen.categories.equals("11p1") || fullScreen.categories.equals("5p4")) {
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    shareText + "\n \n " + fullScreen.getApplicationContext().getString(R.string.appShare_fullPost)
                            + "\n https://play.google.com/store/apps/details?id=com.valrelix");
        } else {
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    shortText + "\n \n " + fullScreen.getApplicationContext().getString(R.string.appShare_halfPost)
                            + "\n https://play.google.com/store/apps/details?id=com.valrelix");
        }
        // Share directly through WhatsApp when it is installed
        boolean found = false;
        // Only activities that accept default-category intents are listed.
        Iterator<ResolveInfo> resInfo = fullScreen.getPackageManager().queryIntentActivities(sharingIntent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
        while (resInfo.hasNext()) {
            ResolveInfo info = resInfo.next();
            if (info.activityInfo.packageName.startsWith("com.whatsapp")) {
                sharingIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                found = true;
                break;
            }
        }
        // Only the pinned intent is started, so no chooser appears; the dialog's OK button gets a
        // listener given this handler.
        if (found) {
            fullScreen.startActivity(sharingIntent);
        } else {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(fullScreen);
            dlgAlert.setTitle("Warning");
            dlgAlert.setMessage("Whatsapp not found");
            dlgAlert.setPositiveButton(
                    "OK", new DialogDismissListener2(this));
            dlgAlert.show();
        }
    }
}

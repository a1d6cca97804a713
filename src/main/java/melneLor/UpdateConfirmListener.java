/*
 * Sends the user to the store listing for this app's own package name. It tries the market URI
 * scheme first and falls back to the web listing.
 */
package melneLor;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Ok of the forced-update dialog: opens this app's store page (the Play Store app, or its web page
 * when no store app is installed).
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final QuizMainActivity activity;

    UpdateConfirmListener(QuizMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // The dialog closes on either path.
        dialog.dismiss();
    }
}

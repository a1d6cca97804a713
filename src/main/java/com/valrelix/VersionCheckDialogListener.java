/*
 * Dialog button handler for NotificationReceiveList that dismisses the dialog and posts a version
 * check through ApiClient.postNotificationVersionCheck. The request sends the app version string
 * resource, a fixed build code and the stored user id.
 */
package com.valrelix;

import android.content.DialogInterface;

import com.loopj.android.http.RequestParams;

import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;

 class VersionCheckDialogListener implements DialogInterface.OnClickListener {

    // Reference back to the enclosing Activity
    final NotificationReceiveList activity;

    // Constructor to receive the outer-class reference
    VersionCheckDialogListener(NotificationReceiveList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // build and send version‐check request
        ApiClient client = new ApiClient(
                97,
                activity,
                "Checking Version...");
        RequestParams reqParams = new RequestParams();
        // verCode comes from the appVer string resource, while buildVerCode is a literal, so the
        // two must be updated separately.
        reqParams.put(
                "verCode",
                activity.getResources().getString(R.string.appVer));
        reqParams.put("buildVerCode", 19);
        reqParams.put(
                "userId",
                PreferenceStore.getString2(activity, AppConstants.USER_ID_KEY));

        // The URL path is VERSION_CHECK_ENDPOINT followed by PHP_EXTENSION.
        client.postNotificationVersionCheck(
                AppConstants.VERSION_CHECK_ENDPOINT
                        + AppConstants.PHP_EXTENSION,
                reqParams);
    }
}

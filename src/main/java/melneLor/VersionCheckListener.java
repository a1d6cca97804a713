/*
 * When its dialog button is pressed, it dismisses the dialog and posts a version-check request
 * through ApiClient.
 */
package melneLor;

import android.content.DialogInterface;

import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;

import com.valrelix.R;
import com.loopj.android.http.RequestParams;

class VersionCheckListener implements DialogInterface.OnClickListener {
    final QuizMainActivity activity;

    VersionCheckListener(QuizMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // 96 is the request code of the version check
        ApiClient apiClient = new ApiClient(96, activity, "Checking Version...");
        // Sends the app version string, a fixed build code of 19 and the stored user id to
        // VERSION_CHECK_ENDPOINT with PHP_EXTENSION appended.
        RequestParams params = new RequestParams();
        params.put("verCode", activity.getResources().getString(R.string.appVer));
        params.put("buildVerCode", 19);
        params.put("userId", PreferenceStore.getString2(activity, AppConstants.USER_ID_KEY));
        apiClient.postVersionCheck(AppConstants.VERSION_CHECK_ENDPOINT + AppConstants.PHP_EXTENSION, params);
    }
}

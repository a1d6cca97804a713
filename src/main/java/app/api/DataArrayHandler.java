/*
 * Routes a JSON object response to one of four screens held by the shared ApiClient, choosing the
 * target by the client's requestCode and passing on only the array found under "data". onStart
 * configures and shows the client's progress dialog before the request runs. The success and
 * failure paths both end by dismissing that dialog. The client's requestCode, message,
 * progressDialog and the target screen must therefore be set before the request is sent.
 */
package app.api;

import android.app.ProgressDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class DataArrayHandler extends JsonHttpResponseHandler {
    /**
     * The shared client whose requestCode, screen references and progressDialog drive every
     * callback; this handler keeps no state of its own.
     */
    final ApiClient owner;

    DataArrayHandler(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // Every code expects an array under "data". If the key is missing or is not an array,
            // getJSONArray throws, the listener is skipped and only the stack trace is logged.
            if (owner.requestCode == 57) {
                JSONArray data = response.getJSONArray("data");
                owner.quizMainActivity.applyServerResponses(data);
            } else if (owner.requestCode == 87) {
                JSONArray data = response.getJSONArray("data");
                owner.scoreFragment.markBackupStatus(data);
            } else if (owner.requestCode == 68) {
                owner.eduForumAskQuestion.saveCategories(response.getJSONArray("data"));
            } else if (owner.requestCode == 75) {
                owner.forumFragment.storeCategories(response.getJSONArray("data"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs after success and after a caught exception alike, so the dialog opened in
            // onStart closes even when parsing fails.
            owner.dismissProgressDialog();
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }

    @Override
    public void onStart() {
        // Shows the progress dialog only when a message has been set
        if (owner.message != "") {
            try {
                owner.progressDialog.setMessage(owner.message);
                owner.progressDialog.setCancelable(false);
                owner.progressDialog.setIndeterminate(false);
                // Here a touch outside the dialog may close it, unlike DialogJsonHandler, which
                // sets this to false.
                owner.progressDialog.setCanceledOnTouchOutside(true);
                owner.progressDialog.setMax(100);
                owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                owner.progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        owner.dismissProgressDialog();
    }
}

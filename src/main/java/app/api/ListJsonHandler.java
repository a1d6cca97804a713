/*
 * Handles request code 62 by passing the array under "data" to
 * alarmReceiverForLike.applyLikeResults, then dismisses the shared client's progress dialog
 * whether or not that call succeeded. onStart shows no dialog, so nothing appears while the
 * request runs.
 */
package app.api;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class ListJsonHandler extends JsonHttpResponseHandler {
    final ApiClient owner;

    ListJsonHandler(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // Expects an array under "data". A missing key throws before applyLikeResults is
            // called, and the finally block still dismisses the dialog.
            if (owner.requestCode == 62) {
                JSONArray data = response.getJSONArray("data");
                owner.alarmReceiverForLike.applyLikeResults(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            owner.dismissProgressDialog();
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Only the JSON-object failure variant is handled; the result is dropped and the dialog is
        // closed.
        owner.dismissProgressDialog();
    }
}

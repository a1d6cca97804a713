/*
 * Handles only request code 90, passing the whole JSON object to quizTopUserList.applyMyRank and
 * then dismissing the shared client's progress dialog. onStart shows nothing, so no dialog appears
 * for this request.
 */
package app.api;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class ItemJsonHandler extends JsonHttpResponseHandler {
    final ApiClient owner;

    ItemJsonHandler(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            if (owner.requestCode == 90) {
                owner.quizTopUserList.applyMyRank(response);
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
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        owner.dismissProgressDialog();

    }
}

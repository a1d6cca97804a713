/*
 * Receives the reply to one asynchronous request made for the owning ApiClient and passes the JSON
 * object to the receiver chosen by the owner's current request code. Success and failure both end
 * by dismissing the owner's progress dialog. The owner's requestCode, receivers and dialog are
 * shared state, so the code must be set before the response arrives and must not change while a
 * request is in flight.
 */
package app.api;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Routes a JSON object response of the background receivers: code 63 to alarmReceiverForLike,
 * codes 57, 61 and 92 to alarmReceiver; other codes are ignored, though the dialog is still dismissed.
 */
class BackgroundSyncHandler extends JsonHttpResponseHandler {
    final ApiClient owner;

    BackgroundSyncHandler(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // requestCode is read when the response arrives, not when the request was sent.
            if (owner.requestCode == 63) {
                owner.alarmReceiverForLike.applyMsgUpdates(response);
            } else if (owner.requestCode == 57) {
                owner.alarmReceiver.saveQuizQuestions(response);
            } else if (owner.requestCode == 61) {
                // Also passes the reply's success value; optInt gives 0 when the key is missing or
                // is not a number.
                owner.alarmReceiver.processInBackground(response, response.optInt("success"));
            } else if (owner.requestCode == 92) {
                owner.alarmReceiver.saveCategoryUpdates(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when the receiver throws, so a failing listener cannot leave the dialog
            // up.
            owner.dismissProgressDialog();
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }

    /**
     * Left empty, so nothing happens when the request starts.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        owner.dismissProgressDialog();

    }
}

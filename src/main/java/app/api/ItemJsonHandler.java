package app.api;

import com.loopj.android.http.s;

import cz.msebera.android.httpclient.d_2;

import org.json.JSONObject;

/**
 * Routes a JSON object response for request code 90 to quizTopUserList; any other code is ignored,
 * though the dialog is still dismissed.
 */
class ItemJsonHandler extends s {
    final ApiClient owner;

    ItemJsonHandler(ApiClient ownerClass) {
        this.owner = ownerClass;
    }

    @Override
    public void a(int statusCode, d_2[] headers, JSONObject response) {
        try {
            // requestCode is read when the response arrives, not when the request was sent.
            if (owner.requestCode == 90) {
                owner.quizTopUserList.onTopUserResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when the listener throws, so a failing listener cannot leave the dialog
            // up.
            owner.dismissProgressDialog();
        }
    }

    @Override
    public void b(long bytesWritten, long totalSize) {
        super.b(bytesWritten, totalSize);
    }

    @Override
    public void j() {
        String message = owner.message;
    }

    @Override
    public void a(int statusCode, d_2[] headers, String responseString, Throwable throwable) {
        super.a(statusCode, headers, responseString, throwable);
        owner.dismissProgressDialog();

    }
}

/*
 * Handles the replies to request codes 54 and 55. The UTF-8 body is parsed as a JSON object and
 * passed to the main activity's share handler for 54 or the sign-in activity's points handler for
 * 55. The client's progress dialog is shown at start and closed on success, failure and finish
 * alike.
 */
package app.api;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.Charset;

import org.json.JSONObject;

class JsonResponseHandler extends AsyncHttpResponseHandler {
    final ApiClient client;

    JsonResponseHandler(ApiClient client) {
        this.client = client;
    }

    @Override
    public void onStart() {
        // Unlike FeedbackJsonHandler, this has no try block and sets no cancel behaviour.
        if (client.message != "") {
            // show the progress dialog with corresponding message
            client.progressDialog.setMessage(client.message);
            client.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            if (client.requestCode == 54) {
                JSONObject responseJson = new JSONObject(new String(response, Charset.forName("UTF-8")));
                client.mainActivity.handleShareResponse(responseJson);
            } else if (client.requestCode == 55) {
                JSONObject responseJson = new JSONObject(new String(response, Charset.forName("UTF-8")));
                client.signInActivity.handlePointsResponse(responseJson);
            }
        } catch (Exception ex) {
            // A body that is not a JSON object ends up here, and the screen gets no call.
            ex.printStackTrace();
        } finally {
            client.dismissProgressDialog();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
        // A failure only closes the dialog and shows no message.
        client.dismissProgressDialog();
    }

    @Override
    public void onFinish() {
        client.dismissProgressDialog();
    }
}

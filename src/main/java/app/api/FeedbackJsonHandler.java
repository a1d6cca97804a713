/*
 * Parses the replies to request codes 59 and 70 as JSON and passes them to the screen the
 * ApiClient was built with. It also keeps the client's progress dialog in step with the request.
 * onStart shows the dialog, and success, failure and onFinish each close it through
 * dismissProgressDialog, which clears the field so that the later calls do nothing.
 */
package app.api;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.Charset;

import org.json.JSONObject;

class FeedbackJsonHandler extends AsyncHttpResponseHandler {
    final ApiClient client;

    FeedbackJsonHandler(ApiClient client) {
        this.client = client;
    }

    @Override
    public void onStart() {
        if (client.message != "") {
            // If the dialog throws here, the exception is printed and the request still goes on.
            try {
                // show the progress dialog with corresponding message
                client.progressDialog.setMessage(client.message);
                client.progressDialog.show();
                // The back key can cancel the dialog, but a touch outside it cannot.
                client.progressDialog.setCancelable(true);
                client.progressDialog.setCanceledOnTouchOutside(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            // Any other request code leaves the reply unused. The body is read as UTF-8. A body
            // that is not a JSON object throws, the exception is printed, and the finally block
            // still closes the dialog.
            if (client.requestCode == 59) {
                JSONObject responseJson = new JSONObject(new String(response, Charset.forName("UTF-8")));
                client.userSuggestion.handleSubmitResponse(responseJson);
            } else if (client.requestCode == 70) {
                JSONObject responseJson = new JSONObject(new String(response, Charset.forName("UTF-8")));
                client.eduForumAskQuestion.handleSubmitResponse(responseJson);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            client.dismissProgressDialog();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
        client.dismissProgressDialog();
        // The failure Toast is skipped when the client has no context.
        if (client.context != null) {
            Toast.makeText(client.context, "Unable to connect", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFinish() {
        client.dismissProgressDialog();
    }
}

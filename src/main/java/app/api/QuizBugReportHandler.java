/*
 * Handles the reply to a quiz bug report made through ApiClient. Code 56 goes to the quiz-play
 * fragment and code 86 to the quiz-test activity, each with the body parsed as JSON, and any other
 * code only closes the progress dialog. onStart shows the shared dialog, and the finally block in
 * onSuccess, onFailure and onFinish each dismiss it.
 */
package app.api;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * Receives the raw body and parses the JSON itself, so a non-JSON body throws inside the try and
 * is only logged.
 */
class QuizBugReportHandler extends AsyncHttpResponseHandler {
    /**
     * Read at callback time, so requestCode must still match this request when the reply arrives.
     */
    final ApiClient owner;

    QuizBugReportHandler(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            if (this.owner.requestCode == 56) {
                // Decodes as UTF-8 explicitly rather than relying on the platform default charset.
                JSONObject jsonObject = new JSONObject(new String(response, Charset.forName("UTF-8")));
                System.out.println(jsonObject);
                this.owner.quizPlayFragment.onBugReportResponse(jsonObject);
            } else if (this.owner.requestCode == 86) {
                JSONObject jsonObject = new JSONObject(new String(response, Charset.forName("UTF-8")));
                System.out.println(jsonObject);
                this.owner.quizTestActivity.onBugReportSent(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Dismisses even when parsing throws, and onFinish dismisses again afterwards.
            this.owner.dismissProgressDialog();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
        this.owner.dismissProgressDialog();
        // A Toast needs a context. Without one, a failure only dismisses the dialog.
        if (this.owner.context != null) {
            Toast.makeText(this.owner.context, "Unable to connect", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {
        owner.dismissProgressDialog();
    }

    @Override
    public void onStart() {
        // Only sets the message before showing. Cancelability and style stay as already configured
        // on the shared progressDialog.
        if (owner.message != "") {
            try {
                // Any exception from setting the message or showing the dialog is only logged, so
                // the request still goes out.
                owner.progressDialog.setMessage(owner.message);
                owner.progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Routes the reply of a report request made through ApiClient to the screen part that asked for
 * it, choosing by the owner's requestCode at the moment the reply arrives. onStart shows the
 * shared progress dialog with the owner's message, and onSuccess parses the body and dispatches
 * it. The finally block in onSuccess, onFailure and onFinish all close that dialog, so it closes
 * however the request ends. A failure shows a toast only when the owner has a context.
 */
package app.api;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * Dispatches codes 72, 76 and 80 (forum question report, forum answer report, comment report) to
 * the adapter that sent them. Each listener gets the body parsed
 * as UTF-8 JSON, and any other code only dismisses the dialog.
 */
class ContentReportHandler extends AsyncHttpResponseHandler {
    /**
     * Shared ApiClient whose requestCode, adapters, context, message and progressDialog are all
     * read at callback time, so requestCode must still hold this request's code when the reply
     * arrives.
     */
    final ApiClient owner;

    ContentReportHandler(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            if (this.owner.requestCode == 72) {
                // Parsing happens inside each branch, so the body of an unknown code is never
                // parsed.
                JSONObject jsonObject = new JSONObject(new String(response, Charset.forName("UTF-8")));
                System.out.println(jsonObject);
                // The adapter receives the already parsed object, so a body that is not JSON
                // throws before this call and the adapter is never told.
                this.owner.questionAdapter.onReportResponse(jsonObject);
            } else if (this.owner.requestCode == 76) {
                JSONObject jsonObject = new JSONObject(new String(response, Charset.forName("UTF-8")));
                System.out.println(jsonObject);
                this.owner.forumCommentAdapter.onBugReportResponse(jsonObject);
            } else if (this.owner.requestCode == 80) {
                JSONObject jsonObject = new JSONObject(new String(response, Charset.forName("UTF-8")));
                System.out.println(jsonObject);
                this.owner.commentsAdapter.onReportResponse(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after a parse failure too, so a bad body never leaves the dialog open.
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
        // Only sets the message before showing. The dialog's other settings are whatever the
        // shared progressDialog already has.
        if (owner.message != "") {
            // Any exception from setting the message or showing the dialog is only logged, so the
            // request still goes out.
            try {
                owner.progressDialog.setMessage(owner.message);
                owner.progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

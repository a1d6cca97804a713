/*
 * Handles raw-byte responses for request code 81 by decoding the body as UTF-8 JSON. When its
 * "status" string is "1", it stores 1 under FCM_REG_ID_SERVER_STATUS_KEY through PreferenceStore.
 * On failure it dismisses the progress dialog and shows an "Unable to connect" toast when a
 * context is present.
 */
package app.api;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.Charset;

import org.json.JSONObject;

import app.common.AppConstants;

class StatusJsonHandler extends AsyncHttpResponseHandler {
    final ApiClient owner;

    StatusJsonHandler(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            if (this.owner.requestCode == 81) {
                JSONObject jsonObject = new JSONObject(new String(response, Charset.forName("UTF-8")));
                String status = jsonObject.getString("status");
                // Any other status, or a missing key that throws, leaves the stored flag
                // unchanged.
                if (status.equals("1")) {
                    PreferenceStore.setInt(owner.context, AppConstants.FCM_REG_ID_SERVER_STATUS_KEY, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.owner.dismissProgressDialog();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
        this.owner.dismissProgressDialog();
        // Skipping the toast when context is null avoids calling Toast.makeText without a context.
        if (this.owner.context != null) {
            Toast.makeText(this.owner.context, "Unable to connect", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {
        // This runs after either outcome, so dismissProgressDialog is called twice per request.
        owner.dismissProgressDialog();
    }

    @Override
    public void onStart() {
        if (owner.message != "") {
            try {
                owner.progressDialog.setMessage(owner.message);
                owner.progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

package app.api;

import android.app.ProgressDialog;

import com.loopj.android.http.s;

import cz.msebera.android.httpclient.d_2;

import org.json.JSONArray;
import org.json.JSONObject;

class DataArrayHandler extends s {
    final ApiClient owner;

    DataArrayHandler(ApiClient ownerClass) {
        this.owner = ownerClass;
    }

    @Override
    public void a(int statusCode, d_2[] headers, JSONObject response) {
        try {
            // Both codes expect an array under "data". If the key is missing or is not an array,
            // getJSONArray throws, the listener is skipped and only the stack trace is logged.
            if (owner.requestCode == 57) {
                JSONArray data = response.getJSONArray("data");
                owner.quizMainActivity.onQuizDataReceived(data);
            } else if (owner.requestCode == 93) {
                JSONArray data = response.getJSONArray("data");
                owner.raActivity.onRaDataReceived(data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Dismisses the dialog whether or not parsing succeeded.
            owner.dismissProgressDialog();
        }
    }

    @Override
    public void b(long bytesWritten, long totalSize) {
        super.b(bytesWritten, totalSize);
    }

    @Override
    public void j() {
        // Shows the progress dialog only when a message has been set
        if (owner.message != "") {
            try {
                owner.progressDialog.setMessage(owner.message);
                owner.progressDialog.setCancelable(false);
                owner.progressDialog.setIndeterminate(false);
                owner.progressDialog.setCanceledOnTouchOutside(true);
                owner.progressDialog.setMax(100);
                owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // show() can throw if the owning window is gone. The exception is logged and the
                // request goes on without a dialog.
                owner.progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(int statusCode, d_2[] headers, Throwable throwable, JSONObject errorResponse) {
        owner.dismissProgressDialog();
    }
}

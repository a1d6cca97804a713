package app.api;

import android.app.ProgressDialog;

import com.loopj.android.http.s;

import cz.msebera.android.httpclient.d_2;

import org.json.JSONObject;

class DialogJsonHandler extends s {
    final ApiClient owner;

    DialogJsonHandler(ApiClient ownerClass) {
        this.owner = ownerClass;
    }

    @Override
    public void a(int statusCode, d_2[] headers, JSONObject response) {
        try {
            // Passes the whole object through. Codes other than 96 and 97 are ignored, but the
            // dialog is still dismissed below.
            if (owner.requestCode == 96) {
                owner.listViewData.onListViewResponse(response);
            } else if (owner.requestCode == 97) {
                owner.notificationList.onNotificationResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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
                // With both flags false, neither the back key nor an outside touch closes this
                // dialog. It stays up until dismissProgressDialog runs.
                owner.progressDialog.setCanceledOnTouchOutside(false);
                owner.progressDialog.setMax(100);
                owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // show() can throw if the owning window is gone. The exception is logged and the
                // request proceeds without a dialog.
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

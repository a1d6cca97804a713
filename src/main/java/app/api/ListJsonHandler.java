package app.api;

import com.loopj.android.http.s;

import cz.msebera.android.httpclient.d_2;

import org.json.JSONArray;
import org.json.JSONObject;

class ListJsonHandler extends s {
    final ApiClient owner;

    ListJsonHandler(ApiClient ownerClass) {
        this.owner = ownerClass;
    }

    @Override
    public void a(int statusCode, d_2[] headers, JSONObject response) {
        try {
            // Expects an array under "data". A missing key throws before onLikeDataReceived is
            // called, and the finally block still dismisses the dialog.
            if (owner.requestCode == 62) {
                JSONArray data = response.getJSONArray("data");
                owner.alarmReceiverForLike.onLikeDataReceived(data);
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
        String message = owner.message;
    }

    @Override
    public void a(int statusCode, d_2[] headers, Throwable throwable, JSONObject errorResponse) {
        owner.dismissProgressDialog();
    }
}

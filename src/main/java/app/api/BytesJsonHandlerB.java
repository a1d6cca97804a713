package app.api;

import android.widget.Toast;

import com.loopj.android.http.f;

import cz.msebera.android.httpclient.d_2;

import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * Dispatches codes 72, 76 and 80 to three different listeners. Each listener gets the body parsed
 * as UTF-8 JSON, and any other code only dismisses the dialog.
 */
class BytesJsonHandlerB extends f {
    final ApiClient owner;

    BytesJsonHandlerB(ApiClient ownerClass) {
        this.owner = ownerClass;
    }

    @Override
    public void a(int statusCode, d_2[] headers, byte[] response) {
        try {
            if (this.owner.requestCode == 72) {
                // Parsing happens inside each branch, so the body of an unknown code is never
                // parsed.
                JSONObject jsonObject = new JSONObject(new String(response, Charset.forName("UTF-8")));
                System.out.println(jsonObject);
                this.owner.icActivity.onIcResponse(jsonObject);
            } else if (this.owner.requestCode == 76) {
                JSONObject jsonObject = new JSONObject(new String(response, Charset.forName("UTF-8")));
                System.out.println(jsonObject);
                this.owner.acActivity.onAcResponse(jsonObject);
            } else if (this.owner.requestCode == 80) {
                JSONObject jsonObject = new JSONObject(new String(response, Charset.forName("UTF-8")));
                System.out.println(jsonObject);
                this.owner.rcActivity.onRcResponse(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.owner.dismissProgressDialog();
        }
    }

    @Override
    public void b(int statusCode, d_2[] headers, byte[] response, Throwable error) {
        this.owner.dismissProgressDialog();
        // A Toast needs a context. Without one, a failure only dismisses the dialog.
        if (this.owner.context != null) {
            Toast.makeText(this.owner.context, "Unable to connect", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void h() {
        owner.dismissProgressDialog();
    }

    @Override
    public void j() {
        // Only sets the message before showing. The dialog's other settings are whatever the
        // shared progressDialog already has.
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

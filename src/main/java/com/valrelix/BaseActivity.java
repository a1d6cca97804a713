/*
 * Base activity that owns a single, lazily created progress dialog. showProgressDialog builds it
 * on first use with the loading text and then shows it. onStop dismisses it, so it is never left
 * showing after the activity stops.
 */
package com.valrelix;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    @Override
    public void onStop() {
        super.onStop();
        dismissProgressDialog();
    }

    void showProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(getString(R.string.loading));
            this.progressDialog.setIndeterminate(true);
        }
        this.progressDialog.show();
    }

    void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}

/*
 * Click listener holding a GoogleSignInActivity; its onClick takes no action, so clicks are
 * ignored.
 */
package com.valrelix;

import android.view.View;

class GoogleSignInClickListener implements View.OnClickListener {
    final GoogleSignInActivity activity;

    GoogleSignInClickListener(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}

/*
 * Click handler that opens EduForumActivity from the main activity with a plain intent; it adds no
 * flags or extras.
 */
package com.valrelix;

import android.content.Intent;
import android.view.View;

class OpenForumListener implements View.OnClickListener {
    final ValreLixMainActivity activity;

    OpenForumListener(ValreLixMainActivity valreLixMainActivity) {
        this.activity = valreLixMainActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, EduForumActivity.class);
        this.activity.startActivity(intent);
    }
}

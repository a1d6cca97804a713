/*
 * Swipe-to-refresh handler for the forum answer screen. With no network it shows a long custom
 * toast and returns; otherwise it requests fresh answer data for the current question in "new"
 * mode.
 */
package com.valrelix;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ForumRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final EduForumAnswerActivity activity;

    ForumRefreshListener(EduForumAnswerActivity eduForumAnswerActivity) {
        this.activity = eduForumAnswerActivity;
    }

    @Override
    public void onRefresh() {
        if (!this.activity.isNetworkConnected()) {
            // The toast's view is a hand-built TextView: dark gray background, white 18sp text in
            // a font loaded from the app's assets, and 10px padding on every side.
            Toast toast = new Toast(this.activity.getApplicationContext());
            TextView errorView = new TextView(this.activity.getApplicationContext());
            errorView.setBackgroundColor(Color.DKGRAY);
            errorView.setTextColor(Color.WHITE);
            errorView.setTextSize(18.0f);
            errorView.setTypeface(Typeface.createFromAsset(this.activity.getApplicationContext().getAssets(), "shrutiii.ttf"));
            errorView.setPadding(10, 10, 10, 10);
            errorView.setText(R.string.tos_NetNotConnect);
            toast.setView(errorView);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        this.activity.requestAnswerData("new", this.activity.questionId);
    }
}

/*
 * Pull-to-refresh handler for CommentDialogFragment. Offline, it shows a long custom-styled toast
 * and stops the refresh spinner; online, it calls fetchComments("new").
 */
package com.valrelix;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SwipeRefreshNoNetworkListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommentDialogFragment owner;

    SwipeRefreshNoNetworkListener(CommentDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (!owner.isNetworkConnected()) {
            Toast toast = new Toast(owner.getActivity());
            TextView textView = new TextView(owner.getActivity());
            textView.setBackgroundColor(Color.DKGRAY);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(18);
            // Loads shrutiii.ttf from assets on every offline refresh; the file must exist, or
            // createFromAsset fails.
            textView.setTypeface(Typeface.createFromAsset(owner.getActivity().getAssets(), "shrutiii.ttf"));
            textView.setPadding(10, 10, 10, 10);
            textView.setText(R.string.tos_NetNotConnect);
            toast.setView(textView);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            // No fetch starts on this path, so the spinner is cleared here.
            owner.swipeRefresh.setRefreshing(false);
        } else if (owner.comments.size() >= 1) {
            owner.fetchComments("new");
        } else {
            owner.fetchComments("new");
        }
    }
}

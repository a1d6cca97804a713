package com.valrelix;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler for the forum feed.
 */
class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final ForumQuestionFragment fragment;
  
    FeedRefreshListener(ForumQuestionFragment fragment) {
        this.fragment = fragment;
    }

  
  @Override
  public void onRefresh()
  {
// When offline, a custom dark toast is shown and the spinner is stopped here, since no fetch will
// run to end it.
if (fragment.isNetworkAvailable() == false) {
      Toast networktoast = new Toast(fragment.m());
      TextView networktext3 = new TextView(fragment.m());
      networktext3.setBackgroundColor(Color.DKGRAY);
      networktext3.setTextColor(Color.WHITE);
      networktext3.setTextSize(18);
      networktext3.setTypeface(Typeface.createFromAsset(fragment.m().getAssets(), "shrutiii.ttf"));
      networktext3.setPadding(10, 10, 10, 10);
      networktext3.setText(R.string.tos_NetNotConnect);  
      networktoast.setView(networktext3);
      networktoast.setDuration(Toast.LENGTH_LONG);
      networktoast.show();
      fragment.swipeRefresh.setRefreshing(false);
    } else {
      // Both branches fetch "new", so the result does not depend on how many items are loaded.
      if (fragment.items.size() > 0) {
        fragment.fetchNewsFeeds("new");
      } else {
        fragment.fetchNewsFeeds("new");
      }
    }
    }
  
}

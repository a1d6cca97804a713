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
      Toast networktoast = new Toast(fragment.getActivity());
      TextView networktext3 = new TextView(fragment.getActivity());
      networktext3.setBackgroundColor(Color.DKGRAY);
      networktext3.setTextColor(Color.WHITE);
      networktext3.setTextSize(18);
      networktext3.setTypeface(Typeface.createFromAsset(fragment.getActivity().getAssets(), "shrutiii.ttf"));
      networktext3.setPadding(10, 10, 10, 10);
      networktext3.setText(R.string.tos_NetNotConnect);  
      networktoast.setView(networktext3);
      networktoast.setDuration(Toast.LENGTH_LONG);
      networktoast.show();
      fragment.mSwipeRefreshLayout.setRefreshing(false);
    } else {
      // Both branches fetch "new", so the result does not depend on how many items are loaded.
      if (fragment.questionList.size() > 0) {
        fragment.fetchQuestions("new");
      } else {
        fragment.fetchQuestions("new");
      }
    }
    }
  
}

/*
 * Handles pull-to-refresh on the forum question feed. Offline, it shows a long, dark-gray custom
 * toast with the no-connection text and stops the spinner itself; online, it asks the fragment for
 * "new" questions whether or not any are listed yet.
 */
package com.valrelix;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final ForumQuestionFragment fragment;
  
    FeedRefreshListener(ForumQuestionFragment fragment) {
        this.fragment = fragment;
    }

  
  @Override
  public void onRefresh()
  {
if (fragment.isNetworkAvailable() == false) {
      Toast toast = new Toast(fragment.getActivity());
      TextView toastText = new TextView(fragment.getActivity());
      toastText.setBackgroundColor(Color.DKGRAY);
      toastText.setTextColor(Color.WHITE);
      toastText.setTextSize(18);
      toastText.setTypeface(Typeface.createFromAsset(fragment.getActivity().getAssets(), "shrutiii.ttf"));
      toastText.setPadding(10, 10, 10, 10);
      toastText.setText(R.string.tos_NetNotConnect);  
      toast.setView(toastText);
      toast.setDuration(Toast.LENGTH_LONG);
      toast.show();
      // No fetch runs in this branch, so the spinner is stopped here.
      fragment.mSwipeRefreshLayout.setRefreshing(false);
    } else {
      if (fragment.questionList.size() > 0) {
        fragment.fetchQuestions("new");
      } else {
        fragment.fetchQuestions("new");
      }
    }
    }
  
}

/*
 * When an ad request fails, inserts ads into the fragment's question list, but only once the
 * loader has no request in progress and at least two questions are listed.
 */
package com.valrelix;

import com.google.android.gms.ads.AdListener;

class FeedAdListener  extends AdListener {
  final ForumQuestionFragment fragment;
  
    FeedAdListener(ForumQuestionFragment fragment) {
        this.fragment = fragment;
    }
  
  /**
   * Called when an ad request failed.
   */
  @Override
  public void onAdFailedToLoad(int errorCode) {
    
    if (!fragment.adLoader.isLoading() && fragment.questionList.size() >= 2)
    {
      fragment.insertAdsInQuestionList();
    }
  } 
  
}

package com.valrelix;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.FeedItem;
import app.api.ApiClient;
import app.common.AppConstants;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.loopj.android.http.RequestParams;

/**
 * Pull-to-refresh for the item list. Offline, it shows a custom toast and stops the spinner.
 * Online, it requests data from the newest stored item.
 */
class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ListViewData listData;

    ListRefreshListener(ListViewData data) {
        this.listData = data;
    }

    @Override
    public void onRefresh() {
        // No request is sent in this branch, so the spinner has to be stopped here.
        if (!listData.isNetworkConnected()) {
            Toast toast = new Toast(listData.getApplicationContext());
            TextView toastMsg = new TextView(listData.getApplicationContext());
            toastMsg.setBackgroundColor(Color.DKGRAY);
            toastMsg.setTextColor(Color.WHITE);
            toastMsg.setTextSize(18);
            toastMsg.setTypeface(Typeface.createFromAsset(listData.getApplicationContext().getAssets(), "shrutiii.ttf"));
            toastMsg.setPadding(10, 10, 10, 10);
            toastMsg.setText(R.string.tos_NetNotConnect);
            toast.setView(toastMsg);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            listData.swipeRefresh.setRefreshing(false);
        }
        else {
            // With an empty store the request uses the screen's own list id and lastnum 0;
            // otherwise lid and lastnum (its MsgId) come from the first, newest feed item.
            if (AppDataStore.getInstance().feedItems.size() == 0) {
                listData.offset = 0;
                ApiClient apiClient = new ApiClient(77, listData, "Please Wait...");
                RequestParams requestParams = new RequestParams();
                requestParams.put("lid", listData.listId.trim());
                requestParams.put("lastnum", 0);
                apiClient.requestNewMessages(AppConstants.SITE_V8_PATH + AppConstants.PLATFORM_ANDROID + AppConstants.PHP_EXTENSION, requestParams, "newdata");
            } else {
                listData.offset = 0;
                int itemNo = 0;

                // Skip a native ad placed at the top of the list.
                if (AppDataStore.getInstance().feedItems.get(0) instanceof UnifiedNativeAd) itemNo = 1;
                FeedItem newestItem=(FeedItem) AppDataStore.getInstance().feedItems.get(itemNo);
                ApiClient apiClient = new ApiClient(77, listData, "Please Wait...");
                RequestParams requestParams = new RequestParams();
                requestParams.put("lid",newestItem.getMsgName());
                requestParams.put("lastnum",newestItem.getMsgId());
                apiClient.requestNewMessages(AppConstants.SITE_V8_PATH + AppConstants.PLATFORM_ANDROID + AppConstants.PHP_EXTENSION, requestParams, "newdata");
            }
        }
    }
}

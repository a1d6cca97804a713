package com.valrelix;

import android.content.DialogInterface;

import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;

import com.loopj.android.http.RequestParams;

/**
 * Dismisses the dialog, then posts a version check with the app version, build code and user id.
 */
class CheckVersionDialogListener implements DialogInterface.OnClickListener {

    final ListViewData listData;

    CheckVersionDialogListener(ListViewData listViewData) {
        this.listData = listViewData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                      ApiClient apiClient=new ApiClient(96,listData,"Checking Version...");
                      RequestParams params=new RequestParams();
                      params.put("verCode", listData.getResources().getString(R.string.appVer));
                      // The build code is a literal here, not read from the package, so it does
                      // not follow the installed build on its own.
                      params.put("buildVerCode",19);
                      params.put("userId",PreferenceStore.getString2(listData,AppConstants.USER_ID_KEY));
                      apiClient.postRequest(AppConstants.VERSION_CHECK_ENDPOINT+ AppConstants.PHP_EXTENSION,params);
    }
}

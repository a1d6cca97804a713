/*
 * Confirmation handler for EduForumAskQuestion that dismisses the dialog. It then builds request
 * parameters from the screen's spinner, the question input and the stored email, and posts them
 * through ApiClient.submitForumQuestion to edu-forum-send-question.php.
 */
package com.valrelix;

import android.content.DialogInterface;

import com.loopj.android.http.RequestParams;

import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;

class SendQuestionDialogListener implements DialogInterface.OnClickListener {

    // Hosting activity
    final EduForumAskQuestion owner;

    // Constructor to receive the outer‐class reference
    SendQuestionDialogListener(EduForumAskQuestion owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Build and send the ApiClient request
        ApiClient apiClient = new ApiClient(
                70,
                owner,
                "Please Wait..."
        );
        RequestParams reqParams = new RequestParams();
        reqParams.put("UserMsgType", "forumQuestion");
        // The spinner's selected position indexes categories directly, so the spinner entries and
        // the categories list must stay in the same order.
        reqParams.put(
                "UserCategory",
                owner.categories
                        .get(owner.spinnerCategory.getSelectedItemPosition())
                        .getName()
        );
        reqParams.put(
                "UserEmail",
                PreferenceStore.getString2(owner, AppConstants.USER_EMAIL_KEY)
        );
        // The message is trimmed, so an input of "  hi  " is sent as "hi".
        reqParams.put("UserMessage", owner.questionInput.getText().toString().trim());

        apiClient.submitForumQuestion(
                "edu-forum-send-question.php",
                reqParams
        );
    }
}

/*
 * Dialog button handler that submits the typed forum answer. It closes the dialog, reads the
 * highest locally stored EduForumAnswer Id for the activity's question, and posts the question id,
 * user email, trimmed answer and that Id to the server script.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;

import com.loopj.android.http.RequestParams;

class SendAnswerClickListener implements DialogInterface.OnClickListener {
    final EduForumAnswerActivity activity;

    SendAnswerClickListener(EduForumAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ValreLixDatabase myhelper = new ValreLixDatabase(activity);
        SQLiteDatabase sqLiteDatabase = myhelper.getReadableDatabase();
        // Ordering by Id descending with LIMIT 1 yields the largest stored Id for this question;
        // with no rows, currentMaxAnswerID stays 0.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT Id FROM EduForumAnswer where questionId = ? ORDER BY Id DESC LIMIT 1 ", new String[]{String.valueOf(activity.questionId)});
        int currentMaxAnswerID = 0;
        if (cursor.getCount() != 0 && cursor != null) {
            cursor.moveToFirst();
            currentMaxAnswerID = cursor.getInt(0);
        }
        cursor.close();
        sqLiteDatabase.close();
        myhelper.close();

        // ApiClient is built with code 71 and a wait message; submitForumAnswer then sends the
        // parameters to the named script.
        ApiClient eduApiCall = new ApiClient(71, activity, "Please Wait...");
        RequestParams params = new RequestParams();
        params.put("questionId", activity.questionId + "");
        params.put("userEmail", PreferenceStore.getString2(activity, AppConstants.USER_EMAIL_KEY) + "");
        params.put("userAnswer", activity.answerEditText.getText().toString().trim() + "");
        params.put("lastnumAns", currentMaxAnswerID);

        eduApiCall.submitForumAnswer("edu-forum-send-answer.php", params);
    }
}

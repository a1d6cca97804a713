/*
 * Dispatches a JSON object response to one of many screens referenced by the shared ApiClient,
 * chosen by its requestCode, and hands on the whole object unchanged. The sign-in code also passes
 * the client's accountEmail. The comment, forum-question and answer codes pass its dataTag, so
 * those fields must be set before the request. onStart shows the client's progress dialog when a
 * message is set, and success and failure both dismiss it.
 */
package app.api;

import android.app.ProgressDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class DialogJsonHandler extends JsonHttpResponseHandler {
    final ApiClient owner;

    DialogJsonHandler(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // Passes the whole object through, with the request's tag where the screen needs it.
            // Other codes are ignored, but the dialog is still dismissed below.
            if (owner.requestCode == 96) {
                // Codes 96 and 77 both go to listViewData but to different callbacks, so the two
                // requests must keep distinct codes.
                owner.listViewData.onListViewResponse(response);
            } else if (owner.requestCode == 97) {
                owner.notificationList.onNotificationResponse(response);
            } else if (owner.requestCode == 77) {
                owner.listViewData.onListDataResponse(response);
            } else if (owner.requestCode == 74) {
                owner.subCategory.onSubCategoryResponse(response);
            } else if (owner.requestCode == 50) {
                // accountEmail is read when the response arrives, not when the request was sent,
                // so changing it in between changes what the sign-in screen receives.
                owner.signInActivity.handleLoginResponse(response, owner.accountEmail);
            } else if (owner.requestCode == 64) {
                owner.commentDialogFragment.onSubmitResponse(response);
            } else if (owner.requestCode == 66) {
                owner.commentDialogFragment.storeServerComments(response, owner.dataTag);
            } else if (owner.requestCode == 69) {
                owner.forumQuestionFragment.saveQuestionsResponse(response, owner.dataTag);
            } else if (owner.requestCode == 71) {
                owner.eduForumAnswerActivity.handleSendResponse(response);
            } else if (owner.requestCode == 78) {
                owner.eduForumAnswerActivity.saveAnswersResponse(response, owner.dataTag);
            } else if (owner.requestCode == 85) {
                owner.quizTestActivity.saveQuestions(response);
            } else if (owner.requestCode == 91) {
                owner.quizTestActivity.saveQuizData(response);
            } else if (owner.requestCode == 94) {
                owner.quizTestActivity.saveUpdatedQuestions(response);
            } else if (owner.requestCode == 88) {
                owner.quizTopUserList.applyTopUsers(response);
            } else if (owner.requestCode == 89) {
                owner.quizMainActivity.saveServerData(response);
            }
        } catch (Exception e) {
            // When a screen callback throws, the exception is only logged and no error reaches the
            // caller.
            e.printStackTrace();
        } finally {
            owner.dismissProgressDialog();
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }

    @Override
    public void onStart() {
        // Shows the progress dialog only when a message has been set
        if (owner.message != "") {
            try {
                owner.progressDialog.setMessage(owner.message);
                owner.progressDialog.setCancelable(false);
                owner.progressDialog.setIndeterminate(false);
                // Neither the back key nor a touch outside closes this dialog, so it stays open
                // until success or failure dismisses it.
                owner.progressDialog.setCanceledOnTouchOutside(false);
                owner.progressDialog.setMax(100);
                owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                owner.progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A failure reaches no screen; the caller only sees the dialog close.
        owner.dismissProgressDialog();
    }
}

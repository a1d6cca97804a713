package app.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.common.AppConstants;
import app.common.NetworkUtil;

import com.valrelix.ForumCommentAdapter;
import com.valrelix.AlarmReceiver;
import com.valrelix.AlarmReceiverforLike;
import com.valrelix.CommentDialogFragment;
import com.valrelix.EduForumAnswerActivity;
import com.valrelix.EduForumAskQuestion;
import com.valrelix.ValreLixMainActivity;
import com.valrelix.ForumQuestionFragment;
import com.valrelix.GoogleSignInActivity;
import com.valrelix.QuestionAdapter;
import com.valrelix.ListViewData;
import com.valrelix.ForumFragment;
import com.valrelix.NotificationReceiveList;
import com.valrelix.QuizTestActivity;
import com.valrelix.CommentsAdapter;
import com.valrelix.SubCategory;
import com.valrelix.UserSuggestion;
import com.valrelix.ScoreFragment;
import com.valrelix.quizTestTopUserList;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

import melneLor.QuizPlayFragment;
import melneLor.QuizMainActivity;
import melneLor.UserScoreFragment;

/**
 * One ApiClient serves one request. The constructor used sets exactly one screen field and every
 * other screen field stays null, so response handlers must read only the field that matches
 * requestCode. Handlers in this package read these fields directly.
 */
public class ApiClient {

    String message = "";
    /**
     * This ends with SLASH, so the sub-paths appended after it start with a segment name, not a
     * slash.
     */
    String baseUrl = AppConstants.HTTP_PREFIX + AppConstants.DOMAIN + AppConstants.SLASH;
    Context context;
    ProgressDialog progressDialog;
    ValreLixMainActivity mainActivity;
    int requestCode;
    QuizTestActivity quizTestActivity;
    quizTestTopUserList quizTopUserList;
    UserScoreFragment userScoreFragment;
    GoogleSignInActivity signInActivity;
    AlarmReceiver alarmReceiver;
    AlarmReceiverforLike alarmReceiverForLike;
    EduForumAskQuestion eduForumAskQuestion;
    EduForumAnswerActivity eduForumAnswerActivity;
    QuestionAdapter questionAdapter;
    ForumQuestionFragment forumQuestionFragment;
    String accountEmail;
    ForumFragment forumFragment;
    ForumCommentAdapter forumCommentAdapter;
    CommentDialogFragment commentDialogFragment;
    CommentsAdapter commentsAdapter;
    SubCategory subCategory;
    ScoreFragment scoreFragment;
    ListViewData listViewData;
    NotificationReceiveList notificationList;
    UserSuggestion userSuggestion;
    QuizPlayFragment quizPlayFragment;
    QuizMainActivity quizMainActivity;
    /** Tag of the request (data type, "newdata", ...) handed to the screen with the reply. */
    String dataTag = "";

    /**
     * The progress dialog is built on the same object that is stored as context.
     */
    public ApiClient(int requestCode, QuizPlayFragment quizPlayFragment,
              String message) {
        this.requestCode = requestCode;
        this.quizPlayFragment = quizPlayFragment;
        context = quizPlayFragment.getActivity();
        progressDialog = new ProgressDialog(quizPlayFragment.getActivity());
        this.message = message;
    }

    public ApiClient(int requestCode, QuizMainActivity quizMainActivity,
              String message) {
        this.requestCode = requestCode;
        this.quizMainActivity = quizMainActivity;
        context = quizMainActivity;
        progressDialog = new ProgressDialog(quizMainActivity);
        this.message = message;
    }

    public ApiClient(int requestCode, ListViewData listViewData,
              String message) {
        this.requestCode = requestCode;
        this.listViewData = listViewData;
        context = listViewData;
        progressDialog = new ProgressDialog(listViewData);
        this.message = message;
    }

    public ApiClient(int requestCode, UserScoreFragment userScoreFragment,
              String message) {
        this.requestCode = requestCode;
        this.userScoreFragment = userScoreFragment;
        context = userScoreFragment.getActivity();
        progressDialog = new ProgressDialog(userScoreFragment.getActivity());
        this.message = message;
    }

    /**
     * No ProgressDialog is created for alarm receivers, so progressDialog stays null here.
     * dismissProgressDialog treats null as nothing to dismiss. The context comes from the caller,
     * and the Toast branches check it for null before use.
     */
    public ApiClient(int requestCode, AlarmReceiver alarmReceiver, Context context,
              String message) {
        this.requestCode = requestCode;
        this.alarmReceiver = alarmReceiver;
        this.context = context;
        this.message = message;
    }

    /**
     * Like the AlarmReceiver overload, this leaves progressDialog null.
     */
    public ApiClient(int requestCode, AlarmReceiverforLike alarmReceiverforLike, Context context,
              String message) {
        this.requestCode = requestCode;
        this.alarmReceiverForLike = alarmReceiverforLike;
        this.context = context;
        this.message = message;
    }

    public ApiClient(int requestCode, EduForumAskQuestion eduForumAskQuestion,
              String message) {
        this.requestCode = requestCode;
        this.eduForumAskQuestion = eduForumAskQuestion;
        context = eduForumAskQuestion;
        progressDialog = new ProgressDialog(eduForumAskQuestion);
        this.message = message;
    }

    /**
     * This is the only constructor that stores the account's e-mail. The overload without email
     * leaves accountEmail null.
     */
    public ApiClient(int requestCode, GoogleSignInActivity googleSignInActivity,
              String message, String email) {
        this.requestCode = requestCode;
        this.signInActivity = googleSignInActivity;
        context = googleSignInActivity;
        progressDialog = new ProgressDialog(googleSignInActivity);
        this.message = message;
        this.accountEmail = email;
    }

    public ApiClient(int requestCode, EduForumAnswerActivity eduForumAnswerActivity,
              String message) {
        this.requestCode = requestCode;
        this.eduForumAnswerActivity = eduForumAnswerActivity;
        context = eduForumAnswerActivity;
        progressDialog = new ProgressDialog(eduForumAnswerActivity);
        this.message = message;
    }

    /**
     * Adapters and dialog fragments get their context from the caller, and the dialog is built on
     * that context.
     */
    public ApiClient(int requestCode, QuestionAdapter questionAdapter, Context context,
              String message) {
        this.requestCode = requestCode;
        this.questionAdapter = questionAdapter;
        this.context = context;
        progressDialog = new ProgressDialog(context);
        this.message = message;
    }

    public ApiClient(int requestCode, ForumQuestionFragment forumQuestionFragment,
              String message) {
        this.requestCode = requestCode;
        this.forumQuestionFragment = forumQuestionFragment;
        context = forumQuestionFragment.getActivity();
        progressDialog = new ProgressDialog(forumQuestionFragment.getActivity());
        this.message = message;
    }

    public ApiClient(int requestCode, ForumFragment forumFragment,
              String message) {
        this.requestCode = requestCode;
        this.forumFragment = forumFragment;
        context = forumFragment.getActivity();
        progressDialog = new ProgressDialog(forumFragment.getActivity());
        this.message = message;
    }

    public ApiClient(int requestCode, ForumCommentAdapter forumCommentAdapter, Context context,
              String message) {
        this.requestCode = requestCode;
        this.forumCommentAdapter = forumCommentAdapter;
        this.context = context;
        progressDialog = new ProgressDialog(context);
        this.message = message;
    }

    public ApiClient(int requestCode, CommentDialogFragment commentDialogFragment, Context context,
              String message) {
        this.requestCode = requestCode;
        this.commentDialogFragment = commentDialogFragment;
        this.context = context;
        progressDialog = new ProgressDialog(context);
        this.message = message;
    }

    public ApiClient(int requestCode, CommentsAdapter commentsAdapter, Context context,
              String message) {
        this.requestCode = requestCode;
        this.commentsAdapter = commentsAdapter;
        this.context = context;
        progressDialog = new ProgressDialog(context);
        this.message = message;
    }

    public ApiClient(int requestCode, SubCategory subCategory,
              String message) {
        this.requestCode = requestCode;
        this.subCategory = subCategory;
        context = subCategory;
        progressDialog = new ProgressDialog(subCategory);
        this.message = message;
    }


    public ApiClient(int requestCode, GoogleSignInActivity googleSignInActivity,
              String message) {
        this.requestCode = requestCode;
        this.signInActivity = googleSignInActivity;
        context = googleSignInActivity;
        progressDialog = new ProgressDialog(googleSignInActivity);
        this.message = message;
    }

    public ApiClient(int requestCode, QuizTestActivity quizTestActivity,
              String message) {
        this.requestCode = requestCode;
        this.quizTestActivity = quizTestActivity;
        context = quizTestActivity;
        progressDialog = new ProgressDialog(quizTestActivity);
        this.message = message;
    }

    /**
     * The context here is a FragmentActivity supplied by the caller, not taken from the fragment.
     */
    public ApiClient(int requestCode, ScoreFragment scoreFragment, FragmentActivity context,
              String message) {
        this.requestCode = requestCode;
        this.scoreFragment = scoreFragment;
        this.context = context;
        progressDialog = new ProgressDialog(context);
        this.message = message;
    }

    public ApiClient(int requestCode, quizTestTopUserList quizTopUserList,
              String message) {
        this.requestCode = requestCode;
        this.quizTopUserList = quizTopUserList;
        context = quizTopUserList;
        progressDialog = new ProgressDialog(quizTopUserList);
        this.message = message;
    }

    public ApiClient(int requestCode, NotificationReceiveList notificationList,
              String message) {
        this.requestCode = requestCode;
        this.notificationList = notificationList;
        context = notificationList;
        progressDialog = new ProgressDialog(notificationList);
        this.message = message;
    }

    public ApiClient(int requestCode, ValreLixMainActivity valreLixMainActivity,
              String message) {
        this.requestCode = requestCode;
        this.mainActivity = valreLixMainActivity;
        context = valreLixMainActivity;
        progressDialog = new ProgressDialog(valreLixMainActivity);
        this.message = message;
    }

    public ApiClient(int requestCode, UserSuggestion userSuggestion,
              String message) {
        this.requestCode = requestCode;
        this.userSuggestion = userSuggestion;
        context = userSuggestion;
        progressDialog = new ProgressDialog(userSuggestion);
        this.message = message;
    }

    /**
     * Picks the handler for this request's code. Each handler hands the reply to the screen field
     * this client was built with: JSON replies with a progress dialog go to DialogJsonHandler,
     * "data" arrays to DataArrayHandler, the background receivers' replies to BackgroundSyncHandler,
     * and the report replies (raw bodies) to QuizBugReportHandler and ContentReportHandler.
     */
    ResponseHandlerInterface responseHandler() {
        switch (requestCode) {
            case 54:
            case 55:
                return new JsonResponseHandler(this);
            case 56:
            case 86:
                return new QuizBugReportHandler(this);
            case 72:
            case 76:
            case 80:
                return new ContentReportHandler(this);
            case 59:
            case 70:
                return new FeedbackJsonHandler(this);
            case 81:
                return new StatusJsonHandler(this);
            case 62:
                return new ListJsonHandler(this);
            case 90:
                return new ItemJsonHandler(this);
            case 57:
                // 57 is the score upload of QuizMainActivity and the daily question update of
                // AlarmReceiver.
                return alarmReceiver != null ? new BackgroundSyncHandler(this) : new DataArrayHandler(this);
            case 61:
            case 63:
            case 92:
                return new BackgroundSyncHandler(this);
            case 68:
            case 75:
            case 87:
                return new DataArrayHandler(this);
            default:
                return new DialogJsonHandler(this);
        }
    }

    /**
     * POST to baseUrl + ANDROID_APP_PATH/version/ + url, trimmed, with spaces and newlines escaped.
     */
    private void postTo(String version, String url, RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + version + AppConstants.SLASH;
        postToUrl(baseUrl.trim() + subDomainPath.trim() + url.trim(), params);
    }

    private void postToUrl(String fullUrl, RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post(fullUrl.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * POST to the web-service folder (FULL_QUIZ_URL + url): the bug reports (56, 80) and the
     * quiz-test score upload (87).
     */
    public void post(String url, RequestParams params) {
        post(url, params, "");
    }

    /**
     * Like post(url, params); tag goes to the handler with the reply (69: "new", "old" or
     * "updateOnly").
     */
    public void post(String url, RequestParams params, String tag) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        dataTag = tag;
        postToUrl(AppConstants.FULL_QUIZ_URL + url, params);
    }

    /** Quiz-test bug report (86), sent like post(). */
    public void postBugReport(String url, RequestParams params) {
        post(url, params);
    }

    /** Forum question submit (70), sent to the web-service folder like post(). */
    public void submitForumQuestion(String url, RequestParams params) {
        post(url, params);
    }

    /** VERSION_8 request: FCM key (81), version check (96) and the daily question update (57). */
    public void postRequest(String url, RequestParams params) {
        postTo(AppConstants.VERSION_8, url, params);
    }

    /** Version check of the notification list (97), under VERSION_8 like postRequest. */
    public void postNotificationVersionCheck(String url, RequestParams params) {
        postTo(AppConstants.VERSION_8, url, params);
    }

    /** Quiz catalogue update of AlarmReceiver (92), under VERSION_8. */
    public void postQuizCatalogueUpdate(String url, RequestParams params) {
        postTo(AppConstants.VERSION_8, url, params);
    }

    /** Quiz catalogue update of QuizTestActivity (91), under VERSION_8. */
    public void postQuizCategoryUpdates(String url, RequestParams params) {
        postTo(AppConstants.VERSION_8, url, params);
    }

    /** Changed quiz-test questions since the last update time (94), under VERSION_8. */
    public void postQuestionUpdates(String url, RequestParams params) {
        postTo(AppConstants.VERSION_8, url, params);
    }

    /** Quiz-test questions of one category (85), under VERSION_8. */
    public void postTestQuestions(String url, RequestParams params) {
        postTo(AppConstants.VERSION_8, url, params);
    }

    /**
     * Last message ids of every category (61). url is a full URL (AppConstants.LAST_ID_UPDATE_URL
     * plus the extension).
     */
    public void postLastIdUpdate(String url, RequestParams params) {
        postToUrl(url.trim(), params);
    }

    /**
     * The request URL is FULL_QUIZ_URL plus url with only spaces and newlines escaped, so "a b\nc"
     * becomes "a%20b%0Ac". url is not trimmed here, so a trailing newline is sent as %0A.
     */
    public void submitLikes(String url,
                                    RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // no message is shown when offline
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post(AppConstants.FULL_QUIZ_URL + url.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * Only responseHandler() and the request-code handlers decide where the response goes.
     */
    public void fetchCategoryList(String url,
                                     RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_3 + AppConstants.SLASH +
                AppConstants.QUIZ_PATH + AppConstants.SLASH;
        // The result is baseUrl + ANDROID_APP_PATH/VERSION_3/QUIZ_PATH/ + QUIZ_LIST_PATH/ + url.
        // Each piece is trimmed so whitespace around a constant or the argument does not end up
        // inside the URL.
        String urlString = baseUrl.trim() + subDomainPath.trim() + AppConstants.QUIZ_LIST_PATH + AppConstants.SLASH + url.trim();

        // There is no setTimeout or setMaxRetriesAndTimeout call here, so this client keeps the
        // settings a new AsyncHttpClient starts with.
        AsyncHttpClient client = new AsyncHttpClient();
        System.out.println(url);

        client.post(urlString.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * Trimming runs before escaping. Leading or trailing spaces and newlines in url are dropped,
     * and inner ones become %20 and %0A. For example, " q a\n" becomes "q%20a".
     */
    public void requestNewMessages(String url,
                                       RequestParams params, String tag) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // no message is shown when offline
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_8 + AppConstants.SLASH;
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        // The tag ("newdata") goes to the handler with the reply.
        dataTag = tag;
        client.post((baseUrl.trim() + subDomainPath.trim() + url.trim()).replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * This builds the URL the same way as requestNewMessages, under VERSION_8.
     */
    public void postVersionCheck(String url,
                                RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // no message is shown when offline
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_8 + AppConstants.SLASH;
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post((baseUrl.trim() + subDomainPath.trim() + url.trim()).replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * This uses the FULL_QUIZ_URL form, so url is escaped but not trimmed.
     */
    public void fetchNotifications(String url,
                                      RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post(AppConstants.FULL_QUIZ_URL + url.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }


    /**
     * This uses the VERSION_8 sub-path. A url with surrounding whitespace is trimmed before
     * escaping.
     */
    public void requestMyRank(String url,
                                      RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // no message is shown when offline
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_8 + AppConstants.SLASH;
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post((baseUrl.trim() + subDomainPath.trim() + url.trim()).replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * This uses the VERSION_8 sub-path.
     */
    public void postQuizSync(String url,
                                  RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // no message is shown when offline
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_8 + AppConstants.SLASH;
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post((baseUrl.trim() + subDomainPath.trim() + url.trim()).replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * This uses the VERSION_8 sub-path, with the same trimming and escaping as
     * requestNewMessages.
     */
    public void requestTopUserList(String url,
                                  RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // no message is shown when offline
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_8 + AppConstants.SLASH;
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post((baseUrl.trim() + subDomainPath.trim() + url.trim()).replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * The quiz score backup is served under VERSION_7, not VERSION_8.
     */
    public void postQuizScoreBackup(String url,
                                   RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // no message is shown when offline
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_7 + AppConstants.SLASH;
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post((baseUrl.trim() + subDomainPath.trim() + url.trim()).replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * This uses the FULL_QUIZ_URL form. A Toast is shown when offline, and only if context is
     * non-null.
     */
    public void postComment(String url,
                                 RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post(AppConstants.FULL_QUIZ_URL + url.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * This uses the VERSION_8 sub-path.
     */
    public void fetchTopUsers(String url,
                                 RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // no message is shown when offline
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_8 + AppConstants.SLASH;
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post((baseUrl.trim() + subDomainPath.trim() + url.trim()).replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    public void submitForumAnswer(String url,
                                 RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post(AppConstants.FULL_QUIZ_URL + url.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * This is the only request here with a shorter time limit than the usual 10 seconds.
     */
    public void requestForumCategories(String url,
                                  RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // no message is shown when offline
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 6 sec
        client.setTimeout(6000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post(AppConstants.FULL_QUIZ_URL + url.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    public void fetchVideos(String url,
                               RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post(AppConstants.FULL_QUIZ_URL + url.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * Like fetchCategoryList, this sets no time limit or retry, so the defaults of a new
     * AsyncHttpClient apply.
     */
    public void submitForumBugReport(String url,
                                      RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        AsyncHttpClient client = new AsyncHttpClient();
        System.out.println(url);
        client.post(AppConstants.FULL_QUIZ_URL + url.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * This has no time limit or retry calls, the same as submitForumBugReport.
     */
    public void submitLoginDetails(String url,
                                 RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        AsyncHttpClient client = new AsyncHttpClient();
        System.out.println(url);
        client.post(AppConstants.FULL_QUIZ_URL + url.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * This method has no connectivity check at all, so no offline Toast is ever shown for ratings.
     */
    public void fetchRatings(String url,
                                RequestParams params) {
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_8 + AppConstants.SLASH;
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post((baseUrl.trim() + subDomainPath.trim() + url.trim()).replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * Messages are served under VERSION_7.
     */
    public void fetchMessages(String url,
                                 RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_7 + AppConstants.SLASH;
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post((baseUrl.trim() + subDomainPath.trim() + url.trim()).replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * Comments are served under VERSION_8.
     */
    public void fetchComments(String url,
                                 RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_8 + AppConstants.SLASH;
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post((baseUrl.trim() + subDomainPath.trim() + url.trim()).replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());

    }

    /**
     * Code 59 goes to FeedbackJsonHandler, which, unlike JsonResponseHandler, shows a Toast on
     * failure.
     */
    public void submitUserMessage(String url,
                                    RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.USER_MESSAGE_PATH + AppConstants.SLASH;
        String urlString = baseUrl.trim() + subDomainPath.trim() + url.trim();

        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);

        client.post(urlString.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * The like totals are served under VERSION_7.
     */
    public void requestLikeTotals(String url,
                                RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // no message is shown when offline
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_7 + AppConstants.SLASH;
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post((baseUrl.trim() + subDomainPath.trim() + url.trim()).replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * The URL is baseUrl + ANDROID_APP_PATH/VERSION_3/STUDENT_DATA_PATH/ + url.
     */
    public void fetchStudentData(String url,
                                    RequestParams params) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // no message is shown when offline
        }
        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_3 + AppConstants.SLASH + AppConstants.STUDENT_DATA_PATH
                + AppConstants.SLASH;
        String urlString = baseUrl.trim() + subDomainPath.trim() + url.trim();

        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        client.post(urlString.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * A GET without RequestParams (the values are in url). Codes 54 and 55 go to
     * JsonResponseHandler. There is no retry call, only a 30-second limit.
     */
    public void requestPoints(String url) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }

        String subDomainPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_3
                + AppConstants.SLASH + AppConstants.LOGIN_DETAIL_PATH + AppConstants.SLASH;
        String urlString = baseUrl.trim() + subDomainPath.trim() + url.trim();

        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 30 sec
        client.setTimeout(30000);

        // '@' is escaped in addition to spaces and newlines, so "a.b@c" becomes "a.b%40c". Dots
        // stay as they are, since the host and the ".php" of the path contain them too.
        client.get(urlString.replace(" ", "%20").replace("\n", "%0A").replace("@", "%40"), responseHandler());
    }

    /**
     * The tag argument goes to the handler and is separate from this.message, which drives the
     * progress dialog.
     */
    public void requestForumAnswers(String url,
                                        RequestParams params, String tag) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        dataTag = tag;
        client.post(AppConstants.FULL_QUIZ_URL + url.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /**
     * Only this method skips the request when offline. The other request methods show at most a
     * Toast and still send.
     */
    public void requestSubCategoryList(String url, RequestParams params, String tag) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            // timeout the connection after 10 sec
            client.setTimeout(10000);
            // 1 retry, 2000ms delay
            client.setMaxRetriesAndTimeout(1, 2000);
            dataTag = tag;
            client.post(AppConstants.FULL_QUIZ_URL + url.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
        }
    }

    /**
     * The tag argument goes to the handler with the reply, separate from the progress dialog
     * text.
     */
    public void requestComments(String url, RequestParams params, String tag) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (context != null) {
                Toast.makeText(context, "Connect to Internet", Toast.LENGTH_SHORT).show();
            }
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // timeout the connection after 10 sec
        client.setTimeout(10000);
        // 1 retry, 2000ms delay
        client.setMaxRetriesAndTimeout(1, 2000);
        dataTag = tag;
        client.post(AppConstants.FULL_QUIZ_URL + url.replace(" ", "%20").replace("\n", "%0A"), params, responseHandler());
    }

    /* dismiss progress dialog */
    public void dismissProgressDialog() {
        // This may run several times per request, because success, failure and onFinish all call it.
        // Nulling the field makes repeat calls no-ops. If isShowing or dismiss throws, the field
        // is still cleared.
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        } catch (Exception ex) {
            progressDialog = null;
        }
    }

}

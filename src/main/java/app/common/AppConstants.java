package app.common;

/**
 * The fields are static but not final. Derived URLs are built once at class load, so reassigning
 * DOMAIN or any other part later does not change BASE_URL or FULL_QUIZ_URL.
 * <p>
 * The server is a setting: the system property "valrelix.baseUrl" (for example
 * "http://127.0.0.1:8080/") replaces the default https://learnhub.example/. It must be set before
 * this class is loaded; HTTP_PREFIX and DOMAIN are taken from it.
 */
public class AppConstants {
    public static String SERVER_URL = System.getProperty("valrelix.baseUrl", "https://learnhub.example/");
    public static String HTTP_PREFIX = SERVER_URL.substring(0, SERVER_URL.indexOf("://") + 3);
    public static String DOMAIN = SERVER_URL.substring(HTTP_PREFIX.length()).replaceAll("/+$", "");
    public static String SLASH = "/";
    /**
     * Must stay below the fields it joins. Because they are referenced through the class name, a
     * reordering still compiles but reads them as null and puts the text "null" into the URL.
     */
    public static String BASE_URL = AppConstants.HTTP_PREFIX + AppConstants.DOMAIN + AppConstants.SLASH;
    public static String PHP_EXTENSION = ".php";
    public  static String ANDROID_APP_PATH = "Android_app";
    public  static String VERSION_8 = "ver8";
    public  static String VERSION_7 = "ver7";
    public  static String VERSION_3 = "ver3";
    public  static String VERSION_2 = "ver2";
    public  static String WEB_SERVICE_PATH = "new-webservice";
    public static String TEMP_REFRESH_KEY = "temp_refresh2";

    public static String SITE_V8_PATH = "learnhubv8";
    public static String QUIZ_PATH = "quiz";
    public static String VIDEO_QUIZ_PATH = "video-quiz";
    public static String FIRST_TIME_KEY = "UfirstTime";
    public static String FIRST_TIME_DATA_GET_KEY = "UfirstTimeDataGet";
    public static String USER_ID_KEY = "Uid";
    public static String IS_DIALOG_KEY = "isDialog";
    public static String IS_COUNT_DIALOG_KEY = "isCountDialog";
    public static String IS_COUNT_AD_KEY = "isCountAd";
    public static String NAV_DRAWER_FIRST_TIME_KEY = "navigationDrawerFirstTime";
    public static String QUIZ_GAME_FONT_KEY = "quizGameFont";
    public static String VALRELIX_FONT_KEY = "valrelixFont";
    public static String REWARD_AD_COUNT_KEY = "RewardAdCount";
    public static String QUIZ_TEST_LAST_UPDATE_KEY = "QuizTestLastUpdateTime";
    public static String EDU_MSG_LAST_UPDATE_KEY = "EduMsgLastUpdateTime";
    public static String UPDATE_TIME_KEY = "updateTime";
    public static String APP_VER_NEW_KEY = "appVerNew";
    public static String DIALOG_VER_CHANGE_CODE_KEY = "DialogVerChangeCode";
    public static String DIALOG_VER_CHANGE_TITLE_KEY = "DialogVerChangeTitle";
    public static String DIALOG_VER_CHANGE_MSG_KEY = "DialogVerChangeMsg";
    public static String DIALOG_VER_CHANGE_OK_LINK_KEY = "DialogVerChangeOkLink";
    public static String DIALOG_IMPORTANT_TITLE_KEY = "DialogImportantTitle";
    public static String DIALOG_IMPORTANT_MSG_KEY = "DialogImportantMsg";
    public static String DIALOG_IMPORTANT_OK_LINK_KEY = "DialogImportantOkLink";
    public static String DIALOG_IMPORTANT_OK_EDU_KEY = "DialogImportantOkEdu";
    public static String LOGIN_DETAIL_PATH = "loginDetail";
    public static String USER_NAME_KEY = "uname";
    public static String USER_EMAIL_KEY = "Uemail";
    public static String USER_PHONE_KEY = "Uphone";
    public static String USER_IMAGE_KEY = "Uimg";

    public static String CAT_ID_KEY = "catId";
    /**
     * Query prefixes include the "?" so callers append only the value: ELID_QUERY + 5 gives
     * "?elid=5".
     */
    public static String ELID_QUERY = "?elid=";
    public static String SUBMIT_USER_MESSAGE_ENDPOINT = "Submit_userMessage";
    public static String CATEGORY_ENDPOINT = "melneLor-category";
    public static String QUESTION_ENDPOINT = "melneLor-get-test-question";
    public static String TOP_USER_ENDPOINT = "melneLor-get-test-top_user";
    public static String MY_RANK_ENDPOINT = "melneLor-my-rank";
    public static String SUBMIT_QUIZ_SCORE_ENDPOINT = "submit_user_quizplay_score2";
    public static String LAST_NUM_KEY = "lastnum";
    public static String SUB_CATEGORY_ENDPOINT = "learnhub-sub-category";
    public static String QUIZ_QUESTION_ENDPOINT = "melneLor-question";
    public static String QUESTION_UPDATE_ENDPOINT = "melneLor-get-test-question-update";
    public static String MESSAGE_PATH = "message";
    /**
     * Resolves to BASE_URL followed by "Android_app/ver7/new-webservice/". The trailing slash lets
     * an endpoint name be appended directly.
     */
    public static String FULL_QUIZ_URL = AppConstants.BASE_URL  + AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_7 +  AppConstants.SLASH + AppConstants.WEB_SERVICE_PATH+ AppConstants.SLASH;
    public static String PLATFORM_ANDROID = "Android";
    public static String MSG_LIKE_TOTAL_ENDPOINT = "msg-like-total-data-get2";
    public static String VERSION_CHECK_ENDPOINT = "learnHub-version-cheker";
    public static String FCM_REG_ID_KEY = "FcmRegId";
    public static String EQID_QUERY = "?eqid=";
    /**
     * StatusJsonHandler saves the registration flag under this string, so changing it makes
     * previously saved flags unreadable.
     */
    public static String FCM_REG_ID_SERVER_STATUS_KEY = "FcmRegIdServerStatues";
    public static String USER_SCORE_ENDPOINT = "melnelor-user-score";
    public static String ALL_SCORE_ENDPOINT = "melneLor-get-test-user-all-score";
    public static String SUBMIT_TEST_SCORE_ENDPOINT = "submit-melneLor-test-user-score";
    public static String UPLOAD_IMG_PATH = "uploadImg";
    /**
     * The quiz catalogue sync (game types, main and sub subjects after the last ids/dates) is one
     * endpoint, sent from QuizMainActivity, QuizTestActivity and AlarmReceiver under these names.
     */
    public static String QUIZ_SYNC_ENDPOINT = AppConstants.CATEGORY_ENDPOINT;
    public static String QUIZ_TYPE_ENDPOINT = AppConstants.CATEGORY_ENDPOINT;
    public static String QUIZ_UPDATE_ENDPOINT = AppConstants.CATEGORY_ENDPOINT;
    /** Full URL, without extension, of the new-messages request that sends every category's last id. */
    public static String LAST_ID_UPDATE_URL = AppConstants.BASE_URL + AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_8 + AppConstants.SLASH + "learnhub-last-id-update";
    /** Folders of the rarely used requests: quiz list, suggestion submit, student data. */
    public static String QUIZ_LIST_PATH = AppConstants.UPLOAD_IMG_PATH;
    public static String USER_MESSAGE_PATH = AppConstants.VERSION_7 + AppConstants.SLASH + AppConstants.WEB_SERVICE_PATH;
    public static String STUDENT_DATA_PATH = AppConstants.LOGIN_DETAIL_PATH;
}

/*
 * Gathers the string constants that screens use as keys when they pass values to each other. Two
 * keys meet only when their strings are equal. Aliases defined as another constant, such as TITLE,
 * QUIZ_ID, IS_READ_EXTRA and EXTRA_CATEGORY_ID, therefore always match that constant and change
 * along with it.
 */
package app;

/**
 * Keys of the intent extras, fragment arguments and a preference of the quiz screens. Keys that
 * one screen writes and another reads under a different name have the same value, so they meet:
 * a message's quiz id (QUIZ_ID) is the sub-category QuizTestActivity reads as
 * LAST_SUB_CATEGORY_ID, the search's TITLE is its CATEGORY_NAME, and the quiz list's IS_READ_EXTRA
 * (the test was finished) is its IS_RESUMED, which opens the stored result.
 */
public class IntentExtras {
    /** Quiz id a notification hands to ValreLixMainActivity and on to QuizMainActivity. */
    public static final String QUIZ_ID_EXTRA = "quizId";
    public static final String GAME_TYPE_EXTRA = "gameType";

    /** Extras of QuizTestActivity, also the arguments of its result fragment. */
    public static final String CATEGORY_KEY = "categoryKey";
    public static final String CATEGORY_NAME = "categoryName";
    /**
     * Defined from CATEGORY_NAME, so a value put under TITLE is found under CATEGORY_NAME, and the
     * reverse.
     */
    public static final String TITLE = CATEGORY_NAME;
    public static final String TIME_LIMIT_MINUTES = "timeLimitMinutes";
    public static final String SUB_CATEGORY_ID = "subCategoryId";
    public static final String LAST_SUB_CATEGORY_ID = "lastSubCategoryId";
    /**
     * Replacing this reference with its own literal would stop the quiz id from reaching the
     * reader of LAST_SUB_CATEGORY_ID.
     */
    public static final String QUIZ_ID = LAST_SUB_CATEGORY_ID;
    public static final String IS_RESUMED = "isResumed";
    public static final String ELAPSED_MILLIS = "elapsedMillis";
    public static final String FONT_TYPE_EXTRA = "fontType";
    /**
     * Shares IS_RESUMED's string, so a value put under either name is read under the other.
     */
    public static final String IS_READ_EXTRA = IS_RESUMED;
    public static final String QUESTION_COUNT = "questionCount";

    /** Category of the review screen and of the top-user list. */
    public static final String CATEGORY_ID = "categoryId";
    /**
     * The same string as CATEGORY_ID, so either name reads the value stored under the other.
     */
    public static final String EXTRA_CATEGORY_ID = CATEGORY_ID;

    /** Preference key: day of the last quiz catalogue sync. */
    public static final String LAST_SYNC_DATE_KEY = "quizLastSyncDate";

    /** Load types passed to ListViewData.loadItems. */
    public static final String likeLoadType = "like";
    public static final String moreLoadType = "more";
}

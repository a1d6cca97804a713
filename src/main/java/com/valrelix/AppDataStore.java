/*
 * Keeps one lazily created instance for the whole process, so every screen that calls getInstance
 * reads and changes the same lists and font sizes.
 */
package com.valrelix;

import java.util.LinkedList;

import app.QuizQuestion;
import app.RankEntry;

/**
 * Process-wide holder of the lists the screens share (feed, full-screen pager, search, quiz-test
 * questions, top users) and of the two font sizes chosen in the font dialogs.
 */
public class AppDataStore {
    private static AppDataStore instance;

    /** Feed entries: FeedItem, QuizSubCategoryItem, native ads, or null for a loading row. */
    public LinkedList<Object> feedItems = new LinkedList<>();
    public LinkedList<Object> fullScreenItems = new LinkedList<>();
    public LinkedList<Object> searchItems = new LinkedList<>();
    public LinkedList<QuizQuestion> quizTestQuestions = new LinkedList<>();
    public LinkedList<RankEntry> testTopUsers = new LinkedList<>();
    public LinkedList<RankEntry> allTimeTopUsers = new LinkedList<>();
    /** Content font size and quiz font size. */
    public int contentFontSize;
    public int quizFontSize;

    /**
     * synchronized so that two first calls from different threads still create only one instance.
     */
    public static synchronized AppDataStore getInstance() {
        if (instance == null) {
            instance = new AppDataStore();
        }
        return instance;
    }
}

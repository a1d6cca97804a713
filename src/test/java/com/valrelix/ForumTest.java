/*
 * Drives the forum screens under Robolectric against a stub server, then checks both what the
 * screens hold and the rows the server stored. Each test builds an activity, polls with
 * TestServer.waitFor until the asynchronous loads reach the fragment or activity lists, and then
 * acts through views, menu items and dialogs. The helpers sign a user in by writing preferences,
 * find a fragment once pending transactions have run, and give a RecyclerView a size so that it
 * binds rows. The assertions assume a seed of 12 forum questions, 4 categories and known answers.
 * Question ids count down from 12 in newest-first order.
 */
package com.valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.Question;
import app.api.PreferenceStore;
import app.common.AppConstants;
import stubserver.StubServer;
import stubserver.TestServer;

/** Issue 9: the forum's tabs, asking a question, answers and reports against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    /**
     * Replaced before every test by setUp. The tests count on each start giving back the seeded
     * rows, for example the empty-question test expects exactly 12 questions even if the asking
     * test ran first.
     */
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Writes both the email and the user id, because the screens read both. The report test later
     * finds this same email in the stored report row.
     */
    static void signIn(String email, String userId) {
        PreferenceStore.setString(RuntimeEnvironment.getApplication(), AppConstants.USER_EMAIL_KEY, email);
        PreferenceStore.setString(RuntimeEnvironment.getApplication(), AppConstants.USER_ID_KEY, userId);
    }

    /**
     * Idles the main looper first so that fragment transactions queued during setup are committed,
     * because otherwise getFragments may not list the fragment yet. It returns the first fragment
     * of the given type and fails the test if there is none.
     */
    static <T extends Fragment> T fragment(EduForumActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The lists hold plain objects and can contain a null loading row, so the caller casts each
     * entry to Question.
     */
    static String text(Object question) {
        return ((Question) question).getQuestion();
    }

    /**
     * Measures with unspecified specs and lays the list out at 480x800 so that it creates child
     * rows. Without this, findViewHolderForAdapterPosition returns null and scrollBy moves
     * nothing.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void allTabListsNewestQuestionsPagesOlderAndRefreshes() throws Exception {
        // Setup runs the whole lifecycle, and the All tab then asks the server for the first page
        // of 10 questions, newest first.
        EduForumActivity activity = Robolectric.buildActivity(EduForumActivity.class).setup().get();
        ForumQuestionFragment all = fragment(activity, ForumQuestionFragment.class);
        assertTrue(TestServer.waitFor(() -> all.questionList.size() == 10, 10000));
        assertEquals("Who was the first Prime Minister of India?", text(all.questionList.get(0)));

        // Scrolling past the last row triggers loading the next page, which shows a null loading
        // row.
        laidOut(all.recyclerView).scrollBy(0, 5000);
        // Native ads arriving within the second clear the adapter's flag (insertAdsInQuestionList);
        // scrolling on adds no second loading row.
        all.mAdapter.setLoaded();
        all.recyclerView.scrollBy(0, 5000);
        // Exactly one null loading entry shows that the second scroll did not queue another load.
        assertEquals(1, Collections.frequency(all.questionList, null));
        // Moves the clock forward one second so the delayed page request runs. The list then
        // reaches 12, which is the first 10 plus the 2 oldest seeded questions, with the oldest at
        // index 11.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(TestServer.waitFor(() -> all.questionList.size() == 12, 10000));
        assertEquals("What is a prime number?", text(all.questionList.get(11)));

        // An approved question from another user reaches the list on refresh.
        server.rows("forumQuestions").put(new JSONObject(server.rows("forumQuestions").getJSONObject(0).toString())
                .put("forum_id", 13).put("forum_ques", "What is an atom?").put("forum_update_time", "2020-03-01 10:00:00"));
        // The copied row keeps the approval and user fields of row 0 but gets id 13 and a later
        // update time, so the refresh puts it at index 0.
        shadowOf(activity).clickMenuItem(R.id.action_refress);
        assertTrue(TestServer.waitFor(() -> text(all.questionList.get(0)).equals("What is an atom?"), 10000));

        // A back press on the forum shows a dialog and does not leave right away.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void categoryTabListsQuestionsOfTheChosenCategory() throws Exception {
        EduForumActivity activity = Robolectric.buildActivity(EduForumActivity.class).setup().get();
        ForumQuestionFragment all = fragment(activity, ForumQuestionFragment.class);
        ForumFragment category = fragment(activity, ForumFragment.class);
        // Waits for both tabs, because the category tab loads its 4 categories on its own request.
        assertTrue(TestServer.waitFor(() -> all.questionList.size() == 10 && category.categories.size() == 4, 10000));
        assertEquals("Science", category.categories.get(2).getName());

        // In this seed, spinner position 2 and category id 2 coincide, so every loaded question
        // must carry category id 2.
        category.categorySpinner.setSelection(2);
        assertTrue(TestServer.waitFor(() -> category.questions.size() == 4, 10000));
        for (Object q : category.questions) assertEquals(2, ((Question) q).getCategoryId());
    }

    @Test
    public void askedQuestionReachesServerAndShowsInMySectionUntilApproved() throws Exception {
        // User 2's name in the seed is the "Ravi Kumar" that the My tab shows later.
        signIn("ravi@example.org", "2");
        EduForumAskQuestion ask = Robolectric.buildActivity(EduForumAskQuestion.class).setup().get();
        // The spinner can only be set once the categories have arrived.
        assertTrue(TestServer.waitFor(() -> ask.categories.size() == 4, 10000));
        // Position 1 is stored as forum_cat_id 1, as asserted below.
        ask.spinnerCategory.setSelection(1);
        ask.questionInput.setText("Is zero an even number?");
        // The fab asks for confirmation first, and only the positive button sends the question.
        ask.findViewById(R.id.fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a successful post the screen starts EduForumActivity, so waiting for that start
        // also waits for the server write.
        assertTrue(TestServer.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null, 10000));
        assertEquals(EduForumActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        JSONArray questions = server.rows("forumQuestions");
        // The new question is appended, so it is the last row.
        JSONObject asked = questions.getJSONObject(questions.length() - 1);
        assertEquals("Is zero an even number?", asked.getString("forum_ques"));
        assertEquals(1, asked.getInt("forum_cat_id"));
        // New questions are stored unapproved (0), which is why the All tab below shows it
        // nowhere.
        assertEquals(0, asked.getInt("forum_is_approve"));

        EduForumActivity forum = Robolectric.buildActivity(EduForumActivity.class).setup().get();
        ForumQuestionFragment all = fragment(forum, ForumQuestionFragment.class);
        // The newest page holds the waiting question, which the All tab leaves out.
        assertTrue(TestServer.waitFor(() -> all.questionList.size() == 9, 10000));
        assertEquals("Who was the first Prime Minister of India?", text(all.questionList.get(0)));
        ((ViewPager) forum.findViewById(R.id.pager)).setCurrentItem(2);
        ForumFragment2 mine = fragment(forum, ForumFragment2.class);
        assertTrue(TestServer.waitFor(() -> mine.items.size() > 0, 10000));
        assertEquals("Is zero an even number?", text(mine.items.get(0)));
        for (Object q : mine.items) assertEquals("Ravi Kumar", ((Question) q).getUserName());
    }

    @Test
    public void emptyQuestionIsRefusedWithTheCodesMessage() throws Exception {
        signIn("ravi@example.org", "2");
        EduForumAskQuestion ask = Robolectric.buildActivity(EduForumAskQuestion.class).setup().get();
        assertTrue(TestServer.waitFor(() -> ask.categories.size() == 4, 10000));
        ask.spinnerCategory.setSelection(1);
        // Input of spaces only counts as empty, so the text is evidently trimmed before it is
        // checked.
        ask.questionInput.setText("   ");
        ask.findViewById(R.id.fab).performClick();
        assertEquals("Please Write Your Question", ShadowToast.getTextOfLatestToast());
        // The count stays at the 12 seeded rows, so no request was sent.
        assertEquals(12, server.rows("forumQuestions").length());
    }

    @Test
    public void tappedQuestionOpensItsAnswersFromTheServer() throws Exception {
        EduForumActivity forum = Robolectric.buildActivity(EduForumActivity.class).setup().get();
        ForumQuestionFragment all = fragment(forum, ForumQuestionFragment.class);
        assertTrue(TestServer.waitFor(() -> all.questionList.size() == 10, 10000));
        // Row 0 is the newest question (id 12). Tapping it starts the answer screen with the
        // intent that the next line reuses.
        laidOut(all.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(forum).getNextStartedActivity();

        EduForumAnswerActivity answers = Robolectric.buildActivity(EduForumAnswerActivity.class, open).setup().get();
        assertEquals(12, answers.questionId);
        // The list's first entry is the code's fixed slot for the question header.
        assertTrue(TestServer.waitFor(() -> answers.answers.size() == 3, 10000));
        assertEquals("Nehru, from 1947 to 1964.", answers.answers.get(1).getDetail());
        assertEquals("Jawaharlal Nehru.", answers.answers.get(2).getDetail());
    }

    /**
     * Builds the same extras a tapped row would put in the intent, so the answer screen can open
     * without the forum list.
     */
    static EduForumAnswerActivity openAnswers(int questionId, String question) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EduForumAnswerActivity.class)
                .putExtra("askQuestionId", questionId).putExtra("useNm", "Asha Verma").putExtra("userPhoto", "")
                .putExtra("time", "2020-02-11 10:00:00").putExtra("question", question).putExtra("ansTotal", 1);
        return Robolectric.buildActivity(EduForumAnswerActivity.class, intent).setup().get();
    }

    @Test
    public void sentAnswerAppearsUnderItsQuestion() throws Exception {
        signIn("asha@example.org", "1");
        EduForumAnswerActivity activity = openAnswers(11, "What is the boiling point of water?");
        // Question 11 has one seeded answer, so the list is the header plus 1.
        assertTrue(TestServer.waitFor(() -> activity.answers.size() == 2, 10000));
        activity.answerEditText.setText("It drops on a mountain.");
        // Sending asks for confirmation, and the positive button posts the answer.
        activity.sendButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestServer.waitFor(() -> activity.answers.size() == 3, 10000));
        // The new answer goes to index 1, right under the header, above the older answer.
        assertEquals("It drops on a mountain.", activity.answers.get(1).getDetail());
        JSONArray stored = server.rows("forumAnswers");
        JSONObject sent = stored.getJSONObject(stored.length() - 1);
        assertEquals(11, sent.getInt("forumAns_question_id"));
        assertEquals("Asha Verma", sent.getString("forumAns_UserNm"));
    }

    @Test
    public void reportedAnswerReachesServerAndClosesTheForm() throws Exception {
        signIn("ravi@example.org", "2");
        EduForumAnswerActivity activity = openAnswers(12, "Who was the first Prime Minister of India?");
        assertTrue(TestServer.waitFor(() -> activity.answers.size() == 3, 10000));
        // The row at position 2 is the older answer to question 12, whose id is 1.
        laidOut(activity.recyclerView).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.button_bugReport_comment).performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) form.findViewById(R.id.checkBox2_AnsMistake_dilogBugPlayScreen)).setChecked(true);
        form.findViewById(R.id.button1_submit_mistake).performClick();
        assertTrue(TestServer.waitFor(() -> !form.isShowing(), 10000));
        JSONObject report = server.rows("forumReports").getJSONObject(0);
        // Every report field comes back as a string, ids included.
        assertEquals("12", report.getString("questionId"));
        assertEquals("1", report.getString("answerId"));
        assertEquals("ravi@example.org", report.getString("userEmailId"));
        assertEquals("yes", report.getString("isMarketing"));
    }

    @Test
    public void olderAnswersArePagedInOnScroll() throws Exception {
        JSONArray stored = server.rows("forumAnswers");
        // Adds 11 answers to question 10 with ids 4 to 14, copying every other field from row 2.
        for (int i = 0; i < 11; i++) {
            stored.put(new JSONObject(stored.getJSONObject(2).toString()).put("forumAns_id", 4 + i).put("forumAns_question_id", 10)
                    .put("forumAns_ansDetail", "Six, answer " + (i + 1)));
        }
        EduForumAnswerActivity activity = openAnswers(10, "How many sides does a hexagon have?");
        // The first page holds 10 answers plus the header. Newest first, "answer 11" (id 14) is at
        // index 1.
        assertTrue(TestServer.waitFor(() -> activity.answers.size() == 11, 10000));
        assertEquals("Six, answer 11", activity.answers.get(1).getDetail());

        laidOut(activity.recyclerView).scrollBy(0, 5000);
        // After the delayed page load the one remaining answer, "answer 1", is appended at index
        // 11.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(TestServer.waitFor(() -> activity.answers.size() == 12, 10000));
        assertEquals("Six, answer 1", activity.answers.get(11).getDetail());
        // Rows bound again and again still leave one scroll listener on the list.
        laidOut(activity.recyclerView).scrollBy(0, -5000);
        activity.recyclerView.scrollBy(0, 5000);
        // Reads RecyclerView's private listener list by reflection, because no public getter
        // exposes the count.
        java.lang.reflect.Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        assertEquals(1, ((java.util.List<?>) listeners.get(activity.recyclerView)).size());
    }

    @Test
    public void reportedQuestionReachesServerAndClosesTheForm() throws Exception {
        signIn("asha@example.org", "1");
        EduForumActivity forum = Robolectric.buildActivity(EduForumActivity.class).setup().get();
        ForumQuestionFragment all = fragment(forum, ForumQuestionFragment.class);
        assertTrue(TestServer.waitFor(() -> all.questionList.size() == 10, 10000));
        // Position 1 is the second-newest question, id 11.
        laidOut(all.recyclerView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button_bugReport_comment).performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) form.findViewById(R.id.checkBox1_QuestionMistake_dilogBugPlayScreen)).setChecked(true);
        form.findViewById(R.id.button1_submit_mistake).performClick();
        assertTrue(TestServer.waitFor(() -> !form.isShowing(), 10000));
        JSONObject report = server.rows("forumReports").getJSONObject(0);
        assertEquals("11", report.getString("questionId"));
        // A question report sends an empty answerId, while the answer report above sends "1".
        assertEquals("", report.getString("answerId"));
        assertEquals("yes", report.getString("langMistake"));
    }
}

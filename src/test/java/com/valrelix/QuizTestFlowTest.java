/*
 * End-to-end Robolectric tests of QuizTestActivity on the "2c2" sub-category, from loading its
 * three questions to score, upload, replay, review and the top-user lists. startCapitalsController
 * builds the activity with the quiz list's extras, then blocks until the shared AppDataStore holds
 * the server's three questions. card finds an option on the page the pager shows, and answerAll
 * picks, advances and submits, then returns the ScoreFragment added under the tag "chirag".
 * Assertions then read QuizDbHelper's QuizTestQuestionData and QuizTestUserScore tables and the
 * rows the server recorded. So signIn must first start TestServer and store the user keys. The
 * static helpers are also used by QuizTestRulesTest.
 */
package com.valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.IntentExtras;
import app.RankEntry;
import app.api.PreferenceStore;
import app.common.AppConstants;
import melneLor.QuizDbHelper;
import stubserver.StubServer;
import stubserver.TestServer;

/** A quiz test of the seeded "Capitals" sub-category (key "2c2"), answered Paris, Osaka, Ottawa. */
@RunWith(RobolectricTestRunner.class)
public class QuizTestFlowTest {
    /**
     * The server started in signIn; tests read the requests it has seen and the rows it stored
     * from it.
     */
    StubServer server;

    @Before
    public void signIn() throws Exception {
        // The server is started before any activity is built, so every request the quiz makes
        // during the test reaches it.
        server = TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // A user registered on the server, whose name the top-user lists show.
        PreferenceStore.setString(app, AppConstants.USER_EMAIL_KEY, "asha@example.org");
        // The user id is stored as a string, next to the email, under USER_ID_KEY.
        PreferenceStore.setString(app, AppConstants.USER_ID_KEY, "7");
    }

    /** Starts the test with the extras the quiz list sends and waits for the server's questions. */
    static QuizTestActivity startCapitals() throws Exception {
        // Only the activity is needed here; the controller stays inside the helper.
        return startCapitalsController().get();
    }

    /**
     * Runs setup(), so the activity is created, started and resumed, then polls AppDataStore until
     * exactly three questions are loaded. The assertion fails if 5000 ms pass first. The
     * controller is returned so a test can recreate the activity.
     */
    static ActivityController<QuizTestActivity> startCapitalsController() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizTestActivity.class);
        intent.putExtra(IntentExtras.CATEGORY_NAME, "Capitals");
        intent.putExtra(IntentExtras.CATEGORY_KEY, "2c2");
        intent.putExtra(IntentExtras.SUB_CATEGORY_ID, "2");
        // A 2-minute limit, or 120 s; the timed tests idle 130 s to get past it.
        intent.putExtra(IntentExtras.TIME_LIMIT_MINUTES, 2);
        ActivityController<QuizTestActivity> controller = Robolectric.buildActivity(QuizTestActivity.class, intent).setup();
        // waitFor re-evaluates the condition until it is true or the timeout ends; any count other
        // than 3 makes the start fail.
        assertTrue(TestServer.waitFor(() -> AppDataStore.getInstance().quizTestQuestions.size() == 3, 5000));
        return controller;
    }

    @Test
    public void turningTheScreenKeepsTheQuestions() throws Exception {
        ActivityController<QuizTestActivity> controller = startCapitalsController();
        // recreate destroys and rebuilds the activity as a rotation would, and idling lets the new
        // instance attach its pages.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // Still three, not six, so rebuilding neither reloads nor appends the questions again.
        assertEquals(3, AppDataStore.getInstance().quizTestQuestions.size());
        // The rebuilt current page must still show one of the first-page options.
        assertNotNull(card(controller.get(), Arrays.asList("Paris", "Tokyo", "Ottawa")));
    }

    /** The option card of the page on screen whose text is one of the picks. */
    public static View card(QuizTestActivity activity, List<String> picks) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only the fragment whose position equals the pager's current item, and which has a
            // view, is searched. The pager also keeps neighbouring pages alive, and their cards
            // could match a pick too.
            if (f instanceof QuizTestFragment && ((QuizTestFragment) f).position == activity.questionPager.getCurrentItem() && f.getView() != null) {
                QuizTestFragment page = (QuizTestFragment) f;
                for (View card : new View[]{page.card1, page.card2, page.card3, page.card4}) {
                    // The first card whose text_card_text is in picks is returned, so picks should
                    // hold just one option from each page; here Paris, Osaka and Ottawa each
                    // answer a different page.
                    if (picks.contains(((android.widget.TextView) card.findViewById(R.id.text_card_text)).getText().toString())) return card;
                }
            }
        }
        // Null when no live page matches; a caller that clicks the result then fails with a
        // NullPointerException.
        return null;
    }

    /** Answers every page (20 s on the first one), going on with next and ending with submit. */
    public static ScoreFragment answerAll(QuizTestActivity activity, String... picks) {
        // Advances the main looper's clock 20 s before the first answer, so the finish time stored
        // later falls in the 20–29 s window that scoreIsChartedStoredAndUploaded asserts.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        // A fixed three pages, matching the three questions startCapitalsController waits for.
        for (int page = 0; page < 3; page++) {
            card(activity, Arrays.asList(picks)).performClick();
            ShadowLooper.idleMainLooper();
            // Pages 0 and 1 move on with the next button; the last page must instead show submit,
            // which ends the test.
            if (page < 2) activity.nextFab.performClick();
            else {
                assertEquals(View.VISIBLE, activity.submitButton.getVisibility());
                activity.submitButton.performClick();
            }
            ShadowLooper.idleMainLooper();
        }
        // Null if submit did not add the score fragment under this tag.
        return (ScoreFragment) activity.getSupportFragmentManager().findFragmentByTag("chirag");
    }

    @Test
    public void questionsFromServerAreAnsweredAndSubmitted() throws Exception {
        QuizTestActivity activity = startCapitals();
        // The counter reads current page over total, so the first of three shows "1/3".
        assertEquals("1/3", activity.questionCountText.getText().toString());
        assertEquals("Capitals", activity.titleText.getText().toString());
        // Shows the questions came from the server's question endpoint and not from somewhere
        // else.
        assertTrue(server.requestsSeen().toString().contains("melneLor-get-test-question.php?"));

        assertNotNull(answerAll(activity, "Paris", "Osaka", "Ottawa"));
        SQLiteDatabase db = new QuizDbHelper(activity).getReadableDatabase();
        // Ordering by id follows the page order, so the joined answers can be compared with the
        // three picks in sequence, each followed by a space.
        Cursor given = db.rawQuery("SELECT userAnsGiven FROM QuizTestQuestionData WHERE CatId='2c2' ORDER BY id", null);
        StringBuilder answers = new StringBuilder();
        while (given.moveToNext()) answers.append(given.getString(0)).append(' ');
        given.close();
        assertEquals("Paris Osaka Ottawa ", answers.toString());
        // After submit the pager is gone, leaving the score on screen.
        assertEquals(View.GONE, activity.questionPager.getVisibility());
    }

    @Test
    public void scoreIsChartedStoredAndUploaded() throws Exception {
        QuizTestActivity activity = startCapitals();
        ScoreFragment score = answerAll(activity, "Paris", "Osaka", "Ottawa");
        // Right: France (mark 1) and Canada (mark 1); wrong: Japan.
        assertEquals(2f, score.chart.getData().getDataSet().getEntries().get(0).getValue(), 0f);
        assertEquals(1f, score.chart.getData().getDataSet().getEntries().get(1).getValue(), 0f);

        // The score is uploaded asynchronously; backupStatus becomes 1 only once the upload is
        // recorded, so the test waits up to 5 s.
        assertTrue(TestServer.waitFor(() -> backupStatus(activity) == 1, 5000));
        SQLiteDatabase db = new QuizDbHelper(activity).getReadableDatabase();
        Cursor row = db.rawQuery("SELECT userScore, finishTime FROM QuizTestUserScore WHERE categoryId='2c2'", null);
        assertTrue(row.moveToFirst());
        // Two right answers with a mark of 1 each give 1 + 1 = 2.
        assertEquals(2, row.getInt(0));
        // The finish time is in whole seconds: the 20 s idle plus the near-instant clicks, so 20
        // through 29.
        assertTrue(row.getInt(1) >= 20 && row.getInt(1) < 30);
        row.close();
        JSONArray scores = server.rows("testScores");
        // The last row of testScores is the newest upload, which is this test's.
        JSONObject mine = scores.getJSONObject(scores.length() - 1);
        assertEquals("asha@example.org", mine.getString("UserEmail"));
        assertEquals("2c2", mine.getString("UserTestCategoryId"));
        assertEquals("2", mine.getString("UserTestScore"));

        score.replayFab.performClick();
        // Play Again starts a fresh QuizTestActivity with the same category key and time limit,
        // and finishes the current one.
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals("2c2", replay.getStringExtra(IntentExtras.CATEGORY_KEY));
        assertEquals(2, replay.getIntExtra(IntentExtras.TIME_LIMIT_MINUTES, 0));
        assertTrue(activity.isFinishing());

        // Play Again: one right answer, then the time runs out. Only this attempt is scored, and
        // the first score stays the uploaded one.
        QuizTestActivity again = Robolectric.buildActivity(QuizTestActivity.class, replay).setup().get();
        // Only the first page is answered, and rightly, before the clock runs out.
        card(again, Arrays.asList("Paris", "Tokyo", "Ottawa")).performClick();
        // 130 s passes the 120 s limit, so the time-up layout and its submit button appear.
        ShadowLooper.idleMainLooper(130, TimeUnit.SECONDS);
        again.timeUpSubmitButton.performClick();
        ShadowLooper.idleMainLooper();
        ScoreFragment second = (ScoreFragment) again.getSupportFragmentManager().findFragmentByTag("chirag");
        // One right answer and two unanswered pages, which the chart counts as wrong: 1 and 2.
        assertEquals(1f, second.chart.getData().getDataSet().getEntries().get(0).getValue(), 0f);
        assertEquals(2f, second.chart.getData().getDataSet().getEntries().get(1).getValue(), 0f);
        // The subquery takes the mark of the "2c2" question whose stored answer equals its opt_A
        // column. The first score row must equal that mark, so it now holds the replay's score of
        // one right answer, and its backupStatus must still be 1.
        Cursor marks = db.rawQuery("SELECT (SELECT RightAnsMark FROM QuizTestQuestionData WHERE CatId='2c2' AND userAnsGiven = opt_A), userScore, backupStatus FROM QuizTestUserScore", null);
        assertTrue(marks.moveToFirst());
        assertEquals(marks.getInt(0), marks.getInt(1));
        assertEquals(1, marks.getInt(2));
        marks.close();
        assertEquals("2", mine.getString("UserTestScore"));
    }

    /**
     * Returns -1 while no "2c2" score row exists, otherwise the first row's backupStatus, so
     * waiting for 1 keeps polling until the upload is marked.
     */
    static int backupStatus(Context context) {
        SQLiteDatabase db = new QuizDbHelper(context).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT backupStatus FROM QuizTestUserScore WHERE categoryId='2c2'", null);
        int status = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        return status;
    }

    @Test
    public void reviewShowsRightAndGivenAnswers() throws Exception {
        QuizTestActivity activity = startCapitals();
        // The review button starts QuizTestReviewActivity; its intent is caught and built by hand.
        answerAll(activity, "Paris", "Osaka", "Ottawa").reviewFab.performClick();
        Intent review = shadowOf(activity).getNextStartedActivity();
        QuizTestReviewActivity screen = Robolectric.buildActivity(QuizTestReviewActivity.class, review).setup().get();
        assertEquals(3, screen.adapter.getItemCount());
        // Measuring and laying out at 480 by 4000 binds all three rows, so
        // findViewHolderForAdapterPosition returns a holder for each instead of null.
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        screen.recyclerView.layout(0, 0, 480, 4000);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            QuizTestReviewAdapter.ItemViewHolder row = (QuizTestReviewAdapter.ItemViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(i);
            // The row order is not assumed; the row for the Japan question is picked out by its
            // title.
            if (row.titleView.getText().toString().contains("Japan")) {
                shown.append(row.rightAnswerView.getText()).append('/').append(row.userAnswerView.getText()).append('/').append(row.descriptionView.getText());
                assertEquals(View.VISIBLE, row.userAnswerLayout.getVisibility());
            }
        }
        // Right answer, given answer and description joined by '/': the right answer Tokyo, the
        // given Osaka, then the explanation.
        assertEquals("Tokyo/Osaka/Tokyo became the capital in 1868.", shown.toString());
    }

    @Test
    public void reviewRowOfASkippedQuestionThenShowsARightAnswer() throws Exception {
        QuizTestActivity activity = startCapitals();
        // Only the first page is answered; the time then runs out, leaving two questions with
        // empty answers.
        card(activity, Arrays.asList("Paris", "Tokyo", "Ottawa")).performClick();
        ShadowLooper.idleMainLooper(130, TimeUnit.SECONDS);
        activity.timeUpSubmitButton.performClick();
        ShadowLooper.idleMainLooper();
        ((ScoreFragment) activity.getSupportFragmentManager().findFragmentByTag("chirag")).reviewFab.performClick();
        QuizTestReviewActivity screen = Robolectric.buildActivity(QuizTestReviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        screen.recyclerView.layout(0, 0, 480, 4000);
        int right = -1;
        QuizTestReviewAdapter.ItemViewHolder skipped = null;
        for (int i = 0; i < 3; i++) {
            // The loop ends with skipped set to a row with no answer and right set to the index of
            // the only answered question.
            if (screen.adapter.items.get(i).getUserAnswer().isEmpty()) skipped = (QuizTestReviewAdapter.ItemViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(i);
            else right = i;
        }
        // The recycler reuses the skipped question's row for the rightly answered one.
        screen.adapter.bindViewHolder(skipped, right);
        // Rebinding a holder that last showed a skipped question must make the right-answer layout
        // and the description visible again, rather than keep the visibility left from that
        // question.
        assertEquals(View.VISIBLE, skipped.rightAnswerLayout.getVisibility());
        assertEquals(View.VISIBLE, skipped.descriptionView.getVisibility());
    }

    @Test
    public void topUsersListTheNewScoreWithItsRank() throws Exception {
        QuizTestActivity activity = startCapitals();
        ScoreFragment score = answerAll(activity, "Paris", "Osaka", "Ottawa");
        // The upload has to finish first, so the server's ranking includes this score.
        assertTrue(TestServer.waitFor(() -> backupStatus(activity) == 1, 5000));
        score.topUserFab.performClick();
        Intent top = shadowOf(activity).getNextStartedActivity();
        // The class name starts in lower case, as declared.
        quizTestTopUserList list = Robolectric.buildActivity(quizTestTopUserList.class, top).setup().get();
        AppDataStore store = AppDataStore.getInstance();
        // The wait ends only once the all-time list has loaded and its first entry carries a rank.
        assertTrue(TestServer.waitFor(() -> store.allTimeTopUsers.size() > 0 && store.allTimeTopUsers.getFirst().getRank() != null, 5000));
        // Category: Ann 4, Asha 2 in ~20 s, Bob 2 in 40 s. All categories: Ann 4, Bob 2+2, Asha 2.
        StringBuilder names = new StringBuilder();
        for (RankEntry e : store.testTopUsers) names.append(e.getName()).append(',');
        // The test list opens with a "This Test" entry for the signed-in user, followed by the
        // ranked users. Ties on score are placed by the shorter time, which is why the 20 s
        // attempt comes before the 40 s one.
        assertEquals("This Test,Ann,Asha Verma,Bob,", names.toString());
        // Second in this category, behind the score of 4, with this attempt's score of 2.
        assertEquals("2", store.testTopUsers.getFirst().getRank());
        assertEquals("2", store.testTopUsers.getFirst().getScore());
        // Third across all categories, where another user's two scores of 2 add up to 4.
        assertEquals("3", store.allTimeTopUsers.getFirst().getRank());
        // However often the rows are bound, the list has one paging listener.
        for (int i = 0; i < 2; i++) {
            list.adapter.notifyDataSetChanged();
            list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.recyclerView.layout(0, 0, 480, 4000);
        }
        // Reads RecyclerView's private mScrollListeners by reflection; after two full rebinding
        // passes it must still hold exactly one listener.
        assertEquals(1, ReflectionHelpers.<List<?>>getField(list.recyclerView, "mScrollListeners").size());
    }
}

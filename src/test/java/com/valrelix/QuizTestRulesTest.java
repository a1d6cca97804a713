/*
 * Robolectric tests of QuizTestActivity's rules: the timer's blink and time-up lock, the
 * bug-report dialog, the exit dialog that pauses the timer, corrected questions arriving on a
 * second open, and a start from a bare sub-category id. Most tests reuse
 * QuizTestFlowTest.startCapitals and card, so they begin with the three "2c2" questions loaded.
 * signIn starts TestServer and stores an email before each test. Later checks read QuizDbHelper
 * tables, the activity's own fields and the rows the server recorded.
 */
package com.valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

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

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.IntentExtras;
import app.api.PreferenceStore;
import app.common.AppConstants;
import melneLor.QuizDbHelper;
import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class QuizTestRulesTest {
    /**
     * The running server, used to read the requests it has seen and the rows it stored.
     */
    StubServer server;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        // Only the email is stored here; the bug report and score paths read it from
        // PreferenceStore.
        PreferenceStore.setString(RuntimeEnvironment.getApplication(), AppConstants.USER_EMAIL_KEY, "me@example.com");
    }

    @Test
    public void timeUpLocksTheTestAndItsSubmitScoresTheAnswersGiven() throws Exception {
        QuizTestActivity activity = QuizTestFlowTest.startCapitals();
        QuizTestFlowTest.card(activity, Arrays.asList("Paris", "Tokyo", "Ottawa")).performClick();
        // Under 30 s left the time blinks: shown and hidden on alternate ticks.
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        int blink = activity.timerText.getVisibility();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(blink, activity.timerText.getVisibility());
        // 131 s in all passes the limit, which locks answers and shows 00:00 with the time-up
        // submit.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(activity.answerLocked);
        assertEquals("00:00", activity.timerText.getText().toString());
        assertEquals(View.VISIBLE, activity.timeUpLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.timeUpSubmitButton.getVisibility());
        activity.timeUpSubmitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("chirag") instanceof ScoreFragment);
        // Only the first page was answered, rightly: the score is that question's mark.
        SQLiteDatabase db = new QuizDbHelper(activity).getReadableDatabase();
        // The first score row must equal the mark of the one question whose stored answer matches
        // its opt_A column.
        Cursor c = db.rawQuery("SELECT (SELECT RightAnsMark FROM QuizTestQuestionData WHERE userAnsGiven = opt_A), userScore FROM QuizTestUserScore", null);
        assertTrue(c.moveToFirst());
        assertEquals(c.getInt(0), c.getInt(1));
        c.close();
    }

    @Test
    public void bugReportNeedsAnOptionThenIsSentAndCloses() throws Exception {
        QuizTestActivity activity = QuizTestFlowTest.startCapitals();
        activity.bugReportButton.performClick();
        // The activity keeps the dialog it opened, which gives direct access to its views.
        AlertDialog dialog = activity.reportDialog;
        dialog.findViewById(R.id.button1_submit_mistake).performClick();
        // Submitting with no box ticked only shows this toast; the dialog stays open.
        assertEquals("Plz Select Any Option", ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialog.findViewById(R.id.checkBox2_AnsMistake_dilogBugPlayScreen)).setChecked(true);
        dialog.findViewById(R.id.button1_submit_mistake).performClick();
        // With one box ticked the report is sent, and the dialog closes once the request
        // completes, within 5 s.
        assertTrue(TestServer.waitFor(() -> !dialog.isShowing(), 5000));
        JSONObject report = server.rows("bugReports").getJSONObject(0);
        assertEquals("yes", report.getString("ans_mistake"));
        assertEquals("2c2", report.getString("categoryNm"));
        // The reported question number is the id of the first question, which is the page on
        // screen.
        assertEquals("" + AppDataStore.getInstance().quizTestQuestions.get(0).getId(), report.getString("questionNo"));
    }

    @Test
    public void exitDialogStopsTheTimerNoResumesItYesLeaves() throws Exception {
        QuizTestActivity activity = QuizTestFlowTest.startCapitals();
        // Back shows the exit dialog and stops the timer: after 10 s of idling the text is
        // unchanged.
        activity.onBackPressed();
        String stopped = activity.timerText.getText().toString();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(stopped, activity.timerText.getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // No dismisses the dialog and restarts the timer, so 10 more seconds change the text.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNotEquals(stopped, activity.timerText.getText().toString());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yes finishes the activity.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void correctedQuestionsArriveWhenTheTestIsOpenedAgain() throws Exception {
        QuizTestFlowTest.startCapitals();
        // The first open also asks the update endpoint for corrected questions, which must be seen
        // before the row is changed.
        assertTrue(TestServer.waitFor(() -> server.requestsSeen().toString().contains("melneLor-get-test-question-update.php"), 5000));
        // Row 1 of testQuestions is the Japan question. Its text changes and its updateTime is set
        // after any stored last-update time, so the next open picks up the correction.
        JSONObject japan = server.rows("testQuestions").getJSONObject(1);
        japan.put("question", "Which city is the capital of Japan?").put("updateTime", "2999-01-01 00:00:00");
        // The second open asks for updates newer than the stored time and applies them to the
        // local table.
        QuizTestFlowTest.startCapitals();
        // The stored last-update key takes the corrected row's updateTime only after the update
        // has been applied, so it is the signal to wait for.
        assertTrue(TestServer.waitFor(() -> "2999-01-01 00:00:00".equals(
                PreferenceStore.getString2(RuntimeEnvironment.getApplication(), AppConstants.QUIZ_TEST_LAST_UPDATE_KEY)), 5000));
        SQLiteDatabase db = new QuizDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // Id 2 is the corrected Japan question.
        Cursor c = db.rawQuery("SELECT title FROM QuizTestQuestionData WHERE id = 2", null);
        assertTrue(c.moveToFirst());
        assertEquals("Which city is the capital of Japan?", c.getString(0));
        c.close();
    }

    @Test
    public void notificationQuizIdFetchesTheCatalogueThenTheQuestions() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizTestActivity.class);
        // Only LAST_SUB_CATEGORY_ID is sent, with no name, key or time limit; the activity fetches
        // the catalogue to fill these in before it asks for the questions.
        intent.putExtra(IntentExtras.LAST_SUB_CATEGORY_ID, "3c3");
        QuizTestActivity activity = Robolectric.buildActivity(QuizTestActivity.class, intent).setup().get();
        // The "3c3" sub-category has two questions.
        assertTrue(TestServer.waitFor(() -> AppDataStore.getInstance().quizTestQuestions.size() == 2, 5000));
        assertEquals("Light and Sound", activity.titleText.getText().toString());
        assertEquals("3c3", activity.categoryKey);
        // The catalogue entry for "3c3" gives a 3-minute limit.
        assertEquals(3, activity.timeLimitMinutes);
        assertEquals("1/2", activity.questionCountText.getText().toString());
        // No score is shown at the start.
        assertFalse(activity.resultShown);
    }
}

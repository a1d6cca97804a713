/*
 * Robolectric tests that drive the quiz game end to end against the local stub server: the quiz
 * tab and its sync, the sub-category list, the level pager, play with coins, the result, answer
 * review, favourites, bug reports, the back dialog and the score backup. Every test first calls
 * TestServer.start so the server's tables are at the seed, then builds activities from intents
 * shaped like the app's own. The helpers chain as openLevels, startPlay, answer and playToResult.
 * All asynchronous work is awaited by pumping the main looper through TestServer.waitFor or frame
 * before asserting on views, fields, the SQLite tables (through count) and the server's request
 * log (through requests).
 */
package melneLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.valrelix.R;
import com.valrelix.ValreLixMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.api.PreferenceStore;
import app.common.AppConstants;
import stubserver.StubServer;
import stubserver.TestServer;

/** Issue 11: the quiz game from the main screen's quiz tab to the result, answers and backup. */
@RunWith(RobolectricTestRunner.class)
public class QuizGameTest {
    /**
     * Used both as the categoryNm extra and as the value matched in AllLevelData.category, so the
     * level tests and the sub-category test compare against one exact string.
     */
    static final String CATEGORY = "1qOceans and Mountains";

    /** The intent ChildClickListener builds for the seed's "Oceans and Mountains" sub-category. */
    static QuizLevel openLevels() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizLevel.class)
                .putExtra("categoryNm", CATEGORY).putExtra("fontType", "E");
        QuizLevel level = Robolectric.buildActivity(QuizLevel.class, intent).setup().get();
        // Levels load asynchronously, from the server on the first open and from the database
        // after that, so the main looper is pumped for up to 8 seconds until at least one is
        // present.
        TestServer.waitFor(() -> level.levels.size() > 0, 8000);
        return level;
    }

    /**
     * Builds the play screen from a Play intent, takes the fragment registered under the tag
     * myFragment and waits until its question list is filled. No question is shown yet: callers
     * tap Continue once before reading or answering the first one.
     */
    static QuizPlayFragment startPlay(Intent intent) throws Exception {
        QuizPlay play = Robolectric.buildActivity(QuizPlay.class, intent).setup().get();
        QuizPlayFragment fragment = (QuizPlayFragment) play.getSupportFragmentManager().findFragmentByTag("myFragment");
        TestServer.waitFor(() -> fragment.questionList.size() > 0, 8000);
        return fragment;
    }

    /** Answers the current question: the right option, or a wrong one first when missFirst. */
    static void answer(QuizPlayFragment play, boolean missFirst) {
        TextView[] options = {play.optionText1, play.optionText2, play.optionText3, play.optionText4};
        View[] cards = {play.card1, play.card2, play.card3, play.card4};
        // The test takes option A of the question on screen as the right answer. It reads that
        // question at currentIndex - 1, so the fragment's currentIndex runs one ahead of the list
        // index: it is 1 while question 0 is shown.
        String right = play.questionList.get(play.currentIndex - 1).getOptionA();
        // Runs only when missFirst is set: the first card whose text differs from the right answer
        // is tapped, and the break keeps it to a single miss.
        for (int i = 0; i < 4 && missFirst; i++) {
            if (!options[i].getText().toString().equals(right)) {
                cards[i].performClick();
                break;
            }
        }
        // Every card showing the right text is tapped. With four distinct option texts that is
        // exactly one card, found by its text because the options are shuffled across the cards.
        for (int i = 0; i < 4; i++) if (options[i].getText().toString().equals(right)) cards[i].performClick();
        // Six frames, each moving the clock a second and drawing, give the answer's delayed
        // effects (such as the Continue button appearing) time to finish before the caller taps
        // it.
        for (int i = 0; i < 6; i++) frame(play.getActivity());
    }

    /** Plays the level of the intent: the first question right, every other one after a miss. */
    static UserScoreFragment playToResult(Intent intent) throws Exception {
        QuizPlayFragment play = startPlay(intent);
        // Each round taps Continue to show the next question and then answers it: right at once
        // for i = 0, and after one miss for every later i. With the seed's two questions at 5
        // coins each, this earns 5 of 10, as the result test asserts.
        for (int i = 0; i < play.questionList.size(); i++) {
            play.btnContinue_quizplayRow.performClick();
            answer(play, i > 0);
        }
        // The Continue after the last answer ends the level; the extra second of looper time lets
        // the score fragment be added under myFragmentScore before it is looked up.
        play.btnContinue_quizplayRow.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return (UserScoreFragment) play.getActivity().getSupportFragmentManager().findFragmentByTag("myFragmentScore");
    }

    /** Lets a frame pass: the clock moves on and the screen is drawn, which ends page scrolls. */
    static void frame(android.app.Activity activity) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View decor = activity.getWindow().getDecorView();
        // Drawing onto a bitmap the size of the decor is what runs the draw pass here. A decor of
        // zero width or height would make createBitmap throw IllegalArgumentException, so the
        // activity must already be laid out.
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // A second idle runs whatever the draw posted back to the looper.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends a down and an up at the same x, 10 ms apart with no move in between, so the view sees
     * a tap at (x, 5). The seek-bar test relies on this setting the progress that matches that
     * position.
     */
    static void drag(View view, float x) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, x, 5, 0));
    }

    /**
     * Keeps the server's logged requests that start with the prefix, in logged order, and gives an
     * empty list when none match; callers take the first with get(0).
     */
    static java.util.List<String> requests(StubServer server, String prefix) {
        java.util.List<String> seen = new java.util.ArrayList<>();
        for (String r : server.requestsSeen()) if (r.startsWith(prefix)) seen.add(r);
        return seen;
    }

    /**
     * Collects every TextView's text depth-first, each followed by a bar, so a row with the texts
     * Q and A gives Q|A|. A TextView subclass such as a Button or CheckBox ends the descent, and a
     * view that is neither text nor group adds nothing.
     */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Runs a query through the app's own QuizDbHelper and returns column 0 of the first row as an
     * int. It serves both COUNT(*) queries and single-value reads such as the favourite flag. The
     * query must yield at least one row; on an empty result moveToFirst fails and getInt throws.
     */
    static int count(String sql, String... args) {
        SQLiteDatabase db = new QuizDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        cursor.moveToFirst();
        int value = cursor.getInt(0);
        cursor.close();
        db.close();
        return value;
    }

    @Test
    public void quizTabShowsGameTypesAfterSyncAndQuizGameTileOpensGameG() throws Exception {
        TestServer.start();
        ValreLixMainActivity main = Robolectric.buildActivity(ValreLixMainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab index 1 was selected above; this idle lets the quiz fragment attach before the
        // fragment list is searched, and the loop keeps the last match.
        ShadowLooper.idleMainLooper();
        QuizCategoryFragment quizTab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuizCategoryFragment) quizTab = (QuizCategoryFragment) f;
        }
        GridView grid = quizTab.categoryGrid;
        // Before the sync runs, the grid holds only one tile.
        assertEquals(1, grid.getAdapter().getCount());
        // The launch-time sync (AlarmReceiver) stores the server's game types and sends
        // pushNotificationAlarm, on which the grid reloads.
        Shadows.shadowOf(main.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        // The sync's data comes from the stub server, so the grid is polled until it shows the
        // server's three game types.
        assertTrue(TestServer.waitFor(() -> grid.getAdapter().getCount() == 3, 5000));
        assertEquals("Science", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.txt_GridRowTitle)).getText().toString());
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("Quiz Game", ((TextView) tile.findViewById(R.id.txt_GridRowTitle)).getText().toString());

        // Clicking tile 0 must start QuizMainActivity for game type G, the same intent the next
        // test builds by hand.
        grid.performItemClick(tile, 0, 0);
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(QuizMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("G", started.getStringExtra("gameType"));
    }

    @Test
    public void subCategoryTapOpensItsLevels() throws Exception {
        TestServer.start();
        // Same extras as the tile intent checked in the previous test: GcmCategory 0 and game type
        // G.
        Intent fromTile = new Intent(RuntimeEnvironment.getApplication(), QuizMainActivity.class)
                .putExtra("GcmCategory", 0).putExtra("gameType", "G");
        QuizMainActivity quizMain = Robolectric.buildActivity(QuizMainActivity.class, fromTile).setup().get();
        assertTrue(TestServer.waitFor(() -> quizMain.expandableAdapter != null, 5000));
        ExpandableListView list = quizMain.expandableListView;
        // Only the seed's game-"G" main category is listed.
        assertEquals(1, quizMain.expandableAdapter.getGroupCount());
        list.expandGroup(0);
        // After expanding, flat position 0 is the group header and position 1 is its first child;
        // tapping that child must start QuizLevel with CATEGORY.
        list.performItemClick(null, 1, 0);
        Intent started = Shadows.shadowOf(quizMain).getNextStartedActivity();
        assertEquals(QuizLevel.class.getName(), started.getComponent().getClassName());
        assertEquals(CATEGORY, started.getStringExtra("categoryNm"));
    }

    @Test
    public void levelsAreFetchedOnceAndThenReadFromTheDatabase() throws Exception {
        StubServer server = TestServer.start();
        QuizLevel level = openLevels();
        // The first open stores all three of the seed's levels under this category.
        assertEquals(3, level.levels.size());
        assertEquals(3, count("SELECT COUNT(*) FROM AllLevelData WHERE category = ?", CATEGORY));
        // Pages carry the tag "level" plus their index, so level1 is the second level's page.
        assertEquals("Mountains", ((TextView) level.pager.findViewWithTag("level1").findViewById(R.id.txtTitle_levelPagerRow)).getText().toString());
        // Exactly one question request is logged for that first open.
        assertEquals(1, requests(server, "melneLor-question.php?").size());

        // A second open is served from the database, so the request count stays at one.
        openLevels();
        assertEquals(1, requests(server, "melneLor-question.php?").size());
    }

    @Test
    public void levelPageButtonsMovePagerAndOpenPlayAnswersAndList() throws Exception {
        TestServer.start();
        QuizLevel level = openLevels();
        View page0 = level.pager.findViewWithTag("level0");
        // Next on the first page moves the pager to index 1. The seek bar is one-based, so it then
        // reads 2.
        page0.findViewById(R.id.btnNext_levelPagerRow).performClick();
        // frame lets the page scroll end before the current item is read.
        frame(level);
        assertEquals(1, level.pager.getCurrentItem());
        assertEquals(2, level.tempSeekBar.getProgress());
        // Level 2 is locked: its page shows the overlay and Play only says so.
        View page1 = level.pager.findViewWithTag("level1");
        assertEquals(View.VISIBLE, page1.findViewById(R.id.locked_layout).getVisibility());
        page1.findViewById(R.id.task_1).performClick();
        assertEquals("Level Lock", ShadowToast.getTextOfLatestToast());
        // Previous moves back to index 0, with progress 1.
        page1.findViewById(R.id.btnPrevious_levelPagerRow).performClick();
        frame(level);
        assertEquals(0, level.pager.getCurrentItem());
        assertEquals(1, level.tempSeekBar.getProgress());

        // Dragging the seek bar to its end shows the last level.
        drag(level.tempSeekBar, level.tempSeekBar.getWidth() - 1);
        frame(level);
        assertEquals(2, level.pager.getCurrentItem());
        // A tap at the left edge brings back the first page.
        drag(level.tempSeekBar, 0);
        frame(level);
        assertEquals(0, level.pager.getCurrentItem());

        // Play on the unlocked first page starts QuizPlay for level 1 with AnsCoin 5, the coins a
        // right first answer earns in the play test.
        page0.findViewById(R.id.task_1).performClick();
        Intent play = Shadows.shadowOf(level).getNextStartedActivity();
        assertEquals(QuizPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("1", play.getStringExtra("levelNo"));
        assertEquals(5, play.getIntExtra("AnsCoin", 0));

        // The second button opens the answers fragment. Back pops it, and the idle lets the pop
        // finish before the third button opens the list of all three levels.
        page0.findViewById(R.id.task_2).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(level.getSupportFragmentManager().findFragmentByTag("userAnswerFragment"));
        level.onBackPressed();
        ShadowLooper.idleMainLooper();
        page0.findViewById(R.id.task_3).performClick();
        ShadowLooper.idleMainLooper();
        ListView levelList = level.levelListFragment.levelList;
        assertEquals(3, levelList.getAdapter().getCount());
    }

    @Test
    public void playingALevelEarnsCoinsForRightFirstAnswersAndShowsTheResult() throws Exception {
        TestServer.start();
        QuizLevel level = openLevels();
        level.pager.findViewWithTag("level0").findViewById(R.id.task_1).performClick();
        Intent intent = Shadows.shadowOf(level).getNextStartedActivity();
        QuizPlayFragment play = startPlay(intent);
        // Two questions at 5 coins each make a level total of 10.
        assertEquals(10, play.levelTotalCoin);
        // The first Continue shows question 0.
        play.btnContinue_quizplayRow.performClick();
        String right = play.questionList.get(0).getOptionA();
        // The options are shown, shuffled, on the four cards; the right one is found by its text.
        String shown = play.optionText1.getText() + "," + play.optionText2.getText() + "," + play.optionText3.getText() + "," + play.optionText4.getText();
        assertTrue(shown.contains(right));
        answer(play, false);
        // A right first answer earns 5 coins and reveals Continue for the next question.
        assertEquals(5, play.userCoinEarned);
        assertEquals(View.VISIBLE, play.btnContinue_quizplayRow.getVisibility());
        play.btnContinue_quizplayRow.performClick();
        // A miss first: no coins; the right answer's description is shown before Continue.
        answer(play, true);
        assertEquals(5, play.userCoinEarned);
        assertEquals(View.VISIBLE, play.btnContinue_quizplayRow.getVisibility());
        assertEquals("The Southern Ocean surrounds Antarctica.", play.txtQuestionRightAnsDescrption_quizPlay.getText().toString());
        // This Continue ends the level; the following second of looper time lets the score
        // fragment appear.
        play.btnContinue_quizplayRow.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        UserScoreFragment result = (UserScoreFragment) play.getActivity().getSupportFragmentManager().findFragmentByTag("myFragmentScore");
        assertEquals("5 / 10", result.userScoreText.getText().toString());
        // The level's stored row holds the 5 coins with winCoinBackup set to no, the pending state
        // that the backup test later sees turn to yes.
        assertEquals(1, count("SELECT COUNT(*) FROM AllLevelData WHERE levelNo = '1' AND winCoin = 5 AND winCoinBackup = 'no'"));
        // Replay starts the same level again.
        result.replayButton.performClick();
        Intent replay = Shadows.shadowOf(play.getActivity()).getNextStartedActivity();
        assertEquals("1", replay.getStringExtra("levelNo"));
        // The replay intent carries the saved score of 5 as levelSaveUserCoin.
        assertEquals(5, replay.getIntExtra("levelSaveUserCoin", 0));
    }

    @Test
    public void leavingPlayDuringTheQuestionDownloadDoesNotCrashAndTheLevelStillLoads() throws Exception {
        StubServer server = TestServer.start();
        QuizLevel level = openLevels();
        level.pager.findViewWithTag("level0").findViewById(R.id.task_1).performClick();
        Intent intent = Shadows.shadowOf(level).getNextStartedActivity();
        // The stub holds its reply (its handler waits for the server's lock) until the player has left.
        synchronized (server) {
            // setup runs while the reply is held, so the question download is in flight from here
            // on.
            ActivityController<QuizPlay> screen = Robolectric.buildActivity(QuizPlay.class, intent).setup();
            // A dispatcher thread in BLOCKED state shows that the request reached the handler and
            // is waiting on the server lock held here.
            assertTrue(TestServer.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().startsWith("HTTP-Dispatcher") && t.getState() == Thread.State.BLOCKED), 5000));
            // The screen is torn down while the download is still pending; leaving the
            // synchronized block then releases the reply.
            screen.pause().stop().destroy();
        }
        // The download task has ended once the serial executor runs the next task; then its result runs.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(8, TimeUnit.SECONDS));
        // This idle delivers the finished task's result on the main thread after its activity was
        // destroyed, which must not throw.
        ShadowLooper.idleMainLooper();
        // Coming back to the level loads its questions.
        assertTrue(startPlay(intent).questionList.size() > 0);
    }

    @Test
    public void answerReviewListsTheAnswersGiven() throws Exception {
        TestServer.start();
        QuizLevel level = openLevels();
        level.pager.findViewWithTag("level0").findViewById(R.id.task_1).performClick();
        UserScoreFragment result = playToResult(Shadows.shadowOf(level).getNextStartedActivity());
        // The show-answer button on the result screen adds the answer review fragment; the idle
        // lets it attach before the fragment list is searched.
        result.showAnswerButton.performClick();
        ShadowLooper.idleMainLooper();
        UserAnswerFragment answers = null;
        for (Fragment f : result.getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof UserAnswerFragment) answers = (UserAnswerFragment) f;
        }
        ListView list = answers.answerList;
        // One row per question of the level, so two rows.
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the question that was answered after a miss. Its texts, joined by texts(), also
        // serve as the failure message.
        View second = list.getAdapter().getView(1, null, list);
        String texts = texts(second);
        assertTrue(texts, texts.contains("Which ocean lies around Antarctica?"));
        assertTrue(texts, texts.contains("Southern"));
    }

    @Test
    public void favouriteStarTogglesTheStoredFlag() throws Exception {
        TestServer.start();
        QuizLevel level = openLevels();
        level.pager.findViewWithTag("level0").findViewById(R.id.task_1).performClick();
        QuizPlayFragment play = startPlay(Shadows.shadowOf(level).getNextStartedActivity());
        // Continue shows the first question, stored as id 1, which is the one the star applies to.
        play.btnContinue_quizplayRow.performClick();
        play.btnFav_quizPlay.performClick();
        // The first tap sets favourite to 1. The confirmation toast uses a custom view, so its
        // text is read from that TextView.
        assertEquals(1, count("SELECT favourite FROM AllQuestionData WHERE id = 1"));
        assertEquals("Favourite Add Sucessfull", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        play.btnFav_quizPlay.performClick();
        // A second tap clears the flag back to 0.
        assertEquals(0, count("SELECT favourite FROM AllQuestionData WHERE id = 1"));
    }

    @Test
    public void bugReportIsSentForTheQuestionShown() throws Exception {
        StubServer server = TestServer.start();
        QuizLevel level = openLevels();
        level.pager.findViewWithTag("level0").findViewById(R.id.task_1).performClick();
        QuizPlayFragment play = startPlay(Shadows.shadowOf(level).getNextStartedActivity());
        play.btnContinue_quizplayRow.performClick();
        // Opens the report dialog for the question on screen, question 1 of level 1.
        play.button_bugReport_quizplayRow.performClick();
        AlertDialog dialog = play.dialog;
        // With nothing ticked nothing is sent.
        dialog.findViewById(R.id.button1_submit_mistake).performClick();
        assertEquals("Plz Select Any Option", ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialog.findViewById(R.id.checkBox2_AnsMistake_dilogBugPlayScreen)).setChecked(true);
        dialog.findViewById(R.id.button1_submit_mistake).performClick();
        // The dialog closes once the report has gone out.
        assertTrue(TestServer.waitFor(() -> !dialog.isShowing(), 5000));
        String sent = requests(server, "submit_bugReport.php?").get(0);
        // Only the answer-mistake box was ticked, so the query names ans_mistake=yes with the
        // question, level and category, and carries no question_mistake parameter.
        assertTrue(sent, sent.contains("ans_mistake=yes") && sent.contains("questionNo=1") && sent.contains("levelNo=1")
                && sent.contains("categoryNm=" + CATEGORY) && !sent.contains("question_mistake"));
    }

    @Test
    public void backWithoutALoadedInterstitialAsksBeforeLeaving() throws Exception {
        TestServer.start();
        QuizLevel level = openLevels();
        level.pager.findViewWithTag("level0").findViewById(R.id.task_1).performClick();
        QuizPlayFragment play = startPlay(Shadows.shadowOf(level).getNextStartedActivity());
        QuizPlay activity = (QuizPlay) play.getActivity();
        // No interstitial is loaded in tests, so back shows a confirmation dialog instead of
        // leaving at once.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming finishes the play activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scoreBackupUploadsPendingRowsAndMarksThemBackedUp() throws Exception {
        StubServer server = TestServer.start();
        QuizLevel level = openLevels();
        level.pager.findViewWithTag("level0").findViewById(R.id.task_1).performClick();
        // Playing leaves one row with 5 coins that is still pending backup.
        playToResult(Shadows.shadowOf(level).getNextStartedActivity());
        // The upload is sent under the stored email, so one is set before the list opens.
        PreferenceStore.setString(level, AppConstants.USER_EMAIL_KEY, "player@example.com");
        Intent fromTile = new Intent(RuntimeEnvironment.getApplication(), QuizMainActivity.class)
                .putExtra("GcmCategory", 0).putExtra("gameType", "G");
        // Opening the quiz list again triggers the upload of pending rows, which is followed here
        // by the row flag turning to yes.
        Robolectric.buildActivity(QuizMainActivity.class, fromTile).setup();
        assertTrue(TestServer.waitFor(() -> count("SELECT COUNT(*) FROM AllLevelData WHERE winCoinBackup = 'yes'") == 1, 8000));
        String sent = requests(server, "submit_user_quizplay_score2.php?").get(0);
        // The JSON body carries the score as a string, along with the email, and the server stores
        // exactly one row in gameScores.
        assertTrue(sent, sent.contains("\"UserLevelScore\":\"5\"") && sent.contains("player@example.com"));
        assertEquals(1, server.rows("gameScores").length());
    }
}

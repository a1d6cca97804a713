/*
 * Checks that coins unlock quiz levels from three places: the level pager, the level list and the
 * result screen's next-level button. QuizGameTest helpers open the levels screen, settle the pager
 * and count database rows. Each test seeds a Login row in AllCoinDetail as the balance, taps a
 * locked level and confirms the dialog. It then queries AllLevelData and AllCoinDetail to see that
 * the level became 'u' and an Expend row was written, or that nothing changed when coins fall
 * short.
 */
package melneLor;

import static melneLor.QuizGameTest.count;
import static melneLor.QuizGameTest.frame;
import static melneLor.QuizGameTest.openLevels;
import static melneLor.QuizGameTest.playToResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valrelix.GoogleSignInActivity;
import com.valrelix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;

/** Issue 11: in-game coins unlock locked levels on all three paths, and My Score shows the balance. */
@RunWith(RobolectricTestRunner.class)
public class CoinUnlockTest {

    /** A login bonus row, as the sign-in screen stores it. */
    static void loginBonus(int coins) {
        // Writes straight into the quiz database so the balance exists before any screen reads it.
        SQLiteDatabase db = new QuizDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("type", "Login");
        row.put("Coin", coins);
        row.put("description", "login bonus");
        db.insert("AllCoinDetail", null, row);
        db.close();
    }

    static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the positive button posted, so the unlock and any started activity are visible
        // to the checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lockedPageUnlocksWhenCoinsAllowAndMyScoreShowsTheNewBalance() throws Exception {
        TestServer.start();
        QuizLevel level = openLevels();
        // 30 coins: level 2 costs 10 and leaves 20, short of level 3's 100.
        loginBonus(30);
        // Page tags count from zero, so tag level1 below is the page for level number 2.
        level.pager.findViewWithTag("level0").findViewById(R.id.btnNext_levelPagerRow).performClick();
        frame(level);
        level.pager.findViewWithTag("level1").findViewById(R.id.locked_layout).performClick();
        confirmLatestDialog();
        assertEquals(1, count("SELECT COUNT(*) FROM AllLevelData WHERE levelNo = '2' AND LockStatues = 'u'"));
        // The single Expend row holds the 10 coins spent on level 2, not yet backed up.
        assertEquals(10, count("SELECT Coin FROM AllCoinDetail WHERE type = 'Expend' AND levelNo = '2' AND backupStatus = 'no'"));
        // The in-memory level list changes too, so the page shows the level unlocked without
        // reloading.
        assertEquals("u", level.levels.get(1).getLockStatus());

        // Level 3 costs 100 of the 20 coins left: refused, nothing written.
        level.pager.setCurrentItem(2);
        frame(level);
        level.pager.findViewWithTag("level2").findViewById(R.id.locked_layout).performClick();
        confirmLatestDialog();
        // The refusal toast is matched exactly, including its double space.
        assertEquals("no  coin", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("SELECT COUNT(*) FROM AllLevelData WHERE levelNo = '3' AND LockStatues = 'l'"));
        // Still only level 2's Expend row, so the refused unlock wrote nothing.
        assertEquals(1, count("SELECT COUNT(*) FROM AllCoinDetail WHERE type = 'Expend'"));

        level.onOptionsItemSelected(new RoboMenuItem(R.id.action_myScore_main));
        Intent myScore = Shadows.shadowOf(level).getNextStartedActivity();
        MyScoreActivity score = Robolectric.buildActivity(MyScoreActivity.class, myScore).setup().get();
        // Balance 30 - 10 = 20, with the 10 spent shown on its own line.
        assertEquals("20", score.finalUserGetCoinText.getText().toString());
        assertEquals("( - )  10", score.coinExplainText.getText().toString());
        // Inviting friends needs a sign-in first.
        score.inviteButton.performClick();
        confirmLatestDialog();
        assertEquals(GoogleSignInActivity.class.getName(), Shadows.shadowOf(score).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void levelListUnlocksALockedLevelAndStartsIt() throws Exception {
        TestServer.start();
        QuizLevel level = openLevels();
        loginBonus(10);
        // task_3 on page 0 opens the level list fragment.
        level.pager.findViewWithTag("level0").findViewById(R.id.task_3).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = level.levelListFragment.levelList;
        // getView builds the row for position 1, level number 2, which is passed as the clicked
        // view.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        confirmLatestDialog();
        assertEquals(1, count("SELECT COUNT(*) FROM AllLevelData WHERE levelNo = '2' AND LockStatues = 'u'"));
        // 10 login coins exactly cover level 2's cost of 10.
        assertEquals(1, count("SELECT COUNT(*) FROM AllCoinDetail WHERE type = 'Expend' AND Coin = 10 AND backupStatus = 'no'"));
        // After an unlock from the list, the level starts right away.
        Intent play = Shadows.shadowOf(level).getNextStartedActivity();
        assertEquals(QuizPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("2", play.getStringExtra("levelNo"));
    }

    @Test
    public void resultScreenNextLevelSpendsTheCoinsJustWon() throws Exception {
        TestServer.start();
        QuizLevel level = openLevels();
        loginBonus(5);
        level.pager.findViewWithTag("level0").findViewById(R.id.task_1).performClick();
        UserScoreFragment result = playToResult(Shadows.shadowOf(level).getNextStartedActivity());
        // 5 coins won in level 1 plus the 5 login coins pay for level 2.
        assertEquals(10, result.totalCoinSum);
        result.nextLevelButton.performClick();
        confirmLatestDialog();
        assertEquals(1, count("SELECT COUNT(*) FROM AllLevelData WHERE levelNo = '2' AND LockStatues = 'u'"));
        Intent next = Shadows.shadowOf(result.getActivity()).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("levelNo"));
        // The next game receives level 2's number and its title.
        assertEquals("Mountains", next.getStringExtra("levelTitle"));
        // The result screen finishes itself after starting the next level.
        assertTrue(result.getActivity().isFinishing());
    }
}

/*
 * A single Robolectric test of the path from the quiz list to a timed quiz test. With no email
 * stored, tapping the first sub-category starts GoogleSignInActivity. Once an email is stored, the
 * same tap starts QuizTestActivity, which must load three questions into AppDataStore and show its
 * title, a running two-minute clock and 1/3. After QuizTestFlowTest.answerAll answers the
 * questions, a fresh list opens the same entry straight to its stored result.
 */
package melneLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.valrelix.AppDataStore;
import com.valrelix.GoogleSignInActivity;
import com.valrelix.QuizTestActivity;
import com.valrelix.QuizTestFlowTest;
import com.valrelix.ScoreFragment;
import com.valrelix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.IntentExtras;
import app.api.PreferenceStore;
import app.common.AppConstants;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class QuizTestStartTest {
    @Test
    public void quizListStartsTheTestBehindTheSignInGate() throws Exception {
        TestServer.start();
        // An empty email counts as signed out, so the first tap must be gated.
        PreferenceStore.setString(RuntimeEnvironment.getApplication(), AppConstants.USER_EMAIL_KEY, "");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QuizMainActivity.class);
        start.putExtra("GcmCategory", 0);
        start.putExtra("gameType", "1");
        QuizMainActivity list = Robolectric.buildActivity(QuizMainActivity.class, start).setup().get();
        ExpandableListView groups = list.findViewById(R.id.expandableListView_mainActivity);
        // The catalogue comes from the server (89) on the first open.
        assertTrue(TestServer.waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 1, 5000));
        groups.expandGroup(0);
        // The flat position of group 0's first child after expanding. It is reused for all three
        // taps, including the one on the rebuilt list, which has the same layout.
        int capitals = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));

        groups.performItemClick(null, capitals, 0);
        assertEquals(GoogleSignInActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        PreferenceStore.setString(list, AppConstants.USER_EMAIL_KEY, "me@example.com");
        groups.performItemClick(null, capitals, 0);
        Intent test = shadowOf(list).getNextStartedActivity();
        // Once signed in, the tap starts the test for category 2c2 with a two-minute limit.
        assertEquals("2c2", test.getStringExtra(IntentExtras.CATEGORY_KEY));
        QuizTestActivity activity = Robolectric.buildActivity(QuizTestActivity.class, test).setup().get();
        assertTrue(TestServer.waitFor(() -> AppDataStore.getInstance().quizTestQuestions.size() == 3, 5000));
        assertEquals("Capitals", ((android.widget.TextView) activity.findViewById(R.id.toolbar_tv_Title)).getText().toString());
        assertEquals(2, test.getIntExtra(IntentExtras.TIME_LIMIT_MINUTES, 0));
        String time = ((android.widget.TextView) activity.findViewById(R.id.toolbar_tv_Time)).getText().toString();
        // Both are zero-padded mm:ss strings, so string order matches time order: the countdown
        // must have started at 02:00 and lost less than ten seconds.
        assertTrue(time, time.compareTo("02:00") <= 0 && time.compareTo("01:50") > 0);
        assertEquals("1/3", ((android.widget.TextView) activity.findViewById(R.id.txtTotalQuestion_mcq_level_test)).getText().toString());

        // Finished, the test opens from the list to its stored result.
        QuizTestFlowTest.answerAll(activity, "Paris", "Osaka", "Ottawa");
        // A fresh list from the same intent; the finished test now opens on its ScoreFragment,
        // registered under the tag chirag.
        QuizMainActivity again = Robolectric.buildActivity(QuizMainActivity.class, start).setup().get();
        ExpandableListView list2 = again.findViewById(R.id.expandableListView_mainActivity);
        assertTrue(TestServer.waitFor(() -> list2.getExpandableListAdapter() != null && list2.getExpandableListAdapter().getGroupCount() == 1, 5000));
        list2.expandGroup(0);
        list2.performItemClick(null, capitals, 0);
        QuizTestActivity reopened = Robolectric.buildActivity(QuizTestActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertTrue(reopened.getSupportFragmentManager().findFragmentByTag("chirag") instanceof ScoreFragment);
    }
}

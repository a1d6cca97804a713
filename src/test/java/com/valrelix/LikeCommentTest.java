/*
 * Checks that a like and comments on a stored message reach the server and come back into the
 * local database, the shared AppDataStore and the open screen. Setup copies the stub server's seed
 * messages into the AllMsg table, signs in as user 7, and runs the search filter until "Exam
 * dates" is the only hit. It then opens that hit at position 0 in the full-screen search reader.
 * The like test fires the scheduled sync alarm by hand, and the comment tests work inside the
 * comment dialog fragment.
 */
package com.valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.FeedItem;
import app.api.PreferenceStore;
import app.common.AppConstants;
import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LikeCommentTest {
    private StubServer server;
    private Context context;
    private SearchFullScreen reader;
    /**
     * Kept alongside the activity so that a test can drive lifecycle steps such as pause and
     * resume.
     */
    private ActivityController<SearchFullScreen> readerRun;

    /** Stores the server's messages in AllMsg as the launch sync does, signs in, finds "Exam dates" and opens it in the search reader. */
    @Before
    public void openItemSignedIn() throws Exception {
        server = TestServer.start();
        context = RuntimeEnvironment.getApplication();
        storeServerMessages(context);
        PreferenceStore.setString(context, AppConstants.USER_EMAIL_KEY, "asha@example.org");
        PreferenceStore.setString(context, AppConstants.USER_ID_KEY, "7");
        // The filter runs off the main thread and fills the shared searchItems list. The reader
        // opens position 0, so it must wait until exactly one item is there.
        new SearchAdapter(context, null).getFilter().filter("Exam dates");
        assertTrue(TestServer.waitFor(() -> AppDataStore.getInstance().searchItems.size() == 1, 5000));
        readerRun = Robolectric.buildActivity(SearchFullScreen.class, new Intent(context, SearchFullScreen.class).putExtra("pos", 0));
        reader = readerRun.setup().get();
    }

    static void storeServerMessages(Context context) throws Exception {
        // Reads the seed file by a path relative to the test's working directory, so this file and
        // the server share one data set.
        JSONArray messages = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getJSONArray("messages");
        SQLiteDatabase db = new ValreLixDatabase(context).getWritableDatabase();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            ContentValues v = new ContentValues();
            v.put("MsgId", m.getString("id"));
            v.put("MsgTitle", m.getString("msg_title"));
            v.put("MsgTitleNotification", m.getString("notification_title"));
            // Favourite and read flags always start at 0, whatever the seed says.
            v.put("Msgfavourite", 0);
            v.put("MsgName", m.getString("msg_category"));
            v.put("MsgDicription", m.getString("messages"));
            // Copies rel_id_1 to rel_id_5 into MsgRelated1 to MsgRelated5.
            for (int r = 1; r <= 5; r++) v.put("MsgRelated" + r, m.getString("rel_id_" + r));
            v.put("MsgTime", m.getString("time"));
            v.put("MsgCountLike", m.getString("Liked"));
            v.put("MsgCountComment", m.getString("commented"));
            v.put("MsgCountLikeTime", m.getString("LikeTime"));
            v.put("MsgRead", 0);
            v.put("MsgQuizId", m.getString("quiz_id"));
            db.insert("AllMsg", null, v);
        }
        db.close();
    }

    /**
     * Reads the like count of message 1. The result of moveToFirst is not checked, so that row
     * must exist.
     */
    private int storedLikeCount() {
        SQLiteDatabase db = new ValreLixDatabase(context).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT MsgCountLike FROM AllMsg WHERE MsgId=1", null);
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        db.close();
        return count;
    }

    @Test
    public void likeThenLikeSyncTakesTheServerCount() throws Exception {
        reader.viewPager.findViewById(R.id.imageView_like_fullscreen_viewItem).performClick();
        // The local count rises at once, before any sync.
        assertEquals(2, storedLikeCount());
        // Meanwhile three other readers liked the item on the server.
        JSONObject onServer = server.rows("messages").getJSONObject(0);
        onServer.put("Liked", "4");

        // The sync is driven by an alarm, so the test sends its PendingIntent directly instead of
        // waiting for the alarm time.
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Shadows.shadowOf(alarms).getNextScheduledAlarm().operation.send();
        // Server count 4 plus this device's 1 pending like gives 5, and the server row is raised
        // to 5 as well.
        assertTrue(TestServer.waitFor(() -> storedLikeCount() == 5, 10000));

        assertEquals("5", onServer.getString("Liked"));
        assertEquals(1, server.rows("likes").length());
        // The in-memory search item is updated with the same total.
        assertEquals(5, ((FeedItem) AppDataStore.getInstance().searchItems.get(0)).getLikeCount());
        // The broadcast rebuilt the open page with the new total.
        assertTrue(TestServer.waitFor(() -> "5".equals(((TextView) reader.viewPager.findViewById(R.id.txt_like_count_fullscreen_viewItem)).getText().toString()), 2000));
    }

    @Test
    public void submittedCommentComesBackAndEmptyOneIsRefused() throws Exception {
        reader.viewPager.findViewById(R.id.imageView_Comment_fullscreen_viewItem).performClick();
        // The comment dialog is added as a fragment tagged "dialog", so it may be committed after
        // the click.
        assertTrue(TestServer.waitFor(() -> reader.getSupportFragmentManager().findFragmentByTag("dialog") != null, 2000));
        CommentDialogFragment dialog = (CommentDialogFragment) reader.getSupportFragmentManager().findFragmentByTag("dialog");
        // Waits for the initial comment fetch so that later requests are not mixed with it.
        assertTrue(TestServer.waitFor(() -> server.requestsSeen().toString().contains("msg-comment-data-get.php"), 5000));

        dialog.sendImage.performClick();
        assertEquals("Please Write Something...!", ShadowToast.getTextOfLatestToast());
        // An empty send shows the toast and makes no submit request.
        assertFalse(server.requestsSeen().toString().contains("msg-comment-submit-new.php"));

        dialog.commentInput.setText("Thanks for the dates");
        dialog.sendImage.performClick();
        assertTrue(TestServer.waitFor(() -> dialog.comments.size() == 1, 10000));
        assertEquals("Thanks for the dates", dialog.comments.get(0).getText());
        // The user name comes back from the comment data, not from the text the user typed.
        assertEquals("Asha Verma", dialog.comments.get(0).getUserName());
        assertEquals(1, server.rows("comments").length());
        // The count label keeps its fixed leading and trailing spaces.
        assertEquals("  1 Comment ", dialog.commentCountView.getText().toString());
        // The input is cleared after a successful send.
        assertEquals("", dialog.commentInput.getText().toString());

        // Reporting the comment (80) stores the report on the server and closes the form.
        dialog.recyclerView.measure(0, 0);
        dialog.recyclerView.layout(0, 0, 480, 800);
        // findViewById on the list returns the first matching view, which is the button on the
        // only comment row.
        dialog.recyclerView.findViewById(R.id.button_bugReport_comment).performClick();
        ((android.widget.CheckBox) dialog.adapter.bugDialog.findViewById(R.id.checkBox1_QuestionMistake_dilogBugPlayScreen)).setChecked(true);
        dialog.adapter.bugDialog.findViewById(R.id.button1_submit_mistake).performClick();
        assertTrue(TestServer.waitFor(() -> !dialog.adapter.bugDialog.isShowing(), 10000));
        // The report reaches the server with the comment's id, "1".
        assertEquals("1", server.rows("forumReports").getJSONObject(0).getString("commentId"));
    }

    @Test
    public void commentUnapprovedOnTheServerLeavesTheList() throws Exception {
        reader.viewPager.findViewById(R.id.imageView_Comment_fullscreen_viewItem).performClick();
        assertTrue(TestServer.waitFor(() -> reader.getSupportFragmentManager().findFragmentByTag("dialog") != null, 2000));
        CommentDialogFragment dialog = (CommentDialogFragment) reader.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.commentInput.setText("Thanks for the dates");
        dialog.sendImage.performClick();
        assertTrue(TestServer.waitFor(() -> dialog.comments.size() == 1, 10000));
        dialog.recyclerView.measure(0, 0);
        dialog.recyclerView.layout(0, 0, 480, 800);

        // The team takes the comment back; the next visit's update empties the list on screen too.
        server.rows("comments").getJSONObject(0).put("comment_isApprove", "0").put("comment_updateTime", "2099-01-01 00:00:00");
        // Pausing and resuming the reader triggers the next update fetch, which picks up the row
        // changed above.
        readerRun.pause().resume();
        assertTrue(TestServer.waitFor(() -> dialog.comments.isEmpty(), 10000));
        assertEquals("  0 Comment ", dialog.commentCountView.getText().toString());
        // No holder at position 0 shows that the adapter dropped the row too, not just the backing
        // list.
        assertNull(dialog.recyclerView.findViewHolderForAdapterPosition(0));
    }
}

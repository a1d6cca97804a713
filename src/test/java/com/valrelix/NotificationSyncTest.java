/*
 * Robolectric tests for the sync that AlarmReceiver runs. They check what it requests from the
 * stub server, what it stores in the app and quiz databases, the notification it posts and the
 * screens that refresh. Tests trigger the sync either by sending the alarm that
 * ValreLixMainActivity schedules or by calling AlarmReceiver.onReceive directly, then poll with
 * TestServer.waitFor until the stored results appear. The count helper is also used by the other
 * test classes in this package.
 */
package com.valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;
import stubserver.TestServer;

/** Issue 7: the launch-time sync, its notification and the screens it refreshes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MessagingTopicsShadow.class)
public class NotificationSyncTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Opens its own helper, reads the first column of the first row and closes the cursor and
     * helper. The SQL must return at least one row, as COUNT(*) does, or getInt fails on the empty
     * cursor.
     */
    static int count(Context context, String sql) {
        ValreLixDatabase helper = new ValreLixDatabase(context);
        Cursor c = helper.getReadableDatabase().rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        helper.close();
        return n;
    }

    @Test
    public void offlineAlarmOnlyBroadcasts() throws Exception {
        StubServer server = TestServer.start();
        // With no active network the receiver must still send its local pushNotificationAlarm
        // broadcast but make no request to the stub server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AtomicInteger received = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.incrementAndGet();
            }
        }, new IntentFilter("pushNotificationAlarm"));

        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        // LocalBroadcastManager delivers on the main looper, so the looper is idled before the
        // count is read.
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.get());
        assertTrue(server.requestsSeen().isEmpty());
    }

    @Test
    public void launchSyncStoresNewItemsAndItsNotificationOpensTheList() throws Exception {
        StubServer server = TestServer.start();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // Copies the stub's first message, gives it id 13, group 4p1, the current time and a
        // notification title, and appends it; this is the one recent unread message the badge
        // later counts.
        server.rows("messages").put(new JSONObject(server.rows("messages").getJSONObject(0).toString())
                .put("id", "13").put("msg_category", "4p1").put("time", now).put("notification_title", "Results are out"));
        ValreLixMainActivity main = Robolectric.buildActivity(ValreLixMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Sending the scheduled alarm's PendingIntent runs the same path the system would; the
        // nulled progressDialog marks the end of the sync, waited for up to 15 s.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        assertTrue(TestServer.waitFor(() -> main.progressDialog == null, 15000));

        // requestsSeen lists every request the stub received; the quiz category, quiz update and
        // last-id endpoints must all appear.
        String seen = server.requestsSeen().toString();
        assertTrue(seen.contains("melneLor-category.php") && seen.contains("melneLor-get-test-question-update.php")
                && seen.contains("learnhub-last-id-update.php"));
        assertEquals(13, count(app, "SELECT COUNT(*) FROM AllMsg"));
        melneLor.QuizDbHelper quizHelper = new melneLor.QuizDbHelper(app);
        Cursor quiz = quizHelper.getReadableDatabase().rawQuery("SELECT (SELECT COUNT(*) FROM QuizGameType), (SELECT COUNT(*) FROM MelneLorSubCat)", null);
        quiz.moveToFirst();
        assertEquals(2, quiz.getInt(0));
        assertEquals(3, quiz.getInt(1));
        quiz.close();
        quizHelper.close();
        // The receiver refreshed the main screen's badge: one unread message from the last 48 h.
        assertEquals(1, main.notificationCount);
        int tileCounts = 0;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Sums the per-tile counts over every main tab fragment; they must add up to the 13
            // stored messages.
            if (f instanceof MainTabFragment) for (Category c : ((MainTabFragment) f).categories) tileCounts += c.getCount();
        }
        assertEquals(13, tileCounts);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(0);
        // The notification tap carries notifScreen true, and replaying it through a new main
        // screen must forward to NotificationReceiveList.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("notifScreen", false));
        ValreLixMainActivity opened = Robolectric.buildActivity(ValreLixMainActivity.class, tap).setup().get();
        Intent listIntent = shadowOf(opened).getNextStartedActivity();
        assertEquals(NotificationReceiveList.class.getName(), listIntent.getComponent().getClassName());

        // The forwarded intent is used to build the list, which must show 13 rows.
        NotificationReceiveList list = Robolectric.buildActivity(NotificationReceiveList.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView_notification);
        assertEquals(13, rows.getAdapter().getItemCount());
    }

    @Test
    public void switchedOffCategoryIsNotAskedFor() throws Exception {
        // Main category 1 is switched off and 9 stored messages are expected; the last-id post
        // must omit catNm 1 while still sending catNm 2.
        String lastIds = syncWithGroupSwitchedOff("1", 9);
        assertFalse(lastIds.contains("\"catNm\":\"1\""));
        assertTrue(lastIds.contains("\"catNm\":\"2\""));
        assertEquals(0, count(app, "SELECT COUNT(*) FROM AllMsg WHERE MsgName = '1'"));
    }

    @Test
    public void switchedOffLastGroupStillSendsTheLastIdsAndTheInboxListsFiveTitles() throws Exception {
        // Group 12 is switched off and 12 stored messages are expected; no catNm starting with 12p
        // may be sent, and the posted notification must list five text lines.
        String lastIds = syncWithGroupSwitchedOff("12", 12);
        assertFalse(lastIds.contains("\"catNm\":\"12p"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(TestServer.waitFor(() -> shadowOf(nm).getNotification(0) != null, 15000));
        assertEquals(5, shadowOf(nm).getNotification(0).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
    }

    /** Switches one main category's notifications off, runs the sync and returns its last-id post. */
    private String syncWithGroupSwitchedOff(String mainCatId, int stored) throws Exception {
        StubServer server = TestServer.start();
        // Building and pausing the settings screen once gives valrelixSubCategory the rows that
        // the update below switches off.
        Robolectric.buildActivity(NotificationSettingTemp.class).setup().pause();
        ValreLixDatabase helper = new ValreLixDatabase(app);
        helper.getWritableDatabase().execSQL("UPDATE valrelixSubCategory SET Status = '0' WHERE mainCatId = ?", new Object[]{mainCatId});
        helper.close();

        // onReceive is called directly rather than through the alarm; the AllMsg count is polled
        // until it reaches the expected total, for up to 15 s.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertTrue(TestServer.waitFor(() -> count(app, "SELECT COUNT(*) FROM AllMsg") == stored, 15000));
        // Returns the first recorded request whose path starts with learnhub-last-id-update.php;
        // get() throws if no such request was made.
        return server.requestsSeen().stream().filter(r -> r.startsWith("learnhub-last-id-update.php")).findFirst().get();
    }
}

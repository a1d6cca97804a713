/*
 * Robolectric tests that drive ValreLixMainActivity against the stub server from
 * TestServer.start() and check the intents, preferences, dialogs, alarms and topic calls that
 * result. Each test starts the server first and then launches the activity through launch(), which
 * drains the main looper so work posted during start-up has already run. Drawer checks go through
 * select(), which calls the activity's navigation handler directly and pops the next started
 * intent. Topic subscriptions are observed through MessagingTopicsShadow, which the class-level
 * Config installs in place of the messaging SDK.
 */
package com.valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.IntentExtras;
import app.api.PreferenceStore;
import app.common.AppConstants;
import melneLor.MyScoreActivity;
import melneLor.QuizMainActivity;
import stubserver.StubServer;
import stubserver.TestServer;

/** Issue 3: the main screen's drawer, header, launch extras and start-up work. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MessagingTopicsShadow.class)
public class MainScreenTest {
    /**
     * The application context Robolectric builds for each test; the preferences, databases and
     * system services reached through it are the ones the activity under test reads and writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs the full setup (create, start, post-create, resume, visible) with the given intent,
     * then idles the main looper so handler posts queued during start-up complete before any
     * assertion.
     */
    private ValreLixMainActivity launch(Intent intent) {
        ValreLixMainActivity activity = Robolectric.buildActivity(ValreLixMainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Passes the real menu item to onNavigationItemSelected, as a tap would. Each call pops one
     * intent from the shadow's started-activity queue and returns null when the item started
     * nothing.
     */
    private Intent select(ValreLixMainActivity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirScreensWithTheirExtras() throws Exception {
        // Every select call consumes exactly one started intent, so the assertions must follow the
        // order of taps; an item that started two activities would misalign every later check.
        TestServer.start();
        ValreLixMainActivity activity = launch(new Intent(app, ValreLixMainActivity.class));

        assertEquals(NotificationSettingTemp.class.getName(), select(activity, R.id.nav_notification_preferences).getComponent().getClassName());
        assertEquals(NotificationReceiveList.class.getName(), select(activity, R.id.nav_my_notification).getComponent().getClassName());
        Intent favourites = select(activity, R.id.nav_favourite_msg);
        assertEquals(ListViewData.class.getName(), favourites.getComponent().getClassName());
        assertEquals("My_Favourite", favourites.getStringExtra("categories"));
        assertEquals(MyScoreActivity.class.getName(), select(activity, R.id.nav_score_detail).getComponent().getClassName());
        Intent share = select(activity, R.id.nav_share);
        // Share is wrapped in a chooser, so the actual send intent sits in EXTRA_INTENT and its
        // text must contain the store listing address for this package.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.valrelix"));
        assertEquals(EduForumActivity.class.getName(), select(activity, R.id.nav_forum_msg).getComponent().getClassName());
        // The tone item starts no activity and only shows a toast, so select returns null here.
        assertNull(select(activity, R.id.nav_notification_setting_tone));
        assertEquals("Notification Sound. Under development", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontDialogSavesTheSizesTheReadersUse() throws Exception {
        TestServer.start();
        ValreLixMainActivity activity = launch(new Intent(app, ValreLixMainActivity.class));
        select(activity, R.id.nav_font_setting);
        // The font item opens an AlertDialog rather than an activity, so the dialog is found as
        // the latest one Robolectric recorded.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar_FontSetting)).setProgress(14);
        ((SeekBar) dialog.findViewById(R.id.seekBar_quiz_FontSetting)).setProgress(12);
        // The positive button must persist both seek bar values, mirror the content size into
        // AppDataStore and dismiss the dialog; idling lets a posted dismissal finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(14, PreferenceStore.getInt(app, AppConstants.VALRELIX_FONT_KEY));
        assertEquals(12, PreferenceStore.getInt(app, AppConstants.QUIZ_GAME_FONT_KEY));
        // Only the content size is checked in AppDataStore; the quiz size is checked in
        // preferences alone.
        assertEquals(14, AppDataStore.getInstance().contentFontSize);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void headerShowsStoredProfileAndOpensSignIn() throws Exception {
        TestServer.start();
        // The profile is stored before launch because the header is filled during start-up; with a
        // stored email the sign-in button must be hidden.
        PreferenceStore.setString(app, AppConstants.USER_IMAGE_KEY, "file:///avatar.png");
        PreferenceStore.setString(app, AppConstants.USER_NAME_KEY, "Asha Rao");
        PreferenceStore.setString(app, AppConstants.USER_EMAIL_KEY, "asha@example.com");
        ValreLixMainActivity activity = launch(new Intent(app, ValreLixMainActivity.class));
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);

        assertEquals("Asha Rao", ((TextView) header.findViewById(R.id.nav_header_textName)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.sign_in_button).getVisibility());
        // Tapping the avatar opens GoogleSignInActivity even when a profile is already stored.
        header.findViewById(R.id.nav_header_imageView).performClick();
        assertEquals(GoogleSignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fabOpensTheForum() throws Exception {
        TestServer.start();
        ValreLixMainActivity activity = launch(new Intent(app, ValreLixMainActivity.class));
        // The floating action button goes to the same forum screen as the drawer's forum item.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(EduForumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void controlPushStoresItsDialogTexts() throws Exception {
        TestServer.start();
        // A launch whose extras include edu together with dTitle, dMsg and dOkEdu must copy the
        // three dialog texts into preferences, where getString2 reads them back.
        Intent push = new Intent(app, ValreLixMainActivity.class).putExtra("edu", "0000")
                .putExtra("dTitle", "Exam notice").putExtra("dMsg", "Forms close on Friday").putExtra("dOkEdu", "3");
        launch(push);

        assertEquals("Exam notice", PreferenceStore.getString2(app, AppConstants.DIALOG_IMPORTANT_TITLE_KEY));
        assertEquals("Forms close on Friday", PreferenceStore.getString2(app, AppConstants.DIALOG_IMPORTANT_MSG_KEY));
        assertEquals("3", PreferenceStore.getString2(app, AppConstants.DIALOG_IMPORTANT_OK_EDU_KEY));
    }

    @Test
    public void quizPushSelectsQuizTabAndOpensQuizList() throws Exception {
        TestServer.start();
        // Quiz id and game type extras must move the pager to index 1 and forward both values to
        // QuizMainActivity; the game type is read back under the literal key gameType.
        ValreLixMainActivity activity = launch(new Intent(app, ValreLixMainActivity.class)
                .putExtra(IntentExtras.QUIZ_ID_EXTRA, "2").putExtra(IntentExtras.GAME_TYPE_EXTRA, "G"));

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        Intent quiz = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizMainActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("2", quiz.getStringExtra(IntentExtras.QUIZ_ID_EXTRA));
        assertEquals("G", quiz.getStringExtra("gameType"));
    }

    @Test
    public void notifScreenExtraOpensNotificationList() throws Exception {
        TestServer.start();
        // A notifScreen flag of true forwards straight to NotificationReceiveList; the
        // notification posted by the sync in NotificationSyncTest carries the same extra.
        ValreLixMainActivity activity = launch(new Intent(app, ValreLixMainActivity.class).putExtra("notifScreen", true));
        assertEquals(NotificationReceiveList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationTargetOpensItsCategoryAndClearsItsRows() throws Exception {
        TestServer.start();
        // One AllNotification row for category 3 is seeded before launch, so the test can prove
        // that opening that category deletes its rows.
        ValreLixDatabase helper = new ValreLixDatabase(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("NotifName", "GK quiz");
        row.put("NotifCategory", "3");
        db.insert("AllNotification", null, row);
        helper.close();
        // With edu set to 3 the activity must open ListViewData with the category name, sub name
        // and numeric category, and remove the pending rows for category 3.
        ValreLixMainActivity activity = launch(new Intent(app, ValreLixMainActivity.class).putExtra("edu", "3"));

        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListViewData.class.getName(), list.getComponent().getClassName());
        assertEquals("Gk", list.getStringExtra("categories"));
        assertEquals("p1", list.getStringExtra("SubName"));
        assertEquals(3, list.getIntExtra("GcmCategory", 0));
        // count is the single-value query helper in NotificationSyncTest.
        assertEquals(0, NotificationSyncTest.count(app, "SELECT COUNT(*) FROM AllNotification WHERE NotifCategory = '3'"));
    }

    @Test
    public void restartAndQuizGameTileReopenTheMainScreenWithAllTheirFlags() throws Exception {
        TestServer.start();
        // The looper is advanced a further 100 ms so delayed posts from start-up run before the
        // restart intent is read; the flags are compared as an exact set, so adding or dropping
        // any one fails.
        ValreLixMainActivity activity = launch(new Intent(app, ValreLixMainActivity.class).putExtra("edu", "49"));
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION, restart.getFlags());

        // A second activity instance is launched to reach the tile list on a fresh main screen.
        activity = launch(new Intent(app, ValreLixMainActivity.class));
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTabFragment) {
                RecyclerView tiles = ((MainTabFragment) f).recyclerView;
                // A RecyclerView creates no holders until it is measured and laid out; the fixed
                // 480x3000 area is tall enough that the holder at position 8 exists, otherwise
                // findViewHolderForAdapterPosition returns null.
                tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                tiles.layout(0, 0, 480, 3000);
                // The tile at adapter position 8 is the one expected to reopen the main screen on
                // tab 1.
                tiles.findViewHolderForAdapterPosition(8).itemView.performClick();
            }
        }
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent quizTab = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, quizTab.getIntExtra("tabPos", 0));
        // The tile's intent uses CLEAR_TASK where the restart used NEW_TASK; both flag sets are
        // checked exactly.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION, quizTab.getFlags());
    }

    @Test
    public void firstRunSubscribesTheTopicsOnce() throws Exception {
        TestServer.start();
        // calls is static and the shadow never resets it, so it is cleared before launch to keep
        // only this run's topic changes.
        MessagingTopicsShadow.calls.clear();
        launch(new Intent(app, ValreLixMainActivity.class));

        // The subscriptions are awaited with TestServer.waitFor for up to 5000 ms before the other
        // topics are checked.
        assertTrue(TestServer.waitFor(() -> MessagingTopicsShadow.calls().contains("+forum_50"), 5000));
        // The expected topic is the first entry of Edu_update1_topic_Array, trimmed as the
        // subscribed name is.
        String firstTopic = app.getResources().getStringArray(R.array.Edu_update1_topic_Array)[0].trim();
        assertTrue(MessagingTopicsShadow.calls().contains("+" + firstTopic));
        assertTrue(MessagingTopicsShadow.calls().contains("+Video_48"));
        // After the first run the stored eduAppNotificationCode must be 2.
        assertEquals(2, PreferenceStore.getInt(app, "eduAppNotificationCode"));
    }

    @Test
    public void launchSyncIsScheduledAndItsDialogClosesAfterSixSeconds() throws Exception {
        TestServer.start();
        ValreLixMainActivity activity = launch(new Intent(app, ValreLixMainActivity.class));
        // progressDialog is read straight from the activity field and must be showing right after
        // launch.
        AlertDialog progress = activity.progressDialog;
        assertTrue(progress.isShowing());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The scheduled alarm's PendingIntent is unwrapped through its shadow to reach the intent
        // it would deliver, which must target AlarmReceiver.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // Advancing the looper six seconds runs the delayed dismissal; the field is then null,
        // which NotificationSyncTest polls as its sync-finished signal.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(progress.isShowing());
        assertNull(activity.progressDialog);
    }

    @Test
    public void storedMessagingKeyIsUploaded() throws Exception {
        StubServer server = TestServer.start();
        // The messaging SDK hands a new token to the app's service.
        Robolectric.buildService(ValreLixMessagingService.class).create().get().onNewToken("fcm-key-123");
        // Launching the main screen must upload the stored token; the status key turns to 1 once
        // the upload is done, polled for up to 10 s.
        launch(new Intent(app, ValreLixMainActivity.class));

        assertTrue(TestServer.waitFor(() -> PreferenceStore.getInt(app, AppConstants.FCM_REG_ID_SERVER_STATUS_KEY) == 1, 10000));
        // rows("fcmKeys") exposes what the stub server recorded, so its first row must hold the
        // token passed to onNewToken.
        assertEquals("fcm-key-123", server.rows("fcmKeys").getJSONObject(0).getString("fcmKey"));
    }
}

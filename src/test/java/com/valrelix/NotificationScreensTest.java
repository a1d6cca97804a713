/*
 * Robolectric tests for NotificationReceiveList and NotificationSettingTemp, run against the stub
 * server with topic calls captured by MessagingTopicsShadow. Helpers seed the app database with
 * message rows and the quiz database with a sub-category dated now. Each test then builds the
 * screen, lays out its list by hand or builds a row directly, and clicks rows or check boxes.
 * Results are read from started intents, toasts, the captured topic list and row counts through
 * NotificationSyncTest.count.
 */
package com.valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.FeedItem;
import app.IntentExtras;
import app.api.PreferenceStore;
import app.common.AppConstants;
import melneLor.QuizDbHelper;
import stubserver.StubServer;
import stubserver.TestServer;

/** Issue 7: the notification list and the notification preferences screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MessagingTopicsShadow.class)
public class NotificationScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Without a window, a RecyclerView creates no holders until it is measured and laid out. The
     * fixed 480x800 area gives it a layout pass, and the pass is rerun after scrolling so the top
     * holders exist again.
     */
    private static void layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
    }

    /**
     * Inserts n unread AllMsg rows with MsgId 1 to n, all under MsgName 3p1 with the same time and
     * titled "Message i"; the list is expected to show the highest id first.
     */
    private void storeMessages(int n) {
        ValreLixDatabase helper = new ValreLixDatabase(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        for (int i = 1; i <= n; i++) {
            ContentValues row = new ContentValues();
            row.put("MsgId", i);
            row.put("MsgName", "3p1");
            row.put("MsgTitle", "Message " + i);
            row.put("MsgTitleNotification", "Message " + i);
            row.put("MsgTime", "2026-12-01 09:00:00");
            row.put("MsgRead", 0);
            db.insert("AllMsg", null, row);
        }
        helper.close();
    }

    /**
     * Inserts unread quiz sub-category 7 under main category 1, dated with the current time so the
     * notification list includes it as a recent quiz.
     */
    private void storeRecentQuiz() {
        ContentValues quiz = new ContentValues();
        quiz.put("MelneLorSubCategoryId", 7);
        quiz.put("MelneLorSubCategoryMainCatNm", "1");
        quiz.put("MelneLorSubCategoryName", "Rivers");
        quiz.put("MelneLorSubCategoryDescrption", "Ten questions");
        quiz.put("MelneLorSubCategoryDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        quiz.put("MelneLorSubCategoryRead", 0);
        QuizDbHelper quizDb = new QuizDbHelper(app);
        quizDb.getWritableDatabase().insert("MelneLorSubCat", null, quiz);
        quizDb.close();
    }

    @Test
    public void listShowsQuizAndMessageRowsPagesOnScrollAndOpensAMessage() throws Exception {
        TestServer.start();
        storeMessages(25);
        storeRecentQuiz();

        NotificationReceiveList list = Robolectric.buildActivity(NotificationReceiveList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView_notification);
        layout(rows);
        // The single quiz row comes first, followed by a first page of 20 of the 25 messages.
        assertEquals(1 + 20, rows.getAdapter().getItemCount());
        // Scrolling far past the end asks for the next page; idling lets it be appended, giving 1
        // + 25 rows.
        rows.scrollBy(0, 10000);
        ShadowLooper.idleMainLooper();
        assertEquals(1 + 25, rows.getAdapter().getItemCount());

        rows.scrollToPosition(0);
        layout(rows);
        // Adapter position 1 is the first message row, since the quiz row occupies position 0.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        android.content.Intent reader = shadowOf(list).getNextStartedActivity();
        assertEquals(FullScreen.class.getName(), reader.getComponent().getClassName());
        assertEquals(1, reader.getIntExtra("pos", 0));
        // The reader receives pos 1, and the messages are shared through AppDataStore.feedItems,
        // whose first entry must be the newest message, Message 25.
        assertEquals("Message 25", ((FeedItem) AppDataStore.getInstance().feedItems.get(0)).getTitle());
    }

    @Test
    public void unreadQuizRowInARecycledReadRowIsNotGreyed() throws Exception {
        TestServer.start();
        storeRecentQuiz();
        QuizDbHelper quizDb = new QuizDbHelper(app);
        // A second quiz, id 8, marked read and dated a minute ahead, is expected at position 0,
        // leaving unread quiz 7 at position 1.
        quizDb.getWritableDatabase().execSQL("INSERT INTO MelneLorSubCat (MelneLorSubCategoryId, MelneLorSubCategoryName,"
                + " MelneLorSubCategoryDate, MelneLorSubCategoryRead) VALUES (8, 'Lakes', ?, 1)",
                new Object[]{new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 60000))});
        quizDb.close();
        NotificationReceiveList list = Robolectric.buildActivity(NotificationReceiveList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView_notification);
        NotificationAdapter adapter = (NotificationAdapter) rows.getAdapter();

        // One holder is created and bound twice to mimic recycling: the read row greys the title,
        // then binding the unread row must restore the normal colour instead of keeping the grey.
        NotificationAdapter.NotificationViewHolder holder = (NotificationAdapter.NotificationViewHolder) adapter.onCreateViewHolder(rows, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(app.getResources().getColor(R.color.grey_c), holder.titleView.getCurrentTextColor());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(app.getResources().getColor(R.color.textFieldColor), holder.titleView.getCurrentTextColor());
    }

    @Test
    public void quizRowAsksForSignInFirst() throws Exception {
        TestServer.start();
        storeRecentQuiz();
        NotificationReceiveList list = Robolectric.buildActivity(NotificationReceiveList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView_notification);
        layout(rows);

        // With no stored email the quiz row sends the user to sign-in; once an email is stored,
        // the same row opens QuizMainActivity with quiz id "7" as a string.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(GoogleSignInActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        PreferenceStore.setString(app, AppConstants.USER_EMAIL_KEY, "asha@example.com");
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.content.Intent quizIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(melneLor.QuizMainActivity.class.getName(), quizIntent.getComponent().getClassName());
        assertEquals("7", quizIntent.getStringExtra(IntentExtras.QUIZ_ID_EXTRA));
    }

    @Test
    public void alreadyUpdatedAsksTheServerAndStoresItsAnswer() throws Exception {
        StubServer server = TestServer.start();
        // A stored new-version code of 20 makes the screen show its update dialog at start; the
        // neutral button asks the server, whose answer of 19 replaces the stored code.
        PreferenceStore.setInt(app, AppConstants.APP_VER_NEW_KEY, 20);
        NotificationReceiveList list = Robolectric.buildActivity(NotificationReceiveList.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();

        // The server call completes in the background, so the preference is polled for up to 10 s;
        // the stub's versionChecks row must show verCode 19 and a toast must confirm.
        assertTrue(TestServer.waitFor(() -> PreferenceStore.getInt(app, AppConstants.APP_VER_NEW_KEY) == 19, 10000));
        assertEquals("19", server.rows("versionChecks").getJSONObject(0).getString("verCode"));
        assertEquals("App is up to date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void togglingASubCategoryStoresItAndChangesItsTopic() throws Exception {
        TestServer.start();
        MessagingTopicsShadow.calls.clear();
        // The controller is kept so the activity can be paused later in the test.
        ActivityController<NotificationSettingTemp> controller = Robolectric.buildActivity(NotificationSettingTemp.class).setup();
        NotificationSettingTemp settings = controller.get();
        ExpandableListView listView = settings.findViewById(R.id.expandableListView_notifSetting);
        // getChildView builds group 0, child 0 directly, without a layout pass; a fresh view is
        // built again before the second click.
        View child = settings.adapter.getChildView(0, 0, true, null, listView);
        ((CheckBox) child.findViewById(R.id.lstcheckBox)).performClick();

        // Unchecking the first sub-category unsubscribes its topic and leaves no sub-category of
        // main category 1 with status 1.
        assertEquals("[-Edu_update_1]", MessagingTopicsShadow.calls().toString());
        assertEquals(0, NotificationSyncTest.count(app, "SELECT COUNT(*) FROM valrelixSubCategory WHERE mainCatId = '1' AND Status = '1'"));
        // The main-category row in AllNotificationSetting is checked only after pause().
        controller.pause();
        assertEquals(0, NotificationSyncTest.count(app, "SELECT COUNT(*) FROM AllNotificationSetting WHERE CateId = '1' AND Status = '1'"));

        child = settings.adapter.getChildView(0, 0, true, null, listView);
        ((CheckBox) child.findViewById(R.id.lstcheckBox)).performClick();
        // Checking the box again re-subscribes, and the captured list keeps both calls in order.
        assertEquals("[-Edu_update_1, +Edu_update_1]", MessagingTopicsShadow.calls().toString());
    }

    @Test
    public void offlineToggleIsRefusedWithItsMessage() throws Exception {
        TestServer.start();
        MessagingTopicsShadow.calls.clear();
        NotificationSettingTemp settings = Robolectric.buildActivity(NotificationSettingTemp.class).setup().get();
        // With the active network removed, the screen must treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View child = settings.adapter.getChildView(0, 0, true, null, settings.findViewById(R.id.expandableListView_notifSetting));
        CheckBox box = child.findViewById(R.id.lstcheckBox);
        box.performClick();

        // The click is refused: the box stays checked, a toast mentions the missing Internet, no
        // topic call is made and the stored status stays 1.
        assertTrue(box.isChecked());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("without Internet"));
        assertTrue(MessagingTopicsShadow.calls().isEmpty());
        assertEquals(1, NotificationSyncTest.count(app, "SELECT COUNT(*) FROM valrelixSubCategory WHERE mainCatId = '1' AND Status = '1'"));
    }
}

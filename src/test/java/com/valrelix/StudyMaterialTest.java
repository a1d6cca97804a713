/*
 * Checks the study-material screens end to end under Robolectric, against a fresh local test
 * server. It covers the home grid's taps, sub-category lists, item lists with paging and
 * pull-to-refresh, favourites, the background sync and the version-check dialog. Helpers build
 * each screen with the same extras the home tab sends and then call its refresh listener directly.
 * Tests then poll the shared AppDataStore feed list or the list adapter until the expected row
 * count appears. Within one test, later steps see the rows earlier steps stored, which the paging
 * and sync checks rely on.
 */
package com.valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import app.FeedItem;
import app.api.PreferenceStore;
import app.common.AppConstants;
import stubserver.StubServer;
import stubserver.TestServer;

/** Issue 4: home tab, sub-categories, item lists, favourites and the list's version check. */
@RunWith(RobolectricTestRunner.class)
public class StudyMaterialTest {
    private StubServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        // A new server per test keeps seed tables such as messages and subCategories the same at
        // every start.
        server = TestServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    /** Pulls the layout down as the user does: the listener the screen gave its SwipeRefreshLayout runs. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private mListener field by reflection because the layout
        // offers no getter; if the library renames that field, this throws NoSuchFieldException.
        java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    /**
     * Builds one messages row in the server's shape. The title doubles as notification title and
     * body text, and all related ids and counters are zero.
     */
    static JSONObject serverMessage(int id, String category, String title) throws Exception {
        return new JSONObject().put("id", String.valueOf(id)).put("msg_title", title).put("notification_title", title)
                .put("msg_category", category).put("messages", title + " in detail.").put("rel_id_1", "0").put("rel_id_2", "0")
                .put("rel_id_3", "0").put("rel_id_4", "0").put("rel_id_5", "0").put("time", "2026-12-05 09:00:00")
                .put("Liked", "0").put("commented", "0").put("LikeTime", "").put("video_id", 0).put("is_quiz", 0).put("quiz_id", "0");
    }

    /** Opens a category's list as the home tab does and pulls it down once, so the server's rows are stored. */
    static ListViewData openListAndRefresh(Context context, String categories, int gcmCategory, int expected) throws Exception {
        // These are the extras the home tab sends for a category opened directly, as
        // homeTabOpensItemsOrSubCategories checks for Edu_update with GcmCategory 1.
        Intent intent = new Intent(context, ListViewData.class).putExtra("categories", categories)
                .putExtra("SubName", "No").putExtra("GcmCategory", gcmCategory);
        ListViewData list = Robolectric.buildActivity(ListViewData.class, intent).setup().get();
        pullToRefresh(list.swipeRefresh);
        // The list shows the shared AppDataStore feed list, so its size reaching the expected
        // count marks the refresh as stored and loaded.
        assertTrue(TestServer.waitFor(() -> AppDataStore.getInstance().feedItems.size() == expected, 5000));
        return list;
    }

    @Test
    public void homeTabOpensItemsOrSubCategories() {
        ValreLixMainActivity main = Robolectric.buildActivity(ValreLixMainActivity.class).setup().get();
        // Lets start-up work run. The empty loop below then discards every activity launched so
        // far, so each later getNextStartedActivity returns the one the tap started.
        ShadowLooper.idleMainLooper();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        RecyclerView grid = main.findViewById(R.id.recyclerView_mainTab);

        // Position 0 is Edu_update, which opens its item list directly with GcmCategory 1.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent items = shadowOf(main).getNextStartedActivity();
        assertEquals(ListViewData.class.getName(), items.getComponent().getClassName());
        assertEquals("Edu_update", items.getStringExtra("categories"));
        assertEquals("No", items.getStringExtra("SubName"));
        assertEquals(1, items.getIntExtra("GcmCategory", 0));

        // Position 2 is Gk, which opens SubCategory instead of an item list.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent subs = shadowOf(main).getNextStartedActivity();
        assertEquals(SubCategory.class.getName(), subs.getComponent().getClassName());
        assertEquals("Gk", subs.getStringExtra("categories"));
    }

    /** Opens a category's sub-categories as the home tab does and pulls the list down as the user does. */
    static ListView openAndPull(Context context, String categories, int expected) throws Exception {
        SubCategory sub = Robolectric.buildActivity(SubCategory.class, new Intent(context, SubCategory.class).putExtra("categories", categories)).setup().get();
        ListView listView = sub.findViewById(R.id.listView_subCategory);
        // Sets the spinner first because the wait below treats its turning off as the end of
        // loading; without this the wait could pass before loading starts.
        sub.swipeRefreshLayout.setRefreshing(true);
        pullToRefresh(sub.swipeRefreshLayout);
        assertTrue(TestServer.waitFor(() -> !sub.swipeRefreshLayout.isRefreshing() && listView.getAdapter().getCount() == expected, 5000));
        // Measuring and laying out with a tall height creates a child view for every row, which
        // tap needs because it passes getChildAt(position).
        listView.measure(0, 0);
        listView.layout(0, 0, 480, 4000);
        return listView;
    }

    static Intent tap(ListView listView, int position) {
        // Passes the row view, its position and the same number as id, as a real tap would; the
        // list's context is the SubCategory activity whose next launch is returned.
        listView.performItemClick(listView.getChildAt(position), position, position);
        return shadowOf((SubCategory) listView.getContext()).getNextStartedActivity();
    }

    @Test
    public void subCategoryListsOpenAndPullWithoutBreakingTheSync() throws Exception {
        // GK shows its notification slots, and a pull stores nothing that shifts them.
        Intent gk = tap(openAndPull(context, "Gk", 13), 1);
        // Row 1 of GK's 13 rows opens the item list with sub-name p2 and its own display title.
        assertEquals(ListViewData.class.getName(), gk.getComponent().getClassName());
        assertEquals("p2", gk.getStringExtra("SubName"));
        assertEquals("World History", gk.getStringExtra("SubNmForTitle"));
        // In Ask the first row opens the suggestion form; in About_App the second row opens a list
        // whose categories is Suggestion.
        assertEquals(UserSuggestion.class.getName(), tap(openAndPull(context, "Ask", 2), 0).getComponent().getClassName());
        assertEquals("Suggestion", tap(openAndPull(context, "About_App", 2), 1).getStringExtra("categories"));

        // Videos come from the server, asked for after the newest stored Id.
        openAndPull(context, "video", 2);
        // A third video sub-category added on the server shows only after the next pull.
        server.rows("subCategories").put(new JSONObject().put("id", "3").put("main_cat_id", "8").put("notif_id", "48")
                .put("name", "History Videos").put("name_english", "History Videos").put("description", "").put("img_url", "").put("date", "2026-12-06"));
        Intent video = tap(openAndPull(context, "video", 3), 2);
        // The request asks for rows after the newest stored id, 2, under main category 8, so only
        // the new row comes back.
        assertTrue(server.requestsSeen().contains("learnhub-sub-category.php?{lastId=2, mainCatId=8}"));
        // The new row, id 3, opens with SubName p3.
        assertEquals("p3", video.getStringExtra("SubName"));

        // The next start's sync walks the slots and stores a new GK message.
        server.rows("messages").put(serverMessage(13, "3p2", "Empires of the world"));
        // Calling the receiver directly starts the same sync a later start would, which should
        // store the new message 13 under category 3p2.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        // Exactly one matching row shows the message was stored once, not once per slot walked.
        assertTrue(TestServer.waitFor(() -> NotificationSyncTest.count(context, "SELECT COUNT(*) FROM AllMsg WHERE MsgId = 13 AND MsgName = '3p2'") == 1, 15000));
        NotificationSettingTemp settings = Robolectric.buildActivity(NotificationSettingTemp.class).setup().get();
        // GK still lists 13 slots, so neither the pulls nor the sync added or shifted any.
        assertEquals(13, settings.childrenByGroup.get("GK").size());
    }

    @Test
    public void listRefreshesNewestFirstPagesAndOpensReader() throws Exception {
        // Twelve messages, ids 101 to 112, in category 1, on top of the seed.
        for (int id = 101; id <= 112; id++) server.rows("messages").put(serverMessage(id, "1", "Notice " + id));
        // The first page holds 10 rows, newest first: 112 at the top and 103 at index 9.
        ListViewData list = openListAndRefresh(context, "Edu_update", 1, 10);
        assertEquals(112, ((FeedItem) AppDataStore.getInstance().feedItems.get(0)).getMsgId());
        assertEquals(103, ((FeedItem) AppDataStore.getInstance().feedItems.get(9)).getMsgId());

        // Scrolling to the end shows the next stored rows.
        list.recyclerView.scrollBy(0, 5000);
        // Reaching the end loads the next page: 15 rows in all, which is the 12 added plus the
        // seed's 3 category-1 messages, with the oldest, id 1, last.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(15, AppDataStore.getInstance().feedItems.size());
        assertEquals(1, ((FeedItem) AppDataStore.getInstance().feedItems.get(14)).getMsgId());

        // A row added on the server comes with the next pull, asked for after the newest id.
        server.rows("messages").put(serverMessage(113, "1", "Notice 113"));
        pullToRefresh(list.swipeRefresh);
        assertTrue(TestServer.waitFor(() -> ((FeedItem) AppDataStore.getInstance().feedItems.get(0)).getMsgId() == 113, 5000));
        // The last request carries lastnum=112, the newest stored id, so the pull asks only for
        // newer rows.
        assertTrue(server.requestsSeen().get(server.requestsSeen().size() - 1).contains("lastnum=112"));

        list.recyclerView.scrollToPosition(0);
        // Measure and layout put the top row on screen so its view holder exists to be clicked.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 480, 800);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent reader = shadowOf(list).getNextStartedActivity();
        assertEquals(FullScreen.class.getName(), reader.getComponent().getClassName());
        // The reader receives the category as the string 1 and pos 1 for the top row.
        assertEquals("1", reader.getStringExtra("categories"));
        assertEquals(1, reader.getIntExtra("pos", 0));
    }

    @Test
    public void favouritedItemAppearsUnderFavourites() throws Exception {
        // With only the seed, category 1 has three rows.
        ListViewData list = openListAndRefresh(context, "Edu_update", 1, 3);
        // Opens the reader for position 1, the row whose message id is 2, through the list's own
        // handler, passing null as the first argument.
        list.onItemClick(null, 1);
        FullScreen reader = Robolectric.buildActivity(FullScreen.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Marks the open message as a favourite through the reader's menu.
        shadowOf(reader).clickMenuItem(R.id.action_fullscreen_fav);

        Intent favourites = new Intent(context, ListViewData.class).putExtra("categories", "My_Favourite")
                .putExtra("SubName", "No").putExtra("GcmCategory", "No");
        // My_Favourite fills the feed list during setup with no pull, so no wait is needed.
        Robolectric.buildActivity(ListViewData.class, favourites).setup();
        assertEquals(1, AppDataStore.getInstance().feedItems.size());
        // Only the message favourited above, id 2, is listed.
        assertEquals(2, ((FeedItem) AppDataStore.getInstance().feedItems.get(0)).getMsgId());
    }

    @Test
    public void versionCheckStoresCurrentVersion() throws Exception {
        // A stored new-version value of 20 is enough for the list to show the update dialog when
        // it opens.
        PreferenceStore.setInt(context, AppConstants.APP_VER_NEW_KEY, 20);
        Intent intent = new Intent(context, ListViewData.class).putExtra("categories", "Job")
                .putExtra("SubName", "No").putExtra("GcmCategory", 2);
        Robolectric.buildActivity(ListViewData.class, intent).setup();
        Dialog update = ShadowDialog.getLatestDialog();
        ((AlertDialog) update).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The server's empty version table leads the neutral button to store 19 and send 19 to the
        // server as verCode.
        assertTrue(TestServer.waitFor(() -> PreferenceStore.getInt(context, AppConstants.APP_VER_NEW_KEY) == 19, 5000));
        assertEquals("19", server.rows("versionChecks").getJSONObject(0).getString("verCode"));
    }

    @Test
    public void versionCheckShowsServerMessageWhenOutdated() throws Exception {
        // Here the server reports version 20, above the 19 stored in the previous test.
        server.rows("version").put(new JSONObject().put("appVersion", 20));
        PreferenceStore.setInt(context, AppConstants.APP_VER_NEW_KEY, 20);
        Intent intent = new Intent(context, ListViewData.class).putExtra("categories", "Job")
                .putExtra("SubName", "No").putExtra("GcmCategory", 2);
        Robolectric.buildActivity(ListViewData.class, intent).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        ((AlertDialog) first).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Waits for a second dialog, distinct from the first, that holds the description view; the
        // stored value then stays 20.
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_desc_quizPlayOnBack) != null, 5000));
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
        assertTrue(text.getText().toString().startsWith("Version 20 is available"));
        assertEquals(20, PreferenceStore.getInt(context, AppConstants.APP_VER_NEW_KEY));
    }
}

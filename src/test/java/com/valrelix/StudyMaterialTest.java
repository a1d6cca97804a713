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
        server = TestServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    /** Pulls the layout down as the user does: the listener the screen gave its SwipeRefreshLayout runs. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    static JSONObject serverMessage(int id, String category, String title) throws Exception {
        return new JSONObject().put("id", String.valueOf(id)).put("msg_title", title).put("notification_title", title)
                .put("msg_category", category).put("messages", title + " in detail.").put("rel_id_1", "0").put("rel_id_2", "0")
                .put("rel_id_3", "0").put("rel_id_4", "0").put("rel_id_5", "0").put("time", "2026-12-05 09:00:00")
                .put("Liked", "0").put("commented", "0").put("LikeTime", "").put("video_id", 0).put("is_quiz", 0).put("quiz_id", "0");
    }

    /** Opens a category's list as the home tab does and pulls it down once, so the server's rows are stored. */
    static ListViewData openListAndRefresh(Context context, String categories, int gcmCategory, int expected) throws Exception {
        Intent intent = new Intent(context, ListViewData.class).putExtra("categories", categories)
                .putExtra("SubName", "No").putExtra("GcmCategory", gcmCategory);
        ListViewData list = Robolectric.buildActivity(ListViewData.class, intent).setup().get();
        pullToRefresh(list.swipeRefresh);
        assertTrue(TestServer.waitFor(() -> AppDataStore.getInstance().forumItems.size() == expected, 5000));
        return list;
    }

    @Test
    public void homeTabOpensItemsOrSubCategories() {
        ValreLixMainActivity main = Robolectric.buildActivity(ValreLixMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        RecyclerView grid = main.findViewById(R.id.recyclerView_mainTab);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent items = shadowOf(main).getNextStartedActivity();
        assertEquals(ListViewData.class.getName(), items.getComponent().getClassName());
        assertEquals("Edu_update", items.getStringExtra("categories"));
        assertEquals("No", items.getStringExtra("SubName"));
        assertEquals(1, items.getIntExtra("GcmCategory", 0));

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent subs = shadowOf(main).getNextStartedActivity();
        assertEquals(SubCategory.class.getName(), subs.getComponent().getClassName());
        assertEquals("Gk", subs.getStringExtra("categories"));
    }

    @Test
    public void subCategoryRefreshFetchesNewerRowsAndTapOpensItems() throws Exception {
        SubCategory sub = Robolectric.buildActivity(SubCategory.class, new Intent(context, SubCategory.class).putExtra("categories", "Gk")).setup().get();
        ListView listView = sub.findViewById(R.id.listView_subCategory);
        assertEquals(0, listView.getAdapter().getCount());

        pullToRefresh(sub.swipeRefreshLayout);
        assertTrue(TestServer.waitFor(() -> listView.getAdapter().getCount() == 3, 5000));
        server.rows("subCategories").put(new JSONObject().put("id", "4").put("main_cat_id", "3").put("notif_id", "6")
                .put("name", "Sports").put("name_english", "Sports").put("description", "Games and players").put("img_url", "").put("date", "2026-12-06"));
        pullToRefresh(sub.swipeRefreshLayout);
        assertTrue(TestServer.waitFor(() -> listView.getAdapter().getCount() == 4, 5000));
        assertTrue(server.requestsSeen().get(server.requestsSeen().size() - 1).contains("lastId=3"));
        listView.measure(0, 0);
        listView.layout(0, 0, 480, 2000);
        assertEquals("Sports", ((TextView) listView.getChildAt(3).findViewById(R.id.txt_listRow)).getText().toString());

        listView.performItemClick(listView.getChildAt(1), 1, 1);
        Intent items = shadowOf(sub).getNextStartedActivity();
        assertEquals(ListViewData.class.getName(), items.getComponent().getClassName());
        assertEquals("Gk", items.getStringExtra("categories"));
        assertEquals("p2", items.getStringExtra("SubName"));
        assertEquals(4, items.getIntExtra("GcmCategory", 0));
        assertEquals("Science", items.getStringExtra("SubNmForTitle"));
    }

    @Test
    public void askFirstItemOpensSuggestion() throws Exception {
        SubCategory sub = Robolectric.buildActivity(SubCategory.class, new Intent(context, SubCategory.class).putExtra("categories", "Ask")).setup().get();
        ListView listView = sub.findViewById(R.id.listView_subCategory);
        pullToRefresh(sub.swipeRefreshLayout);
        assertTrue(TestServer.waitFor(() -> listView.getAdapter().getCount() == 2, 5000));
        listView.performItemClick(null, 0, 0);
        assertEquals(UserSuggestion.class.getName(), shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listRefreshesNewestFirstPagesAndOpensReader() throws Exception {
        for (int id = 101; id <= 112; id++) server.rows("messages").put(serverMessage(id, "1", "Notice " + id));
        ListViewData list = openListAndRefresh(context, "Edu_update", 1, 10);
        assertEquals(112, ((FeedItem) AppDataStore.getInstance().forumItems.get(0)).getMsgId());
        assertEquals(103, ((FeedItem) AppDataStore.getInstance().forumItems.get(9)).getMsgId());

        // Scrolling to the end shows the next stored rows.
        list.recyclerView.scrollBy(0, 5000);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(15, AppDataStore.getInstance().forumItems.size());
        assertEquals(1, ((FeedItem) AppDataStore.getInstance().forumItems.get(14)).getMsgId());

        // A row added on the server comes with the next pull, asked for after the newest id.
        server.rows("messages").put(serverMessage(113, "1", "Notice 113"));
        pullToRefresh(list.swipeRefresh);
        assertTrue(TestServer.waitFor(() -> ((FeedItem) AppDataStore.getInstance().forumItems.get(0)).getMsgId() == 113, 5000));
        assertTrue(server.requestsSeen().get(server.requestsSeen().size() - 1).contains("lastnum=112"));

        list.recyclerView.scrollToPosition(0);
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 480, 800);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent reader = shadowOf(list).getNextStartedActivity();
        assertEquals(FullScreen.class.getName(), reader.getComponent().getClassName());
        assertEquals("1", reader.getStringExtra("categories"));
        assertEquals(1, reader.getIntExtra("pos", 0));
    }

    @Test
    public void favouritedItemAppearsUnderFavourites() throws Exception {
        ListViewData list = openListAndRefresh(context, "Edu_update", 1, 3);
        list.onItemClick(null, 1);
        FullScreen reader = Robolectric.buildActivity(FullScreen.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(reader).clickMenuItem(R.id.action_fullscreen_fav);

        Intent favourites = new Intent(context, ListViewData.class).putExtra("categories", "My_Favourite")
                .putExtra("SubName", "No").putExtra("GcmCategory", "No");
        Robolectric.buildActivity(ListViewData.class, favourites).setup();
        assertEquals(1, AppDataStore.getInstance().forumItems.size());
        assertEquals(2, ((FeedItem) AppDataStore.getInstance().forumItems.get(0)).getMsgId());
    }

    @Test
    public void versionCheckStoresCurrentVersion() throws Exception {
        PreferenceStore.setInt(context, AppConstants.APP_VER_NEW_KEY, 20);
        Intent intent = new Intent(context, ListViewData.class).putExtra("categories", "Job")
                .putExtra("SubName", "No").putExtra("GcmCategory", 2);
        Robolectric.buildActivity(ListViewData.class, intent).setup();
        Dialog update = ShadowDialog.getLatestDialog();
        ((AlertDialog) update).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(TestServer.waitFor(() -> PreferenceStore.getInt2(context, AppConstants.APP_VER_NEW_KEY) == 19, 5000));
        assertEquals("19", server.rows("versionChecks").getJSONObject(0).getString("verCode"));
    }

    @Test
    public void versionCheckShowsServerMessageWhenOutdated() throws Exception {
        server.rows("version").put(new JSONObject().put("appVersion", 20));
        PreferenceStore.setInt(context, AppConstants.APP_VER_NEW_KEY, 20);
        Intent intent = new Intent(context, ListViewData.class).putExtra("categories", "Job")
                .putExtra("SubName", "No").putExtra("GcmCategory", 2);
        Robolectric.buildActivity(ListViewData.class, intent).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        ((AlertDialog) first).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_desc_quizPlayOnBack) != null, 5000));
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
        assertTrue(text.getText().toString().startsWith("Version 20 is available"));
        assertEquals(20, PreferenceStore.getInt2(context, AppConstants.APP_VER_NEW_KEY));
    }
}

/*
 * Robolectric tests of the main screen's search box and the SearchFullScreen reader it opens, plus
 * the reward-gated quiz button shown for a quiz result. storeMessages starts TestServer and stores
 * the server's messages locally through LikeCommentTest.storeServerMessages. Typed words fill
 * searchAdapter and the shared AppDataStore.searchItems, which the reader then pages through, so
 * deletes must update both lists and the AllMsg table. The quiz test writes searchItems directly
 * and counts opens through REWARD_AD_COUNT_KEY.
 */
package com.valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.FeedItem;
import app.IntentExtras;
import app.QuizSubCategoryItem;
import app.api.PreferenceStore;
import app.common.AppConstants;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The application context used for the database and preference reads.
     */
    private Context context;

    @Before
    public void storeMessages() throws Exception {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        LikeCommentTest.storeServerMessages(context);
    }

    /**
     * Returns Msgfavourite for the row, or null once the row has been deleted.
     */
    private String favourite(int msgId) {
        SQLiteDatabase db = new ValreLixDatabase(context).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT Msgfavourite FROM AllMsg WHERE MsgId=?", new String[]{"" + msgId});
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return value;
    }

    /** The comment box of the reader page whose title starts with the given text. */
    private static EditText comment(SearchFullScreen reader, String title) {
        // Pages are matched by title prefix rather than tag, so the same page is found again after
        // the pages are rebuilt.
        for (int i = 0; i < reader.viewPager.getChildCount(); i++) {
            View page = reader.viewPager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.txt_fullStoryTitle)).getText().toString().startsWith(title))
                return page.findViewById(R.id.commentText_viewpagerItem);
        }
        throw new AssertionError("no page " + title);
    }

    @Test
    public void typedWordFindsItemsAndTheReaderSharesFavouritesAndDeletesOne() throws Exception {
        ValreLixMainActivity main = Robolectric.buildActivity(ValreLixMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        MenuItem searchItem = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search_main);
        SearchView.SearchAutoComplete box = ((SearchView) searchItem.getActionView()).findViewById(R.id.search_src_text);
        // The drop-down can be built before any search has been published; it has no rows.
        box.showDropDown();
        assertEquals(0, main.searchAdapter.getCount());
        box.dismissDropDown();
        searchItem.expandActionView();

        box.setText("zebra");
        // Items become non-null when a search result is published, even an empty one; "zebra"
        // matches nothing, so both lists stay empty.
        assertTrue(TestServer.waitFor(() -> main.searchAdapter.items != null, 5000));
        assertEquals(0, main.searchAdapter.getCount());
        assertTrue(AppDataStore.getInstance().searchItems.isEmpty());

        box.setText("exam");
        // "exam" matches two stored messages; the wait ends once the adapter shows both.
        assertTrue(TestServer.waitFor(() -> main.searchAdapter.getCount() == 2, 5000));
        assertEquals(2, AppDataStore.getInstance().searchItems.size());
        // Simulates picking row 1 of the drop-down.
        box.getOnItemClickListener().onItemClick(null, null, 1, 1);
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SearchFullScreen.class.getName(), open.getComponent().getClassName());

        SearchFullScreen reader = Robolectric.buildActivity(SearchFullScreen.class, open).setup().get();
        // The reader opens at the picked position and reads the same shared searchItems; row 1 is
        // message id 1.
        assertEquals(1, reader.viewPager.getCurrentItem());
        FeedItem shown = (FeedItem) AppDataStore.getInstance().searchItems.get(1);
        assertEquals(1, shown.getMsgId());

        reader.shareButton.performClick();
        Intent chooser = Shadows.shadowOf(reader).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text begins with the title twice, then a blank line, then the body.
        assertTrue(shared, shared.startsWith("Exam dates announced\nExam dates announced\n\nThe board has announced the exam dates"));

        comment(reader, "Exam dates").setText("Which hall?");
        // The favourite toggle marks only the shown message, id 1.
        Shadows.shadowOf(reader).clickMenuItem(R.id.action_fullscreen_fav);
        assertEquals("1", favourite(1));
        assertEquals("0", favourite(2));
        // The toggle rebuilds the pages; each keeps its own typed comment.
        assertEquals("Which hall?", comment(reader, "Exam dates").getText().toString());
        assertEquals("", comment(reader, "Admit cards").getText().toString());

        // Delete with confirmation removes id 1 from AllMsg, from searchItems and from the pager:
        // 2 items become 1, and id 2 is untouched.
        Shadows.shadowOf(reader).clickMenuItem(R.id.action_fullscreen_del);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(favourite(1));
        assertEquals("0", favourite(2));
        assertEquals(1, AppDataStore.getInstance().searchItems.size());
        assertEquals(1, reader.pagerAdapter.getCount());
    }

    @Test
    public void quizOpensFreeFirstThenAfterTheRewardWaitWhenNoAdLoads() {
        PreferenceStore.setString(context, AppConstants.USER_EMAIL_KEY, "reader@example.com");
        // The counter starts at 4, so the next open is the fifth.
        PreferenceStore.setInt(context, AppConstants.REWARD_AD_COUNT_KEY, 4);
        QuizSubCategoryItem quiz = new QuizSubCategoryItem();
        quiz.setId(14);
        quiz.setCategoryId("3");
        quiz.setQuizId("3c14");
        AppDataStore.getInstance().searchItems.clear();
        AppDataStore.getInstance().searchItems.add(quiz);
        // "pos" 0 opens the reader on the single quiz item.
        SearchFullScreen reader = Robolectric.buildActivity(SearchFullScreen.class,
                new Intent(context, SearchFullScreen.class).putExtra("pos", 0)).setup().get();

        // The fifth open is free and uses up the free opens.
        reader.viewPager.findViewById(R.id.btn_play_quizNotificationRow).performClick();
        Intent first = Shadows.shadowOf(reader).getNextStartedActivity();
        assertEquals(QuizTestActivity.class.getName(), first.getComponent().getClassName());
        // The free open raises the counter from 4 to 5 and starts QuizTestActivity at once.
        assertEquals(5, PreferenceStore.getInt(context, AppConstants.REWARD_AD_COUNT_KEY));

        // The next one asks for a rewarded video; none loads, so the quiz opens when the wait ends.
        reader.viewPager.findViewById(R.id.btn_play_quizNotificationRow).performClick();
        // The next open shows the reward dialog and starts nothing yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Shadows.shadowOf(reader).getNextStartedActivity());
        // Idling 11 s lets the wait run out with no ad loaded; the quiz then starts with QUIZ_ID
        // "3c14", and the dialog is closed.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Intent second = Shadows.shadowOf(reader).getNextStartedActivity();
        assertEquals(QuizTestActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("3c14", second.getStringExtra(IntentExtras.QUIZ_ID));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

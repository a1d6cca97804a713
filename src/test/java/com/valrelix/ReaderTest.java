/*
 * Robolectric tests of the FullScreen reader opened from the "Edu_update" list, and of
 * RelatedScreen. They cover paging, share, copy and sending to a messaging app, the favourite and
 * read flags written to the AllMsg table of ValreLixDatabase, delete, the font dialog and the
 * related-post links. openNewestItem refreshes the list through
 * StudyMaterialTest.openListAndRefresh, clicks its first row and builds the reader from the intent
 * the list started. page() finds the pager child tagged with the current position, and stored()
 * reads one column of an AllMsg row, so the assertions check both what is shown and what is
 * stored.
 */
package com.valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.api.PreferenceStore;
import app.common.AppConstants;
import stubserver.TestServer;

/** Issue 5: the full-screen reader opened from a category list, and the related-post screen. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * The application context, shared by the clipboard, package manager and preference lookups.
     */
    private Context context;
    /**
     * The reader built in openNewestItem, open on item id 3, the newest.
     */
    private FullScreen reader;

    /** The "Edu update" list pulled from the server (ids 3, 2, 1, newest first); its first row opens the reader. */
    @Before
    public void openNewestItem() throws Exception {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        ListViewData list = StudyMaterialTest.openListAndRefresh(context, "Edu_update", 1, 3);
        // measure(0, 0) passes unspecified specs; the layout at 480 by 800 then creates the row
        // holders, so row 0 can be clicked.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 480, 800);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The reader is built from the intent the list started, so it gets the same extras as a
        // real tap.
        reader = Robolectric.buildActivity(FullScreen.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private View page() {
        ViewPager pager = reader.viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are tagged with their Integer position; equals on the boxed current item
            // matches the tag object. getChildAt order need not follow page order.
            if (Integer.valueOf(pager.getCurrentItem()).equals(pager.getChildAt(i).getTag())) return pager.getChildAt(i);
        }
        // Fails when the current page has no live child.
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    private String pageTitle() {
        return ((TextView) page().findViewById(R.id.txt_fullStoryTitle)).getText().toString();
    }

    private String sharedText(android.app.Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, so the real send intent, and its text, sits in the
        // chooser's EXTRA_INTENT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private String clipboardText() {
        // The first item of the primary clip holds the copied text.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String stored(String column, int msgId) {
        SQLiteDatabase db = new ValreLixDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // MsgId is bound as a parameter; the column name is joined into the SQL.
        Cursor c = db.rawQuery("SELECT " + column + " FROM AllMsg WHERE MsgId = ?", new String[]{String.valueOf(msgId)});
        // Null when the row is gone, which the delete test uses to prove removal.
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        // Each read opens and closes its own helper database.
        db.close();
        return value;
    }

    @Test
    public void pagesShareCopyAndWhatsappCarryTheShownItem() {
        assertEquals("Results this week", pageTitle());
        // The action bar title is position plus one over the item count.
        assertEquals("1/3", reader.getSupportActionBar().getTitle().toString());

        reader.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, reader.viewPager.getCurrentItem());
        assertEquals("Admit cards released", pageTitle());
        reader.shareButton.performClick();
        assertTrue(sharedText(reader).startsWith("Admit cards released"));

        reader.previousButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Results this week", pageTitle());
        reader.copyButton.performClick();
        assertTrue(clipboardText().startsWith("Results this week"));

        // Registers an activity in the messaging app's package that answers ACTION_SEND with
        // text/plain, so the reader's lookup finds it and the intent it starts targets that
        // package.
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.ContactPicker";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), whatsapp);
        reader.whatsappButton.performClick();
        Intent sent = shadowOf(reader).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getComponent().getPackageName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Results this week"));
    }

    /** Pages with the button and runs the pager's scroll to its end, frame by frame as drawing would. */
    private void page(View button, int favIcon) {
        // Robolectric does not draw, so 60 frames of 16 ms (about 960 ms) call computeScroll to
        // move the pager's scroller to its end. The menu's favourite icon is updated once the
        // scroll settles, and item 1 must then show the expected drawable.
        button.performClick();
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            reader.viewPager.computeScroll();
        }
        assertEquals(favIcon, shadowOf(reader.menu.getItem(1).getIcon()).getCreatedFromResId());
    }

    @Test
    public void favouriteStarFollowsThePageAndToggleAndBackWriteTheStoredRow() {
        // Toggling on the newest page marks id 3 only; id 2 keeps 0.
        shadowOf(reader).clickMenuItem(R.id.action_fullscreen_fav);
        assertEquals("1", stored("Msgfavourite", 3));
        assertEquals("0", stored("Msgfavourite", 2));
        // Each page shows its own item's star.
        page(reader.nextButton, R.drawable.a_btn_fav_off);
        page(reader.previousButton, R.drawable.a_btn1_star_big_on);
        shadowOf(reader).clickMenuItem(R.id.action_fullscreen_fav);
        // A second toggle on id 3 clears it.
        assertEquals("0", stored("Msgfavourite", 3));

        // Back marks only the item shown last, id 3, as read; id 1 was never shown and stays 0.
        reader.onBackPressed();
        assertEquals("1", stored("MsgRead", 3));
        assertEquals("0", stored("MsgRead", 1));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void favouriteAfterNextOnTheLastPageTogglesTheShownItem() {
        // Two pages forward reach the last item, id 1.
        page(reader.nextButton, R.drawable.a_btn_fav_off);
        page(reader.nextButton, R.drawable.a_btn_fav_off);
        // On the last page Next leaves the pager where it is.
        reader.nextButton.performClick();
        // The toggle acts on the item actually shown, id 1, and not on a position moved past the
        // end.
        shadowOf(reader).clickMenuItem(R.id.action_fullscreen_fav);
        assertEquals("1", stored("Msgfavourite", 1));
        assertEquals("0", stored("Msgfavourite", 2));
    }

    private EditText comment(int position) {
        // findViewWithTag boxes the int, matching the Integer tag each page carries.
        return reader.viewPager.findViewWithTag(position).findViewById(R.id.commentText_viewpagerItem);
    }

    @Test
    public void typedCommentStaysOnItsPageWhenThePagesAreRebuilt() {
        // Text is typed only on page 0.
        comment(0).setText("See you at the hall");
        // The favourite toggle rebuilds every live page.
        shadowOf(reader).clickMenuItem(R.id.action_fullscreen_fav);
        // After the rebuild page 0 gets its text back, and the text is not copied onto page 1.
        assertEquals("See you at the hall", comment(0).getText().toString());
        assertEquals("", comment(1).getText().toString());
    }

    @Test
    public void deleteRefusedOnNewestAllowedInTheMiddle() {
        // Deleting the newest item is refused with the tos_MsgNotDeleteMsg toast, and row 3 stays.
        shadowOf(reader).clickMenuItem(R.id.action_fullscreen_del);
        assertEquals(context.getString(R.string.tos_MsgNotDeleteMsg), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("3", stored("MsgId", 3));

        reader.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        // The middle item, id 2, can be deleted after the confirmation dialog.
        shadowOf(reader).clickMenuItem(R.id.action_fullscreen_del);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Row 2 is gone, and the adapter drops from 3 pages to 2.
        assertEquals(null, stored("MsgId", 2));
        assertEquals(2, reader.pagerAdapter.getCount());
    }

    @Test
    public void fontDialogSavesAndAppliesTheSize() {
        shadowOf(reader).clickMenuItem(R.id.action_seting_main);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar_FontSetting)).setProgress(30);
        // The positive button saves the seek bar's value and applies it to the open pages.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The value is stored under VALRELIX_FONT_KEY as given.
        assertEquals(30, PreferenceStore.getInt(context, AppConstants.VALRELIX_FONT_KEY));
        float density = context.getResources().getDisplayMetrics().density;
        // getTextSize returns pixels, so 30 times the display density shows the stored 30 is
        // applied in density-scaled units.
        assertEquals(30 * density, ((TextView) page().findViewById(R.id.txt_fullStoryTitle)).getTextSize(), 0.01);
    }

    @Test
    public void relatedTitleOpensRelatedScreenWithShareCopyAndBackChoices() {
        TextView related = page().findViewById(R.id.txt_FullViewpager_Related1);
        // The first related title is the id 2 item.
        assertEquals("Admit cards released", related.getText().toString());
        related.performClick();
        Intent open = shadowOf(reader).getNextStartedActivity();
        assertEquals(RelatedScreen.class.getName(), open.getComponent().getClassName());
        // The related screen receives the linked item's id, 2.
        assertEquals(2, open.getIntExtra("msgRelatedId", 0));

        RelatedScreen screen = Robolectric.buildActivity(RelatedScreen.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        // The like sync's broadcast rebuilds the open page.
        View shown = screen.viewPager.getChildAt(0);
        // The like-sync broadcast makes RelatedScreen rebuild its page, so child 0 afterwards is a
        // different view object.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("pushNotificationAlarmLikeData"));
        ShadowLooper.idleMainLooper();
        assertNotSame(shown, screen.viewPager.getChildAt(0));
        screen.shareButton.performClick();
        assertTrue(sharedText(screen).startsWith("Admit cards released"));
        screen.copyButton.performClick();
        assertTrue(clipboardText().startsWith("Admit cards released"));

        // Back shows a choice dialog; its second row opens the main post in FullScreen with
        // categories "1" and finishes the related screen.
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_dialog_secoundRow).performClick();
        Intent mainPost = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullScreen.class.getName(), mainPost.getComponent().getClassName());
        assertEquals("1", mainPost.getStringExtra("categories"));
        assertTrue(screen.isFinishing());
    }
}

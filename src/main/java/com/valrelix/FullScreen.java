/*
 * Shows the feed items held in AppDataStore one per page in a ViewPager, with toolbar actions for
 * a notification badge, font size settings, deleting and favouriting the shown message. onCreate
 * copies feedItems into fullScreenItems without native ads, and the menu handlers read that list
 * at viewPager.getCurrentItem(). Message state is kept in the AllMsg table, opened through
 * ValreLixDatabase and closed again in each method. onResume recounts recent unread items for the
 * badge and registers a local broadcast receiver, which onPause unregisters. Going back, by key or
 * by the home arrow, writes each item's read flag to the database first.
 */
package com.valrelix;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.FeedItem;
import app.api.PreferenceStore;
import app.common.AppConstants;
import melneLor.QuizDbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FullScreen extends AppCompatActivity {

    /**
     * Page number from the "pos" extra, counted from 1; onCreate shows index position - 1, so pos
     * 3 opens the page at index 2.
     */
    int position = 0;
    /**
     * In this file it is only read when the title is first set, so the title starts as 0 over the
     * item count, e.g. "0/12".
     */
    int pageNumber = 0;
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    String categories;
    Button nextButton, previousButton, shareButton, copyButton, whatsappButton;
    /**
     * Drawable resource id for the menu item at index 1. It is set when a favourite is toggled and
     * applied again on every menu rebuild.
     */
    int favIcon;
    /**
     * Saved by onCreateOptionsMenu. The favourite handler sets an icon through it, so the menu
     * must already be created.
     */
    Menu menu;
    Typeface typeface;
    /**
     * These three fields are reassigned by several methods. Each of those methods opens its own
     * database and closes it before returning.
     */
    private SQLiteDatabase database;
    private Cursor cursor;
    private ValreLixDatabase dbHelper;
    /**
     * Created in onCreate, registered in onResume for two actions and unregistered in onPause.
     */
    private BroadcastReceiver messageReceiver;
    /**
     * Newest and oldest MsgId among rows whose trimmed MsgName equals the shown item's name, or 0
     * when no row matches.
     */
    int firstMsgId = 0;
    int lastMsgId = 0;
    /**
     * Value drawn on the badge of the notification menu item.
     */
    int notificationCount = 0;
    AdView adView;
    private FirebaseAnalytics analytics;


    /**
     * invalidateOptionsMenu makes the menu rebuild through onCreateOptionsMenu, which redraws the
     * badge with the new count.
     */
    private void setNotificationCount(int count) {
        this.notificationCount = count;
        invalidateOptionsMenu();
    }

    /**
     * Badge count is the sum of two counts over the last two days: unread messages with a
     * notification title and unread quiz subcategories.
     */
    private void refreshNotificationCount() {
        dbHelper = new ValreLixDatabase(FullScreen.this);
        database = dbHelper.getReadableDatabase();
        QuizDbHelper quizDbHelper = new QuizDbHelper(this);
        SQLiteDatabase dbQuiz = quizDbHelper.getReadableDatabase();
        notificationCount = 0;
        // The dates are compared as text in SQL. With zero-padded fields, largest unit first, text
        // order matches time order, as long as the stored values use the same format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        Date now = new Date();

        // 172800000 ms is 2 × 24 × 3600 × 1000.
        long time = now.getTime();
        // two days back
        Date back2Days = new Date(time - 172800000L);

        Cursor cursor = database.rawQuery("SELECT COUNT(MsgId) FROM AllMsg"
                + " WHERE MsgTime >'"
                + sdf.format(back2Days) + "'" + " AND TRIM(MsgRead) = '0' "
                + "AND MsgTitleNotification != ''" + " ORDER BY MsgId DESC"
                , null);
        // COUNT returns exactly one row even when nothing matches, so moveToFirst and getInt(0)
        // read 0 rather than failing.
        cursor.moveToFirst();

        int unreadMessageCount = cursor.getInt(0);
        // Read is compared as a number here. In AllMsg the trimmed MsgRead is compared to the text
        // '0'.
        Cursor cursor1 = dbQuiz.rawQuery("SELECT COUNT(MelneLorSubCategoryId) FROM MelneLorSubCat"
                + " WHERE MelneLorSubCategoryDate >'"
                + sdf.format(back2Days) + "'" + " AND MelneLorSubCategoryRead = 0", null);
        cursor1.moveToFirst();
        int unreadQuizSubCategoryCount = cursor1.getInt(0);
        // E.g. 3 unread messages plus 2 unread quiz subcategories puts 5 on the badge.
        setNotificationCount(unreadMessageCount + unreadQuizSubCategoryCount);
        cursor.close();
        database.close();
        dbHelper.close();
        cursor1.close();
        dbQuiz.close();
        quizDbHelper.close();
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, so both the null check
     * and isConnected are needed for true.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Writes each in-memory item's read flag (1 when getMsgRead is 1, else 0) to the row matching
     * both its MsgId and its name. Null entries and native ads are skipped, because only FeedItem
     * has these fields.
     */
    private void markMessagesRead() {
        dbHelper = new ValreLixDatabase(this);
        database = dbHelper.getWritableDatabase();
        for (int i = 0; i < AppDataStore.getInstance().fullScreenItems.size(); i++) {
            if (AppDataStore.getInstance().fullScreenItems.get(i) != null && !(AppDataStore.getInstance().fullScreenItems.get(i) instanceof UnifiedNativeAd)) {
                FeedItem msgItem = (FeedItem) AppDataStore.getInstance().fullScreenItems.get(i);
                boolean read = msgItem.getMsgRead() == 1;
                database.execSQL("update AllMsg set MsgRead=" + (read ? 1 : 0) + " where MsgId=" + msgItem.getMsgId() + " and MsgName like ?",
                        new Object[]{String.valueOf(msgItem.getMsgName())});
            }

        }
        dbHelper.close();
        database.close();
    }

    @Override
    public void onBackPressed() {
        // Runs before super so the flags are stored before the activity finishes.
        markMessagesRead();
        super.onBackPressed();
    }


    @TargetApi(19)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_full_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_Lohit));
        nextButton = findViewById(R.id.btnNext);
        previousButton = findViewById(R.id.btnPrevious);
        shareButton = findViewById(R.id.btn_Share);
        copyButton = findViewById(R.id.btn_Copy);
        whatsappButton = findViewById(R.id.btn_whatsapp);
        viewPager = findViewById(R.id.viewpager);
        // getExtras() must be non-null: the starting intent has to carry "categories" and "pos".
        categories = getIntent().getExtras().getString("categories");
        position = getIntent().getExtras().getInt("pos");

        //Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(FullScreen.this, "FullScreenDisplay", null);

        //Admob setup
        adView = findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.GONE);
        }
        // The ad is requested while hidden; onResume makes it visible only when a network is
        // connected.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The pager works on its own copy of feedItems. Native ad entries are dropped from that
        // copy because the handlers below cast the entry at the pager's index to FeedItem.
        AppDataStore.getInstance().fullScreenItems.clear();
        AppDataStore.getInstance().fullScreenItems.addAll(AppDataStore.getInstance().feedItems);

        // remove(i--) steps back after a removal, so the element that shifts into index i is
        // checked too. E.g. ads at 3 and 4: removing 3 moves the other ad to 3, which is tested
        // next.
        for (int i = 0; AppDataStore.getInstance().fullScreenItems.size() > i; i++) {
            if (AppDataStore.getInstance().fullScreenItems.get(i) instanceof UnifiedNativeAd) {
                AppDataStore.getInstance().fullScreenItems.remove(i--);
            }
        }

        // Built after the filtering above, so the pager's indexes match the fullScreenItems that
        // the menu handlers read by current item.
        pagerAdapter = new FullStoryPagerAdapter2(viewPager, this);
        viewPager.setAdapter(pagerAdapter);
        // Converts the page number counted from 1 to the pager's index counted from 0.
        viewPager.setCurrentItem((position - 1));

        viewPager.addOnPageChangeListener(new FullScreenPageListener(this));

        messageReceiver = new PushAlarmReceiver2(FullScreen.this);

        shareButton.setOnClickListener(new ShareTextClickListener(FullScreen.this));
        copyButton.setOnClickListener(new CopyTextClickListener(this));
        whatsappButton.setOnClickListener(new FullScreenShareListener(this));

        getSupportActionBar().setTitle(pageNumber + "/" + AppDataStore.getInstance().fullScreenItems.size());

        nextButton.setOnClickListener(new FullScreenNextListener(FullScreen.this));
        previousButton.setOnClickListener(new FullScreenPrevClickListener(FullScreen.this));


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_fullscreen, menu);
        this.menu = menu;
        // Reapplies favIcon on each rebuild, so the favourite state survives invalidateOptionsMenu
        // calls.
        this.menu.getItem(1).setIcon(favIcon);
        // The notification item's icon must be a LayerDrawable that contains an ic_badge layer,
        // otherwise this cast fails.
        LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.action_notification_count).getIcon();
        setBadgeCount(this, icon, notificationCount + "");
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow goes through onBackPressed, so read flags are saved on this exit as well.
        if (id == android.R.id.home) {
            onBackPressed();

        }

        if (id == R.id.action_notification_count) {
            startActivity(new Intent(this, NotificationReceiveList.class));
        }

        if (id == R.id.action_seting_main) {
            showFontSettingDialog();
        }

        if (id == R.id.action_fullscreen_del) {

            // Logged before the checks below, so each tap counts even when nothing is deleted.
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Delete_FullScreen");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClickToDelete");
            analytics.logEvent("select_content", params);

            // Skips the index equal to the list size, which is one past the last item.
            if (viewPager.getCurrentItem() != AppDataStore.getInstance().fullScreenItems.size()) {
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getReadableDatabase();
                FeedItem shownItem = (FeedItem) AppDataStore.getInstance().fullScreenItems.get(viewPager.getCurrentItem());
                // Newest row with this trimmed name (highest MsgId). The query at the next step
                // takes the oldest (lowest).
                cursor = database.rawQuery("SELECT MsgId FROM AllMsg WHERE TRIM(MsgName) = ? ORDER BY MsgId DESC LIMIT 1",
                        new String[]{String.valueOf(shownItem.getMsgName())});
                Cursor cursor1 = database.rawQuery("SELECT MsgId FROM AllMsg WHERE TRIM(MsgName) = ? ORDER BY MsgId ASC LIMIT 1",
                        new String[]{String.valueOf(shownItem.getMsgName())});

                if (cursor.getCount() != 0 && cursor != null) {
                    while (cursor.moveToNext()) {
                        // With LIMIT 1 the loop runs at most once, so the value kept is that
                        // single row's id.
                        firstMsgId = Integer.parseInt(cursor.getString(0));
                    }
                } else {
                    firstMsgId = 0;
                }

                if (cursor1.getCount() != 0 && cursor1 != null) {
                    while (cursor1.moveToNext()) {
                        lastMsgId = Integer.parseInt(cursor1.getString(0));
                    }
                } else {
                    lastMsgId = 0;
                }

                cursor.close();
                cursor1.close();
                database.close();
                dbHelper.close();

                // Confirms deletion only when the item is neither the newest nor the oldest row
                // with its name. With ids 5, 9 and 12 under one name, showing 9 opens the dialog;
                // showing 5 or 12 gives the not-deleted toast. A name with only one row always
                // gives the toast.
                if (firstMsgId != shownItem.getMsgId() && lastMsgId != shownItem.getMsgId()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Are You Sure..?");
                    TextView textView1 = new TextView(this);

                    textView1.setBackgroundColor(Color.TRANSPARENT);
                    textView1.setTextColor(Color.RED);
                    textView1.setTextSize(18);
                    typeface = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.typeface_Lohit));
                    textView1.setTypeface(typeface);
                    textView1.setPadding(10, 10, 10, 10);
                    textView1.setText(R.string.tos_MsgDeletDialog);
                    builder.setView(textView1);
                    builder.setPositiveButton("OK", new FullScreenDeleteListener(this, shownItem));
                    builder.setNegativeButton("CANCEL", null);
                    builder.create().show();
                } else {
                    // A Toast with a custom TextView view, so the bundled typeface and colours
                    // apply.
                    Toast toast = new Toast(this);
                    TextView textView = new TextView(this);
                    textView.setBackgroundColor(Color.DKGRAY);
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(18);
                    typeface = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.typeface_Lohit));
                    textView.setTypeface(typeface);
                    textView.setPadding(10, 10, 10, 10);
                    textView.setText(R.string.tos_MsgNotDeleteMsg);
                    toast.setView(textView);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }

        if (id == R.id.action_fullscreen_fav) {


            if (viewPager.getCurrentItem() != AppDataStore.getInstance().fullScreenItems.size()) {
                Toast toast = new Toast(this);
                TextView textView = new TextView(this);
                textView.setBackgroundColor(Color.DKGRAY);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(18);
                typeface = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.typeface_Lohit));
                textView.setTypeface(typeface);
                textView.setPadding(10, 10, 10, 10);

                // The item of the page shown, as for delete above.
                FeedItem shownItem = (FeedItem) AppDataStore.getInstance().fullScreenItems.get(viewPager.getCurrentItem());
                // Toggle: a stored 0 becomes 1, and any other value becomes 0.
                int favourite = shownItem.getMsgFavourite() == 0 ? 1 : 0;

                ValreLixDatabase dbHelper = new ValreLixDatabase(this);
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                database.execSQL("update AllMsg set Msgfavourite=" + favourite + " where MsgId=" + shownItem.getMsgId() + " and MsgName like ?",
                        new Object[]{String.valueOf(shownItem.getMsgName())});
                // Updates the in-memory item too, so the next toggle reads the new value without
                // querying.
                shownItem.setMsgFavourite(favourite);
                favIcon = favourite == 0 ? R.drawable.a_btn_fav_off : R.drawable.a_btn1_star_big_on;
                // Relies on the menu saved in onCreateOptionsMenu, with the favourite action at
                // index 1.
                this.menu.getItem(1).setIcon(this.favIcon);

                database.close();
                dbHelper.close();
                // Tells the pager that the data changed after the favourite flag was updated.
                this.pagerAdapter.notifyDataSetChanged();
                if (favourite == 1) {
                    textView.setText(R.string.tos_FavouriteAdd);
                    toast.setView(textView);
                    toast.show();

                } else {
                    textView.setText(R.string.tos_FavouriteRemove);
                    toast.setView(textView);
                    toast.show();

                }
            }
        }
        return true;
    }

    /**
     * Intents sent to the running instance are ignored; the extras read in onCreate stay in
     * effect.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    protected void onPause() {
        Log.i("DebugLog", "FullScreen :onResPause");
        // Pairs with the registration in onResume. A single unregister removes the receiver from
        // both filters.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
        // Rebuilds the menu so the badge and favourite icon are redrawn.
        invalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("DebugLog", "FullScreen :onResume");

        boolean accessibilityFlag = false;
        AccessibilityManager manager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        Log.e("DebugLog", "accesibility Service info :" + accessibilityFlag);
        // Services of every feedback type are listed. The flag is only logged, and each iteration
        // overwrites it.
        for (AccessibilityServiceInfo service : manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
            Log.e("DebugLog", "accesibility Service info List :" + String.format(Locale.getDefault(), "Found active service %s", service.getId()));
            Log.e("DebugLog", String.format(Locale.getDefault(), "Found Event service onPause %s", service.eventTypes));
            // eventTypes is a bitmask, so this equality holds only when a service's mask is
            // exactly one of these types, not when it includes them among others.
            accessibilityFlag = (service.eventTypes == AccessibilityEvent.TYPE_VIEW_LONG_CLICKED) || (service.eventTypes == AccessibilityEvent.TYPE_VIEW_LONG_CLICKED) || (service.eventTypes == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            if (accessibilityFlag) {
                Log.e("DebugLog", "hello onResume Event true");
            }
        }

        // Recounted on every resume, so the badge reflects items read elsewhere while this screen
        // was in the background.
        refreshNotificationCount();
        // The same receiver instance is registered for both the alarm action and the like-data
        // action.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("pushNotificationAlarm"));
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("pushNotificationAlarmLikeData"));

        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
        // adView is dereferenced a few steps above, so this check only guards the resume call.
        if (adView != null) {
            adView.resume();
        }
    }

    public void showFontSettingDialog() {
        // The saved content and quiz font sizes are kept in contentFontSize and quizFontSize while the
        // dialog is open.
        AppDataStore.getInstance().contentFontSize = PreferenceStore.getInt(FullScreen.this, AppConstants.VALRELIX_FONT_KEY);
        AppDataStore.getInstance().quizFontSize = PreferenceStore.getInt(FullScreen.this, AppConstants.QUIZ_GAME_FONT_KEY);


        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_font_setting, null);

        TextView textViewContent = dialogView.findViewById(R.id.txt_dialog_Content_fontSetting);
        TextView textViewQuizContent = dialogView.findViewById(R.id.txt_dialog_quiz_Content_fontSetting);

        SeekBar seekBarFontContent = dialogView.findViewById(R.id.seekBar_FontSetting);
        SeekBar seekBarFontQuizContent = dialogView.findViewById(R.id.seekBar_quiz_FontSetting);

        textViewContent.setText(R.string.tos_AppFontChange_content);
        textViewQuizContent.setText(R.string.tos_AppFontChange_content_quiz);

        textViewContent.setTypeface(typeface);
        textViewQuizContent.setTypeface(typeface);
        textViewContent.setTextColor(Color.BLUE);
        textViewQuizContent.setTypeface(typeface);
        textViewQuizContent.setTextColor(Color.BLUE);

        dialog.setView(dialogView);
        // E.g. a stored content size of 18 puts the thumb at 18 of 40 and previews the text at
        // 18dp.
        seekBarFontContent.setMax(40);
        seekBarFontQuizContent.setMax(40);
        seekBarFontContent.setProgress(AppDataStore.getInstance().contentFontSize);
        seekBarFontQuizContent.setProgress(AppDataStore.getInstance().quizFontSize);
        textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize);
        textViewQuizContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize);

        // Each slider drives the preview text of its own label while the dialog is open.
        seekBarFontContent.setOnSeekBarChangeListener(new FullScreenTextSizeListener(FullScreen.this, textViewContent));
        seekBarFontQuizContent.setOnSeekBarChangeListener(new FullScreenTextSizeBarListener(FullScreen.this, textViewQuizContent));

        // Saving receives both seek bars, so the values chosen in the dialog are read when OK is
        // pressed.
        dialog.setPositiveButton("OK Change It", new FontSettingsSaveListener(this, seekBarFontContent, seekBarFontQuizContent));
        dialog.setNegativeButton("No", new DialogDismissListener(this));
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

    }

    /**
     * Puts the count text on the ic_badge layer of a menu icon. It is static and takes the
     * context, so it needs no activity state.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count) {
        CountBadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        // Reuses the existing badge layer, so a menu rebuild updates that badge instead of
        // creating another drawable.
        if (reuse != null && reuse instanceof CountBadgeDrawable) {
            badge = (CountBadgeDrawable) reuse;
        } else {
            badge = new CountBadgeDrawable(context);
        }

        badge.setCount(count);
        // mutate() gives this icon its own drawable state, so changing the layer does not alter
        // other drawables loaded from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }
}

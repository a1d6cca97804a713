/*
 * Runs the app's main screen: a toolbar, a navigation drawer and a two-tab pager, plus handling
 * for the extras of the intent that launched it. onCreate reads those extras and does one of four
 * things: store pushed dialog text in preferences, jump to the second tab for a quiz, open the
 * notification list, or, when online and none of those apply, fire an immediate alarm broadcast
 * behind a progress dialog. It then calls showPendingDialogs, openNotificationTarget and
 * openQuizFromNotification in that order, so each acts on what the extras left behind. onResume
 * recounts unread items from two SQLite databases into notificationCount, which
 * onCreateOptionsMenu draws as a menu badge through setNotificationBadge. Font sizes, profile data
 * and dialog text are shared with other screens through AppDataStore and PreferenceStore.
 */
package com.valrelix;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.IntentExtras;
import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.RequestParams;

import melneLor.MyScoreActivity;
import melneLor.QuizDbHelper;
import melneLor.QuizMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ValreLixMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Filled from the "edu" extra in onCreate and later passed to openNotificationTarget; it stays
     * empty when the extra is absent, and that opens nothing.
     */
    String eduId = "";
    /**
     * Set only from the quiz extras; openQuizFromNotification treats an empty value as "0" and
     * then skips the quiz.
     */
    String quizId = "";
    String gameType = "";
    /**
     * This field and dbHelper are reassigned and closed within each call of
     * refreshNotificationCount and each case of openNotificationTarget, so neither holds an open
     * connection between those calls.
     */
    private SQLiteDatabase database;
    private ValreLixDatabase dbHelper;
    /**
     * Created in onCreate, registered for two local broadcast actions in onResume and unregistered
     * in onPause, so it only receives while the activity is in the foreground.
     */
    private BroadcastReceiver pushReceiver;
    private FirebaseAnalytics analytics;
    ImageView avatarView;
    /**
     * Set true by the first back press in onBackPressed; while it is true, the next back press
     * leaves the screen instead of showing the toast again.
     */
    Boolean backPressedOnce = false;
    /**
     * notificationCount is the badge value, the sum of the two unread counts from
     * refreshNotificationCount; loginStatus comes from the "loginStatus" extra and defaults to 0.
     */
    int notificationCount = 0,loginStatus=0;
    TextView nameText;
    /**
     * Set true at the start of subscribeToTopics, before any subscription call is made.
     */
    Boolean topicsSubscribed=false;
    TabLayout tabLayout;
    /**
     * Built over AppDataStore's feedItems in onCreate and attached to the search field in
     * onCreateOptionsMenu, so it must exist before the menu is first created.
     */
    SearchAdapter searchAdapter;
    /**
     * Assigned only on the online default-launch path of onCreate, so it stays null on every other
     * launch path.
     */
    AlertDialog progressDialog;
    /**
     * Loaded from an asset path kept in a string resource; onBackPressed and onCreate both assign
     * it, and the dialogs apply it to their description text.
     */
    Typeface typeface;
    /**
     * Found in the drawer header in onCreate; onResume hides it whenever a user email is stored.
     */
    View signInButton;

    /**
     * Returns true only when the system reports an active network that is connected; with no
     * active network, for example in airplane mode, getActiveNetworkInfo gives null and the result
     * is false.
     */
    final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Invalidating the options menu makes the framework call onCreateOptionsMenu again, and that
     * call redraws the badge with the count stored here.
     */
    private void setNotificationCount(int count) {
        notificationCount = count;
        invalidateOptionsMenu();
    }

    /**
     * Walks i from 1 to 12 and takes exactly one branch for each i. Most branches subscribe to
     * every trimmed entry of a string-array resource; groups 8 and 9 use fixed topic names
     * instead. Trimming lets resource entries padded with spaces still match the topic name. A
     * group whose array is empty subscribes to nothing. All calls go through the single
     * FirebaseMessaging instance and are not awaited, so the method returns before any
     * subscription completes.
     */
    final void subscribeToTopics() {
        topicsSubscribed = true;
        // The per-index if blocks are mutually exclusive, so the loop simply runs the twelve
        // groups in order, 1 through 12.
        for (int i = 1; i <= 12; i++) {


            if (i == 1) {
                String topics[] = getResources().getStringArray(R.array.Edu_update1_topic_Array);
                // j runs from 1 to length and indexes j - 1, so each entry from index 0 to length
                // - 1 is visited once; a three-entry array gives indexes 0, 1 and 2.
                for (int j = 1; j <= topics.length; j++) {
                    FirebaseMessaging.getInstance().subscribeToTopic(topics[j - 1].trim());
                }

            }
            if (i == 2) {

                String topics[] = getResources().getStringArray(R.array.Job2_topic_Array);
                for (int j = 1; j <= topics.length; j++) {
                    FirebaseMessaging.getInstance().subscribeToTopic(topics[j - 1].trim());
                }

            }
            if (i == 3) {
                String gkTopic[] = getResources().getStringArray(R.array.Gk3_topic_Array);
                for (int k = 1; k <= gkTopic.length; k++) {
                    FirebaseMessaging.getInstance().subscribeToTopic(gkTopic[k - 1].trim());
                }
            }

            if (i == 4) {
                String todayTopic[] = getResources().getStringArray(R.array.today4_topic_Array);
                for (int l = 1; l <= todayTopic.length; l++) {
                    FirebaseMessaging.getInstance().subscribeToTopic(todayTopic[l - 1].trim());
                }
            }

            if (i == 5) {

                String technologyTopic[] = getResources().getStringArray(R.array.technology5_topic_Array);
                for (int k = 1; k <= technologyTopic.length; k++) {
                    FirebaseMessaging.getInstance().subscribeToTopic(technologyTopic[k - 1].trim());
                }
            }


            if (i == 6) {
                String prabhmicTopic[] = getResources().getStringArray(R.array.studyMatial_prathmik6_topic_Array);
                for (int l = 1; l <= prabhmicTopic.length; l++) {
                    FirebaseMessaging.getInstance().subscribeToTopic(prabhmicTopic[l - 1].trim());
                }
            }

            if (i == 7) {
                String madhyomTopic[] = getResources().getStringArray(R.array.studyMatial_madhyamic7_topic_Array);
                for (int l = 1; l <= madhyomTopic.length; l++) {
                    FirebaseMessaging.getInstance().subscribeToTopic(madhyomTopic[l - 1].trim());
                }
            }


            if (i == 8) {
                // The numbers in these fixed names, 48, 49 and 50, are also cases in
                // openNotificationTarget, where they open the video list, post the restart
                // runnable and open the forum.
                FirebaseMessaging.getInstance().subscribeToTopic("Video_48");

                FirebaseMessaging.getInstance().subscribeToTopic("quiz_Game_49");

            }
            if (i == 9) {
                FirebaseMessaging.getInstance().subscribeToTopic("forum_50");
            }

            if (i == 10) {
                String paripatroTopic[] = getResources().getStringArray(R.array.paripatro10_topic_array);
                for (int l = 1; l <= paripatroTopic.length; l++) {
                    FirebaseMessaging.getInstance().subscribeToTopic(paripatroTopic[l - 1].trim());
                }
            }

            if (i == 11) {
                String cccTopic[] = getResources().getStringArray(R.array.CCC_Exam11_topic_array);
                for (int l = 1; l <= cccTopic.length; l++) {
                    FirebaseMessaging.getInstance().subscribeToTopic(cccTopic[l - 1].trim());
                    // "melneLor_52" is passed once per entry of the CCC array, so it is passed only
                    // when that array is non-empty. In openNotificationTarget, 52 is the Today p3
                    // case.
                    FirebaseMessaging.getInstance().subscribeToTopic("melneLor_52");
                }
            }

            if (i == 12) {
                String otherTopic[] = getResources().getStringArray(R.array.otherReading12_topic_array);
                for (int l = 1; l <= otherTopic.length; l++) {
                    FirebaseMessaging.getInstance().subscribeToTopic(otherTopic[l - 1].trim());
                }
            }

        }


    }

    /**
     * Counts unread rows from the last 48 hours in two databases and publishes their sum through
     * setNotificationCount. Both filters compare the stored time text with a cutoff formatted as
     * yyyy-MM-dd HH:mm:ss. That comparison is textual, so it matches time order when the stored
     * column uses the same zero-padded, largest-unit-first pattern. Example: at 14:00 the cutoff
     * is 14:00 two days earlier, so a row stamped 15:00 on that earlier day counts and one stamped
     * 13:00 does not.
     */
    final void refreshNotificationCount() {
        dbHelper = new ValreLixDatabase(this);
        database = dbHelper.getReadableDatabase();
        int unReadEduMsg = 0, unReadQuiz = 0;


        // The quiz counts live in a separate database, opened through QuizDbHelper, with its own
        // connection that is closed at the end.
        QuizDbHelper quizDbHelper = new QuizDbHelper(ValreLixMainActivity.this);
        SQLiteDatabase quizDatabase = quizDbHelper.getReadableDatabase();


        // Locale.ENGLISH keeps the digits ASCII whatever the device language, so the cutoff text
        // stays comparable with the stored timestamps.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date currentDate = new Date();
        // 1000 * 60 * 60 * 48 is 172,800,000 ms, which fits in an int (whose maximum is about 2.1
        // billion), so the int product does not overflow before it is subtracted from the long
        // current time.
        Date cutoffTime = new Date(currentDate.getTime() - (1000 * 60 * 60 * 48)); //Time for 48 hours
        sdf.format(currentDate);


        // Unread message count
        Cursor allMsgData = database.rawQuery("SELECT COUNT(MsgId) FROM AllMsg WHERE MsgTime >'" + sdf.format(cutoffTime) + "' AND TRIM(MsgRead) = '0' AND MsgTitleNotification != '' ORDER BY MsgId DESC", null);
        // A COUNT query returns exactly one row, so moveToFirst succeeds and getInt(0) is the
        // count, 0 when nothing matches. Only rows whose MsgRead trims to '0' and whose
        // notification title is non-empty are counted; the ORDER BY has no effect on a count.
        allMsgData.moveToFirst();
        unReadEduMsg = allMsgData.getInt(0);


        // Unread quiz count
        Cursor quizData = quizDatabase.rawQuery("SELECT COUNT(MelneLorSubCategoryId) FROM MelneLorSubCat WHERE MelneLorSubCategoryDate >'" + sdf.format(cutoffTime) + "' AND MelneLorSubCategoryRead = 0", null);
        // Quiz subcategories count when they are dated after the same cutoff and their read flag
        // is 0.
        quizData.moveToFirst();
        unReadQuiz = quizData.getInt(0);

        // The sum is published before the cursors and databases are closed; both counts are
        // already copied into ints, so the later closes do not affect them.
        setNotificationCount(unReadEduMsg + unReadQuiz);
        allMsgData.close();
        quizData.close();
        database.close();
        dbHelper.close();
        quizDbHelper.close();
        quizDatabase.close();


    }


    /**
     * An open drawer is closed first and nothing else happens. Otherwise the first press only sets
     * backPressedOnce and shows a custom toast. A press while the flag is still set either
     * finishes the activity, when fragments are on the back stack, or falls back to the default
     * back behaviour.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {


            {
                if (backPressedOnce) {

                    if (getSupportFragmentManager().getBackStackEntryCount()>0) {
                        finish();

                    } else {
                        super.onBackPressed();
                    }


                }
                else {
                    backPressedOnce = true;

                    // The toast's view is a plain TextView built in code, so its colour, size,
                    // padding and font all come from the calls below rather than from a layout.
                    Toast toast = new Toast(getApplicationContext());

                    // Custom toast
                    TextView tv = new TextView(getApplicationContext());
                    tv.setBackgroundColor(Color.DKGRAY);
                    tv.setTextColor(Color.WHITE);
                    tv.setTextSize(18);
                    // Reloads the typeface from the asset path held in a string resource and
                    // stores it in the shared field, which the dialogs also read.
                    typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), getApplicationContext().getResources().getString(R.string.typeface_Lohit));
                    tv.setTypeface(typeface);
                    tv.setPadding(10, 10, 10, 10);
                    tv.setText(R.string.tos_DoubleTapToBack);
                    toast.setView(tv);

                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();

                    // The Handler is created on the UI thread here, so ResetFlagRunnable, which is
                    // handed this activity, runs on that thread 2000 ms later, matching the
                    // toast's long duration window.
                    new Handler().postDelayed(new ResetFlagRunnable(this), 2000);

                }




            }

        }
    }

    /**
     * Order matters here. Views are found after setContentView and before their listeners are
     * attached. searchAdapter exists before any menu is built. eduId, quizId and gameType are
     * filled from extras before openNotificationTarget and openQuizFromNotification read them.
     * Dialog text from the intent is written to preferences before showPendingDialogs reads it, so
     * a dialog pushed in this launch's intent shows at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below; otherwise those lookups return null.
        setContentView(R.layout.activity_edu_safar_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ((FloatingActionButton) findViewById(R.id.fab)).setOnClickListener(new OpenForumListener(this));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's home button to the drawer; syncState then sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Header view 0 holds the avatar, the name text and the sign-in button, which both this
        // method and onResume update.
        View headerLayout = navigationView.getHeaderView(0);
        avatarView = headerLayout.findViewById(R.id.nav_header_imageView);
        nameText = headerLayout.findViewById(R.id.nav_header_textName);

        //Firebase analytics initialization
        analytics = FirebaseAnalytics.getInstance(this);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");


        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26; creating a channel with an id that
            // already exists does not make a duplicate, so repeating this on every launch is
            // harmless.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getResources().getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =

                    getSystemService(NotificationManager.class);

            // IMPORTANCE_LOW shows this channel's notifications without sound.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }



        //Name setting on navigation menu
        avatarView.setOnClickListener(new SignInClickListener3(this));

        //initialize search Adapter
        searchAdapter = new SearchAdapter(this, AppDataStore.getInstance().feedItems);

        // A stored image address switches the header to the user's photo, circle-cropped, and the
        // stored name; the default avatar appears while the photo loads and if loading fails.
        if (!PreferenceStore.getString2(ValreLixMainActivity.this, AppConstants.USER_IMAGE_KEY).isEmpty()) {
            RequestBuilder<Drawable> avatarRequest = Glide.with(ValreLixMainActivity.this)
                    .load(PreferenceStore.getString2(ValreLixMainActivity.this, AppConstants.USER_IMAGE_KEY));
            avatarRequest.thumbnail(0.5f);
            avatarRequest.apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)).into(avatarView);

            nameText.setText(PreferenceStore.getString2(ValreLixMainActivity.this, AppConstants.USER_NAME_KEY));

        } else {
            // With no stored image the header asks the user to sign in; onResume later replaces
            // this text with its own placeholder.
            nameText.setText("Click Sign in to Login");


        }
        signInButton=headerLayout.findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new SignInButtonListener(this));

        // MainStartupTask runs on a new background thread that is started and never joined, so
        // onCreate carries on straight away and that work overlaps with the tab setup below.
        final Thread startupThread = new Thread(new MainStartupTask(this));
        startupThread.start();

        //Tab layout for the main tabs
        tabLayout = findViewById(R.id.tabs);


        //for custom icon on tab
        TabLayout.Tab tab1 = tabLayout.newTab();
        // Tabs are added in code with icons only; index 0 is the home tab and index 1 is the
        // second tab, which later setCurrentItem(1) calls select.
        tab1.setIcon(R.drawable.ic_home);
        tabLayout.addTab(tab1);


        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setIcon(R.drawable.ic_play_station);
        tabLayout.addTab(tab2);


        final ViewPager viewPager = findViewById(R.id.pager);

        // The adapter receives the tab count, 2 at this point, so it has to be created after both
        // tabs are added.
        final MainTabPagerAdapter adapter = new MainTabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(adapter);

        // PageChangeListener
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        //On Tab Selection added
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, viewPager));


        // Any "tabPos" extra opens the second tab; its value is never read.
        if (getIntent().hasExtra("tabPos")) {
            viewPager.setCurrentItem(1);

        }


        // Created here but registered only in onResume, so it receives nothing until the activity
        // resumes.
        pushReceiver = new PushNotificationReceiver3(this);



        // Handle extras from a notification that opened the app
        if (getIntent().hasExtra("edu")) {
            // The value "0000" marks a dialog-only push: its d-prefixed extras are saved for
            // showPendingDialogs, and since no case in openNotificationTarget matches "0000", no
            // category screen opens for it.
            eduId = getIntent().getExtras().getString("edu");
            if (eduId.equals("0000")) {
                // When "dVer" is present, the texts go to the version-change keys, which
                // showPendingDialogs shows only if dVer equals this build's appVer string. Without
                // it, they go to the important-message keys, a group that also accepts "dOkEdu".
                // Each key is written only when its extra is present, so older stored values
                // survive for missing extras.
                if(getIntent().hasExtra("dVer")){
                    PreferenceStore.setString(ValreLixMainActivity.this, AppConstants.DIALOG_VER_CHANGE_CODE_KEY, getIntent().getExtras().getString("dVer"));

                    if (getIntent().hasExtra("dTitle")) {

                        PreferenceStore.setString(ValreLixMainActivity.this, AppConstants.DIALOG_VER_CHANGE_TITLE_KEY, getIntent().getExtras().getString("dTitle"));

                    }

                    if (getIntent().hasExtra("dMsg")) {

                        PreferenceStore.setString(ValreLixMainActivity.this, AppConstants.DIALOG_VER_CHANGE_MSG_KEY, getIntent().getExtras().getString("dMsg"));

                    }

                    if (getIntent().hasExtra("dOk")) {

                        PreferenceStore.setString(ValreLixMainActivity.this, AppConstants.DIALOG_VER_CHANGE_OK_LINK_KEY, getIntent().getExtras().getString("dOk"));

                    }
                }else{

                    if (getIntent().hasExtra("dTitle")) {

                        PreferenceStore.setString(ValreLixMainActivity.this, AppConstants.DIALOG_IMPORTANT_TITLE_KEY, getIntent().getExtras().getString("dTitle"));

                    }

                    if (getIntent().hasExtra("dMsg")) {

                        PreferenceStore.setString(ValreLixMainActivity.this, AppConstants.DIALOG_IMPORTANT_MSG_KEY, getIntent().getExtras().getString("dMsg"));

                    }

                    if (getIntent().hasExtra("dOk")) {

                        PreferenceStore.setString(ValreLixMainActivity.this, AppConstants.DIALOG_IMPORTANT_OK_LINK_KEY, getIntent().getExtras().getString("dOk"));

                    }


                    if (getIntent().hasExtra("dOkEdu")) {

                        PreferenceStore.setString(ValreLixMainActivity.this, AppConstants.DIALOG_IMPORTANT_OK_EDU_KEY, getIntent().getExtras().getString("dOkEdu"));

                    }

                }

            }

        } else if (getIntent().hasExtra(IntentExtras.QUIZ_ID_EXTRA)) {
            // A quiz push switches straight to the second tab and keeps both ids for
            // openQuizFromNotification further down.
            quizId = getIntent().getExtras().getString(IntentExtras.QUIZ_ID_EXTRA);
            gameType = getIntent().getExtras().getString(IntentExtras.GAME_TYPE_EXTRA);
            viewPager.setCurrentItem(1);

        } else if(getIntent().hasExtra("notifScreen")){
            // The notification list opens on top, and this activity stays underneath it in the
            // back stack.
            startActivity(new Intent(ValreLixMainActivity.this, NotificationReceiveList.class));

        }else {
            // This branch runs only for a launch carrying none of the recognised extras, and only
            // while a network is connected.
            if (isNetworkConnected()) {
                final Intent alarmIntent = new Intent(this, AlarmReceiver.class);
                alarmIntent.putExtra("abc", 1);
                // Request code 1 together with FLAG_UPDATE_CURRENT gives the same PendingIntent on
                // every launch with its extras replaced; setting an alarm for it again replaces
                // any earlier pending one.
                final PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                final AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The trigger time is now, so the broadcast fires almost at once. The method
                    // depends on the API level: setExactAndAllowWhileIdle from 23 so it can fire
                    // in Doze, setExact from 19 where plain set may be deferred, and set below
                    // that.
                    alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmPendingIntent);

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarm.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmPendingIntent);

                } else {
                    alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmPendingIntent);

                }

                // The progress dialog can be cancelled by the user and is kept in progressDialog.
                // The countdown timer started next is handed this activity and runs for 6000 ms
                // with a 1000 ms interval.
                AlertDialog.Builder progressBuilder = new AlertDialog.Builder(this);
                progressBuilder.setCancelable(true);
                progressBuilder.setView(R.layout.dialog_progress);
                progressDialog = progressBuilder.create();
                progressDialog.show();

                NotificationCountdownTimer notificationCountdownTimer = new NotificationCountdownTimer(this, 6000, 1000);
                notificationCountdownTimer.start();

            }


        }

        // Runs after the extras above have been saved, so a dialog carried by this launch's intent
        // appears now rather than on the next launch.
        showPendingDialogs();

        // Defaults to 0 when the launching intent has no "loginStatus" extra.
        loginStatus = getIntent().getIntExtra("loginStatus", 0);


        analytics.setAnalyticsCollectionEnabled(true);
        // Loaded before the font and notification dialogs that later apply it to their text views.
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_Lohit));


        //Font Setting for ValreLix and Quiz based on their category
        AppDataStore.getInstance().contentFontSize = PreferenceStore.getInt(ValreLixMainActivity.this, AppConstants.VALRELIX_FONT_KEY);
        // A stored 0 counts as unset for either font size.
        AppDataStore.getInstance().quizFontSize = PreferenceStore.getInt(ValreLixMainActivity.this, AppConstants.QUIZ_GAME_FONT_KEY);
        //Default to 20 for both when unset

        if (AppDataStore.getInstance().contentFontSize == 0 || AppDataStore.getInstance().quizFontSize == 0) {
            // Both keys are rewritten even when only one was 0; for example, content 24 with quiz
            // 0 becomes 20 and 20.
            PreferenceStore.setInt(ValreLixMainActivity.this, AppConstants.VALRELIX_FONT_KEY, 20);
            PreferenceStore.setInt(ValreLixMainActivity.this, AppConstants.QUIZ_GAME_FONT_KEY, 20);
            AppDataStore.getInstance().contentFontSize = 20;
            AppDataStore.getInstance().quizFontSize = 20;
        }


        // Goes through the override below, which only stores the intent again with setIntent; here
        // that intent is already the current one.
        onNewIntent(getIntent());
        // Open screens requested by notification extras
        openNotificationTarget(eduId);
        // Both calls return without starting anything when their id is empty or "0"; a quiz also
        // needs a non-zero gameType.
        openQuizFromNotification(quizId, gameType);

        // Ask for notification preferences on every fourth launch unless the value is 5
        if (PreferenceStore.getInt(this, "isNotifPref") != 5) {
            // Trace of the counter: 0 shows the dialog and stores 1; then 1 becomes 2, 2 becomes
            // 3, 3 becomes 4, and 4 shows the dialog and resets to 1, so it appears on the first
            // launch and on every fourth launch after. Example: a stored 2 becomes 3 with no
            // dialog.
            if (PreferenceStore.getInt(this, "isNotifPref") == 0 || PreferenceStore.getInt(this, "isNotifPref") == 4) {
                PreferenceStore.setInt(ValreLixMainActivity.this, "isNotifPref", 1);

                showNotificationSettingsDialog();
            } else {
                PreferenceStore.setInt(ValreLixMainActivity.this, "isNotifPref", PreferenceStore.getInt(this, "isNotifPref") + 1);
            }

        }


    }

    /**
     * Runs when the menu is first created and again after each invalidateOptionsMenu, so the badge
     * always shows the notificationCount value current at that moment.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_setting_search, menu);

        MenuItem notificationItem = menu.findItem(R.id.action_notification_count);
        // The item's icon has to be a LayerDrawable that includes an R.id.ic_badge layer for
        // setNotificationBadge; any other drawable makes this cast throw.
        LayerDrawable icon = (LayerDrawable) notificationItem.getIcon();

        // Update LayerDrawable's BadgeDrawable
        setNotificationBadge(this, icon, notificationCount + "");

        // The search item's action view is a SearchView; its internal text field is reached
        // through the search_src_text id, so the suggestions come from searchAdapter.
        MenuItem item = menu.findItem(R.id.action_search_main);
        SearchView searchView = (SearchView) item.getActionView();
        // The search field's adapter supplies suggestions from feedItems.
        SearchView.SearchAutoComplete searchAutoCompleteTextView = searchView.findViewById(R.id.search_src_text);
        searchAutoCompleteTextView.setAdapter(searchAdapter);
        searchAutoCompleteTextView.setDropDownBackgroundResource(R.drawable.search_row_bg);

        // Query text events and suggestion taps go to separate listener objects, each holding this
        // activity.
        searchView.setOnQueryTextListener(new SearchViewQueryListener(this));

        searchAutoCompleteTextView.setOnItemClickListener(new SearchItemClickListener(this));

        // Returning true makes the menu visible.
        return true;
    }

    /**
     * Replaces the stored intent so that later getIntent calls see the newest one; the extras
     * themselves are read only in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The two checks below test different ids, so at most one of them fires for a given item.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The home button goes through onBackPressed, so it follows the same drawer-first and
            // double-press rules.
            onBackPressed();
        }
        if (id == R.id.action_notification_count) {
            startActivity(new Intent(ValreLixMainActivity.this, NotificationReceiveList.class));
        }


        // True is returned for every item, including ids not handled here, which marks each one as
        // consumed.
        return true;
    }

    @Override
    protected void onPause() {
        // Unregistering a receiver with LocalBroadcastManager removes all of its filters, so this
        // single call undoes both registrations made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
        invalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        // Each resume recounts unread items, registers the receiver, redraws the menu badge and
        // refreshes the header from stored profile data, so changes made on other screens show on
        // return.
        super.onResume();

        //show notification count
        refreshNotificationCount();






        // The same receiver object is registered under two actions, so it receives either
        // broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotificationAlarm"));
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotificationAlarmLikeData"));

        // Forces the menu and its badge to be rebuilt once the receiver is back in place.
        invalidateOptionsMenu();

        //Name setting on navigation
        if (!PreferenceStore.getString2(ValreLixMainActivity.this, AppConstants.USER_IMAGE_KEY).isEmpty()) {
            RequestBuilder<Drawable> avatarRequest = Glide.with(ValreLixMainActivity.this)
                    .load(PreferenceStore.getString2(ValreLixMainActivity.this, AppConstants.USER_IMAGE_KEY));
            avatarRequest.thumbnail(0.5f);
            avatarRequest.apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)).into(avatarView);

            nameText.setText(PreferenceStore.getString2(ValreLixMainActivity.this, AppConstants.USER_NAME_KEY));

        } else {
            // Without a stored image the default avatar also loads through Glide, so it gets the
            // same circle crop as a real photo.
            RequestBuilder<Drawable> avatarRequest = Glide.with(ValreLixMainActivity.this)
                    .load(Integer.valueOf(R.drawable.default_avatar));
            avatarRequest.thumbnail(0.5f);
            avatarRequest.apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)).into(avatarView);


            // Replaces the sign-in prompt set in onCreate whenever no profile image is stored.
            nameText.setText("Your Name ");

        }

        // The sign-in button is hidden whenever an email is stored, so signing in on another
        // screen hides it on return here.
        if (!PreferenceStore.getString2(ValreLixMainActivity.this, AppConstants.USER_EMAIL_KEY).isEmpty()){
           signInButton.setVisibility(View.GONE);
        }else{
            signInButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * First, a stored FCM registration id longer than 2 characters is sent when its server-status
     * flag is 0. Then at most one dialog is shown. The important-message dialog takes priority
     * whenever both its title and message are longer than 1 character. Only when that dialog is
     * not shown can the version-change dialog appear, and then only if its stored code equals this
     * build's appVer string and its title and message are each longer than 1 character.
     */
    public void showPendingDialogs() {
        if (PreferenceStore.getString2(ValreLixMainActivity.this, AppConstants.FCM_REG_ID_KEY).length() > 2 && PreferenceStore.getInt(ValreLixMainActivity.this, AppConstants.FCM_REG_ID_SERVER_STATUS_KEY) == 0) {

            ApiClient request = new ApiClient(81, ValreLixMainActivity.this, "Please Wait...");
            RequestParams params = new RequestParams();

            // The stored id is sent as the "fcmKey" form field of a POST request to
            // submit-fcm-key.php.
            params.put("fcmKey", PreferenceStore.getString2(ValreLixMainActivity.this, AppConstants.FCM_REG_ID_KEY));

            request.postRequest("submit-fcm-key.php", params);
        }

        // Title and message both need more than one character. The OK button's
        // ActionDialogListener clears these preferences; Cancel keeps them for the next launch.
        if (PreferenceStore.getString2(this, AppConstants.DIALOG_IMPORTANT_TITLE_KEY).length() > 1 && PreferenceStore.getString2(this, AppConstants.DIALOG_IMPORTANT_MSG_KEY).length() > 1) {
            AlertDialog.Builder diBuilder = null;

            // From API 21 the dialog uses the platform's Material light alert theme; older
            // versions use the activity's own theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                diBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                diBuilder = new AlertDialog.Builder(this);
            }

            // Not cancelable, so the back button or an outside tap cannot close it; the user has
            // to choose Ok or Cancel.
            diBuilder.setCancelable(false);
            diBuilder.setIcon(R.drawable.img_quiz_wrong_warning);
            diBuilder.setTitle(PreferenceStore.getString2(this, AppConstants.DIALOG_IMPORTANT_TITLE_KEY));

            LayoutInflater inflater = getLayoutInflater();
            // The body reuses the quiz back-press layout: its title view gets the app-title string
            // and its description gets the stored message in the shared typeface.
            View dialogView = inflater.inflate(R.layout.dialog_quiz_onback_press, null);

            TextView titleTV = dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
            titleTV.setText(R.string.dialog_title_valrelixApp);

            TextView descTV = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            descTV.setText(PreferenceStore.getString2(this, AppConstants.DIALOG_IMPORTANT_MSG_KEY));
            descTV.setTypeface(typeface);

            diBuilder.setView(dialogView);


            diBuilder.setPositiveButton(" Ok ", new ActionDialogListener(ValreLixMainActivity.this));

            diBuilder.setNegativeButton(" Cancel ", new DismissDialogListener2(ValreLixMainActivity.this));

            AlertDialog dialog = diBuilder.create();
            dialog.show();

        } else if (PreferenceStore.getString2(this, AppConstants.DIALOG_VER_CHANGE_CODE_KEY).equals(getResources().getString(R.string.appVer))) {
            // The enclosing check compares the stored code with the appVer resource exactly, so a
            // build whose appVer differs by even one character never sees this dialog.
            if (PreferenceStore.getString2(this, AppConstants.DIALOG_VER_CHANGE_MSG_KEY).length() > 1 && PreferenceStore.getString2(this, AppConstants.DIALOG_VER_CHANGE_TITLE_KEY).length() > 1) {
                AlertDialog.Builder diBuilder = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    diBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    diBuilder = new AlertDialog.Builder(this);
                }


                diBuilder.setIcon(R.drawable.img_quiz_wrong_warning);
                // Like the important dialog, this one cannot be dismissed by back or an outside
                // tap.
                diBuilder.setCancelable(false);
                diBuilder.setTitle(PreferenceStore.getString2(this, AppConstants.DIALOG_VER_CHANGE_TITLE_KEY));


                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_quiz_onback_press, null);

                TextView titleTV = dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
                titleTV.setText(getResources().getString(R.string.dialog_title_valrelixApp));


                TextView descTV = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
                descTV.setText(PreferenceStore.getString2(this, AppConstants.DIALOG_VER_CHANGE_MSG_KEY));
                descTV.setTypeface(typeface);

                diBuilder.setView(dialogView);


                // Ok goes to ExitAppDialogListener, while Cancel uses DismissOnlyListener, the
                // same listener as the font dialog's No button.
                diBuilder.setPositiveButton(" Ok ", new ExitAppDialogListener(this));

                diBuilder.setNegativeButton(" Cancel ", new DismissOnlyListener(this));

                AlertDialog dialog = diBuilder.create();
                dialog.show();

            }

        }
    }

    // Font Setting for ValreLix
    public void showFontSettingsDialog() {
        // Both sizes are reloaded from preferences into AppDataStore, so the seek bars start at
        // the stored values even if another screen changed them.
        AppDataStore.getInstance().contentFontSize = PreferenceStore.getInt(ValreLixMainActivity.this, AppConstants.VALRELIX_FONT_KEY);
        AppDataStore.getInstance().quizFontSize = PreferenceStore.getInt(ValreLixMainActivity.this, AppConstants.QUIZ_GAME_FONT_KEY);

        AlertDialog.Builder diBuilder = null;

        diBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_font_setting, null);

        final TextView contentTV = dialogView.findViewById(R.id.txt_dialog_Content_fontSetting);
        final TextView quizContentTV = dialogView.findViewById(R.id.txt_dialog_quiz_Content_fontSetting);
        SeekBar seekBar = dialogView.findViewById(R.id.seekBar_FontSetting);
        SeekBar quizSeekBar = dialogView.findViewById(R.id.seekBar_quiz_FontSetting);

        contentTV.setText(R.string.tos_AppFontChange_content);
        quizContentTV.setText(R.string.tos_AppFontChange_content_quiz);
        contentTV.setTypeface(typeface);
        quizContentTV.setTypeface(typeface);

        contentTV.setTextColor(Color.BLUE);
        // The quiz preview gets the shared typeface, the same one as the content preview.
        quizContentTV.setTypeface(typeface);
        quizContentTV.setTextColor(Color.BLUE);

        diBuilder.setView(dialogView);

        // Both bars share a maximum read from the twothree dimension resource, converted to
        // pixels, so the top of the range depends on screen density; progress values are used
        // directly as dip text sizes.
        final int maxValue = getResources().getDimensionPixelSize(R.dimen.twothree);
        seekBar.setMax(maxValue);
        quizSeekBar.setMax(maxValue);
        seekBar.setProgress(AppDataStore.getInstance().contentFontSize);

        quizSeekBar.setProgress(AppDataStore.getInstance().quizFontSize);

        // The previews start at the stored sizes in dip, and each seek listener receives its
        // preview view, so dragging can resize the sample text live.
        contentTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize);


        quizContentTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize);

        seekBar.setOnSeekBarChangeListener(new MainFontSizeSeekListener(ValreLixMainActivity.this, contentTV));
        quizSeekBar.setOnSeekBarChangeListener(new MainFontSizeTrackListener(ValreLixMainActivity.this, quizContentTV));


        //Save the new font sizes on confirm
        diBuilder.setPositiveButton("OK Change It", new FontSizeDialogConfirmListener(ValreLixMainActivity.this, seekBar, quizSeekBar));
        // Only OK receives the two seek bars, whose positions hold the sizes to save; No goes to
        // DismissOnlyListener and receives neither bar.
        diBuilder.setNegativeButton("No", new DismissOnlyListener(this));

        AlertDialog dialog = diBuilder.create();
        dialog.show();

    }


    //Notification Setting for ValreLix
    public void showNotificationSettingsDialog() {
        // Shown from onCreate on the launches picked by the isNotifPref counter. OK goes to
        // NotificationSettingsDialogListener; the neutral button uses DismissDialogListener2, the
        // same class as the important dialog's Cancel.
        AlertDialog.Builder diBuilder = null;

        diBuilder = new AlertDialog.Builder(this);
        diBuilder.setTitle("Important Settings");
        diBuilder.setMessage(getResources().getString(R.string.dialog_NotificationPref));

        diBuilder.setPositiveButton("OK", new NotificationSettingsDialogListener(ValreLixMainActivity.this));
        diBuilder.setNeutralButton("Remind me later", new DismissDialogListener2(this));

        AlertDialog dialog = diBuilder.create();
        dialog.show();

    }

    /**
     * Reuses the badge already in the icon's ic_badge layer when that layer is a
     * CountBadgeDrawable, so repeated menu rebuilds update one badge instead of stacking new ones;
     * otherwise it makes a fresh badge. Calling mutate() before replacing the layer stops the
     * change from reaching other drawables that share this resource's state. The count arrives as
     * text, for example "3".
     */
    public static void setNotificationBadge(Context context, LayerDrawable icon, String count) {
        CountBadgeDrawable badge;
        // Reuse  BadgeDrawable if it exists
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse != null && reuse instanceof CountBadgeDrawable) {
            badge = (CountBadgeDrawable) reuse;
        } else {
            badge = new CountBadgeDrawable(context);
        }

        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);

    }

    // Opens the screen for the notification category given by eduId
    public void openNotificationTarget(String eduId) {
        // An empty id becomes "0", which matches no case, so nothing opens. Any non-empty id, even
        // one no case handles, such as "0000", is first logged to Firebase Analytics as a
        // SELECT_CONTENT event named Notification_open_ plus the id.
        if (eduId.equals(null) || eduId == null || eduId.equals("")) {
            eduId = "0";
        } else {
            //firebase notification open content measurement
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, eduId);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Notification_open_" + eduId);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "MsgNotifOpen");

            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        }
        Intent intent = null;
        // Each numbered case deletes that category's rows from AllNotification, closes the
        // database, then opens the matching screen with the category name, a subpage code and the
        // same number as GcmCategory. Example: "5" deletes NotifCategory=5 and opens ListViewData
        // with Gk and p3. The database is always closed before startActivity, so no connection
        // stays open.
        switch (eduId) {
            case "1":

                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                // The number is joined straight into the WHERE text with no bound arguments, so
                // every row of category 1 is removed.
                database.delete("AllNotification", "NotifCategory=" + 1, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Edu_update");
                intent.putExtra("SubName", "No");
                intent.putExtra("GcmCategory", 1);
                startActivity(intent);

                break;


            case "2":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 2, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Job");
                intent.putExtra("SubName", "No");
                intent.putExtra("GcmCategory", 2);
                startActivity(intent);

                break;


            case "3":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 3, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Gk");
                intent.putExtra("SubName", "p1");
                intent.putExtra("GcmCategory", 3);
                startActivity(intent);

                break;


            case "4":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 4, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Gk");
                intent.putExtra("SubName", "p2");
                intent.putExtra("GcmCategory", 4);
                startActivity(intent);

                break;


            case "5":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 5, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Gk");
                intent.putExtra("SubName", "p3");
                intent.putExtra("GcmCategory", 5);
                startActivity(intent);

                break;


            case "6":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 6, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Gk");
                intent.putExtra("SubName", "p4");
                intent.putExtra("GcmCategory", 6);
                startActivity(intent);

                break;


            case "7":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 7, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Gk");
                intent.putExtra("SubName", "p5");
                intent.putExtra("GcmCategory", 7);
                startActivity(intent);

                break;


            case "8":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 8, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Gk");
                // Gk subpages do not follow the case numbers in order: 3 to 7 open p1 to p5, 8
                // opens p12, 9 to 14 open p6 to p11, and 15 opens p13.
                intent.putExtra("SubName", "p12");
                intent.putExtra("GcmCategory", 8);
                startActivity(intent);

                break;


            case "9":

                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 9, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Gk");
                intent.putExtra("SubName", "p6");
                intent.putExtra("GcmCategory", 9);
                startActivity(intent);
                break;


            case "10":

                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 10, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Gk");
                intent.putExtra("SubName", "p7");
                intent.putExtra("GcmCategory", 10);
                startActivity(intent);
                break;


            case "11":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 11, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Gk");
                intent.putExtra("SubName", "p8");
                intent.putExtra("GcmCategory", 11);
                startActivity(intent);

                break;
            case "12":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 12, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Gk");
                intent.putExtra("SubName", "p9");
                intent.putExtra("GcmCategory", 12);
                startActivity(intent);
                break;
            case "13":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 13, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Gk");
                intent.putExtra("SubName", "p10");
                intent.putExtra("GcmCategory", 13);
                startActivity(intent);

                break;
            case "14":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 14, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Gk");
                intent.putExtra("SubName", "p11");
                intent.putExtra("GcmCategory", 14);
                startActivity(intent);

                break;
            case "15":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 15, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Gk");
                intent.putExtra("SubName", "p13");
                intent.putExtra("GcmCategory", 15);
                startActivity(intent);

                break;
            case "16":

                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 16, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Today");
                intent.putExtra("SubName", "p1");
                intent.putExtra("GcmCategory", 16);
                startActivity(intent);
                break;
            case "17":

                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 17, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Today");
                intent.putExtra("SubName", "p2");
                intent.putExtra("GcmCategory", 17);
                startActivity(intent);

                break;
            // 52 is handled as Today p3, after 16 and 17; a String switch matches by value, so the
            // position of this case among the others has no effect.
            case "52":

                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 52, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Today");
                intent.putExtra("SubName", "p3");
                intent.putExtra("GcmCategory", 52);
                startActivity(intent);
                break;
            case "18":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 18, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Technology");
                intent.putExtra("SubName", "p1");
                intent.putExtra("GcmCategory", 18);
                startActivity(intent);
                break;

            case "19":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 19, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Technology");
                intent.putExtra("SubName", "p2");
                intent.putExtra("GcmCategory", 19);
                startActivity(intent);
                break;


            case "20":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 20, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Technology");
                intent.putExtra("SubName", "p3");
                intent.putExtra("GcmCategory", 20);
                startActivity(intent);
                break;

            case "21":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 21, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Technology");
                intent.putExtra("SubName", "p4");
                intent.putExtra("GcmCategory", 21);
                startActivity(intent);
                break;

            case "22":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 22, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Technology");
                intent.putExtra("SubName", "p5");
                intent.putExtra("GcmCategory", 22);
                startActivity(intent);
                break;
            case "23":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 23, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Technology");
                intent.putExtra("SubName", "p6");
                intent.putExtra("GcmCategory", 23);
                startActivity(intent);
                break;
            case "24":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 24, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Study_matrial_prathmik");
                intent.putExtra("SubName", "p1");
                intent.putExtra("GcmCategory", 24);
                startActivity(intent);
                break;
            case "25":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 25, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Study_matrial_prathmik");
                intent.putExtra("SubName", "p2");
                intent.putExtra("GcmCategory", 25);
                startActivity(intent);
                break;
            case "26":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 26, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Study_matrial_prathmik");
                intent.putExtra("SubName", "p3");
                intent.putExtra("GcmCategory", 26);
                startActivity(intent);
                break;
            case "27":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 27, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Study_matrial_prathmik");
                intent.putExtra("SubName", "p4");
                intent.putExtra("GcmCategory", 27);
                startActivity(intent);
                break;
            case "28":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 28, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Study_matrial_madhyamik");
                intent.putExtra("SubName", "p1");
                intent.putExtra("GcmCategory", 28);
                startActivity(intent);
                break;
            case "29":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 29, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Study_matrial_madhyamik");
                intent.putExtra("SubName", "p2");
                intent.putExtra("GcmCategory", 29);
                startActivity(intent);
                break;

            case "30":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 30, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Study_matrial_madhyamik");
                intent.putExtra("SubName", "p3");
                intent.putExtra("GcmCategory", 30);
                startActivity(intent);
                break;
            case "31":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 31, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Study_matrial_madhyamik");
                intent.putExtra("SubName", "p4");
                intent.putExtra("GcmCategory", 31);
                startActivity(intent);
                break;
            case "32":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 32, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Study_matrial_madhyamik");
                intent.putExtra("SubName", "p5");
                intent.putExtra("GcmCategory", 32);
                startActivity(intent);
                break;

            // No case handles "33", so a notification carrying that id opens nothing after its
            // analytics event.
            case "34":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 34, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Paripatro");
                intent.putExtra("SubName", "p1");
                intent.putExtra("GcmCategory", 34);
                startActivity(intent);
                break;

            case "35":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 35, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Paripatro");
                intent.putExtra("SubName", "p2");
                intent.putExtra("GcmCategory", 35);
                startActivity(intent);
                break;

            case "36":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 36, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Paripatro");
                intent.putExtra("SubName", "p3");
                intent.putExtra("GcmCategory", 36);
                startActivity(intent);
                break;
            case "37":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 37, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "CCC");
                intent.putExtra("SubName", "p1");
                intent.putExtra("GcmCategory", 37);
                startActivity(intent);
                break;

            case "38":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 38, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "CCC");
                intent.putExtra("SubName", "p2");
                intent.putExtra("GcmCategory", 38);
                startActivity(intent);
                break;
            case "39":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 39, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "CCC");
                intent.putExtra("SubName", "p3");
                intent.putExtra("GcmCategory", 39);
                startActivity(intent);
                break;
            case "40":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 40, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Other_Reading");
                intent.putExtra("SubName", "p1");
                intent.putExtra("GcmCategory", 40);
                startActivity(intent);
                break;

            case "41":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 41, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Other_Reading");
                intent.putExtra("SubName", "p2");
                intent.putExtra("GcmCategory", 41);
                startActivity(intent);
                break;
            case "42":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 42, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Other_Reading");
                intent.putExtra("SubName", "p3");
                intent.putExtra("GcmCategory", 42);
                startActivity(intent);
                break;
            case "43":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 43, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Other_Reading");
                intent.putExtra("SubName", "p4");
                intent.putExtra("GcmCategory", 43);
                startActivity(intent);
                break;
            case "44":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 44, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Other_Reading");
                intent.putExtra("SubName", "p5");
                intent.putExtra("GcmCategory", 44);
                startActivity(intent);
                break;

            case "45":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 45, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Other_Reading");
                intent.putExtra("SubName", "p6");
                intent.putExtra("GcmCategory", 45);
                startActivity(intent);
                break;
            case "46":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 46, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Other_Reading");
                intent.putExtra("SubName", "p7");
                intent.putExtra("GcmCategory", 46);
                startActivity(intent);
                break;
            case "47":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 47, null);

                database.close();
                dbHelper.close();
                intent = new Intent(this, ListViewData.class);
                intent.putExtra("categories", "Other_Reading");
                intent.putExtra("SubName", "p8");
                intent.putExtra("GcmCategory", 47);
                startActivity(intent);
                break;
            case "48":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 48, null);

                database.close();
                dbHelper.close();
                // Category 48 opens SubCategory with "video" in place of ListViewData and passes
                // no SubName.
                intent = new Intent(this, SubCategory.class);
                intent.putExtra("categories", "video");
                intent.putExtra("GcmCategory", 48);
                startActivity(intent);
                break;
            case "49":

                // Category 49 uses no database at all: it posts RestartMainActivityRunnable on the
                // main thread 100 ms later.
                new Handler().postDelayed(new RestartMainActivityRunnable(ValreLixMainActivity.this), 100);
                break;
            case "50":
                dbHelper = new ValreLixDatabase(this);
                database = dbHelper.getWritableDatabase();

                database.delete("AllNotification", "NotifCategory=" + 50, null);

                database.close();
                dbHelper.close();
                // Category 50 opens the forum screen with no extras, after clearing its
                // notification rows.
                intent = new Intent(this, EduForumActivity.class);

                startActivity(intent);

                break;
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Every branch, and any id that matches none, falls through to close the drawer and return
        // true, so the tapped item shows as selected.
        if (id == R.id.nav_notification_setting_tone) {
            Toast.makeText(ValreLixMainActivity.this, "Notification Sound. Under development", Toast.LENGTH_SHORT).show();

        }
        else if (id == R.id.nav_notification_preferences) {
            startActivity(new Intent(ValreLixMainActivity.this, NotificationSettingTemp.class));

        } else if (id == R.id.nav_font_setting) {
            showFontSettingsDialog();

        } else if (id == R.id.nav_my_notification) {
            Intent myNotificationIntent = new Intent(ValreLixMainActivity.this, NotificationReceiveList.class);

            startActivity(myNotificationIntent);

        } else if (id == R.id.nav_favourite_msg) {
            Intent favouriteIntent = new Intent(ValreLixMainActivity.this, ListViewData.class);
            favouriteIntent.putExtra("categories", "My_Favourite");
            favouriteIntent.putExtra("SubName", "No");
            // GcmCategory is put as the String "No" here but as an int in openNotificationTarget;
            // Bundle extras keep their type, so a getIntExtra read of this one returns the default
            // value.
            favouriteIntent.putExtra("GcmCategory", "No");
            startActivity(favouriteIntent);

        } else if (id == R.id.nav_score_detail) {

            startActivity(new Intent(ValreLixMainActivity.this, MyScoreActivity.class));


        } else if (id == R.id.nav_share) {

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            // The shared text is a string resource, then a newline, then the store listing link.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.appShare_halfPost) + "\n https://play.google.com/store/apps/details?id=com.valrelix");
            startActivity(Intent.createChooser(sharingIntent, "Share via"));

        } else if (id == R.id.nav_forum_msg) {


            Intent forumIntent = new Intent(ValreLixMainActivity.this, EduForumActivity.class);

            startActivity(forumIntent);


        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Reads "status" from a server reply: "1" clears the REF_USER preference, and any other value
     * shows a toast. A reply with no status key throws a JSONException, which the empty catch
     * absorbs, so nothing visible happens.
     */
    public void handleShareResponse(JSONObject jsonObject) {

        try {
            String responseStatus = jsonObject.getString("status");
            if (responseStatus.equals("1")) {
                //success
                PreferenceStore.setString(this, "REF_USER", "");
            } else {
                //failed
                Toast.makeText(this, "Already share with your friends", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {

        }

    }

    /**
     * Logs both ids at error level, turns null or empty values into "0", and starts
     * QuizMainActivity only when both are non-zero. Example: quizId "12" with gameType "" becomes
     * gameType "0", so no quiz opens. The equalsIgnoreCase comparison differs from equals only for
     * text that is not digits.
     */
    public void openQuizFromNotification(String quizId, String gameType) {
        Log.e("EduMainActivity", "Notification Quiz id:" + quizId + " GameType :" + gameType);
        if (quizId == null || quizId.equals("")) {
            quizId = "0";
        }

        if (gameType == null || gameType.equals("")) {
            gameType = "0";
        }
        if (!quizId.equalsIgnoreCase("0") && !gameType.equalsIgnoreCase("0")) {
            Intent quizIntent = new Intent(ValreLixMainActivity.this, QuizMainActivity.class);
            // The game type travels under the literal key "gameType" and the quiz id under
            // IntentExtras.QUIZ_ID_EXTRA, both as Strings built by concatenating with "".
            quizIntent.putExtra("gameType", "" + gameType);

            quizIntent.putExtra(IntentExtras.QUIZ_ID_EXTRA, "" + quizId);
            startActivity(quizIntent);
        }
    }


}

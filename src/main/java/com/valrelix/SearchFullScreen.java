/*
 * Full-screen pager over the shared AppDataStore.searchItems list, opened at the page given by the
 * intent's "pos" extra. Menu actions work on the current page's FeedItem: delete asks for
 * confirmation first, and favourite flips the flag both in the AllMsg table and on the item. Quiz
 * entries reach onPositionSelected through the adapter. That method counts plays in preferences,
 * and once the stored count reaches 5 it asks the user to watch a rewarded video before
 * openQuizTest launches the quiz. The banner ad, the rewarded ad and the push receiver all follow
 * the activity lifecycle.
 */
package com.valrelix;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.api.PreferenceStore;
import app.common.AppConstants;
import app.FeedItem;
import app.IntentExtras;
import app.QuizSubCategoryItem;

public class SearchFullScreen extends AppCompatActivity implements IntSelectionListener {
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    /**
     * Icon resource for menu item 1. It is set only by the favourite toggle and applied again
     * whenever the options menu is created.
     */
    int favIconRes;
    Button nextButton;
    Button previousButton;
    Button shareButton;
    Button copyButton;
    Button whatsappButton;
    AdView adView;
    int startPos = 0;
    RewardedVideoAd rewardAd;
    /**
     * Guard for loadRewardAd: once set, further calls do nothing until onPositionSelected clears
     * it to force a new attempt.
     */
    Boolean rewardRequested = false;
    int pageNumber = 0;
    BroadcastReceiver pushReceiver;
    Menu optionsMenu;
    Typeface typeface;
    /**
     * Quiz position most recently chosen in onPositionSelected, kept for after the reward dialog.
     */
    int pendingPos = 0;
    int quizCount = 0;
    String sharedCategory;

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Requests at most one load per reset of rewardRequested. The flag is set even when an ad is
     * already loaded and no request is sent, so later calls stay inert until it is cleared.
     */
    private void loadRewardAd() {
        if (!rewardRequested) {
            rewardRequested = true;
            if (!rewardAd.isLoaded()) {
                String adUnitId = getResources().getString(
                        R.string.reward_ad_unit_id);
                rewardAd.loadAd(adUnitId, new AdRequest.Builder().build());
                Log.e("devon", "Reward AdLoad OnRequest");
            }
        }
    }

    /**
     * Does nothing when no ad has finished loading.
     */
    final void showRewardAd() {
        if (rewardAd.isLoaded()) {
            rewardAd.show();
        }
    }

    /**
     * Only QuizSubCategoryItem entries start a quiz; any other item at this position is ignored.
     */
    public void openQuizTest(int pos) {
        if (AppDataStore.getInstance().searchItems.get(pos) instanceof QuizSubCategoryItem) {
            QuizSubCategoryItem subCategoryItem = (QuizSubCategoryItem) AppDataStore.getInstance().searchItems.get(pos);

            // The status is changed on the shared item itself before the quiz activity starts.
            subCategoryItem.setStatus(1);
            Intent intent = new Intent(this, QuizTestActivity.class);
            intent.putExtra(IntentExtras.QUIZ_ID, "" + subCategoryItem.getQuizId());
            // The category key joins the two ids with "c"; for example, category 3 and subcategory
            // 12 give "3c12".
            intent.putExtra(IntentExtras.CATEGORY_KEY, subCategoryItem.getCategoryId() + "c" + subCategoryItem.getSubCategoryId());
            intent.putExtra(IntentExtras.SUB_CATEGORY_ID, "" + subCategoryItem.getSubCategoryId());
            intent.putExtra(IntentExtras.TITLE, subCategoryItem.getTitle());
            intent.putExtra(IntentExtras.QUESTION_COUNT, subCategoryItem.getQuestionCount());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the content in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_full_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nextButton = findViewById(R.id.btnNext);
        previousButton = findViewById(R.id.btnPrevious);
        shareButton = findViewById(R.id.btn_Share);
        copyButton = findViewById(R.id.btn_Copy);
        whatsappButton = findViewById(R.id.btn_whatsapp);
        rewardAd = MobileAds.getRewardedVideoAdInstance(this);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "SearchViewFullScreenDisplay", null);

        viewPager = findViewById(R.id.viewpager);
        adView = findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The adapter shares the AppDataStore list rather than a local one and receives this
        // activity as its selection listener, which is how quiz picks reach onPositionSelected.
        pagerAdapter = new FullStoryPagerAdapter(this, AppDataStore.getInstance().searchItems, "SerchScreen", this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PagerChangeListener(this));
        typeface = Typeface.createFromAsset(this.getAssets(), getResources().getString(R.string.typeface_Lohit));

        rewardAd.setRewardedVideoAdListener(new SearchRewardedVideoListener(this));
        pushReceiver = new PushAlarmReceiver(this);

        shareButton.setOnClickListener(new ShareSearchTextClickListener(this));
        copyButton.setOnClickListener(new CopySearchTextClickListener(this));
        whatsappButton.setOnClickListener(new SearchShareListener(this));
        // The "pos" extra comes from the tapped search row. It is applied after the adapter is set
        // so that the page already exists.
        startPos = getIntent().getExtras().getInt("pos");
        viewPager.setCurrentItem(startPos);
        nextButton.setOnClickListener(new SearchNextListener(this));
        previousButton.setOnClickListener(new SearchFullScreenPrevClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_search_fullscreen, menu);
        optionsMenu = menu;
        // The favourite item is addressed by index 1, both here and after a toggle, so the menu
        // resource must keep it in that slot.
        optionsMenu.getItem(1).setIcon(favIconRes);
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The rewarded ad is destroyed along with the banner when the activity ends.
        rewardAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.action_fullscreen_del) {
            // An index equal to the list size has no list item, so it is skipped, and only
            // FeedItem pages can be deleted.
            if (viewPager.getCurrentItem() != AppDataStore.getInstance().searchItems.size()) {
                if (AppDataStore.getInstance().searchItems.get(viewPager.getCurrentItem()) instanceof FeedItem) {
                    final FeedItem itemToDelete = (FeedItem) AppDataStore.getInstance().searchItems.get(viewPager.getCurrentItem());
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setTitle("Are You Sure..?");
                    TextView msg = new TextView(this);
                    msg.setBackgroundColor(Color.TRANSPARENT);
                    msg.setTextColor(Color.RED);
                    msg.setTextSize(18);
                    Typeface typeface = Typeface.createFromAsset(this.getAssets(), getResources().getString(R.string.typeface_Lohit));
                    msg.setTypeface(typeface);
                    msg.setPadding(10, 10, 10, 10);
                    msg.setText(R.string.tos_MsgDeletDialog);
                    dialogBuilder.setView(msg);
                    // The actual deletion happens only in the OK listener; CANCEL has no listener
                    // and just closes the dialog.
                    dialogBuilder.setPositiveButton("OK", new SearchFullScreenDeleteListener(this, itemToDelete));
                    dialogBuilder.setNegativeButton("CANCEL", null);
                    final AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();

                }
            }

        }
        // favourite toggle
        if (id == R.id.action_fullscreen_fav) {
            Toast toast;
            if (viewPager.getCurrentItem() != AppDataStore.getInstance().searchItems.size()) {
                if (AppDataStore.getInstance().searchItems.get(viewPager.getCurrentItem()) instanceof FeedItem) {
                    final FeedItem favItem = (FeedItem) AppDataStore.getInstance().searchItems.get(viewPager.getCurrentItem());
                    toast = new Toast(this);
                    TextView msg = new TextView(this);
                    msg.setBackgroundColor(Color.DKGRAY);
                    msg.setTextColor(Color.WHITE);
                    msg.setTextSize(18);
                    Typeface typeface = Typeface.createFromAsset(this.getAssets(), getResources().getString(R.string.typeface_Lohit));
                    msg.setTypeface(typeface);
                    msg.setPadding(10, 10, 10, 10);
                    ValreLixDatabase helper = new ValreLixDatabase(this);
                    SQLiteDatabase database = helper.getWritableDatabase();
                    // Flips the flag: 0 becomes 1, and any other value becomes 0.
                    int favValue = favItem.getFavourite() == 0 ? 1 : 0;
                    // Parameters are bound, and MsgName is matched with LIKE, so any % or _ in a
                    // name act as wildcards.
                    database.execSQL("update AllMsg set Msgfavourite=? where MsgId=? and MsgName like ?",
                            new Object[]{favValue, favItem.getMsgId(), favItem.getMsgName()});
                    // The in-memory item is updated to match the table, so the pager shows the new
                    // state after notifyDataSetChanged.
                    favItem.setFavourite(favValue);
                    if (favValue == 0) {
                        favIconRes = R.drawable.a_btn_fav_off;
                    } else {
                        favIconRes = R.drawable.a_btn1_star_big_on;
                    }
                    optionsMenu.getItem(1).setIcon(favIconRes);
                    database.close();
                    helper.close();
                    pagerAdapter.notifyDataSetChanged();

                    if (favValue == 1) {
                        msg.setText(R.string.tos_FavouriteAdd);
                        toast.setView(msg);
                        toast.show();
                    } else {
                        msg.setText(R.string.tos_FavouriteRemove);
                        toast.setView(msg);
                        toast.show();
                    }
                }
            }

        }

        // Every menu event is reported as handled.
        return true;
    }

    @Override
    protected void onPause() {
        // The receiver is removed here because onResume registers it again each time.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        if (adView != null) {
            adView.pause();
        }
        rewardAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotificationAlarm"));
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotificationAlarmLikeData"));

        int adcount = PreferenceStore.getInt(this, AppConstants.REWARD_AD_COUNT_KEY);
        Log.e("devon", "QuizTest  OnResume Count" + adcount);
        // From a stored count of 5 onward, the rewarded ad is preloaded on resume while online, so
        // it can be ready before a quiz is picked.
        if (adcount >= 5) {
            if (isNetworkAvailable()) {
                Log.e("devon", "Reward AdCall OnResume");
                loadRewardAd();
            }
        }
        // AdView
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }

        // The rewarded ad is resumed last, after the receiver and the banner.
        rewardAd.resume(this);
    }

    @Override
    public void onPositionSelected(int pos) {
        // Saves the position first so it is available once the reward dialog is answered.
        pendingPos = pos;
        int adcount = PreferenceStore.getInt(this, AppConstants.REWARD_AD_COUNT_KEY);
        if (isNetworkAvailable()) {
            // Example: stored counts 0 to 4 each open the quiz directly and add 1; at count 5 the
            // dialog appears, and this branch never changes the count, so it stays at 5 or more.
            if (adcount >= 5) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(
                        R.layout.dialog_quiz_reward_user_ask, null);
                TextView txt = dialogLayout.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
                AppCompatButton ok = dialogLayout.findViewById(R.id.dialog_yes);
                Button cancel = dialogLayout.findViewById(R.id.dialog_no);

                txt.setText(getResources().getString(R.string.dialog_QuizTest_Reward_Ask_Content));
                txt.setTypeface(typeface);
                builder.setView(dialogLayout);
                final androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                ok.setOnClickListener(new DismissAndRunClickListener(this, dialog));
                cancel.setOnClickListener(new DismissViewClickListener(this, dialog));
                dialog.show();
                // When no ad is ready, the guard is cleared to force a new load. OK is greyed out
                // and made unclickable, and WatchVideoTimer is given that button, the dialog and
                // the position.
                if (!rewardAd.isLoaded()) {
                    rewardRequested = false;
                    loadRewardAd();
                    ok.setBackgroundResource(R.color.ca_green_10_lighter);
                    ok.setClickable(false);

                    WatchVideoTimer timer = new WatchVideoTimer(this, 10000, 500, ok, dialog, pos);
                    timer.start();
                }

            } else {
                // The incremented count is saved before the quiz opens, so the next selection sees
                // it.
                adcount = adcount + 1;
                PreferenceStore.setInt(this, AppConstants.REWARD_AD_COUNT_KEY, adcount);
                openQuizTest(pos);
            }
        } else {
            // When offline, no quiz opens and the count stays unchanged.
            Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }
}

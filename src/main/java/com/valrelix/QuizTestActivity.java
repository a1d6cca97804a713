/*
 * Runs a timed multiple-choice quiz for one category. Questions are read from a local SQLite
 * database into the shared list AppDataStore.getInstance().quizTestQuestions, shown page by page
 * in questionPager against a countdown, and a ScoreFragment is added once the result is due. When
 * local data is missing, the activity posts a request through ApiClient. The public save methods
 * take the JSON replies, write them to the database and call loadQuestions again. Nearly every
 * path cancels countDownTimer before starting a new one, so onCreate must create it before any of
 * those paths run. resultShown, remainingMillis and totalMillis are shared by the timer code and
 * the result screen.
 */
package com.valrelix;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.loopj.android.http.RequestParams;

import app.IntentExtras;
import app.QuizQuestion;
import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;
import melneLor.QuizDbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ValueCallback whose onValue chooses between the next button and the submit button
 * for the current page. It also serves as the listener that ScoreFragment is declared to use.
 */
public class QuizTestActivity extends AppCompatActivity implements ValueCallback, ScoreFragment.OnFragmentInteractionListener {

    CustomViewPager questionPager;
    AdView adView;
    /**
     * Replaced on every restart, so it always holds the most recent timer. Every method here calls
     * cancel on it without a null check, which requires startCountDownTimer to have run in
     * onCreate first.
     */
    CountDownTimer countDownTimer;
    ProgressBar progressBar;
    UnifiedNativeAd nativeAd;
    FloatingActionButton nextFab;
    QuizQuestionPagerAdapter questionAdapter;
    TextView questionCountText, timerText;
    String categoryKey = "", subCategoryId = "", categoryName = "";
    /**
     * remainingMillis is the time a restarted timer counts down from, and resetTimerDisplay sets
     * it back to the full limit. Because onPause only cancels the timer, a later restart resumes
     * from whatever value this field holds.
     */
    long remainingMillis, warningMillis, remainingSeconds;
    /**
     * Full length of the current test in milliseconds. showQuizFragment subtracts remainingMillis
     * from it to get the elapsed time.
     */
    private long totalMillis;
    AlertDialog reportDialog;
    /**
     * retried guards the server fetch in loadQuestions. Once it is true, an empty local result no
     * longer triggers fetchTestQuestions, so each activity instance asks the server for questions
     * at most once.
     */
    Boolean retried = false, hasCachedData = false;
    Typeface quizTypeface;
    /**
     * Once showQuizFragment sets resultShown to true, onResume, loadQuestions and
     * onDialogDismissed no longer start a countdown.
     */
    Boolean timerActive = true, resultShown = false;
    /**
     * Defaults to 2 minutes. onCreate replaces a 0 from the intent with 2, while loadSubCategory
     * and saveQuizData overwrite it with the stored minute value of the sub-category.
     */
    int timeLimitMinutes = 2;
    /**
     * Holds a key of the form mainId + "c" + subId. saveQuizData reads it again after a server
     * refresh to retry the lookup that loadSubCategory could not complete.
     */
    String lastSubCategoryId = "0";
    ImageButton bugReportButton;
    View timeUpLayout;
    TextView titleText;
    AppCompatTextView timeUpText;
    AppCompatButton submitButton, timeUpSubmitButton;
    AdLoader adLoader;
    Animation nextAnimation;
    /**
     * onDialogDismissed checks it together with resultShown. While it is true, closing a dialog
     * does not restart the countdown.
     */
    boolean answerLocked;
    boolean blinkOn;

    private void resetTimerDisplay() {
        // Everything here is derived from timeLimitMinutes. For example, 2 minutes gives 120000 ms
        // for both totals, 120 seconds remaining, and the display "02:00". totalMillis and
        // remainingMillis start out equal, so the elapsed time that showQuizFragment computes
        // from their difference is 0 right after a reset.
        totalMillis = timeLimitMinutes * 60 * 1000;
        remainingMillis = timeLimitMinutes * 60 * 1000;
        warningMillis = 30000;
        remainingSeconds = timeLimitMinutes * 60;
        // Splits remainingSeconds into zero-padded minutes and seconds. For example, 90 seconds
        // gives "01" and "30", shown as "01:30".
        String display = String.format(Locale.getDefault(), "%02d", remainingSeconds / 60) + ":" + String.format(Locale.getDefault(), "%02d", remainingSeconds % 60);
        timerText.setText(display);
    }

    /**
     * This replaces the field without cancelling the old timer, so callers cancel the previous one
     * first. It runs for remainingMillis and ticks once per second.
     */
    final void startCountDownTimer() {
        countDownTimer = new QuizCountDownTimer(this, remainingMillis, 1000L).start();
    }

    /**
     * Runs when the exit or bug-report dialog closes without leaving the quiz. The countdown that
     * was cancelled for the dialog starts again from the time that was left, unless the result is
     * shown or the time is already up.
     */
    void onDialogDismissed() {
        if (!resultShown && !answerLocked) {
            // The old timer has to be stopped first because startCountDownTimer only overwrites
            // the field. Without the cancel, two timers would tick against the same display.
            countDownTimer.cancel();
            startCountDownTimer();
            timerActive = true;
        }
    }

    /**
     * Asks the server for edited versions of questions already stored locally.
     * saveUpdatedQuestions later writes the newest returned updateTime under the same preference
     * key, so the next call sends that time instead.
     */
    private void fetchQuestionUpdates() {
        String lastUpdateTime = PreferenceStore.getString2(this, AppConstants.QUIZ_TEST_LAST_UPDATE_KEY);
        // With no stored time yet, midnight of the current local day is sent, formatted as
        // "yyyy-MM-dd 00:00:00".
        if (lastUpdateTime.equalsIgnoreCase("")) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String currentDateTime = sdf1.format(new Date());
            lastUpdateTime = currentDateTime.trim() + " 00:00:00";
        }
        ApiClient client = new ApiClient(94, this, "Please Wait...");
        RequestParams params = new RequestParams();
        params.put(AppConstants.UPDATE_TIME_KEY, "" + lastUpdateTime.trim());
        client.postQuestionUpdates(AppConstants.QUIZ_PATH + AppConstants.SLASH + AppConstants.QUESTION_UPDATE_ENDPOINT + AppConstants.PHP_EXTENSION, params);
    }

    /**
     * Returns false when the device reports no active network, and also when the active network is
     * not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Requests a single native ad. The two listener objects receive the outcome. onBackPressed
     * shows an ad only when nativeAd is non-null at that moment, so an ad that has not loaded yet
     * simply leaves the placeholder empty.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_unit_id_Google));
        adLoader = builder.forUnifiedNativeAd(new NativeAdLoadedListener2(this)).withAdListener(new NativeAdFailListener(this)).build();
        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }

    /**
     * Shows the exit confirmation dialog instead of leaving at once. The countdown is cancelled
     * while the dialog is open, and remainingMillis keeps the time left for a later restart. The
     * Yes, No and cancel outcomes are handled by the three listener objects.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customBackpressDialog = getLayoutInflater().inflate(R.layout.dialog_quiz_onback_press, null);
        TextView dialogDescText = (TextView) customBackpressDialog.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
        TextView dialogTitleText = (TextView) customBackpressDialog.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
        dialogTitleText.setText(" Exit !!");
        dialogDescText.setText("Are You Sure..??");
        dialogDescText.setTypeface(quizTypeface);
        dialogDescText.setTextColor(ContextCompat.getColor(this, R.color.caldroid_black));
        // The placeholder is filled only when a native ad has already arrived. Otherwise the
        // dialog shows just the title and the question.
        if (nativeAd != null) {
            FrameLayout frameLayout =
                    customBackpressDialog.findViewById(R.id.ad_placeholder);
            frameLayout.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified_viewpager, null);

            // Each asset view is registered on the UnifiedNativeAdView before setNativeAd is
            // called. The ad library takes the registered views into account when it attaches the
            // ad.
            MediaView mediaView =  adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // Optional assets that the ad does not supply are hidden with INVISIBLE rather than
            // GONE, so the layout keeps its space and the other views do not shift.
            if ((nativeAd.getIcon()) == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // setNativeAd comes after every asset view is registered and filled, so the ad is
            // bound to the completed view.
            adView.setNativeAd(nativeAd);

            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
        builder.setView(customBackpressDialog);
        // The timer is cancelled before the dialog is shown, so no tick or time-up can fire while
        // the user is deciding.
        countDownTimer.cancel();
        builder.setPositiveButton(" Yes ", new QuizTestExitListener(this));
        builder.setNegativeButton(" No ", new QuizTestCancelListener(this));
        builder.setOnCancelListener(new QuizDialogCancelListener(this));
        AlertDialog exitDialog = builder.create();
        exitDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before the content view. It stops screenshots and screen recording of
        // the quiz and hides the window content in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_test);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        timerText = (TextView) toolbar.findViewById(R.id.toolbar_tv_Time);
        titleText = (TextView) toolbar.findViewById(R.id.toolbar_tv_Title);
        Typeface timerTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "digital.ttf");
        timerText.setTypeface(timerTypeface);
        // This text is overwritten by resetTimerDisplay further down, once the time limit from the
        // intent is known.
        timerText.setText("02:10");
        nextFab = (FloatingActionButton) findViewById(R.id.fab);
        nextAnimation = AnimationUtils.loadAnimation(this, R.anim.continue_button);
        nextFab.hide();
        quizTypeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_Lohit));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        progressBar = (ProgressBar) findViewById(R.id.progress_mcq_level_test);
        questionCountText = (TextView) findViewById(R.id.txtTotalQuestion_mcq_level_test);
        questionPager = (CustomViewPager) findViewById(R.id.viewpager_mcq_level_test);
        questionCountText.setText("");
        bugReportButton = (ImageButton) findViewById(R.id.button_bugReport_mcq_level_test);
        timeUpLayout = findViewById(R.id.linear_layout_timeUp);
        timeUpText = (AppCompatTextView) findViewById(R.id.txtTimeUp);
        timeUpSubmitButton = (AppCompatButton) findViewById(R.id.btnTimeUpSubmit);
        submitButton = (AppCompatButton) findViewById(R.id.btnSubmit_mcq_level_test);
        timeUpLayout.setVisibility(View.GONE);
        timeUpText.setVisibility(View.GONE);
        timeUpSubmitButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        // Each extra is read only if present. Without CATEGORY_KEY, categoryKey stays "", and
        // without CATEGORY_NAME the title stays empty.
        if (getIntent().hasExtra(IntentExtras.CATEGORY_KEY)) {
            categoryKey = getIntent().getExtras().getString(IntentExtras.CATEGORY_KEY);
        }
        if (getIntent().hasExtra(IntentExtras.TIME_LIMIT_MINUTES)) {
            timeLimitMinutes = getIntent().getExtras().getInt(IntentExtras.TIME_LIMIT_MINUTES, timeLimitMinutes);
        }
        if (getIntent().hasExtra(IntentExtras.SUB_CATEGORY_ID)) {
            subCategoryId = getIntent().getExtras().getString(IntentExtras.SUB_CATEGORY_ID);
        }
        if (getIntent().hasExtra(IntentExtras.CATEGORY_NAME)) {
            categoryName = getIntent().getExtras().getString(IntentExtras.CATEGORY_NAME);
            titleText.setText("" + categoryName);
        }
        // A limit of 0 from the intent is treated like a missing one and replaced by the 2-minute
        // default. A zero limit would otherwise show "00:00" and give a zero-length countdown.
        if (timeLimitMinutes == 0) {
            timeLimitMinutes = 2;
        }
        // The order matters: timerText already exists, the display and totals are reset, and the
        // timer is created. loadQuestions, loadSubCategory and showQuizFragment all call
        // countDownTimer.cancel() and would fail if it were still null.
        resetTimerDisplay();
        startCountDownTimer();
        loadNativeAd();
        // The adapter is attached before any questions are loaded. loadQuestions fills the shared
        // list and then calls notifyDataSetChanged on this adapter.
        questionAdapter = new QuizQuestionPagerAdapter(getSupportFragmentManager());
        questionPager.setAdapter(questionAdapter);
        // A resumed test goes straight to the result fragment. Because resultShown becomes true,
        // the question loading below no longer starts the countdown.
        if (getIntent().hasExtra(IntentExtras.IS_RESUMED)) {
            Boolean isResume = getIntent().getExtras().getBoolean(IntentExtras.IS_RESUMED);
            if (isResume) {
                showQuizFragment(true, timeLimitMinutes);
            }
        }
        // A stored sub-category key takes the path that looks up the category details first.
        // Otherwise questions are loaded directly for categoryKey, which may still be "".
        if (getIntent().hasExtra(IntentExtras.LAST_SUB_CATEGORY_ID)) {
            lastSubCategoryId = getIntent().getExtras().getString(IntentExtras.LAST_SUB_CATEGORY_ID, "0");
            loadSubCategory(lastSubCategoryId);
        } else {
            loadQuestions(categoryKey, 500);
        }
        questionPager.setOffscreenPageLimit(0);
        timeUpSubmitButton.setOnClickListener(new QuizTestTimeUpSubmitListener(this));
        // The submit button and the floating next button share the same click handler class.
        submitButton.setOnClickListener(new NextQuestionClickListener(this));
        bugReportButton.setOnClickListener(new BugReportDialogClickListener(this));
        questionPager.addOnPageChangeListener(new QuizPageChangeListener(this));
        nextFab.setOnClickListener(new NextQuestionClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edu_safar_main, menu);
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
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancelling the timer leaves remainingMillis at the time still left. onResume decides whether
     * to start a new timer from it.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        countDownTimer.cancel();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        countDownTimer.cancel();
        timerActive = false;
        // The timer cancelled in onPause is restarted only when all three hold: a question is
        // loaded, the current question's first choice is not empty, and the result
        // fragment has not been shown. The new timer starts from the current remainingMillis
        // value.
        if (AppDataStore.getInstance().quizTestQuestions.size() > 0) {
            // questionPager.getCurrentItem() indexes the shared list, so this relies on the list
            // having been filled for the page currently shown.
            if (AppDataStore.getInstance().quizTestQuestions.get(questionPager.getCurrentItem()).getChoice1().isEmpty()) {
                countDownTimer.cancel();
                timerActive = false;
            } else {
                if (!resultShown) {
                    startCountDownTimer();
                    timerActive = true;
                }
            }
        }
    }

    /**
     * Offline, it only shows a custom toast. Online, it sends the server the newest ids and update
     * dates it holds for quiz types, main categories and sub-categories, so the server can reply
     * with what is newer. saveQuizData reads replies in that shape.
     */
    public void fetchQuizUpdates() {
        if (!isNetworkAvailable()) {
            // The toast uses a hand-built TextView as its view so it can use its own colours,
            // padding and font.
            Toast toast = new Toast(getApplicationContext());
            TextView tv = new TextView(getApplicationContext());
            tv.setBackgroundColor(Color.DKGRAY);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(18);
            Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "shrutiii.ttf");
            tv.setTypeface(tf);
            tv.setPadding(10, 10, 10, 10);
            tv.setText(R.string.tos_NetNotConnect);
            toast.setView(tv);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } else {
            QuizDbHelper quizDbHelper = new QuizDbHelper(this);
            final SQLiteDatabase database = quizDbHelper.getReadableDatabase();
            // The countdown is stopped while category data is fetched. A later loadQuestions call
            // starts it again.
            countDownTimer.cancel();
            String quizTypeLastId = "", mainCategoryLastId = "", subCategoryLastId = "", mainCategoryLastUpdate = "", subCategoryLastUpdate = "";
            // Each query uses ORDER BY ... DESC LIMIT 1, so each cursor holds at most one row: the
            // largest id or the latest update date in its table.
            final Cursor mainCategoryCursor = database.rawQuery("SELECT MelneLorMainCategoryId FROM MelneLorMainCat ORDER BY MelneLorMainCategoryId DESC LIMIT 1 ", null);
            final Cursor subCategoryCursor = database.rawQuery("SELECT MelneLorSubCategoryId FROM MelneLorSubCat ORDER BY MelneLorSubCategoryId DESC LIMIT 1 ", null);
            final Cursor quizTypeCursor = database.rawQuery("SELECT Id,date FROM QuizGameType ORDER BY Id DESC LIMIT 1", null);
            final Cursor mainUpdateCursor = database.rawQuery("SELECT MelneLorMainCategoryUpdateDate FROM MelneLorMainCat ORDER BY MelneLorMainCategoryUpdateDate DESC LIMIT 1 ", null);
            final Cursor subUpdateCursor = database.rawQuery("SELECT MelneLorSubCategoryUpdateDate FROM MelneLorSubCat ORDER BY MelneLorSubCategoryUpdateDate DESC LIMIT 1 ", null);
            // An empty table is sent as "0". For example, an empty QuizGameType table gives
            // quizTypeLastId "0".
            if (quizTypeCursor.getCount() == 0 || quizTypeCursor == null) {
                quizTypeLastId = "0";
            } else {
                quizTypeCursor.moveToFirst();
                quizTypeLastId = quizTypeCursor.getString(0).trim();
            }
            if (mainCategoryCursor.getCount() == 0 || mainCategoryCursor == null) {
                mainCategoryLastId = "0";
            } else {
                mainCategoryCursor.moveToFirst();
                mainCategoryLastId = mainCategoryCursor.getString(0).trim();
            }
            if (subCategoryCursor.getCount() == 0 || subCategoryCursor == null) {
                subCategoryLastId = "0";
            } else {
                subCategoryCursor.moveToFirst();
                subCategoryLastId = subCategoryCursor.getString(0).trim();
            }
            if (mainUpdateCursor.getCount() == 0 || mainUpdateCursor == null) {
                mainCategoryLastUpdate = "0";
            } else {
                mainUpdateCursor.moveToFirst();
                mainCategoryLastUpdate = mainUpdateCursor.getString(0);
                // saveQuizData writes "1" as the update date of rows it inserts. When that value
                // is found, midnight of the current local day is sent as the last update time
                // instead.
                if (mainCategoryLastUpdate.equalsIgnoreCase("1")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String currentDateTime = sdf.format(new Date());
                    mainCategoryLastUpdate = currentDateTime.trim() + " 00:00:00";
                }
            }
            if (subUpdateCursor.getCount() == 0 || subUpdateCursor == null) {
                subCategoryLastUpdate = "0";
            } else {
                subUpdateCursor.moveToFirst();
                subCategoryLastUpdate = subUpdateCursor.getString(0);
                if (subCategoryLastUpdate.equalsIgnoreCase("1")) {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String currentDateTime = sdf1.format(new Date());
                    subCategoryLastUpdate = currentDateTime.trim() + " 00:00:00";
                }
            }
            quizTypeCursor.close();
            mainCategoryCursor.close();
            subCategoryCursor.close();
            mainUpdateCursor.close();
            subUpdateCursor.close();
            database.close();
            quizDbHelper.close();
            // Both update dates are sent only when both category tables have rows. If either table
            // is empty, only the three ids are posted, and those ids are "0" for any empty table.
            if (!mainCategoryLastUpdate.equalsIgnoreCase("0") && !subCategoryLastUpdate.equalsIgnoreCase("0")) {
                ApiClient client = new ApiClient(91, this, "Please Wait...");
                RequestParams params = new RequestParams();
                // The parameters take their values from different queries: quizTypeLastId comes
                // from QuizGameType, quizMainLastId from MelneLorMainCat and quizSubLastId from
                // MelneLorSubCat.
                params.put("quizTypeLastId", "" + quizTypeLastId);
                params.put("quizMainLastId", "" + mainCategoryLastId);
                params.put("quizSubLastId", "" + subCategoryLastId);
                params.put("quizMainLastUpdate", "" + mainCategoryLastUpdate);
                params.put("quizSubLastUpdate", "" + subCategoryLastUpdate);
                client.postQuizCategoryUpdates(AppConstants.QUIZ_PATH + AppConstants.SLASH + AppConstants.QUIZ_TYPE_ENDPOINT + AppConstants.PHP_EXTENSION, params);
            } else {
                ApiClient client = new ApiClient(91, this, "Please Wait...");
                RequestParams params = new RequestParams();
                params.put("quizTypeLastId", "" + quizTypeLastId);
                params.put("quizMainLastId", "" + mainCategoryLastId);
                params.put("quizSubLastId", "" + subCategoryLastId);
                client.postQuizCategoryUpdates(AppConstants.QUIZ_PATH + AppConstants.SLASH + AppConstants.QUIZ_TYPE_ENDPOINT + AppConstants.PHP_EXTENSION, params);
            }
        }
    }

    /**
     * Makes the time-up layout and text visible, then slides the text down from 1000 px above its
     * place while fading it in. With a duration of 20 ms, this is nearly instant.
     * QuizAnimationEndListener receives the end of the animation.
     */
    public void showTimeUpAnimation() {
        timeUpLayout.setVisibility(View.VISIBLE);
        timeUpText.setVisibility(View.VISIBLE);

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(timeUpText, "translationY", -1000, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(timeUpText, "alpha", 0f, 1f);

        set.playTogether(slideAnimator, alphaAnimator);
        set.setDuration(20L);
        set.addListener(new QuizAnimationEndListener(this));
        set.start();
    }

    /**
     * Finds the largest id among this category's stored questions with status 0 and sends it along
     * with the category. If the category has none, the value sent is 0. The reply is meant for
     * saveQuestions, which inserts the rows and reloads.
     */
    private void fetchTestQuestions(String category) {
        Cursor cursor;
        Integer lastQuestionId = 0;
        QuizDbHelper quizDbHelper = new QuizDbHelper(this);
        final SQLiteDatabase database = quizDbHelper.getReadableDatabase();
        cursor = database.rawQuery("SELECT id,date FROM QuizTestQuestionData WHERE status = 0 AND CatId=? ORDER BY id DESC LIMIT 1", new String[]{String.valueOf(category)});
        if (cursor.getCount() == 0 || cursor == null) {
            lastQuestionId = 0;
        } else {
            // The query has LIMIT 1, so the loop runs at most once and leaves the single id in
            // lastQuestionId.
            while (cursor.moveToNext()) {
                lastQuestionId = cursor.getInt(0);
            }
        }
        // All three local resources are closed before the network call is started, so none of them
        // is held open while the request is pending.
        cursor.close();
        quizDbHelper.close();
        database.close();
        ApiClient apiClient = new ApiClient(85, this, "Please Wait...");
        RequestParams params = new RequestParams();
        params.put(AppConstants.CAT_ID_KEY, "" + category);
        params.put(AppConstants.LAST_NUM_KEY, "" + lastQuestionId);
        apiClient.postTestQuestions(AppConstants.QUIZ_PATH + AppConstants.SLASH + AppConstants.QUESTION_ENDPOINT + AppConstants.PHP_EXTENSION, params);
    }

    /**
     * Called through ValueCallback. On the last page it swaps the next button for the submit
     * button; on any other page it shows the next button and restarts its animation. For example,
     * with 10 questions on page index 9, 9 + 1 == 10, so the submit button appears.
     */
    @Override
    public void onValue(int val) {
        if (questionPager.getCurrentItem() + 1 ==
                AppDataStore.getInstance().quizTestQuestions.size()) {
            submitButton.setVisibility(View.VISIBLE);
            nextFab.hide();
            YoYo.with(Techniques.FadeInDown)
                    .duration(1200)
                    .interpolate(new AccelerateInterpolator())
                    .playOn(submitButton);
        } else {
            nextFab.show();
            // The running animation is cleared first so that nextAnimation plays from the start
            // each time.
            nextFab.clearAnimation();
            nextFab.startAnimation(nextAnimation);
        }
    }

    /**
     * Applies edited questions to rows that already exist, matched by id. A row whose id is not
     * stored locally is not inserted, because update then changes 0 rows. The first element's
     * updateTime is saved as the preference that fetchQuestionUpdates sends next time.
     */
    public void saveUpdatedQuestions(JSONObject response) throws JSONException {
        QuizDbHelper quizDbHelper = new QuizDbHelper(this);
        final SQLiteDatabase database = quizDbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        JSONArray jsonArray = response.getJSONArray("data");
        Log.i("chirag", "Quiz QuestionUpdate  Size: " + jsonArray.length());
        // With an empty data array, the stored last-update time is left unchanged, so the next
        // request asks from the same point again.
        if (jsonArray.length() >= 1) {
            PreferenceStore.setString(this, AppConstants.QUIZ_TEST_LAST_UPDATE_KEY,
                    jsonArray.getJSONObject(0).getString("updateTime"));
        }
        // A single ContentValues object is reused for every row. Every key is put again on each
        // pass, so no value from an earlier row leaks into a later one.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject questionObject = jsonArray.getJSONObject(i);
            values.put("videoId", questionObject.getString("videoId"));
            values.put("CatId", questionObject.getString("category"));
            values.put("title", questionObject.getString("question"));
            values.put("opt_A", questionObject.getString("optA"));
            values.put("opt_B", questionObject.getString("optB"));
            values.put("opt_C", questionObject.getString("optC"));
            values.put("opt_D", questionObject.getString("optD"));
            values.put("description", questionObject.getString("desc"));
            values.put("date", questionObject.getString("date"));
            values.put("updateTime", questionObject.getString("updateTime"));
            values.put("status", questionObject.getInt("status"));
            values.put("RightAnsMark", questionObject.getInt("RightAnsMark"));
            database.update("QuizTestQuestionData", values, "id=?", new String[]{questionObject.getString("id")});
        }
        database.close();
        quizDbHelper.close();
        values.clear();
    }

    /**
     * Posts a report about the question on the current page, using the user's stored email and a
     * fixed levelNo of "0". The shared question list must be non-empty, because the current page
     * index is used to read the question id.
     */
    public void submitBugReport(String cat_name, String q_ansMistake, String q_languageMistake, String q_otherMistake, String q_problem) {
        ApiClient apiClient = new ApiClient(86, this, "Please Wait...");
        RequestParams params = new RequestParams();
        params.put("question_mistake", q_problem);
        params.put("UserEmail", PreferenceStore.getString2(this, AppConstants.USER_EMAIL_KEY));
        params.put("ans_mistake", q_ansMistake);
        params.put("language_mistake", q_languageMistake);
        params.put("other_mistake", q_otherMistake);
        params.put("categoryNm", ("" + cat_name));
        params.put("levelNo", ("0"));
        params.put("questionNo", ("" + AppDataStore.getInstance().quizTestQuestions.get(questionPager.getCurrentItem()).getId()));
        apiClient.postBugReport("submit_bugReport.php", params);
    }

    /**
     * Takes the category reply that fetchQuizUpdates asks for. New quiz types and categories are
     * inserted with CONFLICT_IGNORE and an update date of "1", and changed ones are updated by id
     * with the server's msg_upDate. Then it retries the sub-category lookup for lastSubCategoryId
     * and either shows a not-found dialog or loads the questions.
     */
    public void saveQuizData(JSONObject response) throws JSONException {
        QuizDbHelper quizDbHelper = new QuizDbHelper(this);
        final SQLiteDatabase database = quizDbHelper.getWritableDatabase();
        ContentValues main_cat_values = new ContentValues();
        ContentValues sub_cat_values = new ContentValues();
        ContentValues typeValues = new ContentValues();
        ContentValues main_cat_value_up = new ContentValues();
        ContentValues sub_cat_values_up = new ContentValues();
        JSONArray jsonGameTypeArray = response.getJSONArray("dataGameType");
        JSONArray jsonMainSubArray = response.getJSONArray("dataMainSubject");
        JSONArray jsonSubSubArray = response.getJSONArray("dataSubSubject");
        JSONArray jsonMainSubUpArray = response.getJSONArray("dataMainSubjectUpdated");
        JSONArray jsonSubSubUpArray = response.getJSONArray("dataSubSubjectUpdated");
        // CONFLICT_IGNORE keeps any row whose key already exists, so resending a known quiz type
        // or category leaves the local copy untouched. The later update loops are what change
        // existing rows.
        for (int i = 0; i < jsonGameTypeArray.length(); i++) {
            JSONObject json_data = jsonGameTypeArray.getJSONObject(i);
            typeValues.put("Id", json_data.getString("quiz_typeId"));
            typeValues.put("name", json_data.getString("quiz_typeName"));
            typeValues.put("imgUrl", json_data.getString("quiz_typeImgUrl"));
            typeValues.put("date", json_data.getString("quiz_typeDate"));
            typeValues.put("upDateTime", "1");
            database.insertWithOnConflict("QuizGameType", null, typeValues, SQLiteDatabase.CONFLICT_IGNORE);
        }
        for (int i = 0; i < jsonMainSubArray.length(); i++) {
            JSONObject json_data = jsonMainSubArray.getJSONObject(i);
            main_cat_values.put("MelneLorMainCategoryId", json_data.getString("msg_id"));
            main_cat_values.put("MelneLorMainCategoryType", json_data.getString("msg_type"));
            main_cat_values.put("MelneLorMainCategoryName", json_data.getString("msg_Subject"));
            main_cat_values.put("MelneLorMainCategoryImgUrl", json_data.getString("msg_ImgUrl"));
            main_cat_values.put("MelneLorMainCategoryFontType", json_data.getString("msg_font_type"));
            main_cat_values.put("MelneLorMainCategoryDate", json_data.getString("msg_date"));
            // "1" marks a row as never updated. fetchQuizUpdates turns this marker into the
            // current day's midnight before sending it.
            main_cat_values.put("MelneLorMainCategoryUpdateDate", "1");
            database.insertWithOnConflict("MelneLorMainCat", null, main_cat_values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        for (int i = 0; i < jsonSubSubArray.length(); i++) {
            JSONObject json_data = jsonSubSubArray.getJSONObject(i);
            sub_cat_values.put("MelneLorSubCategoryId", json_data.getString("msg_id"));
            sub_cat_values.put("MelneLorSubCategoryMainCatNm", json_data.getString("msg_categoryId"));
            sub_cat_values.put("MelneLorSubCategoryFontType", json_data.getString("msg_fontType"));
            sub_cat_values.put("MelneLorSubCategoryName", json_data.getString("msg_SubCateName"));
            sub_cat_values.put("MelneLorSubCategoryDescrption", json_data.getString("msg_Discription"));
            sub_cat_values.put("MelneLorSubCategoryMinute", json_data.getString("msg_Minute"));
            sub_cat_values.put("MelneLorSubCategoryDate", json_data.getString("msg_date"));
            sub_cat_values.put("MelneLorSubCategoryRead", 0);
            sub_cat_values.put("MelneLorSubCategoryUpdateDate", "1");
            database.insertWithOnConflict("MelneLorSubCat", null, sub_cat_values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        for (int i = 0; i < jsonMainSubUpArray.length(); i++) {
            JSONObject json_data_up = jsonMainSubUpArray.getJSONObject(i);
            main_cat_value_up.put("MelneLorMainCategoryId", json_data_up.getString("msg_id"));
            main_cat_value_up.put("MelneLorMainCategoryType", json_data_up.getString("msg_type"));
            main_cat_value_up.put("MelneLorMainCategoryName", json_data_up.getString("msg_Subject"));
            main_cat_value_up.put("MelneLorMainCategoryImgUrl", json_data_up.getString("msg_ImgUrl"));
            main_cat_value_up.put("MelneLorMainCategoryFontType", json_data_up.getString("msg_font_type"));
            main_cat_value_up.put("MelneLorMainCategoryDate", json_data_up.getString("msg_date"));
            main_cat_value_up.put("MelneLorMainCategoryUpdateDate", json_data_up.getString("msg_upDate"));
            database.update("MelneLorMainCat", main_cat_value_up, "MelneLorMainCategoryId=?", new String[]{json_data_up.getString("msg_id")});
        }
        for (int i = 0; i < jsonSubSubUpArray.length(); i++) {
            JSONObject json_data_up = jsonSubSubUpArray.getJSONObject(i);
            sub_cat_values_up.put("MelneLorSubCategoryId", json_data_up.getString("msg_id"));
            sub_cat_values_up.put("MelneLorSubCategoryMainCatNm", json_data_up.getString("msg_categoryId"));
            sub_cat_values_up.put("MelneLorSubCategoryFontType", json_data_up.getString("msg_fontType"));
            sub_cat_values_up.put("MelneLorSubCategoryName", json_data_up.getString("msg_SubCateName"));
            sub_cat_values_up.put("MelneLorSubCategoryDescrption", json_data_up.getString("msg_Discription"));
            sub_cat_values_up.put("MelneLorSubCategoryMinute", json_data_up.getString("msg_Minute"));
            sub_cat_values_up.put("MelneLorSubCategoryDate", json_data_up.getString("msg_date"));
            sub_cat_values_up.put("MelneLorSubCategoryUpdateDate", json_data_up.getString("msg_upDate"));
            database.update("MelneLorSubCat", sub_cat_values_up, "MelneLorSubCategoryId=?", new String[]{json_data_up.getString("msg_id")});
        }
        String selectQuery = "SELECT " + "MelneLorSubCategoryId" + "," + "MelneLorSubCategoryMainCatNm" + "," + "MelneLorSubCategoryMinute" + "," + "MelneLorSubCategoryDate" + "," + "MelneLorSubCategoryName" + " FROM " + "MelneLorSubCat" + " WHERE " + "MelneLorSubCategoryId" + "=?" + " ORDER BY " + "MelneLorSubCategoryId";
        // Takes everything after the first "c" of the key. For example, "12c45" has indexOf("c") =
        // 2, so substring(3) gives "45". A key without "c" gives indexOf -1, so the whole string
        // is used.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{lastSubCategoryId.substring(lastSubCategoryId.indexOf("c") + 1)});
        // If the sub-category is still not stored locally after the refresh, the user is told to
        // reopen or update the app. The question list is cleared and the pager is refreshed so
        // that no stale questions remain.
        if (cursor.getCount() == 0 || cursor == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_quiz_onback_press, null);
            TextView dialogDescText = (TextView) dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            TextView dialogTitleText = (TextView) dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
            dialogTitleText.setText(getResources().getString(R.string.dialog_title_valrelixApp));
            dialogDescText.setText("NotFound Any Data Re-open App. \n and also check your app is latest updated on play store .");
            dialogDescText.setTypeface(quizTypeface);
            dialogDescText.setTextColor(ContextCompat.getColor(this, R.color.caldroid_black));
            builder.setView(dialogView);
            countDownTimer.cancel();
            builder.setPositiveButton(" OK ", new QuizFinishListener(this));
            builder.setOnCancelListener(new QuizCancelListener(this));
            AlertDialog notFoundDialog = builder.create();
            notFoundDialog.show();
            AppDataStore.getInstance().quizTestQuestions.clear();
            countDownTimer.cancel();
            questionAdapter.notifyDataSetChanged();
        } else {
            while (cursor.moveToNext()) {
                // Rebuilds the category key as mainId + "c" + subId. For example, main category
                // "12" and sub-category "45" give "12c45". The minute value is taken as stored;
                // unlike in onCreate, a 0 here is not replaced by the 2-minute default.
                categoryKey = cursor.getString(1).trim() + "c" + cursor.getString(0).trim();
                timeLimitMinutes = cursor.getInt(2);
                subCategoryId = cursor.getString(0);
                titleText.setText("" + cursor.getString(4));
                categoryName = cursor.getString(4);
            }
            countDownTimer.cancel();
            // The timer is cancelled before the reset because resetTimerDisplay() changes
            // remainingMillis. loadQuestions then starts the new countdown.
            resetTimerDisplay();
            loadQuestions(categoryKey, 500);
        }
        cursor.close();
        quizDbHelper.close();
        database.close();
        main_cat_values.clear();
        sub_cat_values.clear();
        main_cat_value_up.clear();
        sub_cat_values_up.clear();
        typeValues.clear();
    }

    /**
     * Closes reportDialog only when the reply carries success = 1. If the value is anything else,
     * the key is missing or an exception occurs, the dialog stays open and no message is shown.
     */
    public void onBugReportSent(JSONObject json) {
        try {
            if (json.getInt("success") == 1) {
                Toast.makeText(this, "Successfully Send ", Toast.LENGTH_SHORT).show();
                reportDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inserts the questions returned for fetchTestQuestions. Ids already stored are kept because
     * of CONFLICT_IGNORE, and each new row starts with updateTime "1", no answer given, and
     * favourite and read set to 0. It then reloads the category. Since retried is already true, a
     * second empty result does not trigger another fetch.
     */
    public void saveQuestions(JSONObject response) throws JSONException {
        QuizDbHelper quizDbHelper = new QuizDbHelper(this);
        final SQLiteDatabase database = quizDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        JSONArray jsonArray = response.getJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject questionObject = jsonArray.getJSONObject(i);
            values.put("id", questionObject.getInt("id"));
            values.put("videoId", questionObject.getString("videoId"));
            values.put("CatId", questionObject.getString("category"));
            values.put("title", questionObject.getString("question"));
            values.put("opt_A", questionObject.getString("optA"));
            values.put("opt_B", questionObject.getString("optB"));
            values.put("opt_C", questionObject.getString("optC"));
            values.put("opt_D", questionObject.getString("optD"));
            values.put("description", questionObject.getString("desc"));
            values.put("date", questionObject.getString("date"));
            values.put("updateTime", "1");
            values.put("userAnsGiven", "");
            values.put("favourite", 0);
            values.put("read", 0);
            values.put("status", questionObject.getInt("status"));
            values.put("RightAnsMark", questionObject.getInt("RightAnsMark"));
            database.insertWithOnConflict("QuizTestQuestionData", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        database.close();
        quizDbHelper.close();
        loadQuestions(categoryKey, 500);
    }

    /**
     * Fills the shared question list with up to number rows of this category with status 0, in
     * random order. With number 500, the query ends in LIMIT 0,'500', meaning offset 0 and at most
     * 500 rows. The list is cleared and the timer cancelled first, so a reload never mixes old and
     * new questions.
     */
    private void loadQuestions(String category, int number) {
        QuizDbHelper quizDbHelper = new QuizDbHelper(this);
        final SQLiteDatabase database = quizDbHelper.getReadableDatabase();
        Cursor cursor;
        String selectQuery = "SELECT * FROM QuizTestQuestionData WHERE status = 0 AND CatId=? ORDER BY RANDOM() ASC LIMIT 0,'" + number + "'";
        AppDataStore.getInstance().quizTestQuestions.clear();
        countDownTimer.cancel();
        cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(category)});
        // No stored questions: the first time, they are requested from the server, and
        // saveQuestions calls this method again. After that, the list stays empty.
        if (cursor.getCount() == 0 || cursor == null) {
            if (!retried) {
                retried = true;
                fetchTestQuestions(category);
            }
        } else {
            while (cursor.moveToNext()) {
                List<String> choices = new ArrayList<>();
                QuizQuestion question = new QuizQuestion();
                // SELECT * returns columns in the table's own order, so these positions depend on
                // the column layout of QuizTestQuestionData. A change to that layout must be
                // matched here.
                question.setId(cursor.getInt(0));
                question.setVideoId(cursor.getString(2));
                question.setCategoryId(cursor.getString(1));
                question.setQuestion(cursor.getString(3));
                question.setDescription(cursor.getString(8));
                question.setDate(cursor.getString(12));
                question.setStatus(cursor.getInt(13));
                question.setRightAnsMark(cursor.getInt(15));
                question.setUserAnswer(cursor.getString(9));
                question.setUserAnsGiven("no");
                choices.clear();
                choices.add(cursor.getString(4));
                choices.add(cursor.getString(5));
                choices.add(cursor.getString(6));
                choices.add(cursor.getString(7));
                // The four options are shuffled each time the question is loaded, so their order
                // on screen differs between loads.
                Collections.shuffle(choices);
                question.setChoice1(choices.get(0));
                question.setChoice2(choices.get(1));
                question.setChoice3(choices.get(2));
                question.setChoice4(choices.get(3));
                AppDataStore.getInstance().quizTestQuestions.add(question);
            }
            // If the current question has an empty first choice, the timer stays stopped.
            // Otherwise a fresh countdown starts from remainingMillis, unless the result is
            // already shown.
            if (AppDataStore.getInstance().quizTestQuestions.get(questionPager.getCurrentItem()).getChoice1().isEmpty()) {
                timerActive = false;
                countDownTimer.cancel();
            } else if (!resultShown) {
                startCountDownTimer();
                timerActive = true;
            }
        }
        cursor.close();
        database.close();
        quizDbHelper.close();
        // Even with no questions, the progress bar gets a max of 0 and the counter reads "1/0".
        // For example, 20 loaded questions give max 20, progress 1 and "1/20".
        questionAdapter.notifyDataSetChanged();
        progressBar.setMax(AppDataStore.getInstance().quizTestQuestions.size());
        progressBar.setProgress(1);
        questionCountText.setText("1/" + AppDataStore.getInstance().quizTestQuestions.size());
        // Edited questions are requested only when more than one question was loaded.
        if (AppDataStore.getInstance().quizTestQuestions.size() > 1) {
            fetchQuestionUpdates();
        }
    }

    /**
     * Switches from questions to the result screen. The timer is stopped, resultShown is set so
     * that later code does not restart it, the quiz controls are hidden, and a ScoreFragment is
     * added with the category, the elapsed time and the limit. The timeLimitMinutes parameter
     * shadows the field of the same name.
     */
    public void showQuizFragment(Boolean isResumed, int timeLimitMinutes) {
        countDownTimer.cancel();
        resultShown = true;
        questionPager.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        nextFab.clearAnimation();
        nextFab.hide();
        timeUpLayout.setVisibility(View.GONE);
        timeUpSubmitButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        Bundle args = new Bundle();
        args.putString(IntentExtras.CATEGORY_KEY, categoryKey);
        // The elapsed time sent to the fragment is totalMillis minus remainingMillis. Right
        // after resetTimerDisplay() this is 0.
        args.putLong(IntentExtras.ELAPSED_MILLIS, totalMillis - remainingMillis);
        args.putBoolean(IntentExtras.IS_RESUMED, isResumed);
        args.putInt(IntentExtras.TIME_LIMIT_MINUTES, timeLimitMinutes);
        args.putString(IntentExtras.SUB_CATEGORY_ID, subCategoryId);
        args.putString(IntentExtras.CATEGORY_NAME, categoryName);
        ScoreFragment quizFragment = new ScoreFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.popeup, R.anim.left_out);
        quizFragment.setArguments(args);
        // add places the fragment over the container R.id.rel_t without removing existing views,
        // which is why the pager and buttons are hidden by hand above.
        transaction.add(R.id.rel_t, quizFragment, "chirag");
        transaction.commit();
        bugReportButton.setVisibility(View.GONE);
        timerText.setVisibility(View.GONE);
    }

    /**
     * Resolves a stored key such as "12c45" to a local sub-category. If the sub-category is
     * missing, it asks the server for category data, and saveQuizData retries the lookup. If it is
     * present, it sets the category, title and time limit, shows the result first when a score is
     * already saved, and then loads the questions.
     */
    public void loadSubCategory(String subCatId) {
        Cursor cursor;
        Cursor scoreCursor;
        String selectQuery;
        QuizDbHelper quizDbHelper = new QuizDbHelper(this);
        final SQLiteDatabase database = quizDbHelper.getWritableDatabase();
        // The key has the form <mainCategoryId>c<subCategoryId>
        String[] parts = subCatId.split("c", 2);
        String bareSubCategoryId = "0";
        // split with a limit of 2 separates at the first "c" only. For example, "12c45" gives
        // ["12", "45"], so "45" is used. A key without "c", such as the default "0", gives one
        // part, and the lookup uses "0".
        if (parts.length >= 2) {
            bareSubCategoryId = "" + parts[1];
        } else {
            bareSubCategoryId = "0";
        }
        selectQuery = "SELECT " + "MelneLorSubCategoryId" + "," + "MelneLorSubCategoryMainCatNm" + "," + "MelneLorSubCategoryMinute" + "," + "MelneLorSubCategoryDate" + "," + "MelneLorSubCategoryName" + " FROM " + "MelneLorSubCat" + " WHERE " + "MelneLorSubCategoryId" + "=?" + " ORDER BY " + "MelneLorSubCategoryId" + " LIMIT 1 ";
        cursor = database.rawQuery(selectQuery, new String[]{bareSubCategoryId});
        if (cursor.getCount() == 0 || cursor == null) {
            fetchQuizUpdates();
        } else {
            String query = "SELECT userScore,categoryId,finishTime,backupStatus FROM QuizTestUserScore WHERE categoryId=?" + " ORDER BY id LIMIT 1";
            while (cursor.moveToNext()) {
                categoryKey = cursor.getString(1).trim() + "c" + cursor.getString(0).trim();
                timeLimitMinutes = cursor.getInt(2);
                subCategoryId = cursor.getString(0);
                titleText.setText("" + cursor.getString(4));
                categoryName = cursor.getString(4);
                // The score table is queried with the full key, for example "12c45", not the bare
                // sub-category id.
                scoreCursor = database.rawQuery(query, new String[]{subCatId});
                if (scoreCursor.getCount() != 0 && scoreCursor != null) {
                    // With a saved score, the result fragment is shown and resultShown becomes
                    // true. The loadQuestions call below still fills the list but no longer starts
                    // the countdown.
                    showQuizFragment(true, timeLimitMinutes);
                }
                scoreCursor.close();
            }
            countDownTimer.cancel();
            resetTimerDisplay();
            loadQuestions(categoryKey, 500);
        }
        cursor.close();
        database.close();
        quizDbHelper.close();
    }
}

/*
 * Shows quiz subjects from a local SQLite cache as an expandable list of main categories and their
 * sub-categories, and starts a quiz when one is chosen. Each resume reloads the main categories,
 * then the sub-categories, then groups them into the adapter. The first load of the activity runs
 * a once-a-day server sync; otherwise it uploads only the scores not yet backed up. Server data is
 * written into the same tables by saveServerData, which then rebuilds the list. The server's
 * per-row replies are applied by applyServerResponses, which flags uploaded score rows so they are
 * not sent again.
 */
package melneLor;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valrelix.AppDataStore;
import com.valrelix.ValreLixDatabase;
import com.valrelix.GoogleSignInActivity;
import com.valrelix.QuizTestActivity;
import com.valrelix.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.RequestParams;

import app.IntentExtras;
import app.QuizMainCategory;
import app.QuizSubCategoryItem;
import app.common.AppConstants;
import app.api.ApiClient;
import app.api.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate only wires views, ads and the auto-launch extra; the list itself is filled in onResume,
 * so any state that depends on the loaded categories is empty until the first resume has run.
 */
public class QuizMainActivity extends AppCompatActivity {

    /**
     * firstLoad limits the sync-or-create step in loadMainCategories to one run per activity
     * instance; onCreate sets it early when a quiz id is passed in, which skips that step
     * entirely. listLoading is cleared once an adapter has been built.
     */
    boolean firstLoad = false, listLoading = true;
    String gameType;
    /**
     * gcmCategory comes from the launching intent, 0 when absent. An expandedGroupIndex of -1
     * makes buildExpandableList open group 0.
     */
    int gcmCategory = 0, expandedGroupIndex = -1;

    LinkedList<QuizMainCategory> mainCategories = new LinkedList<>();
    LinkedList<QuizSubCategoryItem> subCategories = new LinkedList<>();
    /**
     * Keyed by main category name, so two main categories with the same name share one entry, and
     * the later one's list replaces the earlier one's.
     */
    HashMap<String, LinkedList<QuizSubCategoryItem>> subCategoriesByMain = new HashMap<>();

    CategoryExpandableAdapter expandableAdapter;
    private boolean initialized = false;
    /**
     * Reassigned for each cursor row while loading, so after a load these hold the last row read,
     * not a selection.
     */
    QuizMainCategory currentMainCategory;
    QuizSubCategoryItem currentSubCategory;
    ExpandableListView expandableListView;
    AdView adView;
    Typeface typeface;
    SwipeRefreshLayout swipeRefreshLayout = null;

    /**
     * A null active network means there is no connection; otherwise the network must also report
     * itself as connected.
     */
    final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * Collects unsynced rows from two tables into one JSON array and posts it in a single request.
     * Nothing happens when no email is stored, and no request is sent when neither query finds a
     * row.
     */
    private void uploadPendingScores() {
        String email = PreferenceStore.getString2(this, AppConstants.USER_EMAIL_KEY);
        if (!email.isEmpty()) {
            QuizDbHelper dbHelper = new QuizDbHelper(this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            boolean needToSave = false;
            JSONArray allSaveData = new JSONArray();
            // Win rows are pending while winCoinBackup is 'no'; spend rows are pending while
            // backupStatus is 'no' and type is Expend. applyServerResponses later sets these flags
            // to 'yes', which keeps accepted rows out of later uploads.
            Cursor cursorWin = db.rawQuery("SELECT * FROM AllLevelData" + "  WHERE TRIM(winCoinBackup) = '" + "no" + "' ORDER BY id ", null);
            Cursor cursorExpend = db.rawQuery("SELECT * FROM AllCoinDetail" + "  WHERE TRIM(backupStatus) = '" + "no" + "' and type = '" + "Expend" + "' ORDER BY id ", null);
            if (cursorWin.getCount() != 0 && cursorWin != null) {
                while (cursorWin.moveToNext()) {
                    try {
                        JSONObject singleData = new JSONObject();
                        singleData.put("UserEmail", email);
                        // Win rows read category from column 1, level from column 3 and score from
                        // column 9, with the score sent as a string.
                        singleData.put("UserCategoryId", cursorWin.getString(1));
                        singleData.put("UserLevelNo", cursorWin.getString(3).trim());
                        singleData.put("UserLevelScore", "" + cursorWin.getInt(9));
                        singleData.put("UserType", "win");
                        allSaveData.put(singleData);
                        needToSave = true;
                        Log.i("quizdev", "Score Find :" + cursorWin.getInt(9));
                        Log.i("quizdev", "Score Find Type Win");
                    } catch (Exception e) {
                    }
                }
            }
            if (cursorExpend.getCount() != 0 && cursorExpend != null) {
                while (cursorExpend.moveToNext()) {
                    try {
                        JSONObject singleData = new JSONObject();
                        singleData.put("UserEmail", email);
                        // Spend rows use a different layout: category in column 1, level in column
                        // 2, amount in column 5, sent as a number.
                        singleData.put("UserCategoryId", cursorExpend.getString(1));
                        singleData.put("UserLevelNo", cursorExpend.getString(2));
                        singleData.put("UserLevelScore", cursorExpend.getInt(5));
                        singleData.put("UserType", "Expend");
                        allSaveData.put(singleData);
                        needToSave = true;
                    } catch (Exception e) {
                    }
                }
            }

            // The request is built from the finished array before the cursors and database are
            // closed below, so closing them afterwards does not change what is sent.
            if (needToSave) {
                Log.i("quizdev", "saveScore :" + allSaveData.length());
                ApiClient client = new ApiClient(57, this, "Please Wait...");
                RequestParams params = new RequestParams();
                params.put("YourQuizScore", allSaveData);
                client.postQuizScoreBackup(AppConstants.QUIZ_PATH + AppConstants.SLASH + AppConstants.SUBMIT_QUIZ_SCORE_ENDPOINT + AppConstants.PHP_EXTENSION, params);
            }

            cursorWin.close();
            cursorExpend.close();
            db.close();
            dbHelper.close();
        }
    }

    private void launchQuiz(int groupPosition, int childPosition, String categoryId) {
        // Every launch requires a signed-in email; without one the sign-in screen opens and no
        // quiz starts.
        String email = PreferenceStore.getString2(this, AppConstants.USER_EMAIL_KEY);
        if (email.isEmpty()) {
            startActivity(new Intent(this, GoogleSignInActivity.class));
            Toast.makeText(this, "Login Requirements To play Game ", Toast.LENGTH_SHORT).show();
            return;
        }

        // "0" means the quiz was picked from the list. Any other value is passed through unchanged
        // as an auto-launch id ("<mainId>c<subId>"), and the positions are ignored.
        if (categoryId.equalsIgnoreCase("0")) {
            // The child is found by name, looking up the group's main category name in
            // subCategoriesByMain and then taking the child's index, so positions must match the
            // lists the adapter was built from.
            QuizSubCategoryItem subCategory = subCategoriesByMain.get(mainCategories.get(groupPosition).getName()).get(childPosition);
            Intent intent = new Intent(this, QuizTestActivity.class);
            // Appending an empty string turns the adapter's title into a String; a null title
            // becomes the text "null".
            intent.putExtra(IntentExtras.CATEGORY_NAME, expandableAdapter.getChildTitle(groupPosition, childPosition) + "");
            // The key is the main category id, a "c", then the sub-category id, the form
            // QuizTestActivity files its questions under. A main id of 3 and a sub id of 12 give
            // "3c12".
            intent.putExtra(IntentExtras.CATEGORY_KEY, mainCategories.get(groupPosition).getId() + "c" + subCategory.getId());
            intent.putExtra(IntentExtras.SUB_CATEGORY_ID, subCategory.getId() + "");
            intent.putExtra(IntentExtras.TIME_LIMIT_MINUTES, subCategory.getMinute());
            intent.putExtra(IntentExtras.FONT_TYPE_EXTRA, subCategory.getFontType());
            intent.putExtra(IntentExtras.IS_READ_EXTRA, subCategory.isRead());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, QuizTestActivity.class);
            // Only the combined id goes to the quiz screen here; the time limit, font and read
            // flag extras are not set on this path.
            intent.putExtra(IntentExtras.LAST_SUB_CATEGORY_ID, categoryId);
            startActivity(intent);
        }
    }

    /**
     * New listener objects replace the previous ones on each call; it runs after every list
     * rebuild so the listeners see the current activity state.
     */
    void setupListeners() {
        expandableListView.setOnGroupClickListener(new NoOpGroupClickListener(this));
        expandableListView.setOnGroupExpandListener(new ExclusiveGroupExpandListener(this));
        expandableListView.setOnChildClickListener(new ChildClickListener(this));
    }

    /**
     * Game type "G" lists main categories by ascending id; any other type lists them newest id
     * first. Only rows whose trimmed type equals quizType are loaded.
     */
    public void loadMainCategories(String quizType) {
        QuizDbHelper dbHelper = new QuizDbHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        mainCategories.clear();
        Cursor cursor;
        if (gameType.equalsIgnoreCase("G")) {
            cursor = db.rawQuery("SELECT * FROM MelneLorMainCat WHERE TRIM(MelneLorMainCategoryType) = ? ORDER BY MelneLorMainCategoryId ASC ", new String[]{quizType});

        } else {

            cursor = db.rawQuery("SELECT * FROM MelneLorMainCat WHERE TRIM(MelneLorMainCategoryType) = ? ORDER BY MelneLorMainCategoryId DESC ", new String[]{quizType});
        }

        if (cursor.getCount() != 0 && cursor != null) {
            while (cursor.moveToNext()) {
                // Columns are read as id 0, type 1, name 2, font 3, image 4, date 5; the font
                // value is trimmed.
                currentMainCategory = new QuizMainCategory();
                currentMainCategory.setId(cursor.getInt(0));
                currentMainCategory.setType(cursor.getString(1));
                currentMainCategory.setName(cursor.getString(2));
                currentMainCategory.setImgUrl(cursor.getString(4));
                currentMainCategory.setFontType(cursor.getString(3).trim());
                currentMainCategory.setDate(cursor.getString(5));
                mainCategories.add(currentMainCategory);
            }
            // The database is closed before syncIfNewDay and loadSubCategories because each of
            // them opens its own helper.
            cursor.close();
            db.close();
            dbHelper.close();
            if (!firstLoad) {
                firstLoad = true;
                syncIfNewDay();
            }

            loadSubCategories();
        } else {
            cursor.close();
            db.close();
            dbHelper.close();
            if (!isNetworkAvailable()) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_quiz_onback_press, null);
                ((TextView) dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack)).setText(R.string.dialog_title_valrelixApp);
                TextView textView = (TextView) dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
                textView.setText(getResources().getString(R.string.dialog_FirstTimeNetRequird_Quiz));
                textView.setTypeface(typeface);
                builder.setView(dialogView);
                builder.setPositiveButton(" Ok ", new CancelDialogListener(this));
                androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.show();

            } else if (!firstLoad) {
                firstLoad = true;
                this.requestServerUpdate();
            } else {
                Toast.makeText(this, "Not Found Main Subject plz  Retry again....!!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only when online: notification rows of this category are deleted from a separate database,
     * then a server update is requested. Offline the rows stay and nothing is requested.
     */
    public void deleteNotification(int gcmCategory) {
        if (isNetworkAvailable()) {
            ValreLixDatabase dbHelper = new ValreLixDatabase(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("AllNotification", "NotifCategory=" + gcmCategory, null);
            db.close();
            dbHelper.close();
            requestServerUpdate();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Studyhub Quiz");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras() must be non-null, since both gameType and GcmCategory are read from it;
        // gameType must also be present, because onResume trims it.
        gameType = getIntent().getExtras().getString("gameType");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_mainQuiz);
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_Lohit));

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad is requested either way; only its visibility follows the network state at this
        // moment, and onResume checks again.
        if (isNetworkAvailable()) adView.setVisibility(View.VISIBLE);
        else adView.setVisibility(View.GONE);
        gcmCategory = getIntent().getExtras().getInt("GcmCategory", 0);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView_mainActivity);
        expandableListView.setGroupIndicator(null);
        // Only the GcmCategory value 48 triggers the notification cleanup; other values are kept
        // in gcmCategory with no other effect here.
        if (gcmCategory == 48) deleteNotification(48);
        // A quiz id extra starts that quiz at once. At this point onResume has not run, so
        // subCategoriesByMain is empty and tryStartQuiz goes straight to launchQuiz with the id;
        // for example "3c12" takes the auto-launch branch.
        if (getIntent().hasExtra(IntentExtras.QUIZ_ID_EXTRA)) {
            firstLoad = true;
            String email = PreferenceStore.getString2(this, AppConstants.USER_EMAIL_KEY);
            if (email.isEmpty()) {
                startActivity(new Intent(this, GoogleSignInActivity.class));
                Toast.makeText(this, "Login Requirements To play Game ", Toast.LENGTH_SHORT).show();
            } else {
                tryStartQuiz(0, 0, getIntent().getExtras().getString(IntentExtras.QUIZ_ID_EXTRA, "0"));
            }
        }
        // The text "null" has 4 characters, so if an update dialog is due it shows the default
        // text and the "Alredy Updated" button.
        showUpdateDialogIfNeeded("null");
        swipeRefreshLayout.setOnRefreshListener(new QuizRefreshListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.quiz_main_screen, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks are independent ifs and the superclass is always called, so the home item
        // still reaches the default handling after onBackPressed.
        int id = item.getItemId();
        if (id == R.id.action_seting_main) {
            showFontSettingDialog();
        }
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.action_refress_question_list) {
            requestServerUpdate();
        }
        if (id == R.id.action_myScore_main) {
            startActivity(new Intent(this, MyScoreActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
        // Rebuilding the options menu on pause means it is created again when the activity
        // returns.
        invalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded from the database on every resume, so changes written while the
        // activity was hidden, such as read flags, show up on return.
        loadMainCategories(gameType.trim());
        if (isNetworkAvailable()) adView.setVisibility(View.VISIBLE);
        else adView.setVisibility(View.GONE);
        if (adView != null) adView.resume();
    }

    public void showFontSettingDialog() {
        // Both stored sizes are copied into the shared AppDataStore before the dialog opens; the
        // seek bars and preview text start from those values.
        AppDataStore.getInstance().contentFontSize = PreferenceStore.getInt(this, AppConstants.VALRELIX_FONT_KEY);
        AppDataStore.getInstance().quizFontSize = PreferenceStore.getInt(this, AppConstants.QUIZ_GAME_FONT_KEY);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_font_setting, null);
        TextView textFontSetting = (TextView) dialogView.findViewById(R.id.txt_dialog_Content_fontSetting);
        TextView textQuizFontSetting = (TextView) dialogView.findViewById(R.id.txt_dialog_quiz_Content_fontSetting);
        SeekBar seekBarFontSetting = (SeekBar) dialogView.findViewById(R.id.seekBar_FontSetting);
        SeekBar seekBarQuizFontSetting = (SeekBar) dialogView.findViewById(R.id.seekBar_quiz_FontSetting);
        textFontSetting.setText(R.string.tos_AppFontChange_content);
        textQuizFontSetting.setText(R.string.tos_AppFontChange_content_quiz);
        textFontSetting.setTypeface(typeface);
        textQuizFontSetting.setTypeface(typeface);
        textFontSetting.setTextColor(Color.BLUE);
        textQuizFontSetting.setTypeface(typeface);
        textQuizFontSetting.setTextColor(Color.BLUE);
        builder.setView(dialogView);
        // Both seek bars run from 0 to 40, and the previews use the same number as a size in dip,
        // so a progress of 18 draws 18dip text.
        seekBarFontSetting.setMax(40);
        seekBarQuizFontSetting.setMax(40);
        seekBarFontSetting.setProgress(AppDataStore.getInstance().contentFontSize);
        seekBarQuizFontSetting.setProgress(AppDataStore.getInstance().quizFontSize);
        textFontSetting.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize);
        textQuizFontSetting.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize);
        seekBarFontSetting.setOnSeekBarChangeListener(new FontSizeSeekListener(this, textFontSetting));
        seekBarQuizFontSetting.setOnSeekBarChangeListener(new TextSizeSeekListener2(this, textQuizFontSetting));
        // The OK listener gets both seek bars so it can read their final positions when the button
        // is pressed.
        builder.setPositiveButton("OK Change It", new FontSettingsSaveListener(this, seekBarFontSetting, seekBarQuizFontSetting));
        builder.setNegativeButton("No", new QuizActivityDismissListener(this));
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    // A full server sync runs on the first online start of a day; later starts only upload pending scores.
    public void syncIfNewDay() {
        // Dates are compared as yyyy-MM-dd text in the default locale. A stored value equal to
        // today's text means today's sync already ran, so only pending scores are sent.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDateStr = dateFormat.format(new Date()).trim();
        if (isNetworkAvailable()) {
            String lastDateStr = PreferenceStore.getString2(this, IntentExtras.LAST_SYNC_DATE_KEY);
            if (lastDateStr.equalsIgnoreCase(currentDateStr)) uploadPendingScores();
            else requestServerUpdate();
            // Today is recorded after either branch, whether or not the request succeeds. Offline
            // nothing is recorded, so the first online start later that day still does a full
            // sync.
            PreferenceStore.setString(this, IntentExtras.LAST_SYNC_DATE_KEY, currentDateStr);
        }
    }

    public void requestServerUpdate() {
        // The pull-to-refresh spinner is stopped first on every path, since the request is handled
        // by ApiClient and not tied to the spinner.
        swipeRefreshLayout.setRefreshing(false);
        if (!isNetworkAvailable()) {
            Toast toast = new Toast(getApplicationContext());
            TextView tv = new TextView(getApplicationContext());
            tv.setBackgroundColor(Color.DKGRAY);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(18);
            tv.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "shrutiii.ttf"));
            tv.setPadding(10, 10, 10, 10);
            tv.setText(R.string.tos_NetNotConnect);
            toast.setView(tv);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            QuizDbHelper dbHelper = new QuizDbHelper(this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The server is told the highest ids held locally so it can send what comes after
            // them. Ids are read as text, and each empty table sends "0".
            Cursor mainIdCursor = db.rawQuery("SELECT MelneLorMainCategoryId FROM MelneLorMainCat ORDER BY MelneLorMainCategoryId DESC LIMIT 1 ", null);
            Cursor subIdCursor = db.rawQuery("SELECT MelneLorSubCategoryId FROM MelneLorSubCat ORDER BY MelneLorSubCategoryId DESC LIMIT 1 ", null);
            // Only the Id column of this query is used; the date it also selects is not read.
            Cursor gameTypeCursor = db.rawQuery("SELECT Id,date FROM QuizGameType ORDER BY Id DESC LIMIT 1", null);
            // Update dates are ordered as text, so "1" is picked only when no row holds a value
            // that sorts above it.
            Cursor mainDateCursor = db.rawQuery("SELECT MelneLorMainCategoryUpdateDate FROM MelneLorMainCat ORDER BY MelneLorMainCategoryUpdateDate DESC LIMIT 1 ", null);
            Cursor subDateCursor = db.rawQuery("SELECT MelneLorSubCategoryUpdateDate FROM MelneLorSubCat ORDER BY MelneLorSubCategoryUpdateDate DESC LIMIT 1 ", null);

            String mainId, subId, mainUpdateDate, subUpdateDate, gameTypeId;

            if (gameTypeCursor.getCount() != 0 && gameTypeCursor != null) {
                gameTypeCursor.moveToFirst();
                gameTypeId = gameTypeCursor.getString(0).trim();
            } else gameTypeId = "0";
            if (mainIdCursor.getCount() != 0 && mainIdCursor != null) {
                mainIdCursor.moveToFirst();
                mainId = mainIdCursor.getString(0).trim();
            } else mainId = "0";

            if (subIdCursor.getCount() != 0 && subIdCursor != null) {
                subIdCursor.moveToFirst();
                subId = subIdCursor.getString(0).trim();
            } else subId = "0";

            // An update date of "1" is sent as today's date at midnight.
            if (mainDateCursor.getCount() != 0 && mainDateCursor != null) {
                mainDateCursor.moveToFirst();
                mainUpdateDate = mainDateCursor.getString(0);
                if (mainUpdateDate.equalsIgnoreCase("1")) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    mainUpdateDate = dateFormat.format(new Date()).trim() + " 00:00:00";
                }
            } else mainUpdateDate = "0";

            if (subDateCursor.getCount() != 0 && subDateCursor != null) {
                subDateCursor.moveToFirst();
                subUpdateDate = subDateCursor.getString(0);
                if (subUpdateDate.equalsIgnoreCase("1")) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    subUpdateDate = dateFormat.format(new Date()).trim() + " 00:00:00";
                }
            } else subUpdateDate = "0";

            mainIdCursor.close();
            subIdCursor.close();
            mainDateCursor.close();
            subDateCursor.close();
            gameTypeCursor.close();
            db.close();
            dbHelper.close();

            // Dates are sent only when both tables have rows. On a fresh install all three ids are
            // "0" and both dates are "0", so the request carries only quizTypeLastId,
            // quizMainLastId and quizSubLastId, each "0".
            if (!mainUpdateDate.equalsIgnoreCase("0") && !subUpdateDate.equalsIgnoreCase("0")) {
                ApiClient client = new ApiClient(89, this, "Please Wait...");
                RequestParams params = new RequestParams();
                params.put("quizTypeLastId", gameTypeId);
                params.put("quizMainLastId", mainId);
                params.put("quizSubLastId", subId);
                params.put("quizMainLastUpdate", mainUpdateDate);
                params.put("quizSubLastUpdate", subUpdateDate);
                client.postQuizSync(AppConstants.QUIZ_PATH + AppConstants.SLASH + AppConstants.QUIZ_SYNC_ENDPOINT + AppConstants.PHP_EXTENSION, params);
            } else {
                ApiClient client = new ApiClient(89, this, "Please Wait...");
                RequestParams params = new RequestParams();
                params.put("quizTypeLastId", gameTypeId);
                params.put("quizMainLastId", mainId);
                params.put("quizSubLastId", subId);
                client.postQuizSync(AppConstants.QUIZ_PATH + AppConstants.SLASH + AppConstants.QUIZ_SYNC_ENDPOINT + AppConstants.PHP_EXTENSION, params);
            }
        }
    }

    /**
     * Loads every sub-category, whatever its main category; the grouping happens later in
     * buildExpandableList. Type "G" keeps table order and other types sort by id, newest first.
     */
    public void loadSubCategories() {
        QuizDbHelper dbHelper = new QuizDbHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        subCategories.clear();
        Cursor cursor;
        if (gameType.equalsIgnoreCase("G")) {
            cursor = db.rawQuery("SELECT * FROM MelneLorSubCat ", null);

        } else {
            cursor = db.rawQuery("SELECT * FROM MelneLorSubCat ORDER BY MelneLorSubCategoryId DESC", null);
        }
        if (cursor.getCount() != 0 && cursor != null) {
            while (cursor.moveToNext()) {
                currentSubCategory = new QuizSubCategoryItem();
                // Columns: id 0, main category id 1 (untrimmed), font 2, name 3, description 4,
                // minutes 5, date 6, read flag 7. Name and description are trimmed.
                currentSubCategory.setId(cursor.getInt(0));
                currentSubCategory.setMainCategoryId(cursor.getString(1));
                currentSubCategory.setFontType(cursor.getString(2));
                currentSubCategory.setName(cursor.getString(3).trim());
                currentSubCategory.setDescription(cursor.getString(4).trim());
                currentSubCategory.setMinute(cursor.getInt(5));
                currentSubCategory.setDate(cursor.getString(6));
                currentSubCategory.setReadValue(cursor.getInt(7));
                // Only a stored 1 counts as read; 0 or any other value leaves the sub-category
                // unread.
                if (cursor.getInt(7) == 1) currentSubCategory.setRead(true);
                else currentSubCategory.setRead(false);
                subCategories.add(currentSubCategory);
            }
            cursor.close();
            db.close();
            dbHelper.close();
            // The list is rebuilt and listeners reattached only when sub-categories exist; with
            // none the previous adapter and its contents stay on screen.
            buildExpandableList();
            setupListeners();
        } else {
            cursor.close();
            db.close();
            dbHelper.close();
        }
    }

    void buildExpandableList() {
        subCategoriesByMain.clear();
        for (int i = 0; i < mainCategories.size(); i++) {
            LinkedList<QuizSubCategoryItem> list = new LinkedList<>();

            for (int j = 0; j < subCategories.size(); j++) {
                // The main id is turned into text and compared exactly with the stored main
                // category id, so id 3 matches "3" but not " 3", because that column is not
                // trimmed when loaded.
                if (subCategories.get(j).getMainCategoryId().equals(Integer.toString(mainCategories.get(i).getId()))) {
                    list.add(subCategories.get(j));
                }
            }
            // Every main category gets an entry, an empty list when no sub-category matches, so
            // the adapter finds children for each group.
            subCategoriesByMain.put(mainCategories.get(i).getName(), list);
        }

        // A new adapter is built each time from the live lists and map, not from copies, so later
        // clears of those collections affect what it shows.
        expandableAdapter = new CategoryExpandableAdapter(this, mainCategories, subCategoriesByMain, gameType);
        expandableListView.setAdapter(expandableAdapter);
        listLoading = false;

        // Reopen the last expanded group, or the first one.
        if (subCategoriesByMain.size() > 0) {
            if (expandedGroupIndex >= 0) expandableListView.expandGroup(expandedGroupIndex);
            else expandableListView.expandGroup(0);
        }
    }

    /**
     * Handles the server's per-row results. Only entries whose serverResponse is 1 or 2 flag their
     * rows as backed up; rows for any other result stay 'no' and are sent again on the next
     * upload.
     */
    public void applyServerResponses(JSONArray jsonArray) throws JSONException {
        QuizDbHelper dbHelper = new QuizDbHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cvWin = new ContentValues();
        ContentValues cvExpend = new ContentValues();
        for (int i = 0; i < jsonArray.length(); i++) {
            // A missing key makes the JSON getters throw partway through, leaving the updates from
            // earlier entries in place.
            JSONObject singleData = jsonArray.getJSONObject(i);
            if (singleData.getInt("serverResponse") == 1 || singleData.getInt("serverResponse") == 2) {
                String level = singleData.getString("levelId");
                String category = singleData.getString("categoryId");
                if (singleData.getString("type").equalsIgnoreCase("win")) {
                    cvWin.put("winCoinBackup", "yes");
                    // The match is on level and category, so every row sharing that pair is
                    // flagged. The reused ContentValues holds only the one flag column, so reusing
                    // it carries nothing over.
                    db.update("AllLevelData", cvWin, "levelNo= ? AND category= ?", new String[]{level, category});
                } else {
                    cvExpend.put("backupStatus", "yes");
                    db.update("AllCoinDetail", cvExpend, "levelNo= ? AND category= ? AND type= ?", new String[]{level, category, "Expend"});
                }
            }
        }
        cvWin.clear();
        cvExpend.clear();
        db.close();
        dbHelper.close();
    }

    /**
     * Nothing is shown when the stored newest version equals this build's appVer or the stored
     * value is 0. The dialog cannot be cancelled by tapping outside it.
     */
    public void showUpdateDialogIfNeeded(String message) {
        if (PreferenceStore.getInt(this, AppConstants.APP_VER_NEW_KEY) != Integer.parseInt(getResources().getString(R.string.appVer))) {
            if (PreferenceStore.getInt(this, AppConstants.APP_VER_NEW_KEY) != 0) {
                AlertDialog.Builder updateMessage = new AlertDialog.Builder(this);
                updateMessage.setCancelable(false);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_quiz_onback_press, null);
                ((TextView) dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack)).setText(getResources().getString(R.string.dialog_title_valrelixApp));
                TextView htmlDataText = (TextView) dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
                htmlDataText.setText(getResources().getString(R.string.dialog_AppUpdate_description));
                htmlDataText.setTypeface(typeface);

                // Messages longer than 5 characters replace the default text, and those shorter
                // than 5 add the "Alredy Updated" button. A message of exactly 5 characters does
                // neither, so it shows the default text with no third button.
                if (message.length() > 5) htmlDataText.setText(message + "");


                updateMessage.setView(dialogView);
                updateMessage.setPositiveButton(" Ok ", new UpdateConfirmListener(this));
                updateMessage.setNegativeButton(" Exit App ", new ExitConfirmListener(this));
                if (message.length() < 5)
                    updateMessage.setNeutralButton("Alredy Updated", new VersionCheckListener(this));
                AlertDialog dialog = updateMessage.create();
                dialog.show();
            }
        }
    }

    /**
     * Reply to the "Alredy Updated" check (request 96 from VersionCheckListener). success 1 stores
     * this build's version as the newest one, so the update dialog stops appearing; otherwise the
     * dialog is shown again with the server's message.
     */
    public void onVersionCheckResponse(JSONObject response) {
        if (response.optInt("success") == 1) {
            PreferenceStore.setInt(this, AppConstants.APP_VER_NEW_KEY, Integer.parseInt(getResources().getString(R.string.appVer)));
            Toast.makeText(this, "App is up to date", Toast.LENGTH_SHORT).show();
        } else {
            // A missing message falls back to "null", which is shorter than 5 characters, so the
            // dialog returns with its default text and the "Alredy Updated" button.
            showUpdateDialogIfNeeded(response.optString("message", "null"));
        }
    }

    /**
     * An empty map launches at once, the case for the id passed to onCreate. Otherwise a read
     * sub-category can start offline, while an unread one needs a network connection.
     */
    public void tryStartQuiz(int groupPosition, int childPosition, String categoryId) {
        if (subCategoriesByMain.size() == 0) {
            launchQuiz(groupPosition, childPosition, categoryId);
        } else if (subCategoriesByMain.get(mainCategories.get(groupPosition).getName()).get(childPosition).isRead()) {
            launchQuiz(groupPosition, childPosition, categoryId);
        } else {
            if (isNetworkAvailable()) launchQuiz(groupPosition, childPosition, categoryId);
            else Toast.makeText(this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All five arrays are fetched before anything is written, so a missing key throws before the
     * database changes.
     */
    public void saveServerData(JSONObject jsonResponse) throws JSONException {
        QuizDbHelper dbHelper = new QuizDbHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cvMainSubjects = new ContentValues();
        ContentValues cvSubSubjects = new ContentValues();
        ContentValues cvGameType = new ContentValues();
        ContentValues cvMainSubjectsUpdated = new ContentValues();
        ContentValues cvSubSubjectsUpdated = new ContentValues();
        JSONArray dataGameType = jsonResponse.getJSONArray("dataGameType");
        JSONArray dataMainSubject = jsonResponse.getJSONArray("dataMainSubject");
        JSONArray dataSubSubject = jsonResponse.getJSONArray("dataSubSubject");
        JSONArray dataMainSubjectUpdated = jsonResponse.getJSONArray("dataMainSubjectUpdated");
        JSONArray dataSubSubjectUpdated = jsonResponse.getJSONArray("dataSubSubjectUpdated");

        // New rows are inserted with conflicts ignored, so a row whose key already exists is left
        // as it is. Each ContentValues is reused but every key is set again on each pass, so no
        // value carries over from the previous item.
        for (int i = 0; i < dataGameType.length(); i++) {
            JSONObject singleData = dataGameType.getJSONObject(i);
            cvGameType.put("Id", singleData.getString("quiz_typeId"));
            cvGameType.put("name", singleData.getString("quiz_typeName"));
            cvGameType.put("imgUrl", singleData.getString("quiz_typeImgUrl"));
            cvGameType.put("date", singleData.getString("quiz_typeDate"));
            cvGameType.put("upDateTime", "1");
            db.insertWithOnConflict("QuizGameType", null, cvGameType, SQLiteDatabase.CONFLICT_IGNORE);
        }
        for (int i = 0; i < dataMainSubject.length(); i++) {
            JSONObject singleData = dataMainSubject.getJSONObject(i);
            cvMainSubjects.put("MelneLorMainCategoryId", singleData.getString("msg_id"));
            cvMainSubjects.put("MelneLorMainCategoryType", singleData.getString("msg_type"));
            cvMainSubjects.put("MelneLorMainCategoryName", singleData.getString("msg_Subject"));
            cvMainSubjects.put("MelneLorMainCategoryImgUrl", singleData.getString("msg_ImgUrl"));
            cvMainSubjects.put("MelneLorMainCategoryFontType", singleData.getString("msg_font_type"));
            cvMainSubjects.put("MelneLorMainCategoryDate", singleData.getString("msg_date"));
            // New rows get the update date "1", which requestServerUpdate sends as today's date at
            // midnight while no later value is stored.
            cvMainSubjects.put("MelneLorMainCategoryUpdateDate", "1");
            db.insertWithOnConflict("MelneLorMainCat", null, cvMainSubjects, SQLiteDatabase.CONFLICT_IGNORE);
        }
        for (int i = 0; i < dataSubSubject.length(); i++) {
            JSONObject singleData = dataSubSubject.getJSONObject(i);
            cvSubSubjects.put("MelneLorSubCategoryId", singleData.getString("msg_id"));
            cvSubSubjects.put("MelneLorSubCategoryMainCatNm", singleData.getString("msg_categoryId"));
            cvSubSubjects.put("MelneLorSubCategoryFontType", singleData.getString("msg_fontType"));
            cvSubSubjects.put("MelneLorSubCategoryName", singleData.getString("msg_SubCateName"));
            cvSubSubjects.put("MelneLorSubCategoryDescrption", singleData.getString("msg_Discription"));
            cvSubSubjects.put("MelneLorSubCategoryMinute", singleData.getString("msg_Minute"));
            cvSubSubjects.put("MelneLorSubCategoryDate", singleData.getString("msg_date"));
            // Newly inserted sub-categories start unread (0), so tryStartQuiz needs a connection
            // to open them.
            cvSubSubjects.put("MelneLorSubCategoryRead", 0);
            cvSubSubjects.put("MelneLorSubCategoryUpdateDate", "1");
            db.insertWithOnConflict("MelneLorSubCat", null, cvSubSubjects, SQLiteDatabase.CONFLICT_IGNORE);
        }

        // Changed categories overwrite every listed column of the row with the matching id and
        // store the server's real update date in place of "1". Ids not stored locally update
        // nothing.
        for (int i = 0; i < dataMainSubjectUpdated.length(); i++) {
            JSONObject singleData = dataMainSubjectUpdated.getJSONObject(i);
            cvMainSubjectsUpdated.put("MelneLorMainCategoryId", singleData.getString("msg_id"));
            cvMainSubjectsUpdated.put("MelneLorMainCategoryType", singleData.getString("msg_type"));
            cvMainSubjectsUpdated.put("MelneLorMainCategoryName", singleData.getString("msg_Subject"));
            cvMainSubjectsUpdated.put("MelneLorMainCategoryImgUrl", singleData.getString("msg_ImgUrl"));
            cvMainSubjectsUpdated.put("MelneLorMainCategoryFontType", singleData.getString("msg_font_type"));
            cvMainSubjectsUpdated.put("MelneLorMainCategoryDate", singleData.getString("msg_date"));
            cvMainSubjectsUpdated.put("MelneLorMainCategoryUpdateDate", singleData.getString("msg_upDate"));
            db.update("MelneLorMainCat", cvMainSubjectsUpdated, "MelneLorMainCategoryId=?", new String[]{singleData.getString("msg_id")});
        }

        for (int i = 0; i < dataSubSubjectUpdated.length(); i++) {
            JSONObject singleData = dataSubSubjectUpdated.getJSONObject(i);

            cvSubSubjectsUpdated.put("MelneLorSubCategoryId", singleData.getString("msg_id"));
            cvSubSubjectsUpdated.put("MelneLorSubCategoryMainCatNm", singleData.getString("msg_categoryId"));
            cvSubSubjectsUpdated.put("MelneLorSubCategoryFontType", singleData.getString("msg_fontType"));
            cvSubSubjectsUpdated.put("MelneLorSubCategoryName", singleData.getString("msg_SubCateName"));
            cvSubSubjectsUpdated.put("MelneLorSubCategoryDescrption", singleData.getString("msg_Discription"));
            cvSubSubjectsUpdated.put("MelneLorSubCategoryMinute", singleData.getString("msg_Minute"));
            cvSubSubjectsUpdated.put("MelneLorSubCategoryDate", singleData.getString("msg_date"));
            cvSubSubjectsUpdated.put("MelneLorSubCategoryUpdateDate", singleData.getString("msg_upDate"));
            db.update("MelneLorSubCat", cvSubSubjectsUpdated, "MelneLorSubCategoryId=?", new String[]{singleData.getString("msg_id")});

        }

        cvSubSubjects.clear();
        cvMainSubjects.clear();
        cvMainSubjectsUpdated.clear();
        cvSubSubjectsUpdated.clear();

        dbHelper.close();
        db.close();
        // The list is rebuilt from the new data, then pending scores are uploaded. When firstLoad
        // is already true this reload neither syncs nor asks the server again.
        loadMainCategories(gameType.trim());
        uploadPendingScores();
    }
}

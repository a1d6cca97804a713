/*
 * Builds and refreshes the sub-category list of one main category. onCreate fills items once
 * through loadSubCategories; onResume and onSubCategoryResponse fill the same items and iconIds
 * lists again in place, then give the adapter the new descriptions array before notifying it. Each
 * row's message key is the main category number from mainCatId plus the SubName from subNameFor.
 * The count query looks up that same key in AllMsg, so the two must agree. The font dialog leaves
 * preview and saving to its seek-bar and button listeners.
 */
package com.valrelix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;

import app.ChildItem;
import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;

/**
 * The sub-categories of one main category, from the stored valrelixSubCategory rows, each with its
 * count of unread messages. A tap opens that sub-category's items (SubCategoryItemClickListener);
 * pull-to-refresh asks the server for rows newer than the highest stored Id.
 */
public class SubCategory extends AppCompatActivity {

    /** Main category names by their number, the first part of every message key ("3p2"). */
    static final String[] MAIN_CATEGORIES = {"", "Edu_update", "Job", "Gk", "Today", "Technology",
            "Study_matrial_prathmik", "Study_matrial_madhyamik", "video", "Ask", "Paripatro", "CCC",
            "Other_Reading", "About_App"};
    /**
     * The id of the only menu entry this screen adds; onOptionsItemSelected matches it.
     */
    static final int FONT_MENU_ID = 1001;

    /**
     * The "categories" extra as passed, e.g. "Gk"; it picks the rows, the list source and the
     * branches of subNameFor.
     */
    String category;
    /**
     * The adapter gets this same list object, and loads clear and refill it in place, so the
     * adapter sees new rows without being made again.
     */
    LinkedList<ChildItem> items = new LinkedList<>();
    /**
     * One icon per item, always ic_menu_agenda; kept the same length as items.
     */
    ArrayList<Integer> iconIds = new ArrayList<>();
    /**
     * Replaced by a new array on every load, so the adapter's copy of the reference must be set
     * again after each one.
     */
    String[] descriptions = new String[0];
    FirebaseAnalytics analytics;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Opened and closed inside each load or response; no connection stays open between calls.
     */
    ValreLixDatabase dbHelper;
    SQLiteDatabase database;
    SubCategoryAdapter adapter;
    ListView listView;
    Typeface typeface;

    /**
     * The number of a main category name, e.g. "Gk" gives "3"; a name not in the list is kept.
     */
    static String mainCatId(String category) {
        // Starts at 1 because index 0 holds the empty name. The match ignores case and outer
        // spaces, so " gk " gives "3"; a null category throws.
        for (int i = 1; i < MAIN_CATEGORIES.length; i++) {
            if (MAIN_CATEGORIES[i].equalsIgnoreCase(category.trim())) {
                return String.valueOf(i);
            }
        }
        // A name not in the table comes back trimmed but otherwise unchanged, e.g. " 8 " gives
        // "8".
        return category.trim();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An intent without extras throws here; a missing key gives an empty category.
        category = getIntent().getExtras().getString("categories", "");
        // Underscores are shown as spaces, so "Other_Reading" is titled "Other Reading".
        getSupportActionBar().setTitle(category.replace("_", " "));
        analytics = FirebaseAnalytics.getInstance(this);
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_Lohit));

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        listView = findViewById(R.id.listView_subCategory);
        // Must run before the adapter is built, because the adapter is handed the descriptions
        // array this call creates.
        loadSubCategories();
        adapter = new SubCategoryAdapter(this, items, iconIds, descriptions, category);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SubCategoryItemClickListener(this));
        swipeRefreshLayout.setOnRefreshListener(new SubCategoryRefreshListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unread counts change while the item lists are open, so they are read again here.
        loadSubCategories();
        // Needed because the load replaced descriptions; the adapter's old array would keep stale
        // text and could have a different length from items.
        adapter.descriptions = descriptions;
        adapter.notifyDataSetChanged();
    }

    /**
     * True only when there is an active network and it reports connected; false with no network at
     * all.
     */
    boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The SubName the item at position opens (see SubCategoryItemClickListener): "p" plus the
     * 1-based position, Gk's own order from position 5, and the row Id for videos.
     */
    String subNameFor(int position, int id) {
        // Video keys follow the row Id, not the position: row Id 7 gives "p7" wherever it sits in
        // the list.
        if (category.equals("video")) return "p" + id;
        // Gk trace: positions 0 to 4 give p1 to p5, 5 gives p12, 6 to 11 give p6 to p11, and 12
        // gives p13.
        if (category.equals("Gk") && position == 5) return "p12";
        if (category.equals("Gk") && position == 12) return "p13";
        if (category.equals("Gk") && position > 5) return "p" + position;
        // Default is 1-based, so position 0 gives "p1" and position 3 gives "p4".
        return "p" + (position + 1);
    }

    /**
     * Rebuilds items from the rows of this main category in stored order, with the unread count
     * of each one's message key.
     */
    void loadSubCategories() {
        // Clearing in place, not replacing, keeps the adapter's references to these lists valid.
        items.clear();
        iconIds.clear();
        String mainId = mainCatId(category);
        dbHelper = new ValreLixDatabase(this);
        database = dbHelper.getWritableDatabase();
        Cursor cursor;
        if (category.equals("Ask") || category.equals("About_App")) {
            // Not notification slots: their rows come from their arrays and are not stored.
            cursor = new MatrixCursor(new String[]{"Id", "NotifId", "name", "description", "img_url"});
            // Ids are 1-based positions in the array, and the NotifId column holds the main number
            // (e.g. "9" for Ask), which getInt reads back as a number.
            String[] names = getResources().getStringArray(category.equals("Ask") ? R.array.Ask9 : R.array.About_App13);
            for (int j = 0; j < names.length; j++) {
                ((MatrixCursor) cursor).addRow(new Object[]{j + 1, mainId, names[j], "", ""});
            }
        } else {
            // The other non-video lists are the notification slots, filled as the preferences fill them.
            if (!category.equals("video")) NotificationSettingTemp.fillSubCategories(this, database);
            // Matches mainCatId after trimming and keeps stored order by uId; the video rows here
            // are the ones added by onSubCategoryResponse.
            cursor = database.rawQuery("SELECT Id, NotifId, name, description, img_url FROM valrelixSubCategory WHERE TRIM(mainCatId) = ? ORDER BY uId",
                    new String[]{mainId});
        }
        // The row's 0-based position is items.size() before the add, which is what subNameFor
        // receives.
        while (cursor.moveToNext()) {
            ChildItem item = new ChildItem();
            item.setCategoryId(cursor.getInt(0));
            item.setGcmCategory(cursor.getInt(1));
            item.setName(cursor.getString(2));
            // Null description or image becomes "" so the adapter never gets null text.
            item.setDescription(cursor.getString(3) == null ? "" : cursor.getString(3));
            item.setImage(cursor.getString(4) == null ? "" : cursor.getString(4));
            // Counts unread messages for the row's key; e.g. the third Gk row looks up "3p3".
            // MsgRead is compared as text after trimming.
            Cursor countCursor = database.rawQuery("SELECT COUNT(MsgId) FROM AllMsg WHERE TRIM(MsgName) = ? AND TRIM(MsgRead) = '0'",
                    new String[]{mainId + subNameFor(items.size(), cursor.getInt(0))});
            // COUNT always returns exactly one row, so moveToFirst succeeds and gives 0 when there
            // are no messages.
            countCursor.moveToFirst();
            item.setNewCount(countCursor.getInt(0));
            // The flag is 1 exactly when the count is above zero.
            item.setNewFlag(countCursor.getInt(0) > 0 ? 1 : 0);
            countCursor.close();
            items.add(item);
            iconIds.add(android.R.drawable.ic_menu_agenda);
        }
        cursor.close();
        // Closed only after all per-row count queries, which share this connection.
        database.close();
        dbHelper.close();
        // Rebuilt with the same length and order as items, so index i describes row i.
        descriptions = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            descriptions[i] = items.get(i).getDescription();
        }
    }

    /**
     * Asks the server for the sub-categories of this main category whose Id is above lastId
     * (request 74); the reply comes to onSubCategoryResponse.
     */
    void requestSubCategories(int lastId) {
        // 74 is the request code of this call; the reply for it comes back to
        // onSubCategoryResponse.
        ApiClient apiClient = new ApiClient(74, this, "Please Wait...");
        RequestParams params = new RequestParams();
        params.put("mainCatId", mainCatId(category));
        params.put("lastId", lastId);
        // "newdata" is passed to ApiClient together with the endpoint name and its PHP extension.
        apiClient.requestSubCategoryList(AppConstants.SUB_CATEGORY_ENDPOINT + AppConstants.PHP_EXTENSION, params, "newdata");
    }

    /**
     * Reply to request 74: stores the video rows under "data" that are not stored yet (same Id and
     * main category) and redraws the list.
     */
    public void onSubCategoryResponse(JSONObject response) {
        // Stopped first, so the spinner also stops when the reply cannot be parsed.
        swipeRefreshLayout.setRefreshing(false);
        try {
            // A reply without "data" throws here; nothing is inserted, but the list is still
            // reloaded below.
            JSONArray data = response.getJSONArray("data");
            dbHelper = new ValreLixDatabase(this);
            database = dbHelper.getWritableDatabase();
            // One ContentValues is reused for every row and cleared each time, so no field carries
            // over from the previous row.
            ContentValues values = new ContentValues();
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                // A row without main_cat_id takes this screen's number.
                String mainId = row.optString("main_cat_id", mainCatId(category));
                // Only video sub-categories come from the server; AlarmReceiver reads the others as slots.
                if (!mainId.equals("8")) continue;
                // The duplicate check uses Id plus main category, e.g. a row with id 12 already
                // stored under "8" is skipped, so a second refresh adds nothing.
                Cursor cursor = database.rawQuery("SELECT uId FROM valrelixSubCategory WHERE Id = ? AND TRIM(mainCatId) = ?",
                        new String[]{String.valueOf(row.getInt("id")), mainId});
                boolean stored = cursor.getCount() > 0;
                cursor.close();
                if (stored) continue;
                values.clear();
                // optInt and optString give 0 and "" for missing fields; only "id" is required,
                // and getInt throws when it is missing.
                values.put("NotifId", row.optInt("notif_id"));
                values.put("Id", row.getInt("id"));
                values.put("mainCatId", mainId);
                values.put("name", row.optString("name"));
                values.put("nameEnglish", row.optString("name_english"));
                values.put("description", row.optString("description"));
                values.put("img_url", row.optString("img_url"));
                values.put("date", row.optString("date"));
                values.put("Status", "1");
                database.insert("valrelixSubCategory", null, values);
            }
            database.close();
            dbHelper.close();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on both success and parse failure, so the counts are always read again after a
        // refresh.
        loadSubCategories();
        adapter.descriptions = descriptions;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The font entry is the only menu item; it has no icon or order.
        menu.add(Menu.NONE, FONT_MENU_ID, Menu.NONE, "Font Setting");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == FONT_MENU_ID) {
            showFontSettingDialog();
        }
        // Returns true for every item, including ones neither branch handles.
        return true;
    }

    /**
     * Font dialog: content and quiz sizes from 0 to 40, previewed on the sample texts while
     * dragging; OK saves both and redraws the rows.
     */
    void showFontSettingDialog() {
        // The saved sizes are copied into the shared AppDataStore so both seek bars and previews
        // start from them.
        AppDataStore.getInstance().contentFontSize = PreferenceStore.getInt(this, AppConstants.VALRELIX_FONT_KEY);
        AppDataStore.getInstance().quizFontSize = PreferenceStore.getInt(this, AppConstants.QUIZ_GAME_FONT_KEY);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_font_setting, null);
        TextView textViewContent = dialogView.findViewById(R.id.txt_dialog_Content_fontSetting);
        TextView textViewQuizContent = dialogView.findViewById(R.id.txt_dialog_quiz_Content_fontSetting);
        SeekBar seekBarFontContent = dialogView.findViewById(R.id.seekBar_FontSetting);
        SeekBar seekBarFontQuizContent = dialogView.findViewById(R.id.seekBar_quiz_FontSetting);
        textViewContent.setText(R.string.tos_AppFontChange_content);
        textViewQuizContent.setText(R.string.tos_AppFontChange_content_quiz);
        textViewContent.setTypeface(typeface);
        textViewQuizContent.setTypeface(typeface);
        textViewContent.setTextColor(Color.BLUE);
        textViewQuizContent.setTextColor(Color.BLUE);
        seekBarFontContent.setMax(40);
        seekBarFontQuizContent.setMax(40);
        seekBarFontContent.setProgress(AppDataStore.getInstance().contentFontSize);
        seekBarFontQuizContent.setProgress(AppDataStore.getInstance().quizFontSize);
        // Previews are sized in dip, matching the saved value, e.g. 18 shows 18dip text.
        textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize);
        textViewQuizContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize);
        // Each bar has its own listener class that resizes only its own sample text.
        seekBarFontContent.setOnSeekBarChangeListener(new SubCategoryFontSizeSeekListener(this, textViewContent));
        seekBarFontQuizContent.setOnSeekBarChangeListener(new SubCategoryFontSizeTrackListener(this, textViewQuizContent));
        dialog.setView(dialogView);
        // TextSizeSaveListener gets both bars so it can read their final positions when OK is
        // pressed.
        dialog.setPositiveButton("OK Change It", new TextSizeSaveListener(this, seekBarFontContent, seekBarFontQuizContent));
        dialog.setNegativeButton("No", new SubCategoryDismissListener(this));
        dialog.create().show();
    }
}

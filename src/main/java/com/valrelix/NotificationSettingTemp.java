/*
 * Builds the notification preferences screen from two SQLite tables and writes each category's
 * state back. onCreate calls loadSettings, which fills the category table and the sub-category
 * table when they are empty. It then reads each category row in Id order, with its sub-category
 * rows, into groupTitles and childrenByGroup, and the adapter is handed those same two
 * collections. The four static arrays are parallel, so index g describes group GROUPS[g], and
 * slots start at 1, so slot n maps to index n-1 of a resource array. On every pause,
 * saveCategoryStatus derives each category's status from the in-memory switches.
 */
package com.valrelix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import app.ChildItem;

/**
 * Notification preferences: one group per reading category (AllNotificationSetting), one switch
 * per sub-category (valrelixSubCategory.Status). A switch stores its status and subscribes or
 * unsubscribes the sub-category's messaging topic (NotificationToggleListener, online only). On
 * first use both tables are filled from the resource arrays with every switch on, in the group
 * and slot order AlarmReceiver reads them in.
 */
public class NotificationSettingTemp extends AppCompatActivity {

    // Message groups with sub-categories, in AlarmReceiver's order (8 is the video list, 9 the quiz).
    static final int[] GROUPS = {1, 2, 3, 4, 5, 6, 7, 10, 11, 12};
    /**
     * Parallel to GROUPS, so index g titles group GROUPS[g]. The title is stored as categoryNm,
     * becomes the key of childrenByGroup, and is the value saveCategoryStatus updates by, so
     * titles must stay distinct.
     */
    static final String[] GROUP_TITLES = {"Edu Update", "Job", "GK", "Today", "Technology", "Primary Study",
            "Secondary Study", "Paripatro", "CCC Exam", "Other Reading"};
    /**
     * Index g names the sub-categories of GROUPS[g], and entry j is stored with Id j+1; for
     * example, the third name of R.array.Job2 becomes group 2, slot 3.
     */
    static final int[] NAME_ARRAYS = {R.array.Edu_update1, R.array.Job2, R.array.Gk3, R.array.today4,
            R.array.technology5, R.array.studyMatial_prathmik6, R.array.studyMatial_madhyamic7,
            R.array.paripatro10, R.array.CCC_Exam11, R.array.otherReading12};
    /**
     * Index g holds the messaging topics of GROUPS[g], read so that slot n takes entry n-1.
     */
    static final int[] TOPIC_ARRAYS = {R.array.Edu_update1_topic_Array, R.array.Job2_topic_Array,
            R.array.Gk3_topic_Array, R.array.today4_topic_Array, R.array.technology5_topic_Array,
            R.array.studyMatial_prathmik6_topic_Array, R.array.studyMatial_madhyamic7_topic_Array,
            R.array.paripatro10_topic_array, R.array.CCC_Exam11_topic_array, R.array.otherReading12_topic_array};

    ExpandableNotifAdapter adapter;
    ExpandableListView listView;
    /**
     * Group titles in AllNotificationSetting Id order; the adapter holds this same list, so it is
     * cleared and refilled rather than replaced.
     */
    ArrayList<String> groupTitles = new ArrayList<>();
    /**
     * Switch rows per group title, in uId order, shared with the adapter in the same way as
     * groupTitles.
     */
    HashMap<String, LinkedList<ChildItem>> childrenByGroup = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting_temp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must become the support action bar before getSupportActionBar can return it
        // for the title and the up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notification Preferences");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs before the adapter is built, because the adapter is handed the two collections this
        // fills.
        loadSettings();
        adapter = new ExpandableNotifAdapter(this, groupTitles, childrenByGroup);
        listView = (ExpandableListView) findViewById(R.id.expandableListView_notifSetting);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new NoGroupClickListener(this));
        listView.setOnGroupExpandListener(new NoGroupExpandListener(this));
        listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
        listView.setOnChildClickListener(new ChildClickListener(this));

        TextView totalText = (TextView) findViewById(R.id.txt_notifSetting_total);
        ((Button) findViewById(R.id.btn_notifSetting_total)).setOnClickListener(new GroupTotalClickListener(this, totalText));
        ((Button) findViewById(R.id.btn_notifSetting_done)).setOnClickListener(new FinishSettingClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving here also covers the up arrow below, since finish passes through onPause.
        saveCategoryStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the groups and their switches, filling the tables first when they are empty.
     */
    void loadSettings() {
        ValreLixDatabase dbHelper = new ValreLixDatabase(this);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // COUNT always yields one row, so moveToFirst lands on it; zero means no category is
        // stored yet.
        Cursor count = database.rawQuery("SELECT COUNT(Id) FROM AllNotificationSetting", null);
        count.moveToFirst();
        if (count.getInt(0) == 0) {
            for (int g = 0; g < GROUPS.length; g++) {
                ContentValues values = new ContentValues();
                // NotifyId and CateId both hold the group number as text; CateId is what the read
                // loop below parses back.
                values.put("NotifyId", String.valueOf(GROUPS[g]));
                values.put("CateId", String.valueOf(GROUPS[g]));
                values.put("categoryNm", GROUP_TITLES[g]);
                values.put("categoryNmEnglish", GROUP_TITLES[g]);
                values.put("Status", "1");
                database.insert("AllNotificationSetting", null, values);
            }
        }
        count.close();

        // Called whether or not categories were just inserted, because it checks the sub-category
        // table on its own.
        fillSubCategories(this, database);

        // Cleared first so that a repeated call rebuilds the lists instead of appending
        // duplicates.
        groupTitles.clear();
        childrenByGroup.clear();
        Cursor groups = database.rawQuery("SELECT CateId, categoryNm FROM AllNotificationSetting ORDER BY Id", null);
        while (groups.moveToNext()) {
            // CateId is text, so it is trimmed before parsing; a value that is not a number throws
            // NumberFormatException.
            int group = Integer.parseInt(groups.getString(0).trim());
            String title = groups.getString(1);
            // A group absent from GROUPS keeps this empty array, so each of its children gets the
            // fixed topic below.
            String[] topics = new String[0];
            for (int g = 0; g < GROUPS.length; g++) {
                if (GROUPS[g] == group) topics = getResources().getStringArray(TOPIC_ARRAYS[g]);
            }
            LinkedList<ChildItem> children = new LinkedList<>();
            // mainCatId is trimmed in SQL so it matches the plain group number, and ORDER BY uId
            // keeps the rows in the order they were inserted.
            Cursor cursor = database.rawQuery("SELECT Id, name, Status, uId FROM valrelixSubCategory WHERE TRIM(mainCatId) = ? ORDER BY uId",
                    new String[]{String.valueOf(group)});
            while (cursor.moveToNext()) {
                ChildItem child = new ChildItem();
                child.setCategoryId(cursor.getInt(0));
                child.setName(cursor.getString(1));
                child.setNotificationStatus(cursor.getString(2));
                child.setUid(cursor.getInt(3));
                // Slot n uses entry n-1 of the group's topic array. Today p3 is notification
                // category 52, whose topic "melneLor_52" subscribeToTopics adds on its own.
                int slot = cursor.getInt(0);
                // For example, with a four-entry topic array, slot 2 takes topics[1], and a slot 5
                // row gets the fixed topic.
                child.setTopic(slot <= topics.length ? topics[slot - 1] : "melneLor_52");
                children.add(child);
            }
            cursor.close();
            groupTitles.add(title);
            // The title is both the list entry and the map key, so the two collections stay
            // aligned by title.
            childrenByGroup.put(title, children);
        }
        groups.close();
        database.close();
        dbHelper.close();
    }

    /**
     * Fills the non-video sub-categories from the resource arrays, every switch on, while none is
     * stored: AlarmReceiver reads them as its slots, so they stay these rows in this order.
     */
    static void fillSubCategories(Context context, SQLiteDatabase database) {
        // Taken once, so every row added in one pass carries the same timestamp.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // Rows of group 8 are left out of the count, so stored video rows alone do not stop the
        // filling.
        Cursor count = database.rawQuery("SELECT COUNT(uId) FROM valrelixSubCategory WHERE TRIM(mainCatId) != '8'", null);
        count.moveToFirst();
        // All or nothing: if any non-video row is present, the whole pass is skipped, so a partly
        // filled table is not topped up.
        if (count.getInt(0) == 0) {
            for (int g = 0; g < GROUPS.length; g++) {
                String[] names = context.getResources().getStringArray(NAME_ARRAYS[g]);
                for (int j = 0; j < names.length; j++) {
                    ContentValues values = new ContentValues();
                    // NotifId takes the group number as an integer, while mainCatId stores it as
                    // text, the form loadSettings matches with TRIM.
                    values.put("NotifId", GROUPS[g]);
                    // Ids restart at 1 in each group, and loadSettings uses this Id as the slot
                    // that picks topics[slot - 1].
                    values.put("Id", j + 1);
                    values.put("mainCatId", String.valueOf(GROUPS[g]));
                    values.put("name", names[j]);
                    values.put("nameEnglish", names[j]);
                    values.put("description", "");
                    values.put("img_url", "");
                    values.put("date", now);
                    values.put("Status", "1");
                    database.insert("valrelixSubCategory", null, values);
                }
            }
        }
        // The database belongs to the caller and is left open.
        count.close();
    }

    /**
     * A category counts as on while at least one of its sub-categories is on.
     */
    void saveCategoryStatus() {
        ValreLixDatabase dbHelper = new ValreLixDatabase(this);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Works from the in-memory switches, not the table, so it records whatever the list shows
        // at pause time.
        for (String title : groupTitles) {
            // Starts off, so a group with no sub-categories is stored as 0; switches 0, 1, 0 give
            // 1, and 0, 0, 0 give 0.
            String status = "0";
            for (ChildItem child : childrenByGroup.get(title)) {
                if (child.getNotificationStatus().trim().equals("1")) status = "1";
            }
            // Matched by title, not Id, so every row whose categoryNm equals the title is updated.
            database.execSQL("UPDATE AllNotificationSetting SET Status = ? WHERE categoryNm = ?", new Object[]{status, title});
        }
        database.close();
        dbHelper.close();
    }
}

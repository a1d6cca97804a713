package com.valrelix;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import app.FeedItem;
import app.IntentExtras;
import app.QuizSubCategoryItem;
import app.api.PreferenceStore;
import app.common.AppConstants;
import melneLor.QuizDbHelper;
import melneLor.QuizMainActivity;

/**
 * "My notifications": the quiz sub-categories added in the last 48 hours, then the messages that
 * came with a notification title, newest first and loaded a page at a time while scrolling. A
 * quiz row opens its quiz (behind the sign-in check of the row listeners), a message row opens
 * the reader on that message.
 */
public class NotificationReceiveList extends AppCompatActivity implements ItemClickListener, LoadMoreCallback2 {

    static final int PAGE_SIZE = 20;
    // Sub-category name arrays by message group ("<group>" or "<group>p<slot>"); 0 has none.
    static final int[] NAME_ARRAYS = {0, R.array.Edu_update1, R.array.Job2, R.array.Gk3, R.array.today4,
            R.array.technology5, R.array.studyMatial_prathmik6, R.array.studyMatial_madhyamic7, 0, 0,
            R.array.paripatro10, R.array.CCC_Exam11, R.array.otherReading12};

    LinkedList<Object> rows = new LinkedList<>();
    LinkedList<FeedItem> messages = new LinkedList<>();
    NotificationAdapter adapter;
    RecyclerView recyclerView;
    TextView emptyText;
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_receive_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emptyText = (TextView) findViewById(R.id.txt_emptyNotification);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_notification);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter(rows, this, this, recyclerView);
        adapter.loadMoreCallback = this;
        recyclerView.setAdapter(adapter);

        showUpdateDialogIfNeeded("null");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded from the first page, so rows read in the reader show as read.
        rows.clear();
        messages.clear();
        page = 0;
        loadQuizRows();
        loadPage();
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
     * Quiz sub-categories dated within the last 48 hours, newest first.
     */
    void loadQuizRows() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String since = sdf.format(new Date(System.currentTimeMillis() - 172800000L));
        QuizDbHelper quizDbHelper = new QuizDbHelper(this);
        SQLiteDatabase quizDb = quizDbHelper.getReadableDatabase();
        Cursor cursor = quizDb.rawQuery("SELECT MelneLorSubCategoryId, MelneLorSubCategoryMainCatNm, MelneLorSubCategoryName,"
                + " MelneLorSubCategoryDescrption, MelneLorSubCategoryDate, MelneLorSubCategoryRead FROM MelneLorSubCat"
                + " WHERE MelneLorSubCategoryDate > ? ORDER BY MelneLorSubCategoryDate DESC", new String[]{since});
        while (cursor.moveToNext()) {
            QuizSubCategoryItem quizItem = new QuizSubCategoryItem();
            quizItem.setId(cursor.getInt(0));
            quizItem.setMainCategoryId(cursor.getString(1));
            quizItem.setTitle(cursor.getString(2));
            quizItem.setDescription(cursor.getString(3));
            quizItem.setDate(cursor.getString(4));
            quizItem.setReadValue(cursor.getInt(5));
            rows.add(quizItem);
        }
        cursor.close();
        quizDb.close();
        quizDbHelper.close();
    }

    /**
     * Appends the next page of notified messages. A short page means the end was reached, so the
     * adapter stays in the loading state and asks for no more.
     */
    void loadPage() {
        ValreLixDatabase dbHelper = new ValreLixDatabase(this);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM AllMsg WHERE MsgTitleNotification != '' ORDER BY MsgId DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(PAGE_SIZE), String.valueOf(page * PAGE_SIZE)});
        int count = 0;
        while (cursor.moveToNext()) {
            FeedItem feedItem = ListViewData.readMessage(cursor);
            feedItem.setCategoryName(categoryLabel(cursor.getString(2)));
            rows.add(feedItem);
            messages.add(feedItem);
            count++;
        }
        cursor.close();
        database.close();
        dbHelper.close();
        page++;
        adapter.loading = count < PAGE_SIZE;
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Readable category of a message name: the sub-category title of "<group>p<slot>" or of the
     * one-slot groups 1 and 2; video posts (group 8) are labelled with the video key.
     */
    String categoryLabel(String msgName) {
        String name = msgName == null ? "" : msgName.trim();
        try {
            int p = name.indexOf('p');
            int group = Integer.parseInt(p < 0 ? name : name.substring(0, p));
            int slot = p < 0 ? 1 : Integer.parseInt(name.substring(p + 1));
            if (group == 8) {
                return getResources().getStringArray(R.array.video)[0];
            }
            String[] names = getResources().getStringArray(NAME_ARRAYS[group]);
            return names[slot - 1];
        } catch (RuntimeException e) {
            return name;
        }
    }

    @Override
    public void onLoadMore() {
        // Posted, so the list is not changed inside the scroll callback that asked for it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                loadPage();
            }
        });
    }

    /**
     * A quiz row (the sign-in check has passed): opens the quiz list, which starts this quiz.
     */
    @Override
    public void onSelected(int position) {
        QuizSubCategoryItem quizItem = (QuizSubCategoryItem) rows.get(position);
        String gameType = "0";
        QuizDbHelper quizDbHelper = new QuizDbHelper(this);
        SQLiteDatabase quizDb = quizDbHelper.getReadableDatabase();
        Cursor cursor = quizDb.rawQuery("SELECT MelneLorMainCategoryType FROM MelneLorMainCat WHERE MelneLorMainCategoryId = ?",
                new String[]{String.valueOf(quizItem.getMainCategoryId()).trim()});
        if (cursor.moveToFirst()) {
            gameType = cursor.getString(0);
        }
        cursor.close();
        quizDb.close();
        quizDbHelper.close();
        Intent intent = new Intent(this, QuizMainActivity.class);
        intent.putExtra("gameType", "" + gameType);
        intent.putExtra(IntentExtras.QUIZ_ID_EXTRA, "" + quizItem.getId());
        startActivity(intent);
    }

    /**
     * A message row: the reader pages through the listed messages, starting at this one.
     */
    @Override
    public void onSelected(int position, NotificationAdapter notificationAdapter) {
        FeedItem feedItem = (FeedItem) rows.get(position);
        AppDataStore.getInstance().feedItems.clear();
        AppDataStore.getInstance().feedItems.addAll(messages);
        Intent intent = new Intent(this, FullScreen.class);
        intent.putExtra("categories", feedItem.getMsgName());
        // "pos" is 1-based.
        intent.putExtra("pos", messages.indexOf(feedItem) + 1);
        startActivity(intent);
    }

    /**
     * Shows the update dialog while the newest version the server named differs from this build.
     * A message longer than 5 characters replaces the default text; a short one adds the
     * "already updated" button, which asks the server again.
     */
    public void showUpdateDialogIfNeeded(String message) {
        int newVersion = PreferenceStore.getInt(this, AppConstants.APP_VER_NEW_KEY);
        if (newVersion != 0 && newVersion != Integer.parseInt(getResources().getString(R.string.appVer))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_quiz_onback_press, null);
            ((TextView) dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack)).setText(R.string.dialog_title_valrelixApp);
            TextView descView = (TextView) dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            descView.setText(R.string.dialog_AppUpdate_description);
            if (message.length() > 5) descView.setText(message);
            builder.setView(dialogView);
            builder.setPositiveButton(" Update ", new UpdateLinkListener());
            builder.setNegativeButton(" Exit ", new FinishActivityDialogListener(this));
            if (message.length() < 5)
                builder.setNeutralButton("Already Updated", new VersionCheckDialogListener(this));
            builder.create().show();
        }
    }

    /**
     * Answer of the version check (request 97), as for ListViewData's request 96: "success" 1
     * means this build is the newest, so it is stored as the newest version; otherwise the update
     * dialog shows again with the server's "message".
     */
    public void onNotificationResponse(JSONObject response) {
        if (response.optInt("success") == 1) {
            PreferenceStore.setInt(this, AppConstants.APP_VER_NEW_KEY, Integer.parseInt(getResources().getString(R.string.appVer)));
            Toast.makeText(this, "App is up to date", Toast.LENGTH_SHORT).show();
        } else {
            showUpdateDialogIfNeeded(response.optString("message", "null"));
        }
    }

    /**
     * Update button: opens the app's store page.
     */
    class UpdateLinkListener implements android.content.DialogInterface.OnClickListener {
        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valrelix")));
            } catch (android.content.ActivityNotFoundException ignored) {
            }
        }
    }
}

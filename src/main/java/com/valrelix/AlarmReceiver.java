/*
 * Runs on an alarm broadcast to ask a server for content newer than what the device stores. With a
 * connection, onReceive opens the message and quiz databases, loadSubCategories builds a
 * position-indexed list of notification switches, and sendLastIds walks group numbers 1 to 12. It
 * collects the newest stored message id for each enabled slot and sends a quiz catalogue check, a
 * daily question check and a final post of all collected ids. Without a connection it only sends a
 * local broadcast. saveQuizQuestions and saveCategoryUpdates write server data into the quiz
 * database, and processInBackground hands a response to a worker thread.
 */
package com.valrelix;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ChildItem;
import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;
import com.loopj.android.http.RequestParams;
import melneLor.QuizDbHelper;

/**
 * Fields carry state from onReceive into the helper methods and the save methods, so the save
 * methods depend on onReceive having run on the same instance with a connection present.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Notification switches in slot order, one per string-array element across the groups
     * sendLastIds walks. loadSubCategories clears and rebuilds it on every receive that has a
     * connection.
     */
    LinkedList<ChildItem> categoryList = new LinkedList<>();
    /**
     * Scratch reference reused while building categoryList; each database row or placeholder gets
     * its own fresh ChildItem before being appended.
     */
    ChildItem currentCategory;
    int itemIndex = 0;

    androidx.core.app.NotificationCompat.InboxStyle inboxStyle = new androidx.core.app.NotificationCompat.InboxStyle();
    Context context;
    /**
     * Both handles are opened writable in onReceive only when a connection exists and stay null
     * otherwise. saveQuizQuestions and saveCategoryUpdates write through quizDb, so they need that
     * path to have run first.
     */
    SQLiteDatabase msgDb, quizDb;
    ContentValues msgValues;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Assigned before the network check because isNetworkAvailable and every later helper read
        // this field rather than the parameter.
        this.context = context;

        if (isNetworkAvailable()) {
            // The databases are opened only when a request can actually be sent. The reads in
            // loadSubCategories and sendLastIds then run on the thread that called onReceive.
            ValreLixDatabase dbHelper = new ValreLixDatabase(context);
            msgDb = dbHelper.getWritableDatabase();
            QuizDbHelper quizDbHelper = new QuizDbHelper(context);
            quizDb = quizDbHelper.getWritableDatabase();
            loadSubCategories();
        } else {
            // With no connection nothing is queried or requested. An in-process broadcast with
            // action "pushNotificationAlarm" goes only to receivers registered through
            // LocalBroadcastManager.
            Intent broadcastIntent = new Intent("pushNotificationAlarm");
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Asks the server for quiz questions changed since the stored last-update time. It reads no
     * database, so it can run even before any question rows exist.
     */
    private void sendDailyRequest() {
        String lastUpdateTime = PreferenceStore.getString(context, AppConstants.QUIZ_TEST_LAST_UPDATE_KEY);
        // An empty stored time falls back to midnight of the current day, formatted with Latin
        // digits as "yyyy-MM-dd 00:00:00".
        if (lastUpdateTime.equalsIgnoreCase("")) {
            lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()).trim() + " 00:00:00";
        }
        ApiClient client = new ApiClient(57, this, context, "Please Wait...");
        RequestParams requestParams = new RequestParams();
        // The time is trimmed again and sent as the only parameter, under UPDATE_TIME_KEY.
        requestParams.put(AppConstants.UPDATE_TIME_KEY, "" + lastUpdateTime.trim());
        client.postRequest(AppConstants.QUIZ_PATH + AppConstants.SLASH + AppConstants.QUESTION_UPDATE_ENDPOINT + AppConstants.PHP_EXTENSION, requestParams);

    }

    /**
     * Builds lastIdArray with one entry per enabled slot, plus one entry for group 8. It also
     * fires three kinds of request on the way: the quiz catalogue check after group 1, the daily
     * question check at the start of group 10, and the post of the whole array at group 12's last
     * slot. It relies on categoryList, msgDb and quizDb being ready, which loadSubCategories
     * guarantees by calling it last.
     */
    private void sendLastIds() {
        // Each value starts as "0", and that is what the server receives when the matching quiz
        // table has no rows.
        String quizTypeLastId = "0", quizMainLastId = "0", quizSubLastId = "0", quizMainLastUpdate = "0",
                quizSubLastUpdate = "0";
        // Running index into categoryList, shared across all groups so that slot numbering
        // continues from one group to the next.
        int itemCount = 0;
        JSONObject lastIdEntry = new JSONObject();
        JSONArray lastIdArray = new JSONArray();
        msgValues = new ContentValues();
        // Group 9 has no branch, so it adds no entry and consumes no slot.
        for (int i = 1; i <= 12; i++) {
            if (i == 1) {
                // Only the length of each string array matters here, because it sets how many
                // slots the group owns. The strings themselves are never read in this method.
                String[] daily = this.context.getResources().getStringArray(R.array.Edu_update1);
                for (int j = 1; j <= daily.length; j++) {
                    // categoryList is read strictly by position. itemCount counts array elements
                    // across groups 1, 2, 3, 4, 5, 6, 7, 10, 11 and 12 in that order, so the list
                    // must hold at least as many items as all these arrays together, or get throws
                    // IndexOutOfBoundsException.
                    if (categoryList.get(itemCount).getNotificationStatus().trim().equals("1")) {
                        // Groups 1 and 2 use the bare group number as the MsgName key, so every
                        // enabled slot in these groups runs the same query. For example, three
                        // enabled slots in group 1 with newest MsgId 40 add three equal entries
                        // {catNm "1", lastId "40"}.
                        Cursor cursor = msgDb.rawQuery("SELECT MsgId,MsgTime FROM AllMsg WHERE TRIM(MsgName)='" + i + "' ORDER BY MsgId DESC LIMIT 1", null);
                        // With LIMIT 1 the loop below adds at most one entry, holding the newest
                        // MsgId for this key. An empty result goes to the else branch, which adds
                        // an entry with lastId "0" instead.
                        if (cursor.getCount() != 0 && cursor != null) {
                            while (cursor.moveToNext()) {
                                try {
                                    lastIdEntry = new JSONObject();
                                    lastIdEntry.put("catNm", i + "");
                                    lastIdEntry.put("lastId", "" + cursor.getInt(0));
                                    lastIdArray.put(lastIdEntry);
                                } catch (Exception ignored) {
                                }
                            }
                            cursor.close();
                        } else {
                            try {
                                lastIdEntry = new JSONObject();
                                lastIdEntry.put("catNm", i + "");
                                lastIdEntry.put("lastId", "0");
                                lastIdArray.put(lastIdEntry);
                            } catch (Exception ignored) {
                            }
                            cursor.close();
                        }
                    }
                    // itemCount advances for every element whether enabled or not, so a disabled
                    // slot still consumes its list position and adds no entry.
                    itemCount++;

                }

                // Runs once after all group-1 slots, whatever their switches. These five
                // single-row queries take the largest value, by each column's sort order, of the
                // quiz ids and update dates.
                Cursor mainCategoryIdCursor = quizDb.rawQuery("SELECT MelneLorMainCategoryId FROM MelneLorMainCat ORDER BY MelneLorMainCategoryId DESC LIMIT 1 ", null);
                Cursor subCategoryIdCursor = quizDb.rawQuery("SELECT MelneLorSubCategoryId FROM MelneLorSubCat ORDER BY MelneLorSubCategoryId DESC LIMIT 1 ", null);
                Cursor gameTypeCursor = quizDb.rawQuery("SELECT Id,date FROM QuizGameType ORDER BY Id DESC LIMIT 1", null);
                Cursor mainUpdateCursor = quizDb.rawQuery("SELECT MelneLorMainCategoryUpdateDate FROM MelneLorMainCat ORDER BY MelneLorMainCategoryUpdateDate DESC LIMIT 1 ", null);
                Cursor subUpdateCursor = quizDb.rawQuery("SELECT MelneLorSubCategoryUpdateDate FROM MelneLorSubCat ORDER BY MelneLorSubCategoryUpdateDate DESC LIMIT 1 ", null);

                // A table with no rows leaves the value "0". Ids are read as strings and trimmed
                // before being sent.
                if (gameTypeCursor.getCount() != 0 && gameTypeCursor != null) {
                    gameTypeCursor.moveToFirst();
                    quizTypeLastId = gameTypeCursor.getString(0).trim();

                } else {
                    quizTypeLastId = "0";
                }

                if (mainCategoryIdCursor.getCount() != 0 && mainCategoryIdCursor != null) {
                    mainCategoryIdCursor.moveToFirst();
                    quizMainLastId = mainCategoryIdCursor.getString(0).trim();

                } else {
                    quizMainLastId = "0";
                }

                if (subCategoryIdCursor.getCount() != 0 && subCategoryIdCursor != null) {
                    subCategoryIdCursor.moveToFirst();
                    quizSubLastId = subCategoryIdCursor.getString(0).trim();

                } else {
                    quizSubLastId = "0";
                }

                if (mainUpdateCursor.getCount() != 0 && mainUpdateCursor != null) {
                    mainUpdateCursor.moveToFirst();
                    // A latest value of "1" is the marker saveCategoryUpdates writes into newly
                    // inserted rows. It is sent as midnight of the current day, formatted
                    // "yyyy-MM-dd 00:00:00", in place of a real date.
                    quizMainLastUpdate = mainUpdateCursor.getString(0);
                    if (quizMainLastUpdate.equalsIgnoreCase("1")) {
                        quizMainLastUpdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()).trim() + " 00:00:00";
                    }
                } else {
                    quizMainLastUpdate = "0";
                }

                if (subUpdateCursor.getCount() != 0 && subUpdateCursor != null) {
                    subUpdateCursor.moveToFirst();
                    quizSubLastUpdate = subUpdateCursor.getString(0);
                    if (quizSubLastUpdate.equalsIgnoreCase("1")) {
                        quizSubLastUpdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()).trim() + " 00:00:00";
                    }
                } else {
                    quizSubLastUpdate = "0";
                }

                // The cursors can all be closed here because only the copied strings are used from
                // this point on.
                mainCategoryIdCursor.close();
                subCategoryIdCursor.close();
                gameTypeCursor.close();
                mainUpdateCursor.close();
                subUpdateCursor.close();

                // The five-parameter form goes out only when both category tables returned an
                // update date. If either table is empty its value stays "0", and only the three id
                // parameters are sent, to the same endpoint through the same client method.
                if (!quizMainLastUpdate.equalsIgnoreCase("0") && !quizSubLastUpdate.equalsIgnoreCase("0")) {
                    ApiClient client = new ApiClient(92, this, context, "Please Wait...");
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("quizTypeLastId", quizTypeLastId);
                    requestParams.put("quizMainLastId", quizMainLastId);
                    requestParams.put("quizSubLastId", quizSubLastId);
                    requestParams.put("quizMainLastUpdate", quizMainLastUpdate);
                    requestParams.put("quizSubLastUpdate", quizSubLastUpdate);
                    client.postQuizCatalogueUpdate(AppConstants.QUIZ_PATH + AppConstants.SLASH + AppConstants.QUIZ_UPDATE_ENDPOINT + AppConstants.PHP_EXTENSION, requestParams);
                } else {
                    ApiClient client = new ApiClient(92, this, context, "Please Wait...");
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("quizTypeLastId", quizTypeLastId);
                    requestParams.put("quizMainLastId", quizMainLastId);
                    requestParams.put("quizSubLastId", quizSubLastId);
                    client.postQuizCatalogueUpdate(AppConstants.QUIZ_PATH + AppConstants.SLASH + AppConstants.QUIZ_UPDATE_ENDPOINT + AppConstants.PHP_EXTENSION, requestParams);

                }
            }
            // Group 2 repeats group 1's slot scan, keyed by "2", with Job2 setting its slot count,
            // but it has no quiz block.
            if (i == 2) {
                String[] jobs = this.context.getResources().getStringArray(R.array.Job2);
                for (int j = 1; j <= jobs.length; j++) {
                    if (categoryList.get(itemCount).getNotificationStatus().trim().equals("1")) {
                        Cursor cursor = msgDb.rawQuery("SELECT MsgId,MsgTime FROM AllMsg WHERE TRIM(MsgName)='" + i + "' ORDER BY MsgId DESC LIMIT 1", null);
                        if (cursor.getCount() != 0 && cursor != null) {
                            while (cursor.moveToNext()) {
                                try {
                                    lastIdEntry = new JSONObject();
                                    lastIdEntry.put("catNm", i + "");
                                    lastIdEntry.put("lastId", cursor.getInt(0) + "");
                                    lastIdArray.put(lastIdEntry);
                                } catch (Exception ignored) {
                                }
                            }
                            cursor.close();
                        } else {
                            try {
                                lastIdEntry = new JSONObject();
                                lastIdEntry.put("catNm", i + "");
                                lastIdEntry.put("lastId", "0");
                                lastIdArray.put(lastIdEntry);
                            } catch (Exception ignored) {
                            }
                            cursor.close();
                        }
                    }
                    itemCount++;
                }
            }
            if (i == 3) {
                String[] gk = this.context.getResources().getStringArray(R.array.Gk3);
                for (int j = 1; j <= gk.length; j++) {
                    // From group 3 on, each slot has its own key made of the group number, "p" and
                    // the 1-based position. For example, slot 2 of group 3 queries MsgName "3p2"
                    // and reports catNm "3p2".
                    String gkid = i + "p" + j;
                    if (categoryList.get(itemCount).getNotificationStatus().trim().equals("1")) {
                        Cursor cursor = msgDb.rawQuery("SELECT MsgId,MsgTime FROM AllMsg WHERE TRIM(MsgName)='" + gkid.trim() + "' ORDER BY MsgId DESC LIMIT 1", null);
                        if (cursor.getCount() != 0 && cursor != null) {
                            while (cursor.moveToNext()) {
                                try {
                                    lastIdEntry = new JSONObject();
                                    lastIdEntry.put("catNm", gkid + "");
                                    lastIdEntry.put("lastId", "" + cursor.getInt(0));
                                    lastIdArray.put(lastIdEntry);
                                } catch (Exception ignored) {
                                }
                            }
                            cursor.close();
                        } else {
                            try {
                                lastIdEntry = new JSONObject();
                                lastIdEntry.put("catNm", gkid + "");
                                lastIdEntry.put("lastId", "0");
                                lastIdArray.put(lastIdEntry);
                            } catch (Exception ignored) {
                            }
                            cursor.close();
                        }
                    }
                    itemCount++;
                }
            }
            if (i == 4) {
                // today4 sets group 4's slot count, and the keys run "4p1", "4p2" and so on.
                String[] mahitisar = this.context.getResources().getStringArray(R.array.today4);
                for (int j = 1; j <= mahitisar.length; j++) {
                    String mahitisarid = i + "p" + j;
                    if (categoryList.get(itemCount).getNotificationStatus().trim().equals("1")) {
                        Cursor cursor = msgDb.rawQuery("SELECT MsgId,MsgTime FROM AllMsg WHERE TRIM(MsgName)='" + mahitisarid.trim() + "' ORDER BY MsgId DESC LIMIT 1", null);
                        if (cursor.getCount() != 0 && cursor != null) {
                            while (cursor.moveToNext()) {
                                try {
                                    lastIdEntry = new JSONObject();
                                    lastIdEntry.put("catNm", mahitisarid + "");
                                    lastIdEntry.put("lastId", "" + cursor.getInt(0));
                                    lastIdArray.put(lastIdEntry);
                                } catch (Exception ignored) {
                                }
                            }
                            cursor.close();
                        } else {
                            try {
                                lastIdEntry = new JSONObject();
                                lastIdEntry.put("catNm", mahitisarid + "");
                                lastIdEntry.put("lastId", "0");
                                lastIdArray.put(lastIdEntry);
                            } catch (Exception ignored) {
                            }
                            cursor.close();
                        }
                    }
                    itemCount++;
                }
            }
            // Entries are appended in slot order, so the posted array lists groups 1 through 12 in
            // sequence, with disabled slots absent.
            if (i == 5) {
                String[] technology = this.context.getResources().getStringArray(R.array.technology5);
                for (int j = 1; j <= technology.length; j++) {
                    String technologyid = i + "p" + j;
                    if (categoryList.get(itemCount).getNotificationStatus().trim().equals("1")) {
                        Cursor cursor = msgDb.rawQuery("SELECT MsgId,MsgTime FROM AllMsg WHERE TRIM(MsgName)='" + technologyid.trim() + "' ORDER BY MsgId DESC LIMIT 1", null);
                        if (cursor.getCount() != 0 && cursor != null) {
                            while (cursor.moveToNext()) {
                                try {
                                    lastIdEntry = new JSONObject();
                                    lastIdEntry.put("catNm", technologyid + "");
                                    lastIdEntry.put("lastId", "" + cursor.getInt(0));
                                    lastIdArray.put(lastIdEntry);
                                } catch (Exception e) {
                                }
                            }
                            cursor.close();
                        } else {
                            try {
                                lastIdEntry = new JSONObject();
                                lastIdEntry.put("catNm", technologyid + "");
                                lastIdEntry.put("lastId", "0");
                                lastIdArray.put(lastIdEntry);
                            } catch (Exception e) {
                            }
                            cursor.close();
                        }
                    }
                    itemCount++;
                }
            }
            if (i == 6) {
                String[] reference = this.context.getResources().getStringArray(R.array.studyMatial_prathmik6);
                for (int j = 1; j <= reference.length; j++) {
                    String referenceid = i + "p" + j;
                    if (categoryList.get(itemCount).getNotificationStatus().trim().equals("1")) {
                        Cursor cursor = msgDb.rawQuery("SELECT MsgId,MsgTime FROM AllMsg WHERE TRIM(MsgName)='" + referenceid.trim() + "' ORDER BY MsgId DESC LIMIT 1", null);
                        if (cursor.getCount() != 0 && cursor != null) {
                            while (cursor.moveToNext()) {
                                try {
                                    lastIdEntry = new JSONObject();
                                    lastIdEntry.put("catNm", referenceid + "");
                                    lastIdEntry.put("lastId", "" + cursor.getInt(0));
                                    lastIdArray.put(lastIdEntry);
                                } catch (Exception ignored) {
                                }
                            }
                            cursor.close();
                        } else {
                            try {
                                lastIdEntry = new JSONObject();
                                lastIdEntry.put("catNm", referenceid + "");
                                lastIdEntry.put("lastId", "0");
                                lastIdArray.put(lastIdEntry);
                            } catch (Exception ignored) {
                            }
                            cursor.close();
                        }
                    }
                    itemCount++;
                }
            }
            // Group 7 is the last group before 8 and 9, neither of which owns list slots, so group
            // 10's first slot directly follows group 7's last.
            if (i == 7) {
                String[] madhyamik = this.context.getResources().getStringArray(R.array.studyMatial_madhyamic7);
                for (int j = 1; j <= madhyamik.length; j++) {
                    String madhyamikid = i + "p" + j;
                    if (categoryList.get(itemCount).getNotificationStatus().trim().equals("1")) {
                        Cursor cursor = msgDb.rawQuery("SELECT MsgId,MsgTime FROM AllMsg WHERE TRIM(MsgName)='" + madhyamikid.trim() + "' ORDER BY MsgId DESC LIMIT 1", null);
                        if (cursor.getCount() != 0 && cursor != null) {
                            while (cursor.moveToNext()) {
                                try {
                                    lastIdEntry = new JSONObject();
                                    lastIdEntry.put("catNm", madhyamikid + "");
                                    lastIdEntry.put("lastId", "" + cursor.getInt(0));
                                    lastIdArray.put(lastIdEntry);
                                } catch (Exception e) {
                                }
                            }
                            cursor.close();
                        } else {
                            try {
                                lastIdEntry = new JSONObject();
                                lastIdEntry.put("catNm", madhyamikid + "");
                                lastIdEntry.put("lastId", "0");
                                lastIdArray.put(lastIdEntry);
                            } catch (Exception e) {
                            }
                            cursor.close();
                        }
                    }
                    itemCount++;
                }
            }
            if (i == 8) {
                // Group 8 reads no array and consumes no slot, which matches loadSubCategories
                // leaving out mainCatId 8. It repeats group 1's QuizGameType query but adds a
                // differently shaped entry, {quizlastId: id} or "0", to the same array.
                Cursor cursor = quizDb.rawQuery("SELECT Id,date FROM QuizGameType ORDER BY Id DESC LIMIT 1", null);
                if (cursor.getCount() != 0 && cursor != null) {
                    while (cursor.moveToNext()) {
                        try {
                            lastIdEntry = new JSONObject();
                            lastIdEntry.put("quizlastId", cursor.getInt(0) + "");
                            lastIdArray.put(lastIdEntry);
                        } catch (Exception ignored) {
                        }
                    }
                    cursor.close();
                } else {
                    try {
                        lastIdEntry = new JSONObject();
                        lastIdEntry.put("quizlastId", "0");
                        lastIdArray.put(lastIdEntry);
                    } catch (Exception ignored) {
                    }
                    cursor.close();
                }
            }
            if (i == 10) {
                // The daily question request starts before group 10's slots are scanned and
                // neither waits for nor uses lastIdArray.
                sendDailyRequest();//sending Quiz-test Question Update...

                String[] paripatro = this.context.getResources().getStringArray(R.array.paripatro10);
                for (int j = 1; j <= paripatro.length; j++) {
                    // Keys run "10p1", "10p2" and so on, continuing the per-slot pattern after the
                    // gap left by groups 8 and 9.
                    String paripatroid = i + "p" + j;
                    if (categoryList.get(itemCount).getNotificationStatus().trim().equals("1")) {
                        Cursor cursor = msgDb.rawQuery("SELECT MsgId,MsgTime FROM AllMsg WHERE TRIM(MsgName)='" + paripatroid.trim() + "' ORDER BY MsgId DESC LIMIT 1", null);
                        if (cursor.getCount() != 0 && cursor != null) {
                            while (cursor.moveToNext()) {
                                try {
                                    lastIdEntry = new JSONObject();
                                    lastIdEntry.put("catNm", paripatroid + "");
                                    lastIdEntry.put("lastId", "" + cursor.getInt(0));
                                    lastIdArray.put(lastIdEntry);
                                } catch (Exception e) {
                                }
                            }
                            cursor.close();
                        } else {
                            try {
                                lastIdEntry = new JSONObject();
                                lastIdEntry.put("catNm", paripatroid + "");
                                lastIdEntry.put("lastId", "0");
                                lastIdArray.put(lastIdEntry);
                            } catch (Exception e) {
                            }
                            cursor.close();
                        }
                    }
                    itemCount++;
                }
            }
            if (i == 11) {
                String[] cccExam = this.context.getResources().getStringArray(R.array.CCC_Exam11);
                for (int j = 1; j <= cccExam.length; j++) {
                    // CCC_Exam11 sets group 11's slot count, with keys "11p1", "11p2" and so on.
                    String cccExamid = i + "p" + j;
                    if (categoryList.get(itemCount).getNotificationStatus().trim().equals("1")) {
                        Cursor cursor = msgDb.rawQuery("SELECT MsgId,MsgTime FROM AllMsg WHERE TRIM(MsgName)='" + cccExamid.trim() + "' ORDER BY MsgId DESC LIMIT 1", null);
                        if (cursor.getCount() != 0 && cursor != null) {
                            while (cursor.moveToNext()) {
                                try {
                                    lastIdEntry = new JSONObject();
                                    lastIdEntry.put("catNm", cccExamid + "");
                                    lastIdEntry.put("lastId", "" + cursor.getInt(0));
                                    lastIdArray.put(lastIdEntry);
                                } catch (Exception e) {
                                }
                            }
                            cursor.close();
                        } else {
                            try {
                                lastIdEntry = new JSONObject();
                                lastIdEntry.put("catNm", cccExamid + "");
                                lastIdEntry.put("lastId", "0");
                                lastIdArray.put(lastIdEntry);
                            } catch (Exception e) {
                            }
                            cursor.close();
                        }
                    }
                    itemCount++;
                }
            }
            if (i == 12) {
                String[] other = this.context.getResources().getStringArray(R.array.otherReading12);
                for (int j = 1; j <= other.length; j++) {
                    // Keys run "12p1", "12p2" and so on. This group's loop also triggers the final
                    // post.
                    String otherid = i + "p" + j;
                    if (categoryList.get(itemCount).getNotificationStatus().trim().equals("1")) {
                        Cursor cursor = msgDb.rawQuery("SELECT MsgId,MsgTime FROM AllMsg WHERE TRIM(MsgName)='" + otherid.trim() + "' ORDER BY MsgId DESC LIMIT 1", null);
                        if (cursor.getCount() != 0 && cursor != null) {
                            while (cursor.moveToNext()) {
                                try {
                                    lastIdEntry = new JSONObject();
                                    lastIdEntry.put("catNm", otherid + "");
                                    lastIdEntry.put("lastId", "" + cursor.getInt(0));
                                    lastIdArray.put(lastIdEntry);
                                } catch (Exception e) {
                                }
                            }
                            cursor.close();
                        } else {
                            try {
                                lastIdEntry = new JSONObject();
                                lastIdEntry.put("catNm", otherid + "");
                                lastIdEntry.put("lastId", "0");
                                lastIdArray.put(lastIdEntry);
                            } catch (Exception e) {
                            }
                            cursor.close();
                        }
                    }
                    // last category reached: post all collected last ids at once
                    if (j == other.length) {
                        // The post sits inside the loop, after the last element's entry is added,
                        // so it carries entries from every group. If otherReading12 is empty, the
                        // loop body never runs and nothing is posted.
                        ApiClient client = new ApiClient(61, this, context, "Please Wait ...");
                        RequestParams params = new RequestParams();
                        // The whole collected array travels as a single request parameter named
                        // "jordan".
                        params.put("jordan", lastIdArray);
                        client.postLastIdUpdate(AppConstants.LAST_ID_UPDATE_URL + AppConstants.PHP_EXTENSION, params);
                    }
                    itemCount++;
                }
            }
        }

    }

    /**
     * Returns false both when the system reports no active network and when one exists but is not
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Rebuilds categoryList from scratch and then starts the scan. sendLastIds is reached only
     * through here, so the list is always filled before it is indexed.
     */
    private void loadSubCategories() {
        categoryList.clear();
        Cursor cursor;
        // Columns are read by position from SELECT *, so indexes 1, 3, 5, 6, 8 and 9 depend on the
        // table's column order. Rows whose trimmed mainCatId is 8 are left out, and group 8 in
        // sendLastIds takes no list slot either.
        cursor = msgDb.rawQuery("SELECT * FROM valrelixSubCategory WHERE TRIM(mainCatId) != '8' ", null);
        // Rows are appended in the order the query returns them, and that order alone decides
        // which slot each row fills in sendLastIds.
        if (cursor.getCount() != 0 && cursor != null) {
            while (cursor.moveToNext()) {
                currentCategory = new ChildItem();
                // Columns are taken by position from SELECT *. Of these values, sendLastIds reads
                // only the notification status from column 8.
                currentCategory.setCategoryId(cursor.getInt(1));
                currentCategory.setCategoryName(cursor.getString(3));
                currentCategory.setCategoryDetail(cursor.getString(5));
                currentCategory.setCategoryImage(cursor.getString(6));
                currentCategory.setNotificationStatus(cursor.getString(8));
                currentCategory.setCategoryOrder(cursor.getInt(9));
                categoryList.add(currentCategory);
            }
            cursor.close();
        } else {
            cursor.close();
            // no stored sub categories: treat every slot as enabled
            for (int i = 0; i < 95; i++) {
                // Placeholder items carry only a status of "1", so on this path every slot in
                // sendLastIds runs its query. The combined length of the group arrays must not
                // exceed 95 here.
                currentCategory = new ChildItem();
                currentCategory.setNotificationStatus("1");
                categoryList.add(currentCategory);
            }
        }

        sendLastIds();
    }

    /**
     * Applies server edits to existing quiz questions: each element of "data" updates the
     * QuizTestQuestionData row whose id matches. An id absent from the table changes nothing,
     * since update never inserts. A missing key throws JSONException out of the method, and rows
     * already updated stay written because no transaction wraps the loop.
     */
    public void saveQuizQuestions(JSONObject response) throws JSONException {
        // One ContentValues is reused across questions. Every key is overwritten on each pass, so
        // no value carries over from one question to the next.
        ContentValues questionValues = new ContentValues();
        JSONArray arr = response.getJSONArray("data");
        JSONObject obj;
        for (int i = 0; i < arr.length(); i++) {
            obj = arr.getJSONObject(i);
            questionValues.put("videoId", obj.getString("videoId"));
            questionValues.put("CatId", obj.getString("category"));
            questionValues.put("title", obj.getString("question"));
            questionValues.put("opt_A", obj.getString("optA"));
            questionValues.put("opt_B", obj.getString("optB"));
            questionValues.put("opt_C", obj.getString("optC"));
            questionValues.put("opt_D", obj.getString("optD"));
            questionValues.put("description", obj.getString("desc"));
            questionValues.put("date", obj.getString("date"));
            questionValues.put("updateTime", obj.getString("updateTime"));
            questionValues.put("status", obj.getInt("status"));
            questionValues.put("RightAnsMark", obj.getInt("RightAnsMark"));
            quizDb.update("QuizTestQuestionData", questionValues, "id=?", new String[]{obj.getString("id")});
        }
    }

    /**
     * Returns at once. The response is processed on a new thread by PushNotificationTask, which
     * receives this receiver, the status code and the response.
     */
    public void processInBackground(JSONObject response, int statusCode) {
        Thread myThread = new Thread(new PushNotificationTask(this, statusCode, response));// creating thread.
        myThread.start();//starting thread.
    }

    /**
     * Merges a catalogue response into the quiz database in a fixed order. New game types, main
     * categories and sub categories are inserted first, and then the updated main and sub
     * categories overwrite stored rows by id.
     */
    public void saveCategoryUpdates(JSONObject response) throws JSONException {
        ContentValues ContentValueGameType = new ContentValues();
        ContentValues ContentValueMainCat = new ContentValues();
        ContentValues ContentValueSubCat = new ContentValues();
        ContentValues ContentValueMainCatUpdate = new ContentValues();
        ContentValues ContentValueSubCatUpdate = new ContentValues();

        // All five arrays are fetched before any write, so a response missing any of them throws
        // JSONException and leaves the database untouched.
        JSONArray gameTypeArray = response.getJSONArray("dataGameType");
        JSONArray mainCatArray = response.getJSONArray("dataMainSubject");
        JSONArray SubCatArray = response.getJSONArray("dataSubSubject");
        JSONArray mainCatUpdate = response.getJSONArray("dataMainSubjectUpdated");
        JSONArray SubCatUpdate = response.getJSONArray("dataSubSubjectUpdated");
        Log.e("jordan", "Alaram MainCat Update " + "size:" + mainCatUpdate.length());
        Log.e("jordan", "Alaram SubCat Update " + "size :" + SubCatUpdate.length());
        JSONObject obj;

        // CONFLICT_IGNORE keeps a stored row that clashes with an incoming one under the table's
        // constraints and drops the incoming row. Changes to items already stored must therefore
        // come through the updated arrays.
        for (int i = 0; i < gameTypeArray.length(); i++) {
            obj = gameTypeArray.getJSONObject(i);
            ContentValueGameType.put("Id", obj.getString("quiz_typeId"));
            ContentValueGameType.put("name", obj.getString("quiz_typeName"));
            ContentValueGameType.put("imgUrl", obj.getString("quiz_typeImgUrl"));
            ContentValueGameType.put("date", obj.getString("quiz_typeDate"));
            // Every inserted game type gets upDateTime "1", matching the marker used for category
            // rows.
            ContentValueGameType.put("upDateTime", "1");
            quizDb.insertWithOnConflict("QuizGameType", null, ContentValueGameType, SQLiteDatabase.CONFLICT_IGNORE);
        }
        for (int i = 0; i < mainCatArray.length(); i++) {
            obj = mainCatArray.getJSONObject(i);
            ContentValueMainCat.put("MelneLorMainCategoryId", obj.getString("msg_id"));
            ContentValueMainCat.put("MelneLorMainCategoryType", obj.getString("msg_type"));
            ContentValueMainCat.put("MelneLorMainCategoryName", obj.getString("msg_Subject"));
            ContentValueMainCat.put("MelneLorMainCategoryImgUrl", obj.getString("msg_ImgUrl"));
            ContentValueMainCat.put("MelneLorMainCategoryFontType", obj.getString("msg_font_type"));
            ContentValueMainCat.put("MelneLorMainCategoryDate", obj.getString("msg_date"));
            // New main categories get the marker "1" instead of a real update date. sendLastIds
            // turns a latest marker into the current day's midnight.
            ContentValueMainCat.put("MelneLorMainCategoryUpdateDate", "1");
            quizDb.insertWithOnConflict("MelneLorMainCat", null, ContentValueMainCat, SQLiteDatabase.CONFLICT_IGNORE);
        }
        for (int i = 0; i < SubCatArray.length(); i++) {
            obj = SubCatArray.getJSONObject(i);
            ContentValueSubCat.put("MelneLorSubCategoryId", obj.getString("msg_id"));
            ContentValueSubCat.put("MelneLorSubCategoryMainCatNm", obj.getString("msg_categoryId"));
            ContentValueSubCat.put("MelneLorSubCategoryFontType", obj.getString("msg_fontType"));
            ContentValueSubCat.put("MelneLorSubCategoryName", obj.getString("msg_SubCateName"));
            ContentValueSubCat.put("MelneLorSubCategoryDescrption", obj.getString("msg_Discription"));
            ContentValueSubCat.put("MelneLorSubCategoryMinute", obj.getString("msg_Minute"));
            ContentValueSubCat.put("MelneLorSubCategoryDate", obj.getString("msg_date"));
            // Newly inserted sub categories start with a read flag of 0, and the update loop below
            // never touches that column.
            ContentValueSubCat.put("MelneLorSubCategoryRead", 0);
            ContentValueSubCat.put("MelneLorSubCategoryUpdateDate", "1");
            quizDb.insertWithOnConflict("MelneLorSubCat", null, ContentValueSubCat, SQLiteDatabase.CONFLICT_IGNORE);
        }
        // Runs after the inserts, so an item present in both the new and the updated arrays is
        // first inserted with marker "1" and then overwritten with its msg_upDate.
        for (int i = 0; i < mainCatUpdate.length(); i++) {
            obj = mainCatUpdate.getJSONObject(i);
            ContentValueMainCatUpdate.put("MelneLorMainCategoryId", obj.getString("msg_id"));
            ContentValueMainCatUpdate.put("MelneLorMainCategoryType", obj.getString("msg_type"));
            ContentValueMainCatUpdate.put("MelneLorMainCategoryName", obj.getString("msg_Subject"));
            ContentValueMainCatUpdate.put("MelneLorMainCategoryImgUrl", obj.getString("msg_ImgUrl"));
            ContentValueMainCatUpdate.put("MelneLorMainCategoryFontType", obj.getString("msg_font_type"));
            ContentValueMainCatUpdate.put("MelneLorMainCategoryDate", obj.getString("msg_date"));
            ContentValueMainCatUpdate.put("MelneLorMainCategoryUpdateDate", obj.getString("msg_upDate"));
            // The update matches on id only and never inserts, so an updated item that is not
            // already stored is skipped without error.
            quizDb.update("MelneLorMainCat", ContentValueMainCatUpdate, "MelneLorMainCategoryId=?", new String[]{obj.getString("msg_id")});
        }
        for (int i = 0; i < SubCatUpdate.length(); i++) {
            obj = SubCatUpdate.getJSONObject(i);
            ContentValueSubCatUpdate.put("MelneLorSubCategoryId", obj.getString("msg_id"));
            ContentValueSubCatUpdate.put("MelneLorSubCategoryMainCatNm", obj.getString("msg_categoryId"));
            ContentValueSubCatUpdate.put("MelneLorSubCategoryFontType", obj.getString("msg_fontType"));
            ContentValueSubCatUpdate.put("MelneLorSubCategoryName", obj.getString("msg_SubCateName"));
            ContentValueSubCatUpdate.put("MelneLorSubCategoryDescrption", obj.getString("msg_Discription"));
            ContentValueSubCatUpdate.put("MelneLorSubCategoryMinute", obj.getString("msg_Minute"));
            ContentValueSubCatUpdate.put("MelneLorSubCategoryDate", obj.getString("msg_date"));
            ContentValueSubCatUpdate.put("MelneLorSubCategoryUpdateDate", obj.getString("msg_upDate"));
            // Sub category updates set every column the insert path sets except the read flag, so
            // a user's read state survives a server edit.
            quizDb.update("MelneLorSubCat", ContentValueSubCatUpdate, "MelneLorSubCategoryId=?", new String[]{obj.getString("msg_id")});
        }

        ContentValueGameType.clear();
        ContentValueMainCat.clear();
        ContentValueSubCat.clear();
        ContentValueMainCatUpdate.clear();
        ContentValueSubCatUpdate.clear();
    }
}

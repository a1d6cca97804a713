/*
 * Reads a category name from the broadcast intent and, only when a network is connected, uploads
 * locally pending likes and then asks the server for fresh like and comment totals for that
 * category. uploadPendingLikes either sends the rows still marked serverStatus 1 or, when there
 * are none, calls syncLikeCategory at once. After a like upload, applyLikeResults marks the
 * returned rows as sent and then makes the totals request. applyMsgUpdates writes the returned
 * totals and edited messages into AllMsg, copies the counts into the in-memory feed and search
 * lists, and sends a local broadcast. Every later step reads the context and categoryName that
 * onReceive stores, so both apply methods need onReceive to have run first on the same instance.
 */
package com.valrelix;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.FeedItem;
import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReceiverforLike extends BroadcastReceiver {
    private SQLiteDatabase database;
    /**
     * Set only in onReceive. Any method called on an instance whose onReceive has not run has no
     * context to open the database with.
     */
    private Context context;
    private String categoryName;
    /**
     * uploadPendingLikes and the two apply methods reassign dbHelper, database and contentValues
     * on each call and close the database when they finish. syncLikeCategory uses its own locals
     * instead.
     */
    private ValreLixDatabase dbHelper;

    private ContentValues contentValues;

    /**
     * Builds a request from the one AllMsg row in categoryName with the newest MsgCountLikeTime.
     * It sends that row's id and time, plus the stored last-update time.
     */
    private void syncLikeCategory() {
        SQLiteOpenHelper dbHelper = new ValreLixDatabase(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        JSONArray array = new JSONArray();
        // LIMIT 1 means the array holds at most one object. The category is used as a LIKE
        // pattern, so it matches ASCII letters case-insensitively and treats any % or _ in it as
        // wildcards. String.valueOf turns a null category into the text "null".
        Cursor cursor = database.rawQuery("SELECT MsgId,MsgCountLikeTime FROM AllMsg where MsgName Like ? ORDER BY MsgCountLikeTime DESC limit 1", new String[]{String.valueOf(categoryName)});

        // When no row matches, nothing is sent and the chain stops here.
        if (cursor.getCount() == 0 || cursor == null) {
            dbHelper.close();
            database.close();
            cursor.close();
        } else {
            while (cursor.moveToNext()) {
                try {
                    JSONObject object = new JSONObject();
                    // The id is sent as text through "" + int, while the time is passed on as
                    // stored.
                    object.put("msgLikeId", "" + cursor.getInt(0));
                    object.put("msgLikeTime", cursor.getString(1));
                    object.put("msgLikeCatNm", categoryName);
                    array.put(object);
                } catch (Exception e) {
                }

            }

            dbHelper.close();
            database.close();
            cursor.close();
            // This value goes to the server as MsgUpdateTime. applyMsgUpdates overwrites it when
            // the server returns edited messages.
            String date = PreferenceStore.getString2(context, AppConstants.EDU_MSG_LAST_UPDATE_KEY); //Last Update Upload

            // An empty stored value falls back to today's date followed by 00:00:00. The server is
            // then asked for changes since the start of the current local day.
            if (date.equalsIgnoreCase("")) {
                date = (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())).trim() + " 00:00:00";
            }

            Log.e("jordan", "AlarmLike TotalRecordUpdateLastCheck Call on server:->" + date);

            ApiClient apiClient = new ApiClient(63, this, context, "Please Wait...");
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("getLikeData", array);
            params.put("MsgUpdateTime", date);
            apiClient.requestLikeTotals(AppConstants.VIDEO_QUIZ_PATH + AppConstants.SLASH + AppConstants.MSG_LIKE_TOTAL_ENDPOINT + AppConstants.PHP_EXTENSION, params);
        }
    }

    /**
     * Returns false when there is no active network at all, and when one exists but is not
     * connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // getExtras() must not be null here. A missing "commentCat" extra leaves categoryName
        // null.
        categoryName = intent.getExtras().getString("commentCat");
        Log.i("jordan ", "AlarmLike Call AlarmLike On Receive CategoryNm:-" + categoryName);
        // Offline broadcasts do nothing, and this class schedules no retry.
        if (isNetworkConnected()) {
            uploadPendingLikes();

        }
    }

    /**
     * Collects every eduMsgLike row with serverStatus 1 in Id order and posts them as one array.
     * When there are none, it moves straight on to the category totals request.
     */
    private void uploadPendingLikes() {
        JSONArray array = new JSONArray();
        contentValues = new ContentValues();
        dbHelper = new ValreLixDatabase(context);
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT msgId,category,likeStatues,time FROM eduMsgLike WHERE serverStatus= '" + 1 + "' ORDER BY Id", null); //Status 1 for UnSubmitesCase!
        if (cursor.getCount() == 0 || cursor == null) {
            cursor.close();
            dbHelper.close();
            database.close();
            // The cursor and helper are closed first, because syncLikeCategory opens its own
            // helper.
            syncLikeCategory();
        } else {
            while (cursor.moveToNext()) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("msgId", cursor.getInt(0));
                    object.put("msgCategory", "" + cursor.getString(1));
                    object.put("MsgLikeStatues", "" + cursor.getInt(2));
                    // The user id comes from preferences once per row, so every object in a batch
                    // carries the same value.
                    object.put("msgUserId", "" + PreferenceStore.getString2(context, AppConstants.USER_ID_KEY));
                    object.put("MsgLikeTime", "" + cursor.getString(3));
                    array.put(object);
                } catch (Exception e) {
                }
            }
            cursor.close();
            dbHelper.close();
            database.close();

            ApiClient apiClient = new ApiClient(62, this, context, "Please Wait...");
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("yourLikeData", array);
            // This endpoint is a plain relative name, while the totals request builds its path
            // from constants.
            apiClient.submitLikes("msg-like-submit.php", params);
        }
    }

    /**
     * Sets the server Id and time on each eduMsgLike row the server accepted, and sets its
     * serverStatus to 0. uploadPendingLikes then no longer picks that row up.
     */
    public void applyLikeResults(JSONArray array) throws JSONException {
        dbHelper = new ValreLixDatabase(context);
        database = dbHelper.getWritableDatabase();
        contentValues = new ContentValues();

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            // Rows answered with 0 keep serverStatus 1 and are sent again on the next broadcast.
            if (object.getInt("msgLikeServerResponceS") != 0) {
                database.execSQL("update eduMsgLike set Id= ?, time=?, serverStatus= '" + 0 + "' where userId= ?" +
                        " AND msgId=" + object.getInt("msgLikeMsgIdResponceS") + " ",
                        new Object[]{object.getString("msgLikeIdResponceS"), object.getString("msgLikeTime"), object.getString("msgLikeUserId")});
            }

            // The totals request starts from inside the loop on the last index. For three results
            // it fires at i == 2, while this method's database is still open. An empty array never
            // triggers it.
            if (i == array.length() - 1) {
                syncLikeCategory();
            }
        }
        contentValues.clear();
        database.close();
        dbHelper.close();
    }

    /**
     * Both "data" and "dataUpdate" must exist in the response, or getJSONArray throws before any
     * row is written.
     */
    public void applyMsgUpdates(JSONObject response) throws JSONException {
        dbHelper = new ValreLixDatabase(context);
        database = dbHelper.getWritableDatabase();
        contentValues = new ContentValues();
        JSONArray likeTotalArray = response.getJSONArray("data");
        JSONArray updatedMsgArray = response.getJSONArray("dataUpdate");
        Log.e("jordan", "AlarmLike updateMsgSize: " + updatedMsgArray.length());
        for (int i = 0; i < likeTotalArray.length(); i++) {
            JSONObject object = likeTotalArray.getJSONObject(i);
            // The counts are placed into the SQL text as integers, and only the time goes in as a
            // bound argument.
            database.execSQL("update AllMsg set MsgCountLike=" + object.getInt("msgLike_total") + ",  MsgCountComment=" + object.getInt("msgLike_Comment_Count") + ", MsgCountLikeTime= ? where MsgId=" + object.getInt("msgLike_id"),
                    new Object[]{object.getString("msgLike_time")});
            // Every feedItems entry is cast to FeedItem without a check, unlike the searchItems
            // loop below. Matches get their like status reset to 0 and the new counts.
            for (int index = 0; index < AppDataStore.getInstance().feedItems.size(); index++) {
                FeedItem feedItem = (FeedItem) AppDataStore.getInstance().feedItems.get(index);
                if (object.getInt("msgLike_id") == feedItem.getId()) {
                    feedItem.setLikeStatus(0);
                    feedItem.setLikeCount(object.getInt("msgLike_total"));
                    feedItem.setCommentCount(object.getInt("msgLike_Comment_Count"));
                }
            }

            // Search items are scanned when the list holds any entry. Only FeedItem
            // entries are touched, since the list can hold other types.
            if (AppDataStore.getInstance().searchItems.size() >= 1) {
                for (int index = 0; index < AppDataStore.getInstance().searchItems.size(); index++) {
                    if (AppDataStore.getInstance().searchItems.get(index) instanceof FeedItem) {
                        FeedItem feedItem = (FeedItem) AppDataStore.getInstance().searchItems.get(index);
                        if (object.getInt("msgLike_id") == feedItem.getId()) {
                            feedItem.setLikeStatus(0);
                            feedItem.setLikeCount(object.getInt("msgLike_total"));
                            feedItem.setCommentCount(object.getInt("msgLike_Comment_Count"));
                        }
                    }

                }
            }



        }

        // Only the first element's update_time is stored. An empty dataUpdate leaves the stored
        // time unchanged.
        if (updatedMsgArray.length() >= 1) {
            Log.e("Jordan", "Update Msg Data Time:" + updatedMsgArray.getJSONObject(0).getString("update_time"));
            PreferenceStore.setString(context, AppConstants.EDU_MSG_LAST_UPDATE_KEY, updatedMsgArray.getJSONObject(0).getString("update_time"));
        }

        // contentValues is reused across iterations, but each pass puts the same thirteen keys, so
        // no value carries over. update() only changes an existing row with that MsgId, and
        // unknown ids add nothing.
        for (int i = 0; i < updatedMsgArray.length(); i++) {
            JSONObject object = updatedMsgArray.getJSONObject(i);
            contentValues.put("MsgTitle", object.getString("msg_title"));
            contentValues.put("MsgName", object.getString("msg_category"));
            contentValues.put("MsgDicription", object.getString("messages"));
            contentValues.put("MsgRelated1", object.getString("rel_id_1"));
            contentValues.put("MsgRelated2", object.getString("rel_id_2"));
            contentValues.put("MsgRelated3", object.getString("rel_id_3"));
            contentValues.put("MsgRelated4", object.getString("rel_id_4"));
            contentValues.put("MsgRelated5", object.getString("rel_id_5"));
            contentValues.put("MsgTime", object.getString("time"));
            contentValues.put("MsgUpdatedTIme", object.getString("update_time"));
            contentValues.put("MsgVideoId", object.getInt("video_id"));
            contentValues.put("MsgIsQuiz", object.getInt("is_quiz"));
            contentValues.put("MsgQuizId", object.getString("quiz_id"));
            database.update("AllMsg", contentValues , "MsgId=?" , new String[]{object.getString("id")});
        }

        contentValues.clear();
        database.close();
        dbHelper.close();
        // Sent only after the database is closed, and with no extras. Listeners have to reread the
        // data themselves.
        Intent intent = new Intent("pushNotificationAlarmLikeData");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

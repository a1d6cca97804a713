/*
 * Handles a server response that arrives with a result code. For code 1 it parses three arrays: it
 * records an app version in preferences, stores quizzes in the QuizGameType table and messages in
 * AllMsg, and builds a notification for the new messages. Message rows and the notification lines
 * go through a ContentValues and an InboxStyle held on the receiver. One message gets a big-text
 * notification and several get the inbox style; both are posted under id 0. The success path, a
 * JSONException and any other code each end with a local "pushNotificationAlarm" broadcast.
 */
package com.valrelix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.PreferenceStore;
import app.common.AppConstants;

class PushNotificationTask implements Runnable {
    /**
     * Only 1 leads to parsing; any other value just sends the broadcast.
     */
    final int resultCode;

    /**
     * Supplies the context, both databases, the shared msgValues and the inboxStyle that run
     * writes into.
     */
    final AlarmReceiver receiver;

    /**
     * Expected to hold the arrays data, dataQuiz and dataVersion.
     */
    final JSONObject response;

    PushNotificationTask(AlarmReceiver alarmReceiver, int code, JSONObject jsonObject) {
        this.receiver = alarmReceiver;
        this.resultCode = code;
        this.response = jsonObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.resultCode == 1) {
            // A fresh ContentValues for each run. The same object is then reused for every message
            // row, which works because each pass puts every column again.
            this.receiver.msgValues = new ContentValues();
            // Likewise reused for every quiz row, since each put replaces the value from the
            // previous pass.
            ContentValues quizValues = new ContentValues();
            try {
                // All three arrays must be present; a missing key throws before anything is
                // stored, and the catch below then sends the broadcast.
                JSONArray msgArray = this.response.getJSONArray("data");
                JSONArray quizArray = this.response.getJSONArray("dataQuiz");
                JSONArray versionArray = this.response.getJSONArray("dataVersion");
                // Writes APP_VER_NEW_KEY for each entry until one equals the appVer resource. For
                // versions [5, 7, 6] and appVer 7, the stored value goes 5, then 7, and the loop
                // stops.
                for (int i = 0; i < versionArray.length(); i++) {
                    JSONObject versionObject = versionArray.getJSONObject(i);
                    if (versionObject.getInt("appVersion")
                            == Integer.parseInt(this.receiver.context.getResources().getString(R.string.appVer))) {
                        PreferenceStore.setInt(this.receiver.context, AppConstants.APP_VER_NEW_KEY, versionObject.getInt("appVersion"));
                        break;
                    }
                    // A non-matching entry is written too, so with no match the key ends holding
                    // the last entry's version.
                    PreferenceStore.setInt(this.receiver.context, AppConstants.APP_VER_NEW_KEY, versionObject.getInt("appVersion"));
                }
                for (int i = 0; i < quizArray.length(); i++) {
                    JSONObject quizObject = quizArray.getJSONObject(i);
                    quizValues.put("Id", quizObject.getString("id"));
                    quizValues.put("name", quizObject.getString("name"));
                    quizValues.put("imgUrl", quizObject.getString("img_url"));
                    quizValues.put("date", quizObject.getString("date"));
                    // A constant for every quiz row inserted here, like MsgUpdatedTIme for
                    // messages.
                    quizValues.put("upDateTime", "1");
                    // CONFLICT_IGNORE: a row that would violate a constraint is dropped and the
                    // stored row kept.
                    this.receiver.quizDb.insertWithOnConflict("QuizGameType", null, quizValues, SQLiteDatabase.CONFLICT_IGNORE);
                }
                // Messages are stored in array order; the notification lines below treat the last
                // element as the first to show.
                for (int i = 0; i < msgArray.length(); i++) {
                    JSONObject msgObject = msgArray.getJSONObject(i);
                    this.receiver.msgValues.put("MsgId", msgObject.getString("id"));
                    this.receiver.msgValues.put("MsgTitle", msgObject.getString("msg_title"));
                    // New rows start with Msgfavourite 0, and MsgRead is likewise set to 0 below.
                    this.receiver.msgValues.put("Msgfavourite", Integer.valueOf(0));
                    this.receiver.msgValues.put("MsgTitleNotification", msgObject.getString("notification_title"));
                    this.receiver.msgValues.put("MsgName", msgObject.getString("msg_category"));
                    this.receiver.msgValues.put("MsgDicription", msgObject.getString("messages"));
                    this.receiver.msgValues.put("MsgRelated1", msgObject.getString("rel_id_1"));
                    this.receiver.msgValues.put("MsgRelated2", msgObject.getString("rel_id_2"));
                    this.receiver.msgValues.put("MsgRelated3", msgObject.getString("rel_id_3"));
                    this.receiver.msgValues.put("MsgRelated4", msgObject.getString("rel_id_4"));
                    this.receiver.msgValues.put("MsgRelated5", msgObject.getString("rel_id_5"));
                    this.receiver.msgValues.put("MsgTime", msgObject.getString("time"));
                    this.receiver.msgValues.put("MsgCountLike", msgObject.getString("Liked"));
                    this.receiver.msgValues.put("MsgCountComment", msgObject.getString("commented"));
                    this.receiver.msgValues.put("MsgCountLikeTime", msgObject.getString("LikeTime"));
                    this.receiver.msgValues.put("MsgRead", Integer.valueOf(0));
                    this.receiver.msgValues.put("MsgUpdatedTIme", "1");
                    // getInt accepts a JSON number or a numeric string and otherwise throws
                    // JSONException, which ends the run in the catch.
                    this.receiver.msgValues.put("MsgVideoId", Integer.valueOf(msgObject.getInt("video_id")));
                    this.receiver.msgValues.put("MsgIsQuiz", Integer.valueOf(msgObject.getInt("is_quiz")));
                    this.receiver.msgValues.put("MsgQuizId", msgObject.getString("quiz_id"));
                    this.receiver.msgDb.insertWithOnConflict("AllMsg", null, this.receiver.msgValues, SQLiteDatabase.CONFLICT_IGNORE);
                    // fill the summary style with the titles of the latest messages
                    if (msgArray.length() >= 5) {
                        // Five or more messages: the title is set to the same text on every pass,
                        // and the lines come only from the last pass.
                        this.receiver.inboxStyle.setBigContentTitle("Studyhop");
                        // Only the last pass adds the five newest titles, newest first.
                        if (i == msgArray.length() - 1) {
                            // Here i is the last index and is at least 4, so i - 4 is always a
                            // valid index.
                            JSONObject msg0 = msgArray.getJSONObject(i);
                            JSONObject msg1 = msgArray.getJSONObject(i - 1);
                            JSONObject msg2 = msgArray.getJSONObject(i - 2);
                            JSONObject msg3 = msgArray.getJSONObject(i - 3);
                            JSONObject msg4 = msgArray.getJSONObject(i - 4);
                            this.receiver.inboxStyle.addLine(msg0.getString("notification_title"));
                            this.receiver.inboxStyle.addLine(msg1.getString("notification_title"));
                            this.receiver.inboxStyle.addLine(msg2.getString("notification_title"));
                            this.receiver.inboxStyle.addLine(msg3.getString("notification_title"));
                            this.receiver.inboxStyle.addLine(msg4.getString("notification_title"));
                            // Counts the messages left out of the five lines; 8 messages give "3+
                            // More".
                            this.receiver.inboxStyle.setSummaryText(msgArray.length() - 5 + "+ More");
                        }
                    } else if (msgArray.length() >= 3) {
                        // Three or four messages: the three last elements are added, last first,
                        // with no summary text.
                        this.receiver.inboxStyle.setBigContentTitle("Studyhop ");
                        if (i == msgArray.length() - 1) {
                            JSONObject msg0 = msgArray.getJSONObject(i);
                            JSONObject msg1 = msgArray.getJSONObject(i - 1);
                            JSONObject msg2 = msgArray.getJSONObject(i - 2);
                            this.receiver.inboxStyle.addLine(msg0.getString("notification_title"));
                            this.receiver.inboxStyle.addLine(msg1.getString("notification_title"));
                            this.receiver.inboxStyle.addLine(msg2.getString("notification_title"));
                        }
                    } else if (msgArray.length() >= 2) {
                        // Exactly two messages: both titles are added, last first.
                        this.receiver.inboxStyle.setBigContentTitle("Studyhop");
                        if (i == msgArray.length() - 1) {
                            JSONObject msg0 = msgArray.getJSONObject(i);
                            JSONObject msg1 = msgArray.getJSONObject(i - 1);
                            this.receiver.inboxStyle.addLine(msg0.getString("notification_title"));
                            this.receiver.inboxStyle.addLine(msg1.getString("notification_title"));
                        }
                    } else {
                        // Reached only when there is exactly one message, so this runs once.
                        this.receiver.inboxStyle.setBigContentTitle("Inbox Notification");
                        JSONObject msg0 = msgArray.getJSONObject(i);
                        this.receiver.inboxStyle.addLine(msg0.getString("notification_title"));
                        this.receiver.inboxStyle.setSummaryText(msgArray.length() + "+ More");
                    }
                }
                // Emptied after the loop because msgValues lives on the receiver beyond this run,
                // so no row's values stay on it.
                this.receiver.msgValues.clear();
                quizValues.clear();
                // An empty data array posts no notification but still sends the broadcast below.
                if (msgArray.length() != 0) {
                    if (msgArray.length() == 1) {
                        // A single message shows its own notification_title in a BigTextStyle, so
                        // the full title can be read when the notification is expanded.
                        JSONObject msgObject = msgArray.getJSONObject(0);
                        Intent intent = new Intent(this.receiver.context, ValreLixMainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP: an existing main activity in the
                        // task is brought forward and the activities above it are closed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Both branches put notifScreen true, so the main activity gets the same
                        // extra whichever notification is tapped.
                        intent.putExtra("notifScreen", true);
                        // The request code is the current millisecond time cast to int, which
                        // keeps only its low 32 bits. It normally differs between runs, so a
                        // PendingIntent from an earlier run is not matched and reused.
                        PendingIntent pendingIntent = PendingIntent.getActivity(this.receiver.context,
                                (int) Calendar.getInstance().getTimeInMillis(), intent, 0);
                        // The channel id comes from a string resource and is used both for the
                        // builder and for the channel created below.
                        String channelId = this.receiver.context.getString(R.string.default_notification_channel_id);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.receiver.context, channelId);
                        builder.setSmallIcon(R.mipmap.ic_launcher);
                        builder.setContentTitle("Studyhop notification");
                        builder.setContentText(msgObject.getString("notification_title"));
                        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                        style.bigText(msgObject.getString("notification_title"));
                        builder.setStyle(style);
                        builder.setAutoCancel(true);
                        builder.setContentIntent(pendingIntent);
                        builder.setTicker("Studyhop New Message Alert!");
                        NotificationManager notificationManager = (NotificationManager) this.receiver.context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Channels exist only from API 26, and creating one with an existing id
                        // does not add a second channel.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Importance is DEFAULT, and the name shown in system settings is the
                            // literal text passed here.
                            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                                    "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));
                        }
                        // Cancelling and re-posting id 0 replaces any untagged notification this
                        // app posted under that id, so only the latest one stays visible.
                        notificationManager.cancel(0);
                        notificationManager.notify(0, builder.build());
                    } else {
                        // Several messages: a generic text, with the receiver's inbox style
                        // carrying the lines built in the loop.
                        Intent intent = new Intent(this.receiver.context, ValreLixMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("notifScreen", true);
                        PendingIntent pendingIntent = PendingIntent.getActivity(this.receiver.context,
                                (int) Calendar.getInstance().getTimeInMillis(), intent, 0);
                        String channelId = this.receiver.context.getString(R.string.default_notification_channel_id);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.receiver.context, channelId);
                        builder.setSmallIcon(R.mipmap.ic_launcher);
                        builder.setContentTitle("Studyhop");
                        builder.setContentText("New Data Download Complete");
                        builder.setStyle(this.receiver.inboxStyle);
                        builder.setAutoCancel(true);
                        builder.setContentIntent(pendingIntent);
                        builder.setTicker("Studyhop New Message Alert!");
                        NotificationManager notificationManager = (NotificationManager) this.receiver.context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                                    "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));
                        }
                        notificationManager.cancel(0);
                        notificationManager.notify(0, builder.build());
                    }
                }
                // Reached only when parsing succeeded. After a JSONException the catch sends it,
                // and rows inserted before the error stay stored.
                Intent intent = new Intent("pushNotificationAlarm");
                // A local broadcast, delivered only to receivers registered in this process.
                LocalBroadcastManager.getInstance(this.receiver.context).sendBroadcast(intent);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                LocalBroadcastManager.getInstance(this.receiver.context).sendBroadcast(new Intent("pushNotificationAlarm"));
            }
        } else {
            // A result code other than 1 skips all parsing and storing, and listeners are still
            // notified.
            Intent intent = new Intent("pushNotificationAlarm");
            LocalBroadcastManager.getInstance(this.receiver.context).sendBroadcast(intent);
        }
    }
}

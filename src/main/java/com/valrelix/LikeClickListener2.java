/*
 * Toggles the current user's like on one feed message. For a signed-in user it looks up the user's
 * row in the local eduMsgLike table, updates that table and the AllMsg like counter, mirrors the
 * change on the FeedItem and on the icon and count views, then schedules an immediate alarm to
 * sync. With no stored email it shows a sign-in dialog instead. Either way the adapter is notified
 * afterwards so the pager redraws.
 */
package com.valrelix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.FeedItem;
import app.api.PreferenceStore;
import app.common.AppConstants;

class LikeClickListener2 implements View.OnClickListener {
    final FullStoryPagerAdapter2 adapter;
    final EditText commentInput;
    final FeedItem message;
    final ImageView likeIcon;
    final TextView likeCount;
    /**
     * Pager position of this message, passed to saveLike for a first-time like.
     */
    final int position;

    LikeClickListener2(FullStoryPagerAdapter2 adapter, EditText commentInput, FeedItem message,
                       ImageView likeIcon, TextView likeCount, int position) {
        this.adapter = adapter;
        this.commentInput = commentInput;
        this.message = message;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // An empty stored email means no user is signed in, which sends control to the dialog
        // branch.
        if (!PreferenceStore.getString2(this.adapter.context, AppConstants.USER_EMAIL_KEY)
                .isEmpty()) {
            // A fresh helper is opened per tap and both branches close it.
            SQLiteOpenHelper dbHelper = new ValreLixDatabase(this.adapter.context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The row is found by message id and user id, both bound as strings. Column 1,
            // likeStatues, holds "0" or "1".
            Cursor cursor = db.rawQuery("SELECT Id,likeStatues FROM eduMsgLike WHERE msgId= ?  AND userId= ?  ",
                    new String[]{String.valueOf(this.message.getMsgId()),
                            String.valueOf(PreferenceStore.getString2(this.adapter.context, AppConstants.USER_ID_KEY))});
            // No row yet means the user has never liked this message, so the tap always counts as
            // a like.
            if (cursor.getCount() == 0 || cursor == null) {
                this.likeIcon.setBackgroundResource(R.drawable.like_press_icon);
                // Example: a count of 4 becomes 5 and the view shows "5".
                this.message.setLikeCount(this.message.getLikeCount() + 1);
                this.message.setLikeStatus(1);
                this.likeCount.setText("" + this.message.getLikeCount());
                // The stored counter is changed in SQL in step with the FeedItem, so both show the
                // same total.
                db.execSQL("update AllMsg set MsgCountLike = MsgCountLike+1 where msgId= ?",
                        new Object[]{String.valueOf(this.message.getMsgId())});
                // The cursor, database and helper are released before saveLike runs.
                cursor.close();
                db.close();
                dbHelper.close();
                this.adapter.saveLike(this.position);
            } else {
                // Each matching row is handled in turn, so the count moves once per row found.
                while (cursor.moveToNext()) {
                    // Trimming lets padded values still match. A value other than "0" or "1"
                    // changes nothing.
                    if (cursor.getString(1).trim().equals("0")) {
                        // A "0" row becomes liked, and the pending-upload status is written with
                        // it.
                        db.execSQL("update eduMsgLike set serverStatus = ?, likeStatues = ? where msgId= ? AND userId= ?",
                                new Object[]{String.valueOf(this.adapter.serverStatus),
                                        String.valueOf(this.adapter.serverStatus),
                                        String.valueOf(this.message.getMsgId()),
                                        String.valueOf(PreferenceStore.getString2(this.adapter.context, AppConstants.USER_ID_KEY))});
                        db.execSQL("update AllMsg set MsgCountLike = MsgCountLike+1 where msgId= ?",
                                new Object[]{String.valueOf(this.message.getMsgId())});
                        this.likeIcon.setBackgroundResource(R.drawable.like_press_icon);
                        this.message.setLikeCount(this.message.getLikeCount() + 1);
                        this.message.setLikeStatus(1);
                        this.likeCount.setText("" + this.message.getLikeCount());
                    } else if (cursor.getString(1).trim().equals("1")) {
                        // On unlike, likeStatues takes adapter.unlikedStatus, while serverStatus
                        // takes adapter.serverStatus.
                        db.execSQL("update eduMsgLike set serverStatus = ?, likeStatues = ? where msgId= ? AND userId= ?",
                                new Object[]{String.valueOf(this.adapter.serverStatus),
                                        String.valueOf(this.adapter.unlikedStatus),
                                        String.valueOf(this.message.getMsgId()),
                                        String.valueOf(PreferenceStore.getString2(this.adapter.context, AppConstants.USER_ID_KEY))});
                        // Unliking lowers the stored counter, for example 5 to 4.
                        db.execSQL("update AllMsg set MsgCountLike = MsgCountLike-1 where msgId= ?",
                                new Object[]{String.valueOf(this.message.getMsgId())});
                        // The icon returns to its normal drawable, and the FeedItem's status goes
                        // back to 0.
                        this.likeIcon.setBackgroundResource(R.drawable.like_normal_icon);
                        this.message.setLikeCount(this.message.getLikeCount() - 1);
                        this.message.setLikeStatus(0);
                        this.likeCount.setText("" + this.message.getLikeCount());
                    }
                }
                cursor.close();
                db.close();
                dbHelper.close();
            }
            // The changed like waits with serverStatus 1; an alarm for now runs AlarmReceiverforLike,
            // which uploads it and fetches the totals of this message's category.
            Intent alarmIntent = new Intent(this.adapter.context, AlarmReceiverforLike.class);
            // The message name goes out as the commentCat extra.
            alarmIntent.putExtra("commentCat", this.message.getMsgName());
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every tap, so
            // its extras are replaced. Setting an alarm with the same PendingIntent replaces any
            // earlier one, so only the latest message name stays scheduled.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.adapter.context, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            ((AlarmManager) this.adapter.context.getSystemService(Context.ALARM_SERVICE))
                    .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
        } else {
            ((InputMethodManager) this.adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.commentInput.getWindowToken(), 0);
            // The dialog reuses the quiz back-press layout, with its title and body set to the app
            // title and the forum sign-in text.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
            View dialogView = LayoutInflater.from(this.adapter.context).inflate(R.layout.dialog_quiz_onback_press, null);
            ((TextView) dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack))
                    .setText(R.string.dialog_title_valrelixApp);
            TextView bodyText = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            bodyText.setText(this.adapter.context.getResources().getString(R.string.dialog_forumLoginRequried));
            // The body text takes the adapter's typeface.
            bodyText.setTypeface(this.adapter.typeface);
            builder.setView(dialogView);
            // Both buttons receive this listener as their owner.
            builder.setPositiveButton(" Ok ", new SignInDialogListener(this));
            builder.setNegativeButton(" No ", new ProfileDialogDismissListener(this));
            builder.create().show();
        }
        // Runs after either branch, so the pager redraws even when only the dialog was shown.
        this.adapter.notifyDataSetChanged();
    }
}

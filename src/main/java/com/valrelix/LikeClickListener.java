/*
 * Toggles a feed item's like when tapped. A signed-out user gets a sign-in prompt with the
 * keyboard hidden. For a signed-in user, the like row in the local eduMsgLike table is flipped,
 * and the AllMsg counter, the item's count and status and the icon change together. A first like
 * with no row is handed to owner.saveLike. Each signed-in tap then schedules an immediate
 * broadcast, and every tap ends with owner.refreshView.
 */
package com.valrelix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.PreferenceStore;
import app.common.AppConstants;

class LikeClickListener implements View.OnClickListener {

    final FullStoryPagerAdapter owner;
    /**
     * Field whose window token is used to hide the keyboard before the sign-in prompt.
     */
    final EditText input;
    final app.FeedItem item;
    final ImageView likeIcon;
    final TextView likeCountView;
    final int position;

    LikeClickListener(FullStoryPagerAdapter owner, EditText editText, app.FeedItem feedItem, ImageView likeIcon, TextView likeCountView, int position) {

        this.owner = owner;
        this.input = editText;
        this.item = feedItem;
        this.likeIcon = likeIcon;
        this.likeCountView = likeCountView;
        this.position = position;
    }


    @Override
    public void onClick(View view) {

        String userEmail = PreferenceStore.getString2(owner.context, AppConstants.USER_EMAIL_KEY);

        if (userEmail.isEmpty()) {

            /*****Keyboard Hide*********/
            InputMethodManager inputManager = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard tied to the input field before the prompt opens.
            inputManager.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            /*****Keyboard Hide*********/

            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            LayoutInflater inflater = LayoutInflater.from(owner.context);
            View dialogView = inflater.inflate(R.layout.dialog_quiz_onback_press, null);

            TextView titleView = dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
            titleView.setText(R.string.dialog_title_valrelixApp);

            TextView descriptionView = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            descriptionView.setText(owner.context.getResources().getString(R.string.dialog_forumLoginRequried));
            descriptionView.setTypeface(owner.typeface);

            builder.setView(dialogView);
            builder.setPositiveButton(" Ok ", new LikeSignInDialogListener(this));
            builder.setNegativeButton(" No ", new LikeDismissListener(this));
            builder.create().show();

        } else {

            // A new helper and writable database are opened for each tap; each branch below closes
            // the cursor, database and helper before the alarm is set.
            ValreLixDatabase dbHelper = new ValreLixDatabase(owner.context);
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            // Finds this user's like row for the message, with msgId and userId bound as strings.
            Cursor likeCursor = database.rawQuery("SELECT Id,likeStatues FROM eduMsgLike WHERE msgId= ?   AND userId= ?  ",
                    new String[]{"" + item.getMsgId(), "" + PreferenceStore.getString2(owner.context, AppConstants.USER_ID_KEY)});

            // Rows found mean the message was liked or unliked before; no row means this is a
            // first like.
            if (likeCursor.getCount() != 0 && likeCursor != null) {

                while (likeCursor.moveToNext()) {

                    // Each matching row toggles by its stored status: "0" becomes a like, "1"
                    // becomes an unlike, and any other value changes nothing.
                    if (likeCursor.getString(1).trim().equals("0")) {

                        // Liking writes owner.serverStatus into both columns, while unliking
                        // writes owner.unlikedStatus as the status.
                        database.execSQL("update eduMsgLike set serverStatus = ?, likeStatues = ? where msgId= ? AND userId= ?",
                                new Object[]{"" + owner.serverStatus, "" + owner.serverStatus, "" + item.getMsgId(),
                                        "" + PreferenceStore.getString2(owner.context, AppConstants.USER_ID_KEY)});

                        // The database counter and the in-memory count both rise by one, for
                        // example 4 likes become 5 with the pressed icon.
                        database.execSQL("update AllMsg set MsgCountLike = MsgCountLike+1 where msgId= ?", new Object[]{"" + item.getMsgId()});

                        likeIcon.setBackgroundResource(R.drawable.like_press_icon);
                        item.setLikeCount(item.getLikeCount() + 1);
                        item.setLikeStatus(1);
                        likeCountView.setText(item.getLikeCount() + "");

                    } else if (likeCursor.getString(1).trim().equals("1")) {

                        database.execSQL("update eduMsgLike set serverStatus = ?, likeStatues = ? where msgId= ? AND userId= ?",
                                new Object[]{"" + owner.serverStatus, "" + owner.unlikedStatus, "" + item.getMsgId(),
                                        "" + PreferenceStore.getString2(owner.context, AppConstants.USER_ID_KEY)});

                        // Both counts fall by one, for example 5 likes become 4 with the normal
                        // icon.
                        database.execSQL("update AllMsg set MsgCountLike = MsgCountLike-1 where msgId= ?", new Object[]{"" + item.getMsgId()});

                        likeIcon.setBackgroundResource(R.drawable.like_normal_icon);
                        item.setLikeCount(item.getLikeCount() - 1);
                        item.setLikeStatus(0);
                        likeCountView.setText(item.getLikeCount() + "");
                    }
                }

                likeCursor.close();
                database.close();
                dbHelper.close();

            } else {

                // The first like updates the UI and the AllMsg counter here, while the like row
                // itself is left to owner.saveLike, called after the database is closed.
                likeIcon.setBackgroundResource(R.drawable.like_press_icon);
                item.setLikeCount(item.getLikeCount() + 1);
                item.setLikeStatus(1);
                likeCountView.setText(item.getLikeCount() + "");

                database.execSQL("update AllMsg set MsgCountLike = MsgCountLike+1 where msgId= ?", new Object[]{"" + item.getMsgId()});

                likeCursor.close();
                database.close();
                dbHelper.close();

                owner.saveLike(position);
            }

            // The changed like waits with serverStatus 1; an alarm for now runs AlarmReceiverforLike,
            // which uploads it and fetches the totals of this message's category.
            Intent alarmIntent = new Intent(owner.context, AlarmReceiverforLike.class);
            alarmIntent.putExtra("commentCat", item.getMsgCatName());
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one pending broadcast, so a later tap
            // replaces the commentCat extra of one still pending.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(owner.context, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) owner.context.getSystemService(Context.ALARM_SERVICE);
            // The current time makes the alarm fire at once, and RTC_WAKEUP wakes the device if it
            // is asleep.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
        }

        // Runs on both paths, including after the sign-in prompt.
        owner.refreshView();
    }

}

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

/**
 * Toggles the current user's like on one feed message. It updates the local eduMsgLike and AllMsg
 * tables, the item, and the visible icon and count together.
 */
class LikeClickListener implements View.OnClickListener {

    final FullStoryPagerAdapter owner;
    final EditText input;
    final app.FeedItem item;
    final ImageView likeIcon;
    final TextView likeCountView;
    final int position;

    LikeClickListener(FullStoryPagerAdapter owner, EditText editText, app.FeedItem feedItem, ImageView likeBtn, TextView likeContext, int position) {

        this.owner = owner;
        this.input = editText;
        this.item = feedItem;
        this.likeIcon = likeBtn;
        this.likeCountView = likeContext;
        this.position = position;
    }


    @Override
    public void onClick(View view) {

        String validVariable = PreferenceStore.getString2(owner.context, AppConstants.USER_EMAIL_KEY);

        // An empty stored email means nobody is signed in. The keyboard is hidden first so the
        // sign-in prompt is not covered, and nothing is written.
        if (validVariable.isEmpty()) {

            /*****Keyboard Hide*********/
            InputMethodManager inputManager = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            /*****Keyboard Hide*********/

            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(owner.context);
            View inflate = inflater.inflate(R.layout.dialog_quiz_onback_press, null);

            TextView textView = inflate.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
            textView.setText(R.string.dialog_title_valrelixApp);

            TextView textView2 = inflate.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            textView2.setText(owner.context.getResources().getString(R.string.dialog_forumLoginRequried));
            textView2.setTypeface(owner.typeface);

            builder.setView(inflate);
            builder.setPositiveButton(" Ok ", new LikeSignInDialogListener(this));
            builder.setNegativeButton(" No ", new LikeDismissListener(this));
            builder.create().show();

        } else {

            ValreLixDatabase likeDb = new ValreLixDatabase(owner.context);
            SQLiteDatabase likeSD = likeDb.getWritableDatabase();

            Cursor cLike = likeSD.rawQuery("SELECT Id,likeStatues FROM eduMsgLike WHERE msgId= ?   AND userId= ?  ",
                    new String[]{"" + item.getMsgId(), "" + PreferenceStore.getString2(owner.context, AppConstants.USER_ID_KEY)});

            if (cLike.getCount() != 0 && cLike != null) {

                // Every matching row is toggled in turn, so duplicate rows for one user and
                // message would apply several toggles in a single tap.
                while (cLike.moveToNext()) {

                    // Stored status is compared as trimmed text; a value other than "0" or "1"
                    // changes nothing.
                    if (cLike.getString(1).trim().equals("0")) {

                        // Liking writes owner.serverStatus into both columns, while unliking
                        // writes owner.unlikedStatus as the status.
                        likeSD.execSQL("update eduMsgLike set serverStatus = ?, likeStatues = ? where msgId= ? AND userId= ?",
                                new Object[]{"" + owner.serverStatus, "" + owner.serverStatus, "" + item.getMsgId(),
                                        "" + PreferenceStore.getString2(owner.context, AppConstants.USER_ID_KEY)});

                        likeSD.execSQL("update AllMsg set MsgCountLike = MsgCountLike+1 where msgId= ?", new Object[]{"" + item.getMsgId()});

                        likeIcon.setBackgroundResource(R.drawable.like_press_icon);
                        item.setLikeCount(item.getLikeCount() + 1);
                        item.setLikeStatus(1);
                        likeCountView.setText(item.getLikeCount() + "");

                    } else if (cLike.getString(1).trim().equals("1")) {

                        likeSD.execSQL("update eduMsgLike set serverStatus = ?, likeStatues = ? where msgId= ? AND userId= ?",
                                new Object[]{"" + owner.serverStatus, "" + owner.unlikedStatus, "" + item.getMsgId(),
                                        "" + PreferenceStore.getString2(owner.context, AppConstants.USER_ID_KEY)});

                        likeSD.execSQL("update AllMsg set MsgCountLike = MsgCountLike-1 where msgId= ?", new Object[]{"" + item.getMsgId()});

                        likeIcon.setBackgroundResource(R.drawable.like_normal_icon);
                        item.setLikeCount(item.getLikeCount() - 1);
                        item.setLikeStatus(0);
                        likeCountView.setText(item.getLikeCount() + "");
                    }
                }

                cLike.close();
                likeSD.close();
                likeDb.close();

            } else {

                // No row yet counts as a first like: the UI and the AllMsg count rise by one.
                // owner.saveLike(position) runs only after this connection is closed.
                likeIcon.setBackgroundResource(R.drawable.like_press_icon);
                item.setLikeCount(item.getLikeCount() + 1);
                item.setLikeStatus(1);
                likeCountView.setText(item.getLikeCount() + "");

                likeSD.execSQL("update AllMsg set MsgCountLike = MsgCountLike+1 where msgId= ?", new Object[]{"" + item.getMsgId()});

                cLike.close();
                likeSD.close();
                likeDb.close();

                owner.saveLike(position);
            }

            // The changed like waits with serverStatus 1; an alarm for now runs AlarmReceiverforLike,
            // which uploads it and fetches the totals of this message's category.
            Intent alarmIntent = new Intent(owner.context, AlarmReceiverforLike.class);
            alarmIntent.putExtra("commentCat", item.getMsgCatName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(owner.context, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) owner.context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
        }

        // Runs on every path, including the sign-in prompt.
        owner.refreshView();
    }

}

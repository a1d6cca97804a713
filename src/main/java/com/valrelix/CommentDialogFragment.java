/*
 * Shows the approved comments on one message, read from the local SQLite table eduMsgComment, and
 * keeps that table in step with the server. onResume calls refreshComments, which refills the
 * comments list that the adapter shares and updates the count text. It then calls fetchComments,
 * which posts the newest local Id, the oldest local Id and the latest updateTime under a mode such
 * as "new", "updateOnly" or "old". storeServerComments writes a reply's rows into the table,
 * reloads the list and schedules a broadcast. submitComment posts a new comment, and
 * onSubmitResponse pulls rows once it is accepted; the flags loadingOlder and newLoaded carry
 * state between these calls.
 */
package com.valrelix;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.Comment;
import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;
import com.loopj.android.http.RequestParams;

public class CommentDialogFragment extends DialogFragment {

    RecyclerView recyclerView;
     ImageView sendImage;
    Boolean loadPending = false;
    SwipeRefreshLayout swipeRefresh = null;
    EditText commentInput;
    private boolean initialized = false;
    private boolean loadingOlder = false;
    /**
     * Becomes true once a reply to a "new" request has been stored; from then on each resume asks
     * only for "updateOnly".
     */
    private boolean newLoaded = false;
    CommentsAdapter adapter;
    Comment currentComment;
    TextView commentCountView;
    /**
     * The adapter is given this same list in onCreateView, so refreshComments clears and refills
     * it in place rather than replacing it.
     */
    LinkedList<Comment> comments = new LinkedList<>();
    int itemPosition = 0;
    /**
     * Taken from the arguments in onCreateView, which runs before onResume; every query and
     * request here filters by it.
     */
    int msgId =0;
    String msgCategory = "";

    Typeface typeface;




    /**
     * Reads what the table already holds for msgId and posts it, together with dataType, as one
     * JSON object in an array under msgCommentDataGet; dataType is also passed on to
     * requestComments.
     */
    void fetchComments(String dataType) {

        Log.i("CommentData", "Typenm:-" + dataType);
        JSONObject params;

        JSONArray jsonArray = new JSONArray();


        SQLiteOpenHelper databaseHelper = new ValreLixDatabase(getActivity());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // These defaults of 0 and "0" are sent when the message has no local rows.
        int newId = 0, oldId = 0;
        String cUpdateTimeNew = "0";

        String selectOrderId = "SELECT Id FROM eduMsgComment"
                + " WHERE msgId='" + msgId +"' ORDER BY Id DESC LIMIT 1 ";

        String selectOldOrderId = "SELECT Id FROM eduMsgComment"
                + " WHERE msgId='" + msgId +"' ORDER BY Id ASC LIMIT 1 ";

        String selectupdatetime = "SELECT updateTime FROM eduMsgComment"
                + " WHERE msgId='" + msgId  +"' ORDER BY updateTime DESC LIMIT 1 ";

        // For example, local Ids 5 to 12 for this message give newId 12 and oldId 5, the bounds of
        // what is already held.
        Cursor cId = db.rawQuery(selectOrderId, null);
        Cursor cOldId = db.rawQuery(selectOldOrderId, null);
        Cursor cUpdateTime = db.rawQuery(selectupdatetime, null);

        // With no local rows, any mode other than submitAfterAll is sent as firstTime; for
        // instance an "old" request on an empty table goes out as firstTime.
        if (cId.getCount() != 0 && cId != null) {
            cId.moveToFirst();
            newId = cId.getInt(0);
        } else {
            if (!dataType.equals("submitAfterAll")) {
                dataType = "firstTime";
            }
        }

        if (cOldId.getCount() != 0 && cOldId != null) {
            cOldId.moveToFirst();
            oldId = cOldId.getInt(0);
        }
        if (cUpdateTime.getCount() != 0 && cUpdateTime != null) {
            cUpdateTime.moveToFirst();
            cUpdateTimeNew = cUpdateTime.getString(0);
        }
        // All cursors and the database are closed before the request, so nothing holds the
        // database while the network call runs.
        cId.close();
        db.close();
        cOldId.close();
        cUpdateTime.close();
        databaseHelper.close();



        try {
            params = new JSONObject();
            params.put("dataGetType", "" + dataType);
            params.put("cCatNm", "no");
            params.put("cMsgId", "" + msgId);
            params.put("cNewId", "" + newId);
            params.put("cOldId", "" + oldId);
            params.put("cUpdateTimeNew", "" + cUpdateTimeNew);


            jsonArray.put(params);
        } catch (Exception e) {

        }

        // Sent even if building the JSON object above failed, in which case the array is empty.
        ApiClient apiClient = new ApiClient(66, this, getActivity(), "Please Wait...");
        RequestParams requestParams = new RequestParams();
        requestParams.put("msgCommentDataGet", jsonArray);
        apiClient.requestComments("msg-comment-data-get.php", requestParams, dataType);


    }



    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network it returns false.
     */
    final boolean isNetworkConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }




    /**
     * Reloads as many rows as are already shown, or 10 when none are, so resuming keeps the list
     * length; for example 25 shown reloads 25. The "onResumeCall" type then starts a server
     * request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (comments.size() == 0) {
            refreshComments("onResumeCall", msgId, 10);
        } else {
            refreshComments("onResumeCall", msgId, comments.size());
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Called before the dialog's content is set, because window features must be requested
        // first, so the dialog shows no title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = View.inflate(getContext(), R.layout.full_comment_dialog_fragment, null);

        // Arguments must be set: msgId and posItem read as 0 when absent, and msgCatName must be
        // present because storeServerComments calls trim on msgCategory.
        Bundle bundle = getArguments();
        msgId = bundle.getInt("msgId");
        itemPosition = bundle.getInt("posItem");
        msgCategory = bundle.getString("msgCatName");

        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);


        sendImage = (ImageView) v.findViewById(R.id.imgSendComment_viewpagerItem);
        commentInput = (EditText) v.findViewById(R.id.commentText_viewpagerItem);
        commentCountView = (TextView) v.findViewById(R.id.txt_comment_count_full_comment_dialog);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.typeface_Lohit));


        // The adapter gets the shared comments list and this msgId; the load-more, refresh, text
        // and send handlers each receive this fragment.
        adapter = new CommentsAdapter(comments, getContext(), msgId, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new LoadMoreListener2(this));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshNoNetworkListener(this));
        commentInput.addTextChangedListener(new LoginPromptTextWatcher2(this));

        // submit new comment button
        sendImage.setOnClickListener(new SubmitClickListener(this));


        return v;
    }


    /**
     * Reloads up to limit approved rows for msgId, newest Id first, so a larger limit adds older
     * rows below the ones already shown.
     */
    public void refreshComments(String callType, int msgId,   int limit) {

        SQLiteOpenHelper databaseHelper = new ValreLixDatabase(getActivity());
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // Size before clearing, compared after the reload to tell whether the table held anything
        // beyond what was already shown.
        int currentSize = comments.size();

        comments.clear();
        String selectQueryComments = "SELECT * FROM eduMsgComment"
                + " WHERE msgId='" + msgId + "'"
                + " AND isApprove=1 "
                + " ORDER BY Id DESC LIMIT 0,'" + limit + "'";
        String selectQueryTotalComment = "SELECT COUNT(Id) FROM eduMsgComment"
                + " WHERE msgId='" + msgId  + "'";


        String selectQueryReviewComment = "SELECT COUNT(Id) FROM eduMsgComment"
                + " WHERE isApprove=0 "
                + " AND msgId='" + msgId  + "'";

        Cursor commentCursor = db.rawQuery(selectQueryComments, null);
        Cursor totalCountCursor = db.rawQuery(selectQueryTotalComment, null);

        Cursor reviewCountCursor = db.rawQuery(selectQueryReviewComment, null);

        // COUNT always yields one row, so moveToFirst succeeds even when the message has no
        // comments.
        totalCountCursor.moveToFirst();
        reviewCountCursor.moveToFirst();

        // comments still under review are not counted
        int commentMinusOnReview = totalCountCursor.getInt(0) - reviewCountCursor.getInt(0);

        totalCountCursor.close();
        reviewCountCursor.close();


        // For example, 12 rows of which 2 have isApprove=0 show "  10 Comment ".
        commentCountView.setText( "  "+commentMinusOnReview+" Comment " );


        // When no approved rows exist, the adapter is told of the emptied list and loadPending is
        // not reset.
        if (commentCursor.getCount() != 0 && commentCursor != null) {


            while (commentCursor.moveToNext()) {

                currentComment = new Comment();
                // Values are read by position, so this relies on the column order Id, msgId,
                // userId, userName, userPhoto, category, comment, time, isApprove, updateTime.
                currentComment.setId(commentCursor.getInt(0));
                currentComment.setMsgId(commentCursor.getInt(1));
                currentComment.setUserId(commentCursor.getInt(2));
                currentComment.setCommentText(commentCursor.getString(6));
                currentComment.setUserName(commentCursor.getString(3));
                currentComment.setUserPhoto(commentCursor.getString(4));
                currentComment.setTime(commentCursor.getString(7));
                currentComment.setUpdateTime(commentCursor.getString(9));
                currentComment.setApproveStatus(commentCursor.getInt(8));

                comments.add(currentComment);

            }
            commentCursor.close();
            db.close();
            databaseHelper.close();

            adapter.notifyDataSetChanged();
            adapter.refreshComments();


            adapter.finishLoading();

            loadPending = false;

        } else {
            commentCursor.close();
            db.close();
            databaseHelper.close();
            adapter.notifyDataSetChanged();

        }


        swipeRefresh.setRefreshing(false);


        // loadingOlder blocks a second "old" request until a server reply carrying rows clears it.
        // Offline it stays clear, so a later load-more asks again.
        if (comments.size() == currentSize && (!loadingOlder) && callType == "LordMoreCall") {

            loadingOlder = isNetworkConnected();
            fetchComments("old");
        } else if (callType.equals("onResumeCall")) {

            if (!newLoaded) {

                fetchComments("new");
            } else {

                fetchComments("updateOnly");
            }

        }
    }


    /**
     * Posts the message id, its category, the stored user email with surrounding spaces trimmed,
     * and the comment text.
     */
    void submitComment(int itemPosition, String newCommentText) {

        ApiClient apiClient = new ApiClient(64, this, getContext(), "Please Wait...");
        RequestParams params = new RequestParams();
        params.put("cMsgId", msgId);
        params.put("cCategory", msgCategory);
        params.put("cUserEmail", PreferenceStore.getString2(getContext(), AppConstants.USER_EMAIL_KEY).trim());
        params.put("cComment", newCommentText);
        params.put("cUserMsgType", "msgCommentDialog");
        apiClient.postComment("msg-comment-submit-new.php", params);

   
    } // end submitComment

    /**
     * success 1 clears the input and pulls rows, using firstTime when the list is empty. success 3
     * means the comment was not approved. Any other value, or a reply without a readable success,
     * is a send failure.
     */
    public void onSubmitResponse(JSONObject response) {
        try {
            if (response.getInt("success") == 1) {
                commentInput.setText("");
                if (comments.size() >= 1) {
                    fetchComments("submitAfterAll");
                }  else {
                    fetchComments("firstTime");
                }
                // The list is ordered newest first, so position 0 is its top.
                recyclerView.scrollToPosition(0);
            } else if (response.getInt("success") == 3) {
                Toast.makeText(getActivity(), "Your Comment Not Approve. \n More Detail Contact Valrelix Team.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), " Failed to Send Please Try again to send", Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {
            Toast.makeText(getActivity(), " Failed to Send Please Try again to send", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Both the data and dataUpdate arrays must be present; a missing one throws JSONException
     * before the database is opened.
     */
    public void storeServerComments(JSONObject response, String dataType) throws JSONException {

        JSONArray data = response.getJSONArray("data");
        JSONArray dataUpdate = response.getJSONArray("dataUpdate");

        SQLiteOpenHelper databaseHelper = new ValreLixDatabase(getActivity());
        SQLiteDatabase db = databaseHelper.getWritableDatabase();


        // One ContentValues is reused, and every key is put again on each pass, so each row
        // carries only the current entry's values.
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < data.length(); i++) {
            JSONObject dataObj = data.getJSONObject(i);

            contentValues.put("category", dataObj.getString("comment_category"));
            contentValues.put("Id", dataObj.getString("comment_id"));
            contentValues.put("msgId", dataObj.getString("comment_msgId"));
            contentValues.put("comment", dataObj.getString("comment_Detail"));
            contentValues.put("userName", dataObj.getString("comment_UserNm"));
            contentValues.put("userPhoto", dataObj.getString("comment_Userphoto"));
            contentValues.put("userId", dataObj.getString("comment_userId"));
            contentValues.put("isApprove", dataObj.getString("comment_isApprove"));


            contentValues.put("serverStatus", 0);

            contentValues.put("time", dataObj.getString("comment_time"));
            contentValues.put("updateTime", dataObj.getString("comment_updateTime"));

            // A failed insert returns -1 and is only skipped; the loop carries on with the next
            // entry.
            long rowId = db.insert("eduMsgComment", null, contentValues);
            if (rowId != -1)
                Log.i("DataInset", "Success");
        }

        String updateSql = " ";


        // Updates change only updateTime and isApprove, matched by Id, with the values bound as
        // arguments rather than joined into the SQL.
        for (int j = 0; j < dataUpdate.length(); j++) {
            JSONObject updateObj = dataUpdate.getJSONObject(j);

            updateSql = "update eduMsgComment set updateTime=?,isApprove=? where Id=?";

            db.execSQL(updateSql, new Object[]{
                    updateObj.getString("comment_updateTime"),
                    updateObj.getInt("comment_isApprove"),
                    updateObj.getInt("comment_id")});

            Log.i("CommentData", "UpdateSucess");
        }


        // New rows widen the view by 10 (for example, 20 shown becomes 30), so they appear without
        // dropping the ones already listed. Updates alone reload the same count (10 when the list
        // is empty), and loadingOlder is cleared only when rows arrive.
        if (data.length() > 0) {

            loadingOlder = false;
            if (comments.size() == 0) {
                refreshComments("ServerResponseAfter", msgId, 10);
            } else {
                refreshComments("ServerResponseAfter", msgId, comments.size() + 10);
            }
        } else if (dataUpdate.length() > 0) {
            refreshComments("ServerResponseAfter", msgId,   comments.size() == 0 ? 10 : comments.size());
        }


        if (dataType.equals("new")) {
            newLoaded = true;
        }

        swipeRefresh.setRefreshing(false);

        // This database is closed only after the reloads above, which open their own helper.
        contentValues.clear();
        db.close();
        databaseHelper.close();


        // Each stored reply schedules an AlarmReceiverforLike broadcast for the current time that
        // carries the trimmed category. Request code 1 with FLAG_UPDATE_CURRENT reuses one
        // PendingIntent, so a newer call replaces both the extras and the alarm set before it.
        Intent alarmIntent = new Intent(getActivity(), AlarmReceiverforLike.class);

        alarmIntent.putExtra("commentCat", msgCategory.trim());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // From API 23, setExactAndAllowWhileIdle also fires during Doze; from API 19, set is
        // inexact, so setExact is used; before that, set is already exact.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
        } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);


        }


    }


}

/*
 * Shows one forum question with its approved answers, reading the answers from the local SQLite
 * table EduForumAnswer and syncing that table with a server. The question's details arrive as
 * intent extras and are kept in a one-item questionList that the adapter shows together with the
 * answers list. loadAnswers rebuilds answers from the table and, depending on its tag, calls
 * requestAnswerData, which posts the newest id, the oldest id and the latest update time stored
 * for the question. saveAnswersResponse writes a server reply into the table and reloads with a
 * tag that starts no further request. The flags isAnswerLoadRequested, isNoAnswerShown and
 * isNewDataLoaded carry state between these calls.
 */
package com.valrelix;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.Question;
import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;

public class EduForumAnswerActivity extends AppCompatActivity {

    /////Variable Declaration/////
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    ForumCommentAdapter answerAdapter;
    AdView adView;
    /**
     * Shared by reference with answerAdapter. Every reload clears and refills this same list and
     * then notifies the adapter, so the field must never be reassigned.
     */
    LinkedList<AnswerItem> answers = new LinkedList<>(); //listItems for recycler view
    LinkedList<Question> questionList = new LinkedList<>(); //question shown at the top of the recycler view
    int questionId, answerTotal;
    String userName, userPhoto, question, time;
    EditText answerEditText;
    public ImageView sendButton;
    AnswerItem currentAnswer;
    /**
     * Set by a load-more call that found no new local rows, and cleared only when a server reply
     * brings new rows. While it is set, further load-more calls send no request.
     */
    boolean isAnswerLoadRequested = false;
    /**
     * Becomes true on the first empty load made while online, with no message shown. After that,
     * every empty load shows a toast instead of the offline dialog.
     */
    boolean isNoAnswerShown = false;
    /**
     * Set once a reply tagged "new" has been saved. From then on, onResume asks the server for
     * "updateOnly" instead of "new".
     */
    boolean isNewDataLoaded = false;
    SwipeRefreshLayout swipeRefresh = null;
    Typeface typeface;
    /////Variable Declaration End/////

    ///////// Setup Question List ///////////
    private void setupQuestionList() {
        // Clearing first keeps questionList at exactly one entry, which matters because
        // saveAnswersResponse calls this again after each reply. The list object itself is shared
        // with the adapter, so it is refilled rather than replaced.
        questionList.clear();
        Question eduQuestion = new Question();
        eduQuestion.setQuestionId(questionId);
        eduQuestion.setUserName(userName);
        eduQuestion.setUserPhoto(userPhoto);
        eduQuestion.setQuestion(question);
        eduQuestion.setTime(time);
        eduQuestion.setAnswerTotal(answerTotal);
        questionList.add(eduQuestion);
    }
    /////////Setup Question List End /////////

      final boolean isNetworkConnected() {
        // Same check as the forum screen: true only when an active network exists and is
        // connected, false when there is no active network.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /////// Main Activity Override Methods ///////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /////// Call Super and set layout file /////////
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_forum_answer);

        /////// Setup toolbar /////////
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Answer");

        ((FloatingActionButton) findViewById(R.id.fab)).hide();

        ////// variable to view /////// find by view id
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view_forumAnswer);
        sendButton = (ImageView) findViewById(R.id.imgSendAnswer_forum);
        answerEditText = (EditText) findViewById(R.id.edtSendAnswer_forum);

        /////// Question Data getting from intent ///////
        questionId = getIntent().getExtras().getInt("askQuestionId", 0);
        answerTotal = getIntent().getExtras().getInt("ansTotal", 0);
        userName = getIntent().getExtras().getString("useNm");
        userPhoto = getIntent().getExtras().getString("userPhoto");
        question = getIntent().getExtras().getString("question");
        time = getIntent().getExtras().getString("time");

        // Font for the dialog messages, loaded from the asset path named in a string resource.
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_Lohit));
        // setFocusableInTouchMode(true) also turns focusability back on, so the order of these two
        // calls decides the field's final focus state.
        answerEditText.setFocusable(false);// set edit text not focus by clicking any view
        answerEditText.setFocusableInTouchMode(true);// set edit text not focus by clicking any view

        //// bind data to question list for show question detail on recycler view ////
        setupQuestionList();

        ///////// Set Advertise on adView //////////
        adView = (AdView) findViewById(R.id.adView);
        if (isNetworkConnected()){
            adView.setVisibility(View.VISIBLE);
        }else {
            adView.setVisibility(View.GONE);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ////////////Recycler View Setup////////////////
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(EduForumAnswerActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        //// recycler view adapter setup ////
        answerAdapter = new ForumCommentAdapter(answers, questionList, this, recyclerView);
        recyclerView.setAdapter(answerAdapter);
        ////////////Recycler View Set Up End////////////////

        /////// handle LoadMore ///////
        answerAdapter.setListener(new ForumLoadMoreListener2(this));
        ///////// On Load More View Call //////////

        ///////// Recycler View On Refresh //////////
        swipeRefresh.setOnRefreshListener(new ForumRefreshListener(this));
        ///////// Recycler View On Refresh End //////////

        ///////// On Send Button Click call ///////////
        sendButton.setOnClickListener(new HideKeyboardClickListener(this));
        ///////// On Send Button Click End ///////////

        ///////// Edit Text for user Interface addTextChangedListener //////////
        answerEditText.addTextChangedListener(new LoginPromptTextWatcher(this));
        ///////// Edit Text for user (Answer Writing) change layout //////////
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edu_forum, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == android.R.id.home){ onBackPressed();
        } else //noinspection SimplifiableIfStatement
            if (id == R.id.action_refress) {
                if (isNetworkConnected()){
                    requestAnswerData("new",questionId);
                }else {
                    // The toast uses a hand-built TextView as its view instead of the standard
                    // toast text.
                    Toast toast = new Toast(getApplicationContext());
                    TextView messageView = new TextView(getApplicationContext());
                    messageView.setBackgroundColor(Color.DKGRAY);
                    messageView.setTextColor(Color.WHITE);
                    messageView.setTextSize(18);

                    // The font file is looked up in assets by name on every tap; createFromAsset
                    // throws if that asset is absent.
                    Typeface messageTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(),"shrutiii.ttf");
                    messageView.setTypeface(messageTypeface);
                    messageView.setPadding(10,10,10,10);
                    messageView.setText(R.string.tos_NetNotConnect);
                    toast.setView(messageView);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        invalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The row limit is 10 on the first resume, and after that the current list size, so a
        // resume never shrinks what is shown. Example: 10 rows plus the leading id-0 entry give a
        // size of 11, so the next resume loads up to 11 rows.
        if (answers.size() == 0) {
            loadAnswers("onResumeCall", questionId, 10);
        } else {
            loadAnswers("onResumeCall", questionId, answers.size());
        }
        if (isNetworkConnected()){
            adView.setVisibility(View.VISIBLE);
        }else {
            adView.setVisibility(View.GONE);
        }
        if (adView != null) {
            adView.resume();
        }
    }
    /////// Main Activity Override Methods End ///////////

    //////////// Submit Answer ////////////////
    public void submitAnswer() {
        // Three outcomes, checked in order: offline gives a toast; an empty stored email counts as
        // not logged in and opens a login prompt; otherwise a confirmation dialog is shown, and
        // its Ok listener decides what happens next.
        if (!isNetworkConnected()){
            Toast.makeText(this, "Please Connect Internet and submit Again.", Toast.LENGTH_SHORT).show();
        }else if (PreferenceStore.getString2(this,AppConstants.USER_EMAIL_KEY).isEmpty()){
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

            final View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_quiz_onback_press, null);
            TextView messageView = (TextView) dialogLayout.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            TextView titleView = (TextView) dialogLayout.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
            titleView.setText(getResources().getString(R.string.dialog_title_valrelixApp));
            messageView.setText(getResources().getString(R.string.dialog_forumLoginRequried));
            messageView.setTypeface(typeface);
            builder.setView(dialogLayout);
            builder.setPositiveButton(" Ok ",new ForumLoginDialogListener(this));
            builder.setNegativeButton(" No ",new DialogDismissListener5(this));
            // Create and show the login required dialog
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.show();
        }else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

            final View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_quiz_onback_press, null);
            TextView messageView = (TextView) dialogLayout.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            TextView titleView = (TextView) dialogLayout.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
            titleView.setText(getResources().getString(R.string.dialog_title_valrelixApp));
            messageView.setText("Are You Sure ? \n You want to send your Answer.");
            messageView.setTypeface(typeface);
            builder.setView(dialogLayout);
            builder.setPositiveButton(" Ok ",new SendAnswerClickListener(this));
            builder.setNegativeButton(" No ",new DismissClickListener3(this));
            // Create and show the send confirmation dialog
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    //////////////// load Answer from SQLite by Question Id /////////////////
    final void loadAnswers(String tag, int questionId, int rowLimit) {
        // Rebuilds answers from the table and then, depending on tag, may ask the server for more.
        // The query keeps only approved rows for this question, newest Id first, and caps them at
        // rowLimit.
        ValreLixDatabase valreLixDB = new ValreLixDatabase(this);
        SQLiteDatabase sqLiteDatabase = valreLixDB.getReadableDatabase();
        // Counted before the list is cleared, so the load-more check at the end can tell whether
        // this reload added any entries. Example: 11 entries before and 11 after means no new
        // local rows.
        int oldAnswerCount = answers.size();
        answers.clear();

        String selectQuery;
        Cursor cursor;
        // questionId is compared as trimmed text. Both concatenated values are ints, so only
        // digits enter the statement.
        selectQuery = "SELECT * FROM EduForumAnswer WHERE isApprove = 1 AND TRIM(questionId) =" + "'" + questionId + "' ORDER BY Id DESC LIMIT 0,'" + rowLimit + "'";
        cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.getCount() != 0 && cursor != null) {
            // An entry with id 0 is always added first, so after any load the list holds the rows
            // plus this one entry and is never empty.
            currentAnswer = new AnswerItem (); //list item
            currentAnswer.setId(0);
            currentAnswer.setQuestionId(0);
            currentAnswer.setUserId(0);
            currentAnswer.setUserName("Alex");
            currentAnswer.setUserPhoto("c");
            currentAnswer.setAnswer("Hello first time add");
            currentAnswer.setIsApprove(1);
            currentAnswer.setTime("");
            answers.add(currentAnswer);
            while ((cursor.moveToNext())) {
                currentAnswer = new AnswerItem (); //list item
                currentAnswer.setId(cursor.getInt(0));
                currentAnswer.setQuestionId(cursor.getInt(1));
                currentAnswer.setUserId(cursor.getInt(2));
                currentAnswer.setUserName(cursor.getString(3));
                currentAnswer.setUserPhoto(cursor.getString(4));
                currentAnswer.setAnswer(cursor.getString(5));
                currentAnswer.setIsApprove(cursor.getInt(6));
                currentAnswer.setTime(cursor.getString(7));
                answers.add(currentAnswer);
                /////////Add data to array////////
            }
            // The cursor and database are closed before the adapter is notified; the swipe spinner
            // is stopped only in this branch.
            cursor.close();
            sqLiteDatabase.close();
            valreLixDB.close();
            answerAdapter.clearLoading();
            answerAdapter.refreshItems();
            answerAdapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);

        } else {
            // Empty result: only the id-0 entry is added, and the adapter is notified before
            // clearLoading and refreshItems, the reverse of the branch above.
            currentAnswer = new AnswerItem (); //list item
            currentAnswer.setId(0);
            currentAnswer.setQuestionId(0);
            currentAnswer.setUserId(0);
            currentAnswer.setUserName("Alex");
            currentAnswer.setUserPhoto("c");
            currentAnswer.setAnswer("Hello data zero");
            currentAnswer.setIsApprove(1);
            currentAnswer.setTime("");
            answers.add(currentAnswer);
            cursor.close();
            sqLiteDatabase.close();
            valreLixDB.close();
            answerAdapter.notifyDataSetChanged();
            answerAdapter.clearLoading();
            answerAdapter.refreshItems();
            // Example traces: offline and not yet flagged shows the connection dialog; online and
            // not yet flagged sets the flag silently; once flagged, each later empty load shows
            // the toast, whether online or offline.
            if (isNetworkConnected()&&!isNoAnswerShown){
                isNoAnswerShown = true;
            }else if (isNoAnswerShown){
                Toast.makeText(this, "No Answer on this Question. Write your Answer", Toast.LENGTH_SHORT).show();
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.tos_NetConnectionRequird);
                TextView messageView = new TextView(this);
                messageView.setBackgroundColor(Color.TRANSPARENT);
                messageView.setTextColor(Color.BLUE);
                messageView.setTextSize(18);

                Typeface messageTypeface = Typeface.createFromAsset(getAssets(), "shrutiii.ttf");
                messageView.setTypeface(messageTypeface);
                messageView.setPadding(10, 10, 10, 10);
                messageView.setText(R.string.tos_NetNotConnect);
                builder.setView(messageView);
                builder.setPositiveButton("OK", null);
                AlertDialog alertTOS = builder.create();
                alertTOS.show();
            }
        }
        // A load-more call that added no entries asks the server for older answers, but only once
        // until a response brings data. Offline nothing is sent, so the guard stays clear.
        if (answers.size() == oldAnswerCount && !isAnswerLoadRequested && tag.equals("LordMoreCall")) {
            isAnswerLoadRequested = isNetworkConnected();
            requestAnswerData("old", questionId);
        } else if (tag.equals("onResumeCall")) {
            if (!isNewDataLoaded) {
                requestAnswerData("new", questionId);
            } else {
                requestAnswerData("updateOnly", questionId);
            }
        }

    }


    ///////// Server Request Data Load Answers and Update Answers ///////////
    void requestAnswerData(String dataGetTag, int questionId) {
        // Offline, the method does nothing. Online, it reads three values for the question from
        // all stored rows, approved or not, and sends them as one JSON object.
        if (isNetworkConnected()) {
            ValreLixDatabase dbHelper = new ValreLixDatabase(this);
            SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
            JSONArray dataArray = new JSONArray();
            int maxId = 0, minId = 0;
            String updateTime = "0";
            String selectQuery = "SELECT Id FROM EduForumAnswer WHERE TRIM(questionId) ='" + questionId + "' ORDER BY Id DESC LIMIT 1";
            Cursor newestIdCursor = sqLiteDatabase.rawQuery(selectQuery, null);
            Cursor oldestIdCursor = sqLiteDatabase.rawQuery("SELECT Id FROM EduForumAnswer WHERE TRIM(questionId) ='" + questionId + "' ORDER BY Id ASC LIMIT 1", null);
            Cursor updateTimeCursor = sqLiteDatabase.rawQuery("SELECT updateTime FROM EduForumAnswer WHERE TRIM(questionId) ='" + questionId + "' ORDER BY updateTime DESC LIMIT 1", null);

            // With no stored rows, the caller's tag is replaced with "firstTime", and the ids stay
            // 0 and updateTime stays "0". Example: stored Ids 5, 9 and 12 give ansNewId "12" and
            // ansOldId "5".
            if (newestIdCursor.getCount() != 0 && newestIdCursor != null) {
                newestIdCursor.moveToFirst();
                maxId = newestIdCursor.getInt(0);
            } else {
                dataGetTag = "firstTime";
            }
            if (oldestIdCursor.getCount() != 0 && oldestIdCursor != null) {
                oldestIdCursor.moveToFirst();
                minId = oldestIdCursor.getInt(0);
            }
            // updateTime is the largest stored value as SQLite orders that column, read back as a
            // string.
            if (updateTimeCursor.getCount() != 0 && updateTimeCursor != null) {
                updateTimeCursor.moveToFirst();
                updateTime = updateTimeCursor.getString(0);
            }
            newestIdCursor.close();
            oldestIdCursor.close();
            updateTimeCursor.close();
            sqLiteDatabase.close();
            dbHelper.close();
            // Every value is sent as a string. If building the object throws, dataArray stays
            // empty and the request is still sent.
            try {
                JSONObject dataObj = new JSONObject();
                dataObj.put("dataGetType", "" + dataGetTag);
                dataObj.put("ansQuesId", "" + questionId);
                dataObj.put("ansNewId", "" + maxId);
                dataObj.put("ansOldId", "" + minId);
                dataObj.put("ansUpdateTimeNew", "" + updateTime);
                dataArray.put(dataObj);
            } catch (Exception ignored) {

            }
            ApiClient apiClient = new ApiClient(78, this, "Please Wait...");
            com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
            requestParams.put("forumAnswerDataGet", dataArray);
            // The possibly replaced tag goes with the request; saveAnswersResponse checks the same
            // tag strings, and "new" sets isNewDataLoaded there.
            apiClient.requestForumAnswers("edu-forum-get-answerT.php", requestParams, dataGetTag);
        }
    }
    ///////// Server Request Data Load Answers and Update Answers End///////////

    ///////// Handle Send Response ///////////
    public void handleSendResponse(JSONObject response) {
        try {
            // Status 1 is success, 3 is an unapproved answer, and any other status goes to the
            // failure toast, as does a reply with no status key, through the catch.
            if (response.getInt("status") == 1) {
                answerEditText.setText(null);
                Toast toast = new Toast(getApplicationContext());
                TextView messageView = new TextView(getApplicationContext());
                messageView.setBackgroundColor(Color.DKGRAY);
                messageView.setTextColor(Color.WHITE);
                messageView.setTextSize(18);

                // Reassigns the shared typeface field with the same font that onCreate loaded.
                typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),getApplicationContext().getResources().getString(R.string.typeface_Lohit));
                messageView.setTypeface(typeface);
                messageView.setPadding(10,10,10,10);
                messageView.setText("Successfully Send Your Answer");
                toast.setView(messageView);

                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                // Fetches newer answers from the server so the sent answer can reach the table,
                // then scrolls to the top of the newest-first list.
                requestAnswerData("new", questionId);
                recyclerView.scrollToPosition(0);
            } else if (response.getInt("status") == 3){
                Toast.makeText(getApplicationContext(), "Your Answer Not Approve. \n More Detail Contact Studyhub Team.", Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(getApplicationContext(), " Failed to Send Please Try again to send", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            Toast.makeText(getApplicationContext(), " Failed to Send Please Try again to send", Toast.LENGTH_LONG).show();
        }
    }
    /////////// Handle Send Response End ///////////

    //////// Save data from server json response to SQLite Local Database ///////
    public void saveAnswersResponse(JSONObject response, String tag) throws JSONException {

        // Expects the arrays "data" and "dataUpdate"; if either is missing, getJSONArray throws
        // before any row is written. New rows and changes to existing rows are handled in separate
        // loops.
        ValreLixDatabase dbHelper = new ValreLixDatabase(this);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        JSONArray dataArray = response.getJSONArray("data");
        JSONArray updateArray = response.getJSONArray("dataUpdate");
        int sizeOfArray;
        sizeOfArray = dataArray.length();
        for (int icounter = 0; icounter < sizeOfArray; icounter++) {
            JSONObject jsonObject = dataArray.getJSONObject(icounter);
            // One ContentValues object is reused, and each pass overwrites all eight keys, so no
            // values carry over from the previous row.
            values.put("Id", jsonObject.getInt("forumAns_id"));
            values.put("questionId", jsonObject.getInt("forumAns_question_id"));
            values.put("username", jsonObject.getString("forumAns_UserNm"));
            values.put("userPhoto",jsonObject.getString("forumAns_UserPhoto"));
            values.put("answer", jsonObject.getString("forumAns_ansDetail"));
            values.put("time",jsonObject.getString("forumAns_time"));
            values.put("updateTime",jsonObject.getString("forumAns_update_time"));
            values.put("isApprove",jsonObject.getString("forumAns_is_approve"));
            // CONFLICT_IGNORE leaves an existing row with the same Id untouched, so changes to
            // stored answers arrive only through the update loop below.
            sqLiteDatabase.insertWithOnConflict("EduForumAnswer",null,values,SQLiteDatabase.CONFLICT_IGNORE);
        }
        sizeOfArray = updateArray.length();
        for (int icounter = 0; icounter < sizeOfArray; icounter++) {
            JSONObject jsonObjectUp = updateArray.getJSONObject(icounter);
            String sql ="update EduForumAnswer set updateTime=?,isApprove=? where Id=?";
            // Updates only updateTime and isApprove, matched by Id; ids with no local row change
            // nothing.
            sqLiteDatabase.execSQL(sql, new Object[]{jsonObjectUp.getString("up_forumAns_update_time"), jsonObjectUp.getInt("up_forumAns_is_approve"), jsonObjectUp.getInt("up_forumAns_id")});
        }
        values.clear();
        sqLiteDatabase.close();
        dbHelper.close();

        setupQuestionList();

        // New rows widen the window by 10. Example: with 11 entries shown, the limit becomes 21. A
        // reply with only updates reloads the same number, and an empty reply reloads nothing.
        // Only new rows clear isAnswerLoadRequested.
        if (dataArray.length() > 0) {
            isAnswerLoadRequested = false;
            if (answers.size() == 0) {
                loadAnswers("onResponceDataCall", questionId, 10);
            } else {
                loadAnswers("onResponceDataCall", questionId, answers.size() + 10);
            }
        } else {
            if (updateArray.length() > 0) {
                loadAnswers("onResponceDataCall", questionId, answers.size());
            }
        }

        // After the first successful "new" reply, later resumes switch to "updateOnly".
        if (tag.equals("new")) {
            isNewDataLoaded = true;
        }

        // Stops the swipe spinner for every reply that reaches this point, whether or not a reload
        // happened.
        swipeRefresh.setRefreshing(false);
    }
    //////// Save data from server json response to SQLite Local Database End ///////
}

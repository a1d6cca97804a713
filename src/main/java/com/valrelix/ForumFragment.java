/*
 * Shows forum questions for a category picked in a spinner, reading them from local SQLite tables
 * and asking the server for new categories. onCreateView wires the views and adapters, then calls
 * loadCategories, which fills the spinner from EduForumQuestionCategories and, on its first run,
 * requests categories with Ids above the highest stored one. storeCategories and storeQuestions
 * write JSON payloads into the tables and then rebuild the spinner or the question list from them.
 * The questions and categories lists are shared with their adapters, so each reload changes them
 * in place and then notifies the adapter.
 */
package com.valrelix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiClient;
import app.Category;
import app.Question;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumFragment extends Fragment {
    /**
     * Backing list of questionAdapter, handed over in onCreateView; loadQuestions clears and
     * refills this same instance, so it must not be reassigned.
     */
    List<Object> questions = new ArrayList<>();
    /**
     * Set back to false at the end of each loadQuestions run.
     */
    Boolean isLoading = false;
    Boolean isFetching = false;
    Boolean isPaused = false;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    QuestionAdapter questionAdapter;
    Spinner categorySpinner;
    QuestionCategoryAdapter categoryAdapter;
    /**
     * Spinner data whose index 0 is the placeholder with Id 0, so a spinner position is also an
     * index here and positions of 1 or more are real categories.
     */
    LinkedList<Category> categories = new LinkedList<>();
    Typeface typeface;
    Category currentCategory;
    Question currentQuestion;
    /**
     * Set once a category request has been sent, so later loadCategories calls, such as the one at
     * the end of storeCategories, do not ask the server again.
     */
    Boolean categoriesRequested = false;
    SwipeRefreshLayout swipeRefresh = null;
    /**
     * Shared by loadCategories and storeCategories, which each reassign both fields before use and
     * close them when done.
     */
    private SQLiteDatabase database;
    private ValreLixDatabase dbHelper;

    public ForumFragment() {
    }

    /**
     * Rebuilds categories from the local table and refreshes the spinner. With rows present the
     * list becomes the placeholder followed by each row in ascending Id order, e.g. rows 3 and 7
     * give Ids [0, 3, 7]; with no rows it stays empty. The server request at the end runs whatever
     * the table held.
     */
    private void loadCategories() {

        dbHelper = new ValreLixDatabase(getActivity());
        database = dbHelper.getReadableDatabase();
        categories.clear();
        // Columns are read by position: 0 is the Id and 1 the name.
        Cursor cursor = database.rawQuery("SELECT * FROM EduForumQuestionCategories ORDER BY Id ASC ", null);
        int count = cursor.getCount();
        if (count != 0 && cursor != null) {
            // First entry is the spinner's placeholder
            currentCategory = new Category();
            currentCategory.setId(0);
            currentCategory.setName("Select Question Category");
            categories.add(currentCategory);
            while (cursor.moveToNext()) {
                currentCategory = new Category();
                currentCategory.setId(cursor.getInt(0));
                currentCategory.setName(cursor.getString(1));
                categories.add(currentCategory);
            }
            cursor.close();
            database.close();
            dbHelper.close();
            categoryAdapter.notifyDataSetChanged();
        } else {
            cursor.close();
            database.close();
            dbHelper.close();
            // Empty table: without a connection nothing can arrive, so a dialog says so; with one,
            // only a wait toast is shown, since the request below can fill the table.
            if (!isNetworkAvailable()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View promptsView = inflater.inflate(R.layout.dialog_quiz_onback_press, null);

                TextView dialogTitle = promptsView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
                dialogTitle.setText(R.string.dialog_title_valrelixApp);

                TextView dialogSubTitle = promptsView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
                dialogSubTitle.setText(getResources().getString(R.string.dialog_NetNotConnect));
                dialogSubTitle.setTypeface(typeface);

                builder.setView(promptsView);
                builder.setPositiveButton(" Ok ", new MainDismissListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                Toast.makeText(getActivity(), "Please Wait....!!!", Toast.LENGTH_LONG).show();
            }
        }
        // True only on the first call; storeCategories calls back into this method, and the flag
        // keeps that call from sending another request.
        if (!categoriesRequested) {
            categoriesRequested = true;

            // Ask the server only for categories newer than the last stored one
            ValreLixDatabase dbHelper = new ValreLixDatabase(getActivity());
            // This and the helper above are locals that shadow the dbHelper and database fields,
            // so the fields are left untouched.
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            Cursor cursor2 = database.rawQuery("SELECT Id FROM EduForumQuestionCategories ORDER BY Id DESC LIMIT 1 ", null);
            int count1 = cursor2.getCount();
            // Stays 0 when the table is empty, so the request covers every category; e.g. a
            // highest stored Id of 12 sends forumLid=12.
            int questionCatId = 0;
            if (count1 != 0 && cursor2 != null) {
                cursor2.moveToFirst();
                questionCatId = cursor2.getInt(0);
            }
            cursor2.close();
            database.close();
            dbHelper.close();
            ApiClient apiClient = new ApiClient(75, this, "Please Wait...");
            RequestParams params = new RequestParams();
            params.put("forumLid", questionCatId);
            apiClient.requestForumCategories("edu-forum-question-category.php", params);
        }
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Reloads the selected category's questions whenever the fragment resumes, skipping the
     * placeholder at position 0. It keeps the shown count, e.g. 25 shown questions reload 25, and
     * loads 10 when none are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (categorySpinner.getSelectedItemPosition() >= 1) {
            if (questions.size() == 0) {
                loadQuestions(10, categories.get(categorySpinner.getSelectedItemPosition()).getId());
            } else {
                loadQuestions(questions.size(), categories.get(categorySpinner.getSelectedItemPosition()).getId());
            }

        }
    }


    /**
     * Home acts as the back button and the refresh item re-requests categories; either way the
     * superclass result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            case R.id.action_refress:
                refreshCategories();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the same newer-than-highest-Id request as loadCategories, but without checking the
     * flag, and sets it so a later loadCategories does not send the request again.
     */
    public void refreshCategories() {
        categoriesRequested = true;

        ValreLixDatabase dbHelper = new ValreLixDatabase(getActivity());
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor2 = database.rawQuery("SELECT Id FROM EduForumQuestionCategories ORDER BY Id DESC LIMIT 1 ", null);
        int count1 = cursor2.getCount();
        int questionCatId = 0;
        if (count1 != 0 && cursor2 != null) {
            cursor2.moveToFirst();
            questionCatId = cursor2.getInt(0);
        }
        cursor2.close();
        database.close();
        dbHelper.close();
        ApiClient apiClient = new ApiClient(75, this, "Please Wait...");
        RequestParams params = new RequestParams();
        params.put("forumLid", questionCatId);
        apiClient.requestForumCategories("edu-forum-question-category.php", params);
    }


    /**
     * Both adapters and the typeface are created before loadCategories, because it notifies
     * categoryAdapter and its offline dialog uses the typeface; setHasOptionsMenu lets
     * onCreateOptionsMenu add the forum menu.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edu_forum, container, false);
        setHasOptionsMenu(true);
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        categorySpinner = view.findViewById(R.id.spinner_EduForumfragment);
        recyclerView = view.findViewById(R.id.my_recycler_view_forum);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        questionAdapter = new QuestionAdapter(questions, getActivity(), recyclerView);
        recyclerView.setAdapter(questionAdapter);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.typeface_Lohit));
        categoryAdapter = new QuestionCategoryAdapter(getActivity(), categories);
        categorySpinner.setAdapter(categoryAdapter);

        loadCategories();
        questionAdapter.setOnLoadMoreListener(new QuestionLoadMoreListener(this));
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        categorySpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));

        return view;
    }

    /**
     * Replaces the question list with at most newLimit approved questions of category catId,
     * newest Id first. The list is cleared first, so every call rereads from offset 0 instead of
     * appending, e.g. showing 10 then calling with 20 rereads all 20.
     */
    void loadQuestions(int newLimit, int catId) {

        ValreLixDatabase dbHelper = new ValreLixDatabase(getActivity());
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        questions.clear();

        // LIMIT 0,n means offset 0 and at most n rows.
        String query = "SELECT * FROM EduForumQuestion WHERE isApprove=1 AND catId= '" + catId + "' ORDER BY Id DESC LIMIT 0,'" + newLimit + "'";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() != 0 && cursor != null) {
            while (cursor.moveToNext()) {
                currentQuestion = new Question();
                // Columns are read by position, so these indices must follow the EduForumQuestion
                // column order: 3 userName, 4 userPhoto, 5 question, 6 isApprove, 7 time, 9 answer
                // count.
                currentQuestion.setId(cursor.getInt(0));
                currentQuestion.setUserId(cursor.getInt(1));
                currentQuestion.setCategoryId(cursor.getInt(2));
                currentQuestion.setQuestion(cursor.getString(5));
                currentQuestion.setTime(cursor.getString(7));
                currentQuestion.setUserName(cursor.getString(3));
                currentQuestion.setApproved(cursor.getInt(6));
                currentQuestion.setUserPhoto(cursor.getString(4));
                currentQuestion.setAnswerCount(cursor.getInt(9));
                questions.add(currentQuestion);
            }

        } else {
            isNetworkAvailable();
        }
        cursor.close();
        database.close();
        dbHelper.close();

        // These run after the list is rebuilt, also when no rows matched, so the adapter's loading
        // state is reset either way.
        questionAdapter.notifyDataSetChanged();
        questionAdapter.setLoaded();
        questionAdapter.refreshFooter();
        isLoading = false;


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edu_forum, menu);
    }

    /**
     * Writes the questions under data and the answers under dataAns into their tables, then
     * reloads the question list with room for ten more rows and scrolls to the top. Both arrays
     * are fetched before any insert, so a missing key throws before anything is written; a bad
     * field in a later element throws after earlier rows are stored.
     */
    public void storeQuestions(JSONObject response, String questionCategory) throws JSONException {
        ValreLixDatabase dbHelper = new ValreLixDatabase(getActivity());
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        ValreLixDatabase dbHelper2 = new ValreLixDatabase(getActivity());
        SQLiteDatabase database2 = dbHelper2.getWritableDatabase();
        ContentValues values2 = new ContentValues();

        try {
            JSONArray questionsArray = response.getJSONArray("data");
            JSONArray answersArray = response.getJSONArray("dataAns");
            for (int i = 0; i < questionsArray.length(); i++) {
                JSONObject obj = questionsArray.getJSONObject(i);

                // One ContentValues is reused; every pass puts the same keys, so each row
                // overwrites the previous row's values before its insert.
                values.put("Id", obj.getInt("forum_id"));
                values.put("userId", obj.getInt("forum_user_id"));
                values.put("catId", obj.getInt("forum_cat_id"));
                values.put("question", obj.getString("forum_ques"));
                values.put("time", obj.getString("forum_Time"));
                values.put("userName", obj.getString("forum_UserNm"));
                values.put("userPhoto", obj.getString("forum_Userphoto"));
                values.put("isApprove", obj.getInt("forum_is_approve"));
                // CONFLICT_IGNORE skips a row that breaks a table constraint and leaves the stored
                // row as it was, instead of failing the whole call.
                database.insertWithOnConflict("EduForumQuestion", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            values.clear();


            database.close();
            dbHelper.close();

            for (int i = 0; i < answersArray.length(); i++) {
                JSONObject obj = answersArray.getJSONObject(i);
                values2.put("Id", obj.getInt("forumAns_id"));
                values2.put("questionId", obj.getInt("forumAns_question_id"));
                values2.put("username", obj.getString("forumAns_UserNm"));
                values2.put("userPhoto", obj.getString("forumAns_UserPhoto"));
                values2.put("answer", obj.getString("forumAns_ansDetail"));
                values2.put("time", obj.getString("forumAns_time"));
                values2.put("updateTime", obj.getString("forumAns_update_time"));
                values2.put("isApprove", obj.getString("forumAns_is_approve"));
                database2.insertWithOnConflict("EduForumAnswer", null, values2, SQLiteDatabase.CONFLICT_IGNORE);

            }
            // The limit grows by ten, e.g. 20 shown questions reload 30, and with none shown it
            // loads 10; the category comes from the spinner position, where index 0 is the
            // placeholder's Id 0.
            if (questions.size() == 0) {
                loadQuestions(10, categories.get(categorySpinner.getSelectedItemPosition()).getId());
                recyclerView.scrollToPosition(0);
            } else {
                loadQuestions(questions.size() + 10, categories.get(categorySpinner.getSelectedItemPosition()).getId());
                recyclerView.scrollToPosition(0);
            }

            values2.clear();
            database2.close();
            dbHelper2.close();
        } finally {
            // A missing field throws before the closes above; the helpers close their databases.
            dbHelper.close();
            dbHelper2.close();
        }

    }


    /**
     * Inserts each category object, keeping stored rows on conflict, logs whether each insert
     * took, then rebuilds the spinner through loadCategories. An empty array inserts nothing but
     * still reloads.
     */
    public void storeCategories(JSONArray response) throws JSONException {

        dbHelper = new ValreLixDatabase(getActivity());
        database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        for (int i = 0; i < response.length(); i++) {
            JSONObject obj = response.getJSONObject(i);

            values.put("Id", obj.getInt("ForumAskQuestion_cat_id"));
            values.put("name", obj.getString("ForumAskQuestion_cat_name"));
            values.put("time", obj.getString("ForumAskQuestion_cat_time"));

            if (database.insertWithOnConflict("EduForumQuestionCategories", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                Log.i("DataInsetComment", "Success");
            } else {
                Log.i("DataInsetComment", "Confilict");
            }

        }
        values.clear();

        database.close();
        dbHelper.close();
        loadCategories();
    }
}

/*
 * Shows forum questions from a local SQLite table, EduForumQuestion, and keeps that table in step
 * with a server. loadQuestions rebuilds questionList from approved rows. Depending on its caller,
 * it then calls fetchQuestions, which posts the table's newest Id, oldest Id and latest updateTime
 * through ApiClient. saveQuestionsResponse and applyUpdates write server results into the table,
 * and saveQuestionsResponse reloads the list afterwards. Native ads are requested when the view is
 * created and are mixed into the same list by insertAdsInQuestionList. The flags isMoreData and
 * newDataSaved carry state across these calls and decide which kind of request is sent next.
 */
package com.valrelix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.Question;
import app.api.ApiClient;

public class ForumQuestionFragment extends Fragment {

    RecyclerView recyclerView;
    QuestionAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    Question question;
    Spinner spinner;
    AdLoader adLoader;
    /**
     * Holds both Question and UnifiedNativeAd objects, so its size counts ads too; the adapter is
     * built on this same list.
     */
    List<Object> questionList = new ArrayList<>();
    Boolean isLoading = false;
    /**
     * Set when an older-rows request is made during load-more, and cleared once new rows are
     * saved, so each run of load-more asks the server for older rows only once.
     */
    Boolean isMoreData = false;
    /**
     * Becomes true after a "new" response is saved; later resumes then ask only for "updateOnly".
     */
    Boolean newDataSaved = false;
    SwipeRefreshLayout mSwipeRefreshLayout = null;
    List<UnifiedNativeAd> nativeAds = new ArrayList<>();

    public ForumQuestionFragment() {
    }


    // Places a native ad every 8 positions, starting at position 2, cycling through the loaded ads.
    final void insertAdsInQuestionList() {
        int adIndex = 0;
        if (nativeAds.size() <= 0) {
            return;
        }
        // Each insert grows the list, so later offsets count the ads already placed; with 20
        // questions, ads go at 2, 10 and 18, and the list ends at 23 entries.
        for (int offset = 2; offset < questionList.size(); offset += 8) {

            // A slot that already holds an ad is skipped, so calling this twice on an uncleared
            // list does not stack ads.
            if (!(questionList.get(offset) instanceof UnifiedNativeAd)) {
                UnifiedNativeAd ad = nativeAds.get(adIndex);
                questionList.add(offset, ad);

                adIndex++;
                // Wraps to the first ad; with the two ads requested, inserts use ads 0, 1, 0 and
                // so on.
                if (nativeAds.size() == adIndex) {
                    adIndex = 0;
                }
            }
        }

        // The adapter is refreshed only when there was at least one ad to insert; with no ads the
        // method returns before this.
        mAdapter.notifyDataSetChanged();
        mAdapter.setLoaded();
        mAdapter.refreshFooter();
    }

    final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.ad_unit_id_Google));
        // Both listeners are given this fragment so they can act on it when ads arrive or fail.
        adLoader = builder.forUnifiedNativeAd(
                new NativeAdLoadedListener(this)).withAdListener(new FeedAdListener(this)).build();

        // Requests up to two native ads in one load.
        adLoader.loadAds(new AdRequest.Builder().build(), 2);
    }


    @Override
    public void onResume() {
        super.onResume();

        // A first visit reads 10 rows; afterwards the current size is reused, and since it
        // includes ads the limit can exceed the number of questions shown.
        if (questionList.size() == 0) {
            loadQuestions(10, "onResume");
        }else{

            loadQuestions(questionList.size(), "onResume");
        }
    }

    @Override
    public void onDestroy() {
        // The native ads are held in nativeAds for the list, so they are released with it.
        for (UnifiedNativeAd ad : nativeAds) {
            ad.destroy();
        }
        super.onDestroy();
    }


    /**
     * type is "new", "old" or "updateOnly"; an empty table overrides it with "firstTime".
     */
    void fetchQuestions(String type) {
        if (isNetworkAvailable()) {

            ValreLixDatabase dbHelper = new ValreLixDatabase(getActivity());
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String dataGetType = type;

            JSONArray mainArray = new JSONArray();

            // These defaults, 0 and "0", are what gets sent for anything the table cannot supply.
            int qNewId = 0;
            int qOldId = 0;
            String qUpdateTimeNew = "0";

            String selectQNewId = "SELECT Id FROM EduForumQuestion ORDER BY Id DESC LIMIT 1";
            String selectQOldId = "SELECT Id FROM EduForumQuestion ORDER BY Id ASC LIMIT 1";
            String selectUpdateTimeNew = "SELECT updateTime FROM EduForumQuestion ORDER BY updateTime DESC LIMIT 1";

            Cursor newIdCursor = db.rawQuery(selectQNewId, null);
            Cursor oldIdCursor = db.rawQuery(selectQOldId, null);
            Cursor updateTimeCursor = db.rawQuery(selectUpdateTimeNew, null);

            // With no rows at all the requested type is replaced, so the server is asked for a
            // first full load.
            if (newIdCursor.getCount() == 0 || newIdCursor == null) {
                dataGetType = "firstTime";
            } else {
                newIdCursor.moveToFirst();
                qNewId = newIdCursor.getInt(0);
            }
            if (oldIdCursor.getCount() != 0 && oldIdCursor != null) {
                oldIdCursor.moveToFirst();
                qOldId = oldIdCursor.getInt(0);
            }
            if (updateTimeCursor.getCount() != 0 && updateTimeCursor != null) {
                updateTimeCursor.moveToFirst();
                qUpdateTimeNew = updateTimeCursor.getString(0);
            }

            try {

                JSONObject object = new JSONObject();

                // Every value is sent as a string, ids included.
                object.put("dataGetType", "" + dataGetType);
                object.put("qNewId", "" + qNewId);
                object.put("qOldId", "" + qOldId);
                object.put("qUpdateTimeNew", "" + qUpdateTimeNew);
                mainArray.put(object);


            } catch (Exception e) {
            }

            // All cursors and the database are closed before the network call, so nothing stays
            // open while the request runs.
            newIdCursor.close();
            oldIdCursor.close();
            updateTimeCursor.close();
            db.close();
            dbHelper.close();

            ApiClient apiClient = new ApiClient(69, this, "Please Wait...");
            RequestParams params = new RequestParams();
            params.put("forumQuestionDataGet", mainArray);
            // The effective type, which may have become "firstTime", goes with the post as well as
            // inside the JSON.
            apiClient.post("edu-forum-get-questionT.php", params, dataGetType);
            Log.e("AlarmLike", "forumDataGetType:->" + dataGetType + " And Json :" + mainArray.toString());
        } else {
            // Offline nothing is sent and the table is left as it is.
            Toast.makeText(getActivity(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getActivity().onBackPressed();
        } else if (itemId == R.id.action_refress) {
            // The refresh action asks only for rows newer than the newest cached Id.
            fetchQuestions("new");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_edu_forum, container, false);

        setHasOptionsMenu(true);

        mSwipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);
        spinner = v.findViewById(R.id.spinner_EduForumfragment);
        recyclerView = v.findViewById(R.id.my_recycler_view_forum);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // Ads start loading before the adapter exists; loadQuestions adds them only once the
        // loader has finished.
        loadNativeAds();

        mAdapter = new QuestionAdapter(questionList, getActivity(), recyclerView);
        recyclerView.setAdapter(mAdapter);
        spinner.setVisibility(View.GONE);

        // Each of these listeners gets the fragment, so it can call back into its load and fetch
        // methods.
        mAdapter.setOnLoadMoreListener(new LoadMoreCallback(this));

        mAdapter.setOnItemClickListener(new ClickToastListener(this));

        mSwipeRefreshLayout.setOnRefreshListener(new FeedRefreshListener(this));


        return v;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edu_forum, menu);
    }

    /**
     * Rebuilds questionList from approved rows, newest Id first, up to limit rows, then decides
     * whether to call the server. caller is one of "onResume", "LordMoreCall" or "dataGetAfter".
     */
    void loadQuestions(int limit, String caller) {
        ValreLixDatabase dbHelper = new ValreLixDatabase(getActivity());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Taken before the list is cleared, so the load-more check below can compare old and new
        // question counts; e.g. 10 questions plus 2 ads give 10.
        int previousCount = questionList.size();

        // Count only real questions, not the ads mixed into the list
        if (questionList.size() >1){

            for (int i = 0; i < questionList.size(); i++) {

                if (questionList.get(i) instanceof UnifiedNativeAd) {

                    previousCount = previousCount - 1;
                }

            }
        }

        // Ads are dropped here as well and are put back at the end only if the ad loader is idle.
        questionList.clear();

        // Always starts at offset 0, so a larger limit re-reads every earlier row instead of
        // appending to them.
        String query = "SELECT * FROM EduForumQuestion WHERE isApprove=1 ORDER BY Id DESC LIMIT 0," + "'" + limit + "'";
        Cursor questionCursor = db.rawQuery(query, null);

        if (questionCursor.getCount() == 0 || questionCursor == null) {


            // Both branches only release the cursor and database; the list stays empty and the
            // adapter is not notified.
            if (isNetworkAvailable()) {

                questionCursor.close();
                db.close();
                dbHelper.close();
            } else {
                questionCursor.close();
                db.close();
                dbHelper.close();
            }
        } else {

            while (questionCursor.moveToNext()) {

                question = new Question();

                // Columns are read by position, so this mapping depends on the table's column
                // order; index 8 is not read.
                question.setId(questionCursor.getInt(0));
                question.setUserId(questionCursor.getInt(1));
                question.setCatId(questionCursor.getInt(2));
                question.setQuestion(questionCursor.getString(5));
                question.setTime(questionCursor.getString(7));
                question.setUserName(questionCursor.getString(3));
                question.setIsApprove(questionCursor.getInt(6));
                question.setUserPhoto(questionCursor.getString(4));
                question.setAnsTotal(questionCursor.getInt(9));

                questionList.add(question);
            }


            questionCursor.close();
            db.close();
            dbHelper.close();

            mAdapter.notifyDataSetChanged();
            mAdapter.setLoaded();
            mAdapter.refreshFooter();

        }

        // If a load-more brings no more rows than before, older rows are requested once, until
        // isMoreData is cleared. Offline nothing is sent, so it stays clear.
        if (questionList.size() == previousCount && !isMoreData && caller.equals("LordMoreCall")) {
            isMoreData = isNetworkAvailable();
            fetchQuestions("old");
        } else if (caller.equals("onResume")) {
            if (!newDataSaved) {

                fetchQuestions("new");
            } else {

                fetchQuestions("updateOnly");
            }
        }
        isLoading = false;

        // While ads are still loading, this call leaves the list without ads.
        if (!adLoader.isLoading()) {
            insertAdsInQuestionList();
        }

    }

    /**
     * Expects both "data" (new rows) and "dataUpdate" (changed rows) arrays; getJSONArray throws
     * JSONException if either is absent, before anything is written.
     */
    public void saveQuestionsResponse(JSONObject object, String mainDataGetType) throws JSONException {

        ValreLixDatabase dbHelper = new ValreLixDatabase(getActivity());
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // One ContentValues is reused for every row; each key is put again on every pass, so no
        // value carries over from the row before.
        ContentValues values = new ContentValues();

        JSONArray dataArray = object.getJSONArray("data");
        JSONArray updateArray = object.getJSONArray("dataUpdate");


        for (int i = 0; i < dataArray.length(); i++) {

            JSONObject obj = dataArray.getJSONObject(i);

            values.put("Id", obj.getInt("forum_id"));
            values.put("userId", obj.getInt("forum_user_id"));
            values.put("catId", obj.getInt("forum_cat_id"));
            values.put("updateTime", obj.getString("forum_update_time"));
            values.put("isApprove", obj.getInt("forum_is_approve"));
            values.put("question", obj.getString("forum_ques"));
            values.put("time", obj.getString("forum_Time"));
            values.put("userName", obj.getString("forum_UserNm"));
            values.put("userPhoto", obj.getString("forum_Userphoto"));
            values.put("ansTotal", obj.getInt("forum_ans_Total"));



            // A row that breaks a table constraint, such as an existing key, is skipped rather
            // than replacing the stored row; changes to stored rows come through dataUpdate
            // instead.
            db.insertWithOnConflict("EduForumQuestion", null, values, SQLiteDatabase.CONFLICT_IGNORE);


        }

        String queryQ;

        for (int i = 0; i < updateArray.length(); i++) {

            JSONObject obj = updateArray.getJSONObject(i);


            // Only updateTime, isApprove and ansTotal change; a changed isApprove decides whether
            // the row appears in the list.
            queryQ = "update EduForumQuestion set updateTime=?,isApprove=?,ansTotal=? where Id=?";
            db.execSQL(queryQ, new Object[]{obj.getString("up_forum_update_time"), obj.getInt("up_forum_is_approve"), obj.getInt("up_forum_ans_Total"), obj.getInt("up_forum_id")});


        }

        values.clear();
        db.close();
        dbHelper.close();
        // Ends the swipe spinner whether or not anything changed.
        mSwipeRefreshLayout.setRefreshing(false);

        // New rows widen the reload by 10; a list of 12 entries (10 questions and 2 ads) reloads
        // with limit 22.
        if (dataArray.length() > 0) {
            // Cleared so that a later load-more may ask the server for older rows again.
            isMoreData = false;


            if (questionList.size() == 0) {
                loadQuestions(10, "dataGetAfter");
            } else {

                loadQuestions(10 + questionList.size(), "dataGetAfter");
            }
        } else if (updateArray.length() > 0) {
            loadQuestions(questionList.size(), "dataGetAfter");
        }

        if (mainDataGetType.equals("new")) {

            // Set even when the response was empty, so later resumes send "updateOnly".
            newDataSaved = true;
        }

    }

    /**
     * Applies only changes to existing rows, read from "data" with forum_ keys, and does not
     * reload the list.
     */
    public void applyUpdates(JSONObject object) throws JSONException {


        ValreLixDatabase dbHelper = new ValreLixDatabase(getActivity());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String queryQ;

        ContentValues values = new ContentValues();

        JSONArray updateArray = object.getJSONArray("data");


        for (int i = 0; i < updateArray.length(); i++) {

            JSONObject obj = updateArray.getJSONObject(i);

            queryQ = "update EduForumQuestion set updateTime=?,isApprove=?,ansTotal=? where Id=?";
            db.execSQL(queryQ, new Object[]{obj.getString("forum_update_time"), obj.getInt("forum_is_approve"), obj.getInt("forum_ans_Total"), obj.getInt("forum_id")});
        }

        values.clear();
        db.close();
        dbHelper.close();
        mSwipeRefreshLayout.setRefreshing(false);
        // Setting this stops loadQuestions from asking for older rows on load-more until new rows
        // are saved again.
        isMoreData = true;
    }

}

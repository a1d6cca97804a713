/*
 * Shows the signed-in user's own forum questions in a RecyclerView backed by items, a list shared
 * with QuestionAdapter. onResume reloads it from the local database with the stored user id.
 * Reaching the end goes through ForumLoadMoreListener, which adds a null loading row and later
 * asks loadQuestions for a larger page. Each load rebuilds the list from scratch and resets the
 * loading state.
 */
package com.valrelix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.Question;
import app.api.PreferenceStore;
import app.common.AppConstants;

/**
 * "My Section" tab of the forum: the signed-in user's own questions, newest first, read from the
 * local EduForumQuestion table by the stored user id. The rows come from the All tab's server
 * fetches; the user's own questions are listed whatever their approval state.
 */
public class ForumFragment2 extends Fragment {

    /**
     * QuestionAdapter holds this same list; a null entry is the loading row added by
     * ForumLoadMoreListener.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Set while a load-more is pending, and cleared by loadQuestions.
     */
    Boolean loading = false;
    RecyclerView recyclerView;
    QuestionAdapter adapter;
    SwipeRefreshLayout swipeRefresh;

    public ForumFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edu_forum, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        // Only local rows are listed here, so there is nothing to pull from the server.
        swipeRefresh.setEnabled(false);
        // The spinner is hidden at once because the load is a local query that completes inside
        // onResume.
        view.findViewById(R.id.spinner_EduForumfragment).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.my_recycler_view_forum);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuestionAdapter(items, getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new ForumLoadMoreListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads at least 10 rows, or as many as are shown, so a sign-in or a new question shows.
        loadQuestions(items.size() < 10 ? 10 : items.size(), PreferenceStore.getString2(getActivity(), AppConstants.USER_ID_KEY));
    }

    /**
     * Replaces the list with up to limit questions of the user userId, highest Id first.
     */
    void loadQuestions(int limit, String userId) {
        ValreLixDatabase dbHelper = new ValreLixDatabase(getActivity());
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Clearing first also drops the null loading row, so a load-more never leaves its spinner
        // behind.
        items.clear();
        // userId and limit are bound as parameters, and LIMIT caps the result: a limit of 10
        // returns at most the 10 newest questions.
        Cursor cursor = database.rawQuery("SELECT * FROM EduForumQuestion WHERE userId = ? ORDER BY Id DESC LIMIT ?",
                new String[]{userId, String.valueOf(limit)});
        while (cursor.moveToNext()) {
            Question question = new Question();
            question.setId(cursor.getInt(0));
            question.setUserId(cursor.getInt(1));
            question.setCatId(cursor.getInt(2));
            question.setUserName(cursor.getString(3));
            question.setUserPhoto(cursor.getString(4));
            question.setQuestion(cursor.getString(5));
            question.setIsApprove(cursor.getInt(6));
            question.setTime(cursor.getString(7));
            // Column 8 is not read, and the answer count comes from column 9.
            question.setAnsTotal(cursor.getInt(9));
            items.add(question);
        }
        cursor.close();
        database.close();
        dbHelper.close();
        // Redraws the whole list because positions from before the clear no longer hold, then lets
        // the adapter ask for more again.
        adapter.notifyDataSetChanged();
        adapter.setLoaded();
        loading = false;
    }
}

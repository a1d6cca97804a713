package com.valrelix;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Home tab of the main screen: a grid of the main categories with their unread message counts.
 * A tap opens the category's sub-category list or message list with the extras that
 * openNotificationTarget sends; the quiz tile moves to the quiz tab. The counts are reloaded on
 * resume and on the "pushNotificationAlarm" broadcast (PagerRefreshReceiver).
 */
public class MainTabFragment extends Fragment implements ItemActionCallback {

    // Tile names, in grid order; the grid icons are indexed by the same positions.
    static final String[] TITLES = {"Edu Update", "Job", "GK", "Today", "Technology", "Primary Study",
            "Secondary Study", "Video", "Quiz Game", "Paripatro", "CCC Exam", "Other Reading", "Forum",
            "About App", "Ask"};
    // "categories" extra of each tile; "" for the tiles that open no category list.
    static final String[] CATEGORIES = {"Edu_update", "Job", "Gk", "Today", "Technology",
            "Study_matrial_prathmik", "Study_matrial_madhyamik", "video", "", "Paripatro", "CCC",
            "Other_Reading", "", "About_App", "Ask"};
    // Message group of each tile (MsgName is "<group>" or "<group>p<slot>"); 0 has no messages.
    static final int[] GROUPS = {1, 2, 3, 4, 5, 6, 7, 8, 0, 10, 11, 12, 0, 0, 0};

    ArrayList<Category> categories = new ArrayList<>();
    GridAdapter adapter;
    RecyclerView recyclerView;
    PagerRefreshReceiver refreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_tab, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_mainTab);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        loadNotifications();
        refreshUnreadCounts();
        adapter = new GridAdapter(categories, this, getActivity());
        recyclerView.setAdapter(adapter);
        refreshReceiver = new PagerRefreshReceiver(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUnreadCounts();
        adapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("pushNotificationAlarm"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onPause();
    }

    /**
     * Builds the tile list once; later calls keep the tiles and only the counts change.
     */
    void loadNotifications() {
        if (categories.size() == TITLES.length) {
            return;
        }
        categories.clear();
        for (String title : TITLES) {
            categories.add(new Category(title, 0));
        }
    }

    /**
     * Counts the unread AllMsg rows of each tile's group.
     */
    void refreshUnreadCounts() {
        if (getActivity() == null) {
            return;
        }
        ValreLixDatabase dbHelper = new ValreLixDatabase(getActivity());
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        for (int i = 0; i < categories.size(); i++) {
            int count = 0;
            if (GROUPS[i] != 0) {
                Cursor cursor = database.rawQuery("SELECT COUNT(MsgId) FROM AllMsg WHERE (TRIM(MsgName) = ? OR TRIM(MsgName) LIKE ?) AND TRIM(MsgRead) = '0'",
                        new String[]{String.valueOf(GROUPS[i]), GROUPS[i] + "p%"});
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
            }
            categories.get(i).setCount(count);
        }
        database.close();
        dbHelper.close();
    }

    @Override
    public void onAction(int position, GridAdapter gridAdapter) {
        Intent intent;
        if (GROUPS[position] == 1 || GROUPS[position] == 2) {
            // Edu update and Job have no sub-categories: their messages open directly.
            intent = new Intent(getActivity(), ListViewData.class);
            intent.putExtra("categories", CATEGORIES[position]);
            intent.putExtra("SubName", "No");
            intent.putExtra("GcmCategory", GROUPS[position]);
            startActivity(intent);
        } else if (CATEGORIES[position].equals("video")) {
            intent = new Intent(getActivity(), SubCategory.class);
            intent.putExtra("categories", "video");
            intent.putExtra("GcmCategory", 48);
            startActivity(intent);
        } else if (TITLES[position].equals("Quiz Game")) {
            new Handler().postDelayed(new GoToMainTabRunnable(this), 100);
        } else if (TITLES[position].equals("Forum")) {
            startActivity(new Intent(getActivity(), EduForumActivity.class));
        } else {
            intent = new Intent(getActivity(), SubCategory.class);
            intent.putExtra("categories", CATEGORIES[position]);
            startActivity(intent);
        }
    }
}

package com.valrelix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import app.RankEntry;

/**
 * First tab of the top-user pager. Lists AppDataStore's testTopUsers.
 */
public class QuizTopUserTab1Fragment extends Fragment {
    TopUserAdapter adapter;
    LinearLayoutManager layoutManager;
    LinkedList<RankEntry> items = new LinkedList<RankEntry>();
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout and RecyclerView id as QuizTopUserTab2Fragment, which shows
        // allTimeTopUsers instead.
        View view = inflater.inflate(R.layout.fragment_quiz_test_top_user_tab1, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_Quiz_top_user);
        // Tells RecyclerView that adapter changes do not resize the view itself, so layout is not
        // redone for them.
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The adapter receives the shared testTopUsers list from AppDataStore. The local items
        // list is not passed.
        this.adapter = new TopUserAdapter(AppDataStore.getInstance().testTopUsers, getActivity(), this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

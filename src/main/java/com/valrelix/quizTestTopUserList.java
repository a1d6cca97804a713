/*
 * Shows two leaderboards for a quiz: the top users of one test category and the all-time top
 * users. The screen has two tabs kept in step with a two-page pager. onCreate starts
 * requestTopUsers, and its result reaches applyTopUsers, which fills both shared lists in
 * AppDataStore with a placeholder header row first and then chains requestCategoryRank. That
 * result reaches applyMyRank, which writes the current user's rank, score and finish time into
 * those header rows. Both adapters are notified after each step, so the header first shows
 * "Checking....." and later the user's own rank.
 */
package com.valrelix;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.IntentExtras;
import app.RankEntry;
import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;
import com.loopj.android.http.RequestParams;

public class quizTestTopUserList extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TopUserAdapter adapter;
    TabLayout tabLayout;
    QuizTopUserPagerAdapter pagerAdapter;
    /**
     * Stays empty when the intent carries no category id, and is then sent as an empty "catId".
     */
    String categoryId ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_test_top_user_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setTitle("Top User List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Two tabs are added, so the pager below gets a page count of 2.
        tabLayout = findViewById(R.id.tabs_top_user);
        TabLayout.Tab tabThisTest = tabLayout.newTab();
        tabThisTest.setText("This Test Top ");
        tabLayout.addTab(tabThisTest);

        TabLayout.Tab tabAllTime = tabLayout.newTab();
        tabAllTime.setText("All Time Top ");
        tabLayout.addTab(tabAllTime);

        if (getIntent().hasExtra(IntentExtras.EXTRA_CATEGORY_ID)) {
            Bundle extras = getIntent().getExtras();
            categoryId = extras.getString(IntentExtras.EXTRA_CATEGORY_ID);
        }

        recyclerView = findViewById(R.id.recyclerView_Quiz_top_user);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        AppDataStore dataStore = AppDataStore.getInstance();
        // The adapter gets the store's own testTopUsers list, so applyTopUsers must clear and
        // refill that same list before notifying. Assigning a new list to the store would leave
        // this adapter on the old one.
        adapter = new TopUserAdapter(dataStore.testTopUsers, this, recyclerView);
        recyclerView.setAdapter(adapter);

        final ViewPager viewPager = findViewById(R.id.pager);
        pagerAdapter = new QuizTopUserPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Swiping the pager moves the tab selection; the tab listener added at the end drives the
        // pager the other way.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Sent as soon as the views exist; the response refills the shared lists that the adapters
        // already hold.
        requestTopUsers();


        tabLayout.addOnTabSelectedListener(new TabPageChangeListener(this,viewPager));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edu_safar_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow behaves like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Sends the user's stored email and id with the category id to the top-user endpoint, whose
     * URL is joined from the quiz path, the endpoint name and the extension.
     */
    public void requestTopUsers() {
        ApiClient client = new ApiClient(88, this, "Please Wait...");
        RequestParams params = new RequestParams();
        params.put("topUser", PreferenceStore.getString2(this, AppConstants.USER_EMAIL_KEY));
        params.put("topMyUserId", PreferenceStore.getString2(this, AppConstants.USER_ID_KEY));
        params.put("catId", categoryId);
        String url = AppConstants.QUIZ_PATH + AppConstants.SLASH + AppConstants.TOP_USER_ENDPOINT + AppConstants.PHP_EXTENSION;
        client.requestTopUserList(url, params);
    }

    /**
     * The key lookups below throw JSONException when a key is missing; because the lists were
     * cleared first, they are left empty or partly filled in that case.
     */
    public void applyTopUsers(JSONObject jsonObject) throws JSONException {
        /* dont forget to clear*/
        AppDataStore.getInstance().testTopUsers.clear();
        AppDataStore.getInstance().allTimeTopUsers.clear();
        JSONArray levelTopArray = jsonObject.getJSONArray("dataLevelTop");
        JSONArray allTimeTopArray = jsonObject.getJSONArray("dataAllTimeTop");
        // Each user is appended, and after the first one a header row is pushed to the front, so 3
        // users give [header, u1, u2, u3]. An empty array gives an empty list with no header.
        for (int i = 0; i < levelTopArray.length(); i++) {
            JSONObject userObj = levelTopArray.getJSONObject(i);
            RankEntry item = new RankEntry();
            item.setName(userObj.getString("LevelTop_UserNm"));
            item.setPhoto(userObj.getString("LevelTop_UserPhoto"));
            item.setScore(userObj.getString("LevelTop_UserScore"));
            item.setFinishTime(userObj.getString("LevelTop_UserFinishTime"));
            AppDataStore.getInstance().testTopUsers.add(item);

            if(i==0)
            {
                RankEntry headerEntry= new RankEntry();
                headerEntry.setName("This Test");
                headerEntry.setScore("Checking.....");
                headerEntry.setFinishTime("");
                AppDataStore.getInstance().testTopUsers.addFirst(headerEntry);
            }



        }
        // Builds the all-time list the same way, with its own field names and header label.
        for (int i = 0; i < allTimeTopArray.length(); i++) {
            JSONObject userObj = allTimeTopArray.getJSONObject(i);
            RankEntry item = new RankEntry();
            item.setName(userObj.getString("AllTimetopUserNm"));
            item.setPhoto(userObj.getString("AllTimetopUserImg"));
            item.setScore(userObj.getString("AllTimetopUserScore"));
            item.setFinishTime(userObj.getString("AllTimetopUserFinishTime"));
            AppDataStore.getInstance().allTimeTopUsers.add(item);

            if(i==0)
            {
                RankEntry headerEntry= new RankEntry();
                headerEntry.setName("All Over Test");
                headerEntry.setScore("Checking.....");
                headerEntry.setFinishTime("");
                AppDataStore.getInstance().allTimeTopUsers.addFirst(headerEntry);
            }

        }
        // Both adapters are notified before the rank request is sent, so the lists show with the
        // placeholder headers meanwhile.
        this.adapter.notifyDataSetChanged();
        this.pagerAdapter.notifyDataSetChanged();
        // The rank request is sent only after the top users are applied, because applyMyRank
        // writes into the headers added above.
        requestCategoryRank(categoryId);
    }

    /**
     * Same user parameters as requestTopUsers, but sent to the my-rank endpoint with the category
     * id as "quizCategoryId".
     */
    private void requestCategoryRank(String catId) {
        ApiClient client = new ApiClient(90, this, "Please Wait...");
        RequestParams params = new RequestParams();
        params.put("emailId", PreferenceStore.getString2(this, AppConstants.USER_EMAIL_KEY));
        params.put("myUserId", PreferenceStore.getString2(this, AppConstants.USER_ID_KEY));
        params.put("quizCategoryId", catId);
        String url =  AppConstants.QUIZ_PATH
                + AppConstants.SLASH
                + AppConstants.MY_RANK_ENDPOINT
                + AppConstants.PHP_EXTENSION;
        client.requestMyRank(url, params);
    }

    /**
     * Overwrites the first row of each list with the user's own results. Each array entry writes
     * to that same row, so with several entries the last one wins.
     */
    public void applyMyRank(JSONObject jsonObject) throws JSONException {
        JSONArray arrCat = jsonObject.getJSONArray("myRankCategory");
        JSONArray arrAll = jsonObject.getJSONArray("myRankAllOver");

        for (int i = 0; i < arrCat.length(); i++) {
            JSONObject userObj = arrCat.getJSONObject(i);

            // The size check skips empty lists; any non-empty list here has the header at index 0,
            // placed there by applyTopUsers.
            if(AppDataStore.getInstance().testTopUsers.size()>=1)
            {
                RankEntry headerEntry = AppDataStore.getInstance().testTopUsers.getFirst();
                headerEntry.setRank(userObj.getString("category_rank"));
                headerEntry.setScore(userObj.getString("category_score"));
                headerEntry.setFinishTime(userObj.getString("category_finishTime"));
                // The name is reset so that the header label survives even after the row's other
                // fields change.
                headerEntry.setName("This Test");
            }

        }
        for (int i = 0; i < arrAll.length(); i++) {
            JSONObject userObj = arrAll.getJSONObject(i);

            if(AppDataStore.getInstance().allTimeTopUsers.size()>=1)
            {
                RankEntry headerEntry = AppDataStore.getInstance().allTimeTopUsers.getFirst();
                headerEntry.setRank(userObj.getString("allOver_rank"));
                headerEntry.setScore(userObj.getString("allOver_score"));
                headerEntry.setFinishTime(userObj.getString("allOver_finishTime"));
                headerEntry.setName("All Over Test");
            }

        }


        // Notifies both adapters so the headers change from "Checking....." to the rank values.
        this.adapter.notifyDataSetChanged();
        this.pagerAdapter.notifyDataSetChanged();
    }
}

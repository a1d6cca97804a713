/*
 * Lists one category's stored messages from the local AllMsg table in a RecyclerView whose data is
 * the process-wide AppDataStore.feedItems. onCreate derives the list key from the intent, and
 * onResume reloads the rows and listens for push broadcasts. loadItems rebuilds feedItems from the
 * database, and onListDataResponse writes server rows into AllMsg before reloading. Dialogs cover
 * app updates, a one-time exit question and font sizes. ListViewAdapter reads feedItems directly,
 * so every change to that list must be followed by a notify call.
 */
package com.valrelix;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.FeedItem;
import app.IntentExtras;
import app.api.PreferenceStore;
import app.common.AppConstants;

/**
 * The items of one category, newest first: the AllMsg rows stored under one message key
 * (main category number plus sub name, e.g. "3p2", or the bare number when SubName is "No"), or
 * every favourited row for "My_Favourite". Scrolling to the end shows ten more stored rows,
 * pull-to-refresh asks the server for newer rows (request 77) and a tap opens the reader on the
 * item. The list lives in AppDataStore.feedItems, which the reader copies.
 */
public class ListViewData extends AppCompatActivity implements DialogInterface.OnDismissListener {

    /**
     * This value selects the favourite query instead of a category match, both as the categories
     * extra and as listId.
     */
    static final String FAVOURITE = "My_Favourite";
    /**
     * Smallest number of rows a reload asks for.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Id of the Font Setting item that is added in code to the options menu and checked in
     * onOptionsItemSelected.
     */
    static final int FONT_MENU_ID = 1001;

    String categories;
    String subName;
    String gcmCategory;
    /**
     * The key matched against trimmed MsgName, or FAVOURITE. It is also sent to the reader as its
     * "categories" extra.
     */
    String listId;
    int page = 1;
    int offset = 0;
    /**
     * Cleared by every loadItems call.
     */
    boolean loadingMore = false;
    /**
     * Limits the exit question to once per screen instance, even while the stored counter stays at
     * 15.
     */
    boolean exitAsked = false;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ListViewAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    ProgressDialog progressDialog;
    SearchAdapter searchAdapter;
    TextView emptyText;
    Typeface typeface;
    /**
     * Created once in onCreate, registered in onResume and unregistered in onPause, so broadcasts
     * reach only a visible screen.
     */
    private BroadcastReceiver messageReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view_data);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        categories = extras.getString("categories", "");
        subName = extras.getString("SubName", "No");
        // GcmCategory is an int from the notification and sub-category screens and the String
        // "No" from the favourites menu, so it is read without a type.
        gcmCategory = String.valueOf(extras.get("GcmCategory"));
        String title = extras.getString("SubNmForTitle");
        // Without SubNmForTitle the title is the category with underscores turned into spaces, so
        // "My_Favourite" becomes "My Favourite".
        getSupportActionBar().setTitle(title != null ? title : categories.replace("_", " "));
        if (categories.equals(FAVOURITE)) {
            listId = FAVOURITE;
        } else {
            // The key is the number SubCategory.mainCatId returns, followed by the trimmed
            // SubName. For example, 3 with " p2 " gives "3p2", and 3 with SubName "No" gives just
            // "3".
            listId = SubCategory.mainCatId(categories) + (subName.trim().equals("No") ? "" : subName.trim());
        }

        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_Lohit));
        progressDialog = new ProgressDialog(this);
        emptyText = findViewById(R.id.txt_empty_listViewData);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recyclerView_listViewData);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ListViewAdapter(this);
        // The load-more callback and the scroll listener are attached before any rows exist,
        // because rows first arrive in onResume.
        adapter.loadMoreListener = new LoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener2(adapter, this, layoutManager));
        // ListRefreshListener starts the server request whose reply comes to onListDataResponse,
        // which also stops the spinner.
        swipeRefresh.setOnRefreshListener(new ListRefreshListener(this));

        // The search adapter gets the shared feedItems list itself, so it sees whatever rows the
        // last load put there.
        searchAdapter = new SearchAdapter(this, AppDataStore.getInstance().feedItems);
        messageReceiver = new PushNotificationReceiver(this);

        // Passing "null" keeps the default update text, because its 4 characters are not more than
        // 5.
        showUpdateDialogIfNeeded("null");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so read flags, favourites and deletions made in the reader
        // show at once.
        refreshList();
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("pushNotificationAlarm"));
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("pushNotificationAlarmLikeData"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onPause();
    }

    boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same test as NetworkUtil.isNetworkAvailable: connected only when an active network
        // exists and reports itself connected.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Reads one AllMsg row (SELECT *, in the table's column order) into a FeedItem.
     */
    static FeedItem readMessage(Cursor cursor) {
        FeedItem feedItem = new FeedItem();
        feedItem.setMsgId(cursor.getInt(0));
        feedItem.setMsgFavourite(cursor.getInt(1));
        feedItem.setMsgName(cursor.getString(2));
        // Other readers take the same key as the item's category and category name.
        feedItem.setCategory(cursor.getString(2));
        feedItem.setCategoryName(cursor.getString(2));
        feedItem.setMessage(cursor.getString(3));
        feedItem.setReadStatus(cursor.getInt(4));
        feedItem.setTitle(cursor.getString(5));
        feedItem.setRelatedId1(cursor.getInt(6));
        feedItem.setRelatedId2(cursor.getInt(7));
        feedItem.setRelatedId3(cursor.getInt(8));
        feedItem.setRelatedId4(cursor.getInt(9));
        feedItem.setRelatedId5(cursor.getInt(10));
        feedItem.setDate(cursor.getString(11));
        feedItem.setSubtitle(cursor.getString(12));
        feedItem.setLikeStatus(cursor.getInt(13));
        feedItem.setLikeCount(cursor.getInt(14));
        feedItem.setCommentCount(cursor.getInt(15));
        // Columns 16 to 20 are not read, and column 21 holds the quiz id as text.
        feedItem.setQuizId(cursor.getString(21));
        return feedItem;
    }

    /**
     * Fills feedItems with the newest limit rows of this list. A "more" load reports only the
     * added rows; every other load redraws the whole list. Fewer rows than asked means nothing is
     * left to page in, so the scroll listener stays off until the next load.
     */
    void loadItems(int page, int limit, String loadType) {
        // A new helper and connection are opened for each load and closed before the adapter is
        // notified.
        ValreLixDatabase dbHelper = new ValreLixDatabase(this);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor;
        if (listId.equals(FAVOURITE)) {
            // The favourites list ignores the category and takes every row flagged 1.
            cursor = database.rawQuery("SELECT * FROM AllMsg WHERE Msgfavourite = 1 ORDER BY MsgId DESC LIMIT ?",
                    new String[]{String.valueOf(limit)});
        } else {
            // MsgName is trimmed in SQL, so keys stored with surrounding spaces still match the
            // trimmed listId.
            cursor = database.rawQuery("SELECT * FROM AllMsg WHERE TRIM(MsgName) = ? ORDER BY MsgId DESC LIMIT ?",
                    new String[]{listId, String.valueOf(limit)});
        }
        // The size is taken before the clear. The list is rebuilt from the first row each time, so
        // a "more" load with limit 20 re-reads the first 10 rows and reports only positions 10 to
        // 19 as inserted.
        int oldSize = AppDataStore.getInstance().feedItems.size();
        AppDataStore.getInstance().feedItems.clear();
        while (cursor.moveToNext()) {
            AppDataStore.getInstance().feedItems.add(readMessage(cursor));
        }
        cursor.close();
        database.close();
        dbHelper.close();

        this.page = page;
        int newSize = AppDataStore.getInstance().feedItems.size();
        // For example, asking for 20 rows and getting 14 sets loading to true, while getting
        // exactly 20 keeps paging open.
        adapter.loading = newSize < limit;
        loadingMore = false;
        // When a "more" load finds no new rows, or the list shrank, the whole list is redrawn
        // instead.
        if (loadType.equals(IntentExtras.moreLoadType) && newSize > oldSize) {
            adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
        } else {
            adapter.notifyDataSetChanged();
        }
        emptyText.setVisibility(newSize == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads the rows shown now (at least one page) from the database.
     */
    void refreshList() {
        int count = AppDataStore.getInstance().feedItems.size();
        // For example, with 23 rows shown it reloads 23, and with 0 shown it reloads 10. The
        // "refresh" type makes loadItems redraw the whole list.
        loadItems(page, Math.max(count, PAGE_SIZE), "refresh");
    }

    /**
     * Opens the reader on the tapped item; "pos" is 1-based and "categories" is this list's key.
     */
    void onItemClick(View view, int position) {
        Intent intent = new Intent(this, FullScreen.class);
        // Sends listId, not the raw categories extra, as "categories". For example, the third row,
        // position 2, is sent as pos 3.
        intent.putExtra("categories", listId);
        intent.putExtra("pos", position + 1);
        startActivity(intent);
    }

    /**
     * Reply to request 77: stores the newer rows in AllMsg (a row already stored keeps its read and
     * favourite flags) and reloads the list.
     */
    public void onListDataResponse(JSONObject response) {
        // The spinner stops first, so it also stops when the body cannot be parsed.
        swipeRefresh.setRefreshing(false);
        int added = 0;
        try {
            JSONArray msgArray = response.getJSONArray("data");
            ValreLixDatabase dbHelper = new ValreLixDatabase(this);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // One ContentValues is reused and cleared for each row, so no column from an earlier
            // row carries into the next.
            ContentValues values = new ContentValues();
            for (int i = 0; i < msgArray.length(); i++) {
                JSONObject msgObject = msgArray.getJSONObject(i);
                values.clear();
                values.put("MsgId", msgObject.getInt("id"));
                values.put("MsgTitle", msgObject.optString("msg_title"));
                // New rows start unread and not favourite, so they show bold with the new mark.
                values.put("Msgfavourite", 0);
                values.put("MsgTitleNotification", msgObject.optString("notification_title"));
                // A row without msg_category is filed under this list's key.
                values.put("MsgName", msgObject.optString("msg_category", listId));
                values.put("MsgDicription", msgObject.optString("messages"));
                values.put("MsgRelated1", msgObject.optInt("rel_id_1"));
                values.put("MsgRelated2", msgObject.optInt("rel_id_2"));
                values.put("MsgRelated3", msgObject.optInt("rel_id_3"));
                values.put("MsgRelated4", msgObject.optInt("rel_id_4"));
                values.put("MsgRelated5", msgObject.optInt("rel_id_5"));
                values.put("MsgTime", msgObject.optString("time"));
                values.put("MsgCountLike", msgObject.optInt("Liked"));
                values.put("MsgCountComment", msgObject.optInt("commented"));
                values.put("MsgCountLikeTime", msgObject.optString("LikeTime"));
                values.put("MsgRead", 0);
                values.put("MsgUpdatedTIme", "1");
                values.put("MsgVideoId", msgObject.optInt("video_id"));
                values.put("MsgIsQuiz", msgObject.optInt("is_quiz"));
                values.put("MsgQuizId", msgObject.optString("quiz_id"));
                // CONFLICT_IGNORE makes the insert return -1 when no row is inserted, so added
                // counts only new rows. For example, 3 new rows out of 5 sent gives "3 new post".
                if (database.insertWithOnConflict("AllMsg", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                    added++;
                }
            }
            database.close();
            dbHelper.close();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The toast and the reload run even after a JSONException, with added counting only the
        // rows stored before it.
        Toast.makeText(this, added == 0 ? "No new post" : added + " new post", Toast.LENGTH_SHORT).show();
        refreshList();
    }

    /**
     * Reply to the version check (request 96): "success" 1 means this build is current, so it is
     * stored as the newest version and the update dialog stops; otherwise the dialog shows again
     * with the server's message.
     */
    public void onListViewResponse(JSONObject response) {
        if (response.optInt("success") == 1) {
            // Storing this build's appVer makes the stored and current versions equal, so
            // showUpdateDialogIfNeeded shows nothing afterwards.
            PreferenceStore.setInt(this, AppConstants.APP_VER_NEW_KEY, Integer.parseInt(getResources().getString(R.string.appVer)));
            Toast.makeText(this, "App is up to date", Toast.LENGTH_SHORT).show();
        } else {
            showUpdateDialogIfNeeded(response.optString("message", "null"));
        }
    }

    /**
     * Shown only when a newer version than R.string.appVer has been stored. "Alredy Updated" asks
     * the server (request 96), "Exit App" closes this screen.
     */
    public void showUpdateDialogIfNeeded(String message) {
        int newVersion = PreferenceStore.getInt(this, AppConstants.APP_VER_NEW_KEY);
        // A stored 0, or a value equal to this build's appVer, shows nothing. For example, a
        // stored 12 with appVer 11 shows the dialog.
        if (newVersion != 0 && newVersion != Integer.parseInt(getResources().getString(R.string.appVer))) {
            AlertDialog.Builder updateMessage = new AlertDialog.Builder(this);
            // Not cancelable, so only one of the three buttons closes it.
            updateMessage.setCancelable(false);
            // Reuses the quiz back-press dialog layout, filling its title and text views.
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_quiz_onback_press, null);
            ((TextView) dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack)).setText(R.string.dialog_title_valrelixApp);
            TextView htmlDataText = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            htmlDataText.setText(getResources().getString(R.string.dialog_AppUpdate_description));
            // A message longer than 5 characters (the server's reply) replaces the default text.
            if (message.length() > 5) htmlDataText.setText(message);
            htmlDataText.setTypeface(typeface);
            updateMessage.setView(dialogView);
            updateMessage.setPositiveButton(" Ok ", new ListDismissDialogListener(this));
            updateMessage.setNegativeButton(" Exit App ", new ListViewFinishListener(this));
            updateMessage.setNeutralButton("Alredy Updated", new CheckVersionDialogListener(this));
            updateMessage.create().show();
        }
    }

    /**
     * Every back press counts; the 15th asks once whether to leave. Yes stores the answer and
     * stops the question, No starts the count again. Either answer then leaves.
     */
    @Override
    public void onBackPressed() {
        int count = PreferenceStore.getInt(this, AppConstants.IS_COUNT_DIALOG_KEY);
        // For example, a count of 14 becomes 15 and the screen closes, and the next back press
        // finds 15 and asks.
        if (count == 15 && !exitAsked) {
            exitAsked = true;
            AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
            exitDialog.setTitle(R.string.dialog_title_valrelixApp);
            exitDialog.setMessage("Do you want to leave this list?");
            exitDialog.setPositiveButton("Yes", new ExitConfirmPositiveListener(this));
            exitDialog.setNegativeButton("No", new ExitCancelListener(this));
            exitDialog.create().show();
            return;
        }
        // The counter only grows up to 15, so later presses leave without changing it.
        if (count < 15) {
            PreferenceStore.setInt(this, AppConstants.IS_COUNT_DIALOG_KEY, count + 1);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting_search, menu);
        MenuItem item = menu.findItem(R.id.action_search_main);
        // The search setup is skipped when the menu has no SearchView action, but the font item is
        // still added.
        if (item != null && item.getActionView() instanceof SearchView) {
            SearchView searchView = (SearchView) item.getActionView();
            // The SearchView's inner text field takes the search adapter for suggestions, and a
            // picked suggestion goes to SearchItemClickListener2.
            SearchView.SearchAutoComplete searchText = searchView.findViewById(R.id.search_src_text);
            searchText.setAdapter(searchAdapter);
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
            searchText.setOnItemClickListener(new SearchItemClickListener2(this));
        }
        menu.add(Menu.NONE, FONT_MENU_ID, Menu.NONE, "Font Setting");
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it counts toward the exit question too.
            onBackPressed();
        } else if (id == R.id.action_notification_count) {
            startActivity(new Intent(this, NotificationReceiveList.class));
        } else if (id == FONT_MENU_ID) {
            showFontSettingDialog();
        }
        // Every item, including unmatched ones, is reported as handled.
        return true;
    }

    /**
     * Same font dialog as the reader: content and quiz sizes from 0 to 40, previewed while
     * dragging and saved on OK; the rows are redrawn when the dialog closes.
     */
    void showFontSettingDialog() {
        // Loads both stored sizes into AppDataStore first, so the bars and the previews start from
        // the saved values.
        AppDataStore.getInstance().contentFontSize = PreferenceStore.getInt(this, AppConstants.VALRELIX_FONT_KEY);
        AppDataStore.getInstance().quizFontSize = PreferenceStore.getInt(this, AppConstants.QUIZ_GAME_FONT_KEY);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_font_setting, null);
        TextView textViewContent = dialogView.findViewById(R.id.txt_dialog_Content_fontSetting);
        TextView textViewQuizContent = dialogView.findViewById(R.id.txt_dialog_quiz_Content_fontSetting);
        SeekBar seekBarFontContent = dialogView.findViewById(R.id.seekBar_FontSetting);
        SeekBar seekBarFontQuizContent = dialogView.findViewById(R.id.seekBar_quiz_FontSetting);
        textViewContent.setText(R.string.tos_AppFontChange_content);
        textViewQuizContent.setText(R.string.tos_AppFontChange_content_quiz);
        textViewContent.setTypeface(typeface);
        textViewQuizContent.setTypeface(typeface);
        textViewContent.setTextColor(Color.BLUE);
        textViewQuizContent.setTextColor(Color.BLUE);
        // Both bars run from 0 to 40, and their progress is used directly as a text size in dip.
        seekBarFontContent.setMax(40);
        seekBarFontQuizContent.setMax(40);
        seekBarFontContent.setProgress(AppDataStore.getInstance().contentFontSize);
        seekBarFontQuizContent.setProgress(AppDataStore.getInstance().quizFontSize);
        textViewContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize);
        textViewQuizContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize);
        seekBarFontContent.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this, textViewContent));
        seekBarFontQuizContent.setOnSeekBarChangeListener(new SizeSeekBarListener(this, textViewQuizContent));
        dialog.setView(dialogView);
        dialog.setPositiveButton("OK Change It", new SettingsSaveDialogListener(this, seekBarFontContent, seekBarFontQuizContent));
        dialog.setNegativeButton("No", new ListDismissDialogListener(this));
        AlertDialog alertDialog = dialog.create();
        // The activity itself is the dismiss listener, so onDismiss redraws the rows after both OK
        // and No.
        alertDialog.setOnDismissListener(this);
        alertDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Rows read AppDataStore.contentFontSize when bound, so a full redraw applies a changed
        // size.
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows of feedItems: a title with time and an unread mark, or a spinner for the null entry
     * that stands for "loading more". The scroll counters are kept here by EndlessScrollListener2.
     */
    static class ListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int VIEW_LOADING = 0;
        static final int VIEW_ITEM = 1;

        /**
         * The activity that owns the typeface and the reload.
         */
        final ListViewData outer;
        int totalItemCount;
        int lastVisibleItem;
        int visibleItemCount;
        int firstVisibleItem;
        int visibleThreshold = 2;
        /**
         * Set by loadItems to whether the last load returned fewer rows than it asked for.
         */
        boolean loading;
        LoadMoreCallback2 loadMoreListener;

        ListViewAdapter(ListViewData outer) {
            this.outer = outer;
        }

        /**
         * Forwards to the activity's reload, so callers that hold only the adapter can refresh the
         * list.
         */
        void refreshList() {
            outer.refreshList();
        }

        @Override
        public int getItemViewType(int position) {
            // Decided for each position from the shared list, so the view type follows any null
            // placed there.
            return AppDataStore.getInstance().feedItems.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_LOADING) {
                // The spinner row is built in code, full width and wrapping its height, without a
                // layout file.
                ProgressBar progressBar = new ProgressBar(parent.getContext());
                progressBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new LoadingHolder(progressBar);
            }
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_list_view_data, parent, false);
            return new ItemHolder(row);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Spinner rows have nothing to bind.
            if (!(holder instanceof ItemHolder)) {
                return;
            }
            ItemHolder h = (ItemHolder) holder;
            FeedItem item = (FeedItem) AppDataStore.getInstance().feedItems.get(position);
            // A null title is shown as empty text.
            String title = item.getTitle() == null ? "" : item.getTitle();
            h.titleView.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
            // A read flag of 1 gives the title normal weight and hides the new mark, and any other
            // value gives bold with the mark.
            h.titleView.setTypeface(outer.typeface, item.getMsgRead() == 1 ? Typeface.NORMAL : Typeface.BOLD);
            // Titles are drawn 2 dip smaller than the content size, so a stored 18 gives 16.
            h.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize - 2);
            h.timeView.setText(item.getTime());
            h.newView.setVisibility(item.getMsgRead() == 1 ? View.GONE : View.VISIBLE);
            h.favouriteView.setVisibility(item.getMsgFavourite() == 1 ? View.VISIBLE : View.GONE);
            // A new listener is made on each bind and keeps the position from that bind.
            h.itemView.setOnClickListener(new ItemClickListener2(this, position));
        }

        @Override
        public int getItemCount() {
            // Counts the shared list directly, nulls included, so the adapter keeps no copy of its
            // own.
            return AppDataStore.getInstance().feedItems.size();
        }

        static class ItemHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            final TextView timeView;
            final ImageView newView;
            final ImageView favouriteView;

            ItemHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.txt_listRow);
                timeView = itemView.findViewById(R.id.txt_listRow_time);
                newView = itemView.findViewById(R.id.imgNew_listrow);
                favouriteView = itemView.findViewById(R.id.img_fav_listRow);
            }
        }

        static class LoadingHolder extends RecyclerView.ViewHolder {
            LoadingHolder(View itemView) {
                super(itemView);
            }
        }
    }
}

/*
 * Binds a mixed list of quiz items and feed items into a RecyclerView, choosing each row's type
 * from the element's runtime class. Both types inflate the same layout. Quiz rows show read state
 * through title weight and the description colour; feed rows show it through title weight and
 * colour, and both show the creation time reformatted for display. Taps go to listener objects
 * that capture the adapter and the bound position, and the first bind attaches an
 * InfiniteScrollListener to the RecyclerView.
 */
package com.valrelix;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import app.FeedItem;
import app.QuizSubCategoryItem;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Typeface typeface;
    Context context;
    RecyclerView recyclerView;
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    int lastVisibleItem;
    LinkedList<Object> rows = new LinkedList();
    LinkedList<QuizSubCategoryItem> notifications = new LinkedList();
    ItemClickListener listener;
    LoadMoreCallback2 loadMoreCallback;
    InfiniteScrollListener scrollListener;
    boolean loading = false;
    int visibleThreshold = 1;

    /**
     * The rows list is kept by reference and replaces the empty default, so later changes to it
     * need a notify call on this adapter to show up.
     */
    public NotificationAdapter(LinkedList<Object> rows, ItemClickListener listener, Context context, RecyclerView recyclerView) {
        this.rows = rows;
        this.listener = listener;
        this.context = context;
        this.recyclerView = recyclerView;
        // The font asset path comes from a string resource, and the typeface is loaded once here
        // and reused for every bound row.
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), this.context.getResources().getString(R.string.typeface_Lohit));
    }

    /**
     * Any element that is not a QuizSubCategoryItem is bound as a feed row and cast to FeedItem,
     * so rows may hold only these two classes.
     */
    private boolean isQuizRow(int position) {
        return this.rows.get(position) instanceof QuizSubCategoryItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires the RecyclerView's layout manager to be a LinearLayoutManager; it is
        // fetched on every bind but used only when the scroll listener is created.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        // One scroll listener for the list, added on the first bind.
        if (this.scrollListener == null) {
            // Without the null check, every bind would add another scroll listener to the same
            // RecyclerView.
            this.scrollListener = new InfiniteScrollListener(this, layoutManager);
            this.recyclerView.addOnScrollListener(this.scrollListener);
        }
        FeedItem feedItem;
        if (holder instanceof NotificationViewHolder) {
            NotificationViewHolder quizHolder = (NotificationViewHolder) holder;
            // This list never shows the checkbox or the new badge.
            quizHolder.checkBox.setVisibility(View.GONE);
            quizHolder.newImageView.setVisibility(View.GONE);
            QuizSubCategoryItem quizItem = (QuizSubCategoryItem) this.rows.get(position);
            quizHolder.categoryNameView.setTypeface(this.typeface);
            quizHolder.categoryButton.setTypeface(this.typeface);
            // For quiz rows only read status 0 counts as unread, shown as a bold title in
            // textFieldColor. Any other value is drawn as read, with normal weight, grey_c and a
            // lighter description colour.
            if (quizItem.getReadStatus() == 0) {
                quizHolder.titleView.setTypeface(this.typeface, Typeface.BOLD);
                // Title and description share one TextView, split by a line break, and only the
                // description takes the font colour.
                quizHolder.titleView.setText(Html.fromHtml("<b>" + quizItem.getTitle() + "</b><br> " + "<font color=#2ca8d3>" + quizItem.getDescription()));
                quizHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.textFieldColor));
            } else {
                quizHolder.titleView.setTypeface(this.typeface, Typeface.NORMAL);
                quizHolder.titleView.setText(Html.fromHtml(quizItem.getTitle() + "<br> " + "<font color=#cde6ee>" + quizItem.getDescription()));
                quizHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.grey_c));
            }

            String quizDate = quizItem.getCreatedAt();

            try {
                // The stored timestamp is parsed with a 24-hour pattern and formatted back with a
                // 12-hour one, so a stored 13:05:00 shows as 01:05 PM after the day, month and
                // year.
                SimpleDateFormat quizFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date parsedQuizDate = quizFormat.parse(quizDate);
                // applyPattern reuses the same formatter for output, and Locale.ENGLISH keeps the
                // AM/PM marker in English whatever the device locale.
                quizFormat.applyPattern("dd/MM/yyyy hh:mm a");
                String quizTime = quizFormat.format(parsedQuizDate);
                quizHolder.timeView.setText(quizTime);
            } catch (ParseException e) {
                // When parsing fails, the time view is left as it was and the rest of the row
                // still binds.
                e.printStackTrace();
            }

            quizHolder.categoryNameView.setText("Quiz Test");
            quizHolder.categoryButton.setText("Quiz Test");
            // The tag records the bound position on the row view.
            quizHolder.itemView.setTag(position);
            // Each of the three handlers captures this bind's position, so after rows are inserted
            // or removed they must be rebound for that position to match.
            quizHolder.rowLayout.setOnClickListener(new LoginGateClickHandler(this, position));
            quizHolder.categoryButton.setOnClickListener(new LoginGateTapListener(this, position));
            quizHolder.itemView.setOnClickListener(new LoginGateOnClickListener(this, position));
        } else if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder feedHolder = (CategoryViewHolder) holder;
            feedHolder.checkBox.setVisibility(View.GONE);
            // getItemViewType sends every non-quiz element here, where it is cast to FeedItem.
            feedItem = (FeedItem) this.rows.get(position);
            feedHolder.titleView.setTypeface(this.typeface, Typeface.BOLD);
            feedHolder.categoryNameView.setTypeface(this.typeface);
            feedHolder.categoryButton.setTypeface(this.typeface);
            feedHolder.titleView.setText(feedItem.getTitle());
            feedHolder.newImageView.setVisibility(View.GONE);

            // For feed rows only read status 1 counts as read, and every other value, including 0,
            // is drawn bold and unread, the opposite default from quiz rows.
            if (feedItem.getReadStatus() == 1) {
                feedHolder.titleView.setTypeface(this.typeface, Typeface.NORMAL);
                feedHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.grey_c));
            } else {
                feedHolder.titleView.setTypeface(this.typeface, Typeface.BOLD);
                feedHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.textFieldColor));
            }

            String feedDate = feedItem.getCreatedAt();

            try {
                SimpleDateFormat feedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date parsedFeedDate = feedFormat.parse(feedDate);
                feedFormat.applyPattern("dd/MM/yyyy hh:mm a");
                String feedTime = feedFormat.format(parsedFeedDate);
                feedHolder.timeView.setText(feedTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Taps on the row layout and on the item view skip items whose category matches the
            // first video category name. The category button below forwards every tap.
            feedHolder.rowLayout.setOnClickListener(new VideoRowClickListener(this, feedItem, position));
            feedHolder.itemView.setOnClickListener(new VideoRowTapListener(this, feedItem, position));
            feedHolder.categoryButton.setOnClickListener(new ItemButtonClickListener(this, position));
            feedHolder.itemView.setTag(position);
            feedHolder.categoryNameView.setText(feedItem.getCategoryName());
            feedHolder.categoryButton.setText(feedItem.getCategoryName());
        }

    }

    public int getItemCount() {
        return this.rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is a quiz row and 1 is any other row.
        return this.isQuizRow(position) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; the separate holder classes let
        // onBindViewHolder tell the row kinds apart with instanceof.
        if (viewType == 0) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_notification_receive, parent, false);
            return new NotificationAdapter.NotificationViewHolder(v1);
        } else if (viewType == 1) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_notification_receive, parent, false);
            return new NotificationAdapter.CategoryViewHolder(v1);
        } else {
            // getItemViewType produces only 0 or 1, so this branch is reached only for other view
            // types.
            return null;
        }
    }

    /**
     * Holder for feed rows; it looks up the same child views as NotificationViewHolder.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView categoryNameView;
        CheckBox checkBox;
        ImageView newImageView;
        RelativeLayout rowLayout;
        Button categoryButton;

        public CategoryViewHolder(View v) {
            super(v);
            this.titleView = v.findViewById(R.id.txt_listRow);
            this.timeView = v.findViewById(R.id.txt_listRow_time);
            this.categoryNameView = v.findViewById(R.id.txt_listRow_CatName);
            this.checkBox = v.findViewById(R.id.checkBox_listview);
            this.newImageView = v.findViewById(R.id.imgNew_listRow_Notif);
            this.rowLayout = v.findViewById(R.id.relMain);
            this.categoryButton = v.findViewById(R.id.CatNm_listrow);
        }
    }

    /**
     * Holder for quiz rows.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView categoryNameView;
        CheckBox checkBox;
        ImageView newImageView;
        RelativeLayout rowLayout;
        Button categoryButton;

        public NotificationViewHolder(View v) {
            super(v);
            this.titleView = v.findViewById(R.id.txt_listRow);
            this.timeView = v.findViewById(R.id.txt_listRow_time);
            this.categoryNameView = v.findViewById(R.id.txt_listRow_CatName);
            this.checkBox = v.findViewById(R.id.checkBox_listview);
            this.newImageView = v.findViewById(R.id.imgNew_listRow_Notif);
            this.rowLayout = v.findViewById(R.id.relMain);
            this.categoryButton = v.findViewById(R.id.CatNm_listrow);
        }
    }
}

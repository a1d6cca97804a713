/*
 * Binds a scrolling review of quiz answers in which each question row shows the title, the user's
 * answer, the right answer and a description, all rendered from HTML. A null entry in the list
 * stands for a loading footer, which gets its own view type and a spinning progress bar. A scroll
 * listener added in the constructor asks the load-more listener for more rows when the user
 * scrolls down to the last position. Row visibility depends on how the user's answer compares with
 * the right answer.
 */
package com.valrelix;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import app.QuizQuestion;

public class QuizTestReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    LinkedList<QuizQuestion> items = new LinkedList<>();

    RecyclerView recyclerView;

    Typeface typeface;


    /**
     * May stay null, in which case scrolling to the end requests nothing.
     */
    private LoadMoreCallback2 listener;

    public void setListener(LoadMoreCallback2 listener) {
        this.listener = listener;
    }

    private boolean hasFooter = false;
    private int footerIndex = 1;


    /**
     * The adapter keeps the caller's list rather than a copy, so the caller must notify this
     * adapter after changing it.
     */
    public QuizTestReviewAdapter(QuizTestReviewActivity activity, LinkedList<QuizQuestion> items, RecyclerView recyclerView) {
        this.context = activity;
        this.items = items;
        this.recyclerView = recyclerView;

        typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_Lohit));

        // Scrolling down to the last row asks the listener for more rows.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                // Fires only on downward scrolls (dy > 0) with the last index visible; with 10
                // rows that is position 9. It runs on each such scroll event, so the listener may
                // be called more than once at the end.
                if (dy > 0 && listener != null && layoutManager.findLastVisibleItemPosition() == getItemCount() - 1) {
                    listener.onLoadMore();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so nothing is drawn.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry stands for the loading footer
        return items.get(position) == null ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 1 and 2 are produced by getItemViewType, so the null start value is
        // never returned for them.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_footer, parent, false);
            holder = new FooterViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quiz_test_review, parent, false);
            holder = new ItemViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {

            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Strips line breaks and paragraph tags before HTML rendering, for example "<p>What
            // is\n2+2?</p>" becomes "What is2+2?", because the newline is removed with no space in
            // its place.
            String htmlTitle = items.get(position).getQuestion().replaceAll("(\r\n|\n\r|\r|\n|<p>|</p>)","");

            viewHolder.titleView.setText(Html.fromHtml(htmlTitle));

            String rightAnswerHtml = items.get(position).getRightAnswer();
            viewHolder.rightAnswerView.setText(Html.fromHtml(rightAnswerHtml));
            String userAnswerHtml = items.get(position).getUserAnswer();
            viewHolder.userAnswerView.setText(Html.fromHtml(userAnswerHtml));
            String descriptionHtml = items.get(position).getDescription();
            viewHolder.descriptionView.setText(Html.fromHtml(descriptionHtml));

            // A case-insensitive match with the right answer hides only the user-answer row and
            // shows the right answer and description.
            if(items.get(position).getUserAnswer().equalsIgnoreCase(items.get(position).getRightAnswer()))
            {
                viewHolder.userAnswerLayout.setVisibility(View.GONE);
                viewHolder.rightAnswerLayout.setVisibility(View.VISIBLE);
                viewHolder.descriptionView.setVisibility(View.VISIBLE);
            }else{
                // Only an empty user answer makes this true, since equalsIgnoreCase(null) is false
                // for any string; an unanswered question then hides its answer rows and
                // description.
                if(items.get(position).getUserAnswer().equalsIgnoreCase("") ||items.get(position).getUserAnswer().equalsIgnoreCase(null) || items.get(position).getUserAnswer().isEmpty() )
                {
                    viewHolder.userAnswerLayout.setVisibility(View.GONE);
                    viewHolder.rightAnswerLayout.setVisibility(View.GONE);
                    viewHolder.descriptionView.setVisibility(View.GONE);
                }else{
                    // A wrong, non-empty answer shows both answers and the description side by
                    // side.
                    viewHolder.userAnswerLayout.setVisibility(View.VISIBLE);
                    viewHolder.rightAnswerLayout.setVisibility(View.VISIBLE);
                    viewHolder.descriptionView.setVisibility(View.VISIBLE);
                }
            }


            // Typefaces are set on every bind, so recycled rows always get them.
            viewHolder.descriptionView.setTypeface(typeface);
            viewHolder.titleView.setTypeface(typeface, Typeface.BOLD);
            viewHolder.rightAnswerView.setTypeface(typeface);
            viewHolder.userAnswerView.setTypeface(typeface);


        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The footer shows an indeterminate spinner while more rows load.
            footerHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Holds the row's text views and the two answer layouts whose visibility onBindViewHolder
     * switches.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, userAnswerView, rightAnswerView, descriptionView;
        LinearLayout userAnswerLayout,rightAnswerLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            userAnswerLayout = (LinearLayout) itemView.findViewById(R.id.liner_user_ans_review_row);
            rightAnswerLayout = (LinearLayout) itemView.findViewById(R.id.liner_right_ans_review_row);
            titleView = (TextView) itemView.findViewById(R.id.txtTitle_test_review_row);
            userAnswerView = (TextView) itemView.findViewById(R.id.user_ans_test_review_row);
            rightAnswerView = (TextView) itemView.findViewById(R.id.right_ans_test_review_row);
            descriptionView = (TextView) itemView.findViewById(R.id.description_test_review_row);

            // for accessibility in Q answer not required
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                userAnswerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                rightAnswerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                descriptionView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
    }

    /**
     * Holds only the footer's progress bar.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.listFooter_progressBar);
        }
    }
}

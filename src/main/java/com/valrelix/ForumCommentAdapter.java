/*
 * RecyclerView adapter for a forum thread. Position 0 shows the question from the first element of
 * headerItems, other non-null entries of items show answers, and a null entry shows a loading
 * footer. On its first bind it attaches one InfiniteScrollListener2, built from this adapter and
 * the layout manager, and clearLoading resets the shared loading flag. Report buttons get
 * listeners carrying the row position. showBugReportDialog either asks the user to sign in or
 * shows a checkbox dialog and stores it in dialog, which onBugReportResponse closes on success, so
 * a report dialog must have been shown before a response arrives.
 */
package com.valrelix;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONObject;

import app.api.ApiClient;
import app.api.PreferenceStore;
import app.common.AppConstants;
import app.common.TimeAgo;

public class ForumCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Latest report dialog built by showBugReportDialog; the sign-in path leaves it unchanged, and
     * onBugReportResponse dismisses whatever it holds.
     */
    AlertDialog dialog;
    int visibleItemCount;
    int firstVisibleItem;
    int totalItemCount;
    int lastVisibleItem;
    /**
     * Font named by a string resource, applied to names, details and dialog text.
     */
    Typeface typeface;
    Typeface bogstandTypeface;
    /**
     * clearLoading sets this back to false.
     */
    boolean loading = false;
    Context context;
    RecyclerView recyclerView;
    int visibleThreshold = 1;
    /**
     * Row source shared by reference with the caller once the constructor runs. Index 0 is the
     * header slot and is never read as an answer, and a null element marks the footer row.
     */
    LinkedList<AnswerItem> items = new LinkedList<>();
    /**
     * Only element 0 is ever read, for the header row.
     */
    LinkedList<app.Question> headerItems = new LinkedList<>();
    LoadMoreCallback2 listener;
    /**
     * Null until the first bind, so it also works as a guard that adds the listener only once.
     */
    InfiniteScrollListener2 scrollListener;

    /**
     * Question row views, with the same ids as the answer row plus a text view for the answer
     * count.
     */
    public static class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView commentCountView;
        public ImageView avatarView;
        public TextView detailView;
        public TextView nameView;
        RelativeLayout rootLayout;
        public TextView timeView;
        Button reportButton;

        public QuestionViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txtNamePerson_comment);
            timeView = view.findViewById(R.id.txtTime_comment);
            detailView = view.findViewById(R.id.txtDetail_comment);
            avatarView = view.findViewById(R.id.imgPerson_comment);
            commentCountView = view.findViewById(R.id.txt_comment_count_fullscreen_viewItem);
            rootLayout = view.findViewById(R.id.rel1);
            reportButton = view.findViewById(R.id.button_bugReport_comment);
        }
    }

    /**
     * Answer row views, found by the same ids as the question row except the count.
     */
    public static class AnswerViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView detailView;
        public TextView nameView;
        RelativeLayout rootLayout;
        public TextView timeView;
        Button reportButton;

        public AnswerViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txtNamePerson_comment);
            timeView = view.findViewById(R.id.txtTime_comment);
            detailView = view.findViewById(R.id.txtDetail_comment);
            avatarView = view.findViewById(R.id.imgPerson_comment);
            rootLayout = view.findViewById(R.id.rel1);
            reportButton = view.findViewById(R.id.button_bugReport_comment);
        }
    }

    /**
     * Footer row holding only a progress bar, made indeterminate on bind.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.listFooter_progressBar);
        }
    }

    public void clearLoading() {
        this.loading = false;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * get throws if position is past the end, so items must hold at least position + 1 elements.
     */
    private boolean isPlaceholder(int position) {
        return items.get(position) == null;
    }

    /**
     * Both typefaces are created once here and reused by every bind; createFromAsset throws if a
     * font asset is absent.
     */
    public ForumCommentAdapter(LinkedList<AnswerItem> items, LinkedList<app.Question> headerItems, Context context, RecyclerView recyclerView) {
        this.items = items;
        this.headerItems = headerItems;
        this.context = context;
        this.recyclerView = recyclerView;
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), this.context.getResources().getString(R.string.typeface_Lohit));
        this.bogstandTypeface = Typeface.createFromAsset(this.context.getAssets(), "BOGSTAND.TTF");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast requires the RecyclerView to use a LinearLayoutManager; any other manager
        // throws ClassCastException here.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        // One scroll listener for the list, added on the first bind.
        if (this.scrollListener == null) {
            this.scrollListener = new InfiniteScrollListener2(this, linearLayoutManager);
            this.recyclerView.addOnScrollListener(this.scrollListener);
        }
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof QuestionViewHolder) {
            QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
            questionViewHolder.nameView.setTypeface(this.typeface);
            questionViewHolder.detailView.setTypeface(this.typeface);
            questionViewHolder.nameView.setText("Alex Header");
            // The header always reads element 0 of headerItems, whatever position it is bound at;
            // an empty list throws IndexOutOfBoundsException.
            questionViewHolder.nameView.setText(headerItems.get(0).getUserName());
            questionViewHolder.detailView.setText(headerItems.get(0).getDetail());
            // Concatenating with "" turns the count into text, for example 12 into "12"; passing a
            // bare int to setText would be taken as a resource id.
            questionViewHolder.commentCountView.setText("" + headerItems.get(0).getCommentCount());
            questionViewHolder.reportButton.setOnClickListener(new ItemOpenClickListener(this, position));
            // The URL is trimmed before loading, so a null URL throws here; default_avatar shows
            // while loading and on error.
            RequestBuilder<Drawable> avatarRequest = Glide.with(context).load(headerItems.get(0).getImageUrl().trim());
            avatarRequest.thumbnail(0.5f);
            avatarRequest.apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)).into(questionViewHolder.avatarView);
            try {
                // Parsed in the default time zone. A date not matching this pattern, or a null
                // date, is caught and shows "Not Found" instead of a relative time.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(headerItems.get(0).getDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                questionViewHolder.timeView.setText(TimeAgo.toTimeAgo(calendar.getTimeInMillis(), context));
            } catch (Exception unused) {
                questionViewHolder.timeView.setText("Not Found");
            }
            questionViewHolder.itemView.setTag(holder);
        } else if (holder instanceof AnswerViewHolder) {
            AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
            answerViewHolder.nameView.setTypeface(this.typeface);
            answerViewHolder.detailView.setTypeface(this.typeface);
            // Answers read items at the adapter position itself, so list indices and rows line up
            // one to one.
            answerViewHolder.nameView.setText(items.get(position).getUserName());
            answerViewHolder.detailView.setText(items.get(position).getDetail());
            answerViewHolder.reportButton.setOnClickListener(new ItemDetailClickListener(this, position));
            RequestBuilder<Drawable> avatarRequest = Glide.with(context).load(items.get(position).getImageUrl().trim());
            avatarRequest.thumbnail(0.5f);
            avatarRequest.apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)).into(answerViewHolder.avatarView);
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(items.get(position).getDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                answerViewHolder.timeView.setText(TimeAgo.toTimeAgo(calendar.getTimeInMillis(), context));
            } catch (Exception unused) {
                answerViewHolder.timeView.setText("Not Found");
            }
            answerViewHolder.rootLayout.setOnClickListener(new NoOpClickListener2(this));
            answerViewHolder.itemView.setTag(holder);
        }
    }

    public void refreshItems() {
        // Marks every row as changed, for example 8 items rebind positions 0 to 7.
        notifyItemRangeChanged(0, items.size());
    }

    public void setListener(LoadMoreCallback2 loadMoreListener) {
        this.listener = loadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for the header, 2 for a null footer entry and 1 for an answer;
        // onCreateViewHolder must map the same numbers.
        if (isHeaderPosition(position)) {
            return 0;
        }
        return isPlaceholder(position) ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder forumViewHolder;
        if (viewType == 0) {
            forumViewHolder = new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_question_row_recycle, parent, false));
        } else if (viewType == 2) {
            forumViewHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_footer, parent, false));
        } else {
            forumViewHolder = viewType == 1 ? new AnswerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_answer_row_recycle, parent, false)) : null;
        }
        return forumViewHolder;
    }



    /**
     * Builds the form parameters for a report. Each value becomes a string by concatenation, for
     * example questionId 42 becomes "42" and a null string argument becomes "null". A null
     * userEmailId throws on trim, and commentId is always sent empty.
     */
    public void submitBugReport(String bugType, String userEmailId, int questionId, int answerId, String langMistake, String isMarketing, String isAfva, String isHinsak, String isTrashDayak, String other) {
        final ApiClient bugReportClient = new ApiClient(76, this, context, "Please Wait...");
        RequestParams params = new RequestParams();
        params.put("BugType", "" + bugType);
        params.put("userEmailId", "" + userEmailId.trim());
        params.put("commentId", "");
        params.put("questionId", "" + questionId);
        params.put("answerId", "" + answerId);
        params.put("langMistake", "" + langMistake);
        params.put("isMarketing", "" + isMarketing);
        params.put("isAfva", "" + isAfva);
        params.put("isHinsak", "" + isHinsak);
        params.put("isTrashDayak", "" + isTrashDayak);
        params.put("other", "" + other);
        bugReportClient.submitForumBugReport("edu-forum-send-bug-report.php", params);
    }

    /**
     * Only status 1 counts as success: it shows a toast and closes the report dialog. Any other
     * status, a missing key or an exception is ignored and leaves the dialog open.
     */
    public void onBugReportResponse(JSONObject response) {
        try {
            if (response.getInt("status") == 1) {
                Toast.makeText(context, "Successfully Send ", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        } catch (Exception unused) {
        }
    }

    void showBugReportDialog(final int questionId, final int answerId) {

        String userEmail = PreferenceStore.getString2(context, AppConstants.USER_EMAIL_KEY);

        // Without a stored email the sign-in prompt is shown and the method returns before any
        // report dialog is built.
        if (userEmail.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View dialogView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_quiz_onback_press, null);

            TextView titleView = dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
            titleView.setText(R.string.dialog_title_valrelixApp);
            TextView descriptionView = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            descriptionView.setText(this.context.getResources().getString(R.string.dialog_forumLoginRequried));
            descriptionView.setTypeface(this.typeface);
            builder.setView(dialogView);
            builder.setPositiveButton(" Ok ", new SignInActivityDialogListener(this));
            builder.setNegativeButton(" No ", new ForumCancelDialogListener(this));
            builder.create().show();
            return;
        }
        ///**************************Bug Report Dailog Box Start***********//
        AlertDialog.Builder reportBuilder = new AlertDialog.Builder(this.context);
        reportBuilder.setView(R.layout.dialog_bug_playscreen);
        // The dialog must be shown before the findViewById calls below, because AlertDialog
        // installs its content view only when shown; earlier lookups would return null.
        dialog = reportBuilder.create();
        dialog.show();

        final CheckBox badLanguageBox = dialog.findViewById(R.id.checkBox1_QuestionMistake_dilogBugPlayScreen); //bad language
        CheckBox marketingBox = dialog.findViewById(R.id.checkBox2_AnsMistake_dilogBugPlayScreen); //marketing
        CheckBox hinsakBox = dialog.findViewById(R.id.checkBox3_languageMistake_dilogBugPlayScreen); //hinsak
        final CheckBox otherBox = dialog.findViewById(R.id.checkBox4_OtherMistake_dilogBugPlayScreen); //other
        CheckBox trashDayakBox = dialog.findViewById(R.id.checkBox4_dialogBugPlayScreen); //trashDayak
        CheckBox afavaBox = dialog.findViewById(R.id.checkBox5_dialogBugPlayScreen); //afava

        final EditText otherText = dialog.findViewById(R.id.editText1_OtherMistake_dilogBugPlayScreen); //edit text for the "other" option
        Button submitButton = dialog.findViewById(R.id.button1_submit_mistake);


        // Every label comes from string resources, so the texts can be changed without touching
        // this code.
        badLanguageBox.setText(this.context.getResources().getString(R.string.forumBugReport_badLanguage));
        marketingBox.setText(this.context.getResources().getString(R.string.forumBugReport_marketing));
        otherBox.setText(this.context.getResources().getString(R.string.QuizBugReport_Other_mistake));
        hinsakBox.setText(this.context.getResources().getString(R.string.forumBugReport_hinsak));
        trashDayakBox.setText(this.context.getResources().getString(R.string.forumBugReport_trashDayak));
        afavaBox.setText(this.context.getResources().getString(R.string.forumBugReport_afava));
        // The free-text field stays hidden until the "other" box (otherBox) is checked, which
        // ToggleVisibilityListener2 handles.
        otherText.setVisibility(View.GONE);

        badLanguageBox.setTypeface(this.typeface);
        marketingBox.setTypeface(typeface);
        hinsakBox.setTypeface(typeface);
        otherBox.setTypeface(typeface);
        trashDayakBox.setTypeface(typeface);
        afavaBox.setTypeface(typeface);


        /*******************Other option check change listener*******************/

        otherBox.setOnCheckedChangeListener(new ToggleVisibilityListener2(this, otherText));

        // The submit listener receives all six boxes, the free-text field and both ids; it reads
        // their state at click time, not now.
        submitButton.setOnClickListener(new SubmitOptionsClickListener(this, badLanguageBox, marketingBox, afavaBox, hinsakBox, trashDayakBox, otherBox, otherText, questionId, answerId));

        ///**************************Bug Report Dailog Box End***********//
    }

}

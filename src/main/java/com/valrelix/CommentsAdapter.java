/*
 * Binds a list of comments to RecyclerView rows: null entries become a spinner footer row, and the
 * rest become comment rows with a name, text, avatar, relative time and a report button. The
 * constructor attaches an EndlessScrollListener built from this adapter and the view's
 * LinearLayoutManager, and finishLoading clears the isLoading flag. The report flow spans classes.
 * ReportButtonClickListener reads context and typeface from here and stores its dialog in
 * bugDialog. sendBugReport posts the chosen reasons, and onReportResponse dismisses that dialog
 * when a response carries status 1.
 */
package com.valrelix;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.Comment;
import app.api.ApiClient;
import app.common.TimeAgo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONObject;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    LinkedList<Comment> comments = new LinkedList<>();
    int firstVisibleItem, msgId, totalItemCount, lastVisibleItem, visibleItemCount;
    RecyclerView recyclerView;
    boolean isLoading = false;
    LoadMoreCallback2 listener;
    int visibleThreshold = 1;
    Typeface typeface;
    /**
     * Set by ReportButtonClickListener when the report dialog opens; onReportResponse dismisses
     * whichever dialog is stored here.
     */
    AlertDialog bugDialog;


    public CommentsAdapter(LinkedList<Comment> comments, Context context, int msgId, RecyclerView recyclerView) {
        this.comments = comments;
        this.context = context;
        this.msgId = msgId;
        // The typeface is created once per adapter, from an asset path kept in a string resource,
        // and is reused for every bound row.
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), this.context.getResources().getString(R.string.typeface_Lohit));
        this.recyclerView = recyclerView;
        // The cast throws ClassCastException unless the RecyclerView already has a
        // LinearLayoutManager, so set the layout manager before building this adapter.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new EndlessScrollListener(this, linearLayoutManager));
    }

    public void finishLoading() {
        isLoading = false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            commentViewHolder.nameView.setTypeface(this.typeface);
            commentViewHolder.detailView.setTypeface(this.typeface);

            commentViewHolder.detailView.setText(comments.get(position).getText());
            commentViewHolder.nameView.setText(comments.get(position).getUserName());

            // A new listener is made on each bind and keeps the position from that bind.
            commentViewHolder.reportButton.setOnClickListener(new ReportButtonClickListener(this, position));

            // Status 1 hides the block notice; any other value, including 0, shows it.
            if (comments.get(position).getStatus() == 1) {
                commentViewHolder.blockInfoView.setVisibility(View.GONE);
            } else {
                commentViewHolder.blockInfoView.setVisibility(View.VISIBLE);
            }

            // The image URL is trimmed, so it must not be null. Glide crops the image to a circle
            // and shows default_avatar while loading and on error.
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context).load(comments.get(position).getImageUrl().trim());
            requestBuilder.thumbnail(0.5f);
            requestBuilder.apply(new com.bumptech.glide.request.RequestOptions().circleCrop().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)).into(commentViewHolder.avatarView);

            // The stored date is parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time
            // zone. Any exception in this block, such as from a null or malformed date, shows "Not
            // Found" instead of a relative time.
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date givenDate = new Date();
                String dateText = comments.get(position).getDate();
                givenDate = df.parse(dateText);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(givenDate);

                String timeAgo = TimeAgo.toTimeAgo(calendar.getTimeInMillis(), context);
                commentViewHolder.timeView.setText(timeAgo);
            } catch (Exception e) {
                commentViewHolder.timeView.setText("Not Found");
            }

            commentViewHolder.itemView.setTag(position);
        }
    }

    /**
     * Only marks rows 0 to size-1 as changed and does not tell RecyclerView the count changed, so
     * after adding or removing comments use a structural notification.
     */
    public void refreshComments() {
        notifyItemRangeChanged(0, comments.size());
    }

    public void setListener(LoadMoreCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return comments == null ? 0 : comments.size();
    }


    /**
     * Every value is prefixed with "", so a null argument is sent as the text "null". userEmail is
     * trimmed first and so must be non-null. questionId and answerId always go out empty from this
     * method.
     */
    final void sendBugReport(String bugType, String userEmail, int commentId, String langMistake, String marketingMistake, String afvaMistake, String hinsak, String trashDayak, String other) {

        ApiClient apiClient = new ApiClient(80, this, context, "Please Wait...");
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("BugType", "" + bugType);
        params.put("userEmailId", "" + userEmail.trim());
        params.put("commentId", "" + commentId);
        params.put("questionId", "");
        params.put("answerId", "");

        params.put("langMistake", "" + langMistake);
        params.put("isMarketing", "" + marketingMistake);
        params.put("isAfva", "" + afvaMistake);
        params.put("isHinsak", "" + hinsak);
        params.put("isTrashDayak", "" + trashDayak);
        params.put("other", "" + other);

        apiClient.post("edu-forum-send-bug-report.php", params);
    }

    public void onReportResponse(JSONObject response) {
        try {
            // Only status 1 counts as success. Any other status, a missing key, or a null
            // bugDialog ends silently in the empty catch; in the last case the toast has already
            // shown.
            if (response.getInt("status") == 1) {
                Toast.makeText(context, "Successfully Send ", Toast.LENGTH_SHORT).show();
                bugDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 2 is the footer and 1 is a comment row. getItemViewType returns nothing else,
        // so the null return is not reached through it.
        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_footer, parent, false);
            return new FooterViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewpager_comment_row_recycle, parent, false);
            return new CommentViewHolder(v);
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading footer, so appending null to comments while more are
        // fetched shows a spinner as the last row.
        return comments.get(position) == null ? 2 : 1;
    }


    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.listFooter_progressBar);
        }
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, timeView, detailView, blockInfoView;
        public ImageView avatarView;
        RelativeLayout container;
        Button reportButton;

        public CommentViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.txtNamePerson_comment);
            timeView = (TextView) v.findViewById(R.id.txtTime_comment);
            detailView = (TextView) v.findViewById(R.id.txtDetail_comment);
            avatarView = (ImageView) v.findViewById(R.id.imgPerson_comment);
            container = (RelativeLayout) v.findViewById(R.id.rel1);
            blockInfoView = (TextView) v.findViewById(R.id.txtBlockInfo_comment);

            reportButton = (Button) v.findViewById(R.id.button_bugReport_comment);
        }


    }

}

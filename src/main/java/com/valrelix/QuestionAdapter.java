/*
 * Renders forum questions, native ads and a loading footer in one RecyclerView, choosing the row
 * layout from each entry's type. Paging is driven from outside this class: the constructor
 * attaches a PagingScrollListener, the loading flag marks a request in flight until setLoaded, and
 * the owning fragment appends entries to the shared list and notifies the adapter. Each question
 * row binds its fields and hands its bound position to AnswerClickListener and
 * ReportClickListener. submitReport posts a report through ApiClient, and onReportResponse closes
 * reportDialog when the status is 1.
 */
package com.valrelix;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.Question;
import app.api.ApiClient;
import app.common.TimeAgo;

/**
 * Forum question list used by the All, Category and My Section tabs. The list holds Question
 * rows, native ads (All tab) and a null entry while a page is loading, which shows a footer.
 * A tap on a question opens its answers; the report button opens the report form.
 */
public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's own list, so the fragments refill it in place and notify this adapter.
     */
    List<Object> questions;
    /**
     * Used for Glide loads, the time-ago text, toasts and the report client.
     */
    Context context;
    RecyclerView recyclerView;
    /**
     * Loaded once, from the asset path held in the typeface_Lohit string resource, and applied to
     * the name and detail views on each bind.
     */
    Typeface typeface;
    /**
     * The open report form, kept so a successful report response can close it.
     */
    AlertDialog reportDialog;
    /**
     * Stays null until the owner calls setOnItemClickListener.
     */
    ActionCallback listener;
    /**
     * Stays null until the owner calls setOnLoadMoreListener.
     */
    LoadMoreCallback2 callback;
    /**
     * Set by PagingScrollListener when it asks for a page, cleared by setLoaded.
     */
    boolean loading = false;
    int totalItemCount, lastVisibleItem, visibleItemCount, firstVisibleItem;
    int visibleThreshold = 5;

    /**
     * Holds the views of one question row, looked up once when the holder is created.
     */
    public static class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, timeView, detailView, answerCountView;
        ImageView avatarView;
        Button reportButton;

        public QuestionViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txtNamePerson_comment);
            timeView = view.findViewById(R.id.txtTime_comment);
            detailView = view.findViewById(R.id.txtDetail_comment);
            avatarView = view.findViewById(R.id.imgPerson_comment);
            answerCountView = view.findViewById(R.id.txt_comment_count_fullscreen_viewItem);
            reportButton = view.findViewById(R.id.button_bugReport_comment);
        }
    }

    /**
     * Row shown for a null list entry while a page loads.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.listFooter_progressBar);
        }
    }

    public QuestionAdapter(List<Object> questions, Context context, RecyclerView recyclerView) {
        this.questions = questions;
        this.context = context;
        this.recyclerView = recyclerView;
        this.typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_Lohit));
        // The layout manager is set before the adapter is made, so one scroll listener is added here.
        recyclerView.addOnScrollListener(new PagingScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
    }

    public void setOnLoadMoreListener(LoadMoreCallback2 callback) {
        this.callback = callback;
    }

    public void setOnItemClickListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Clears the flag so the scroll listener may ask for the next page again.
     */
    public void setLoaded() {
        loading = false;
    }

    public void refreshFooter() {
        // Rebinds every current row, including a footer at the end, without changing the item
        // count.
        notifyItemRangeChanged(0, questions.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks the loading footer and is checked first, so it never reaches the ad or
        // question cast.
        Object item = questions.get(position);
        if (item == null) {
            return 2;
        }
        // Type codes are 1 for a question, 2 for the footer and 3 for a native ad, so [Question,
        // ad, null] gives 1, 3, 2; anything that is not an ad counts as a question.
        return item instanceof UnifiedNativeAd ? 3 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            return new FooterViewHolder(inflater.inflate(R.layout.listview_footer, parent, false));
        } else if (viewType == 3) {
            return new NativeAdViewHolder(inflater.inflate(R.layout.ad_unified, parent, false));
        }
        // Type 1, and any code other than 2 or 3, inflates a question row.
        return new QuestionViewHolder(inflater.inflate(R.layout.forum_question_row_recycle, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof NativeAdViewHolder) {
            // The entry here is an ad, since the holder type came from getItemViewType for this
            // position.
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) questions.get(position);
            UnifiedNativeAdView adView = ((NativeAdViewHolder) holder).getAdView();
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            if (nativeAd.getIcon() == null) {
                // INVISIBLE hides the icon but keeps its space, so ads with and without icons
                // share one layout.
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            // Registers the ad with its view after the asset views have been filled.
            adView.setNativeAd(nativeAd);
        } else if (holder instanceof QuestionViewHolder) {
            QuestionViewHolder questionHolder = (QuestionViewHolder) holder;
            Question question = (Question) questions.get(position);
            // Typefaces and texts are set on every bind, because holders are reused across
            // positions.
            questionHolder.nameView.setTypeface(typeface);
            questionHolder.detailView.setTypeface(typeface);
            questionHolder.nameView.setText(question.getUserName());
            questionHolder.detailView.setText(question.getQuestion());
            questionHolder.answerCountView.setText("" + question.getAnswerTotal());
            // Circle-cropped avatar, with the default avatar shown while loading and on failure.
            Glide.with(context).load(question.getUserPhoto() == null ? "" : question.getUserPhoto().trim())
                    .thumbnail(0.5f)
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar))
                    .into(questionHolder.avatarView);
            // Times are read as yyyy-MM-dd HH:mm:ss in the US locale; a parse failure or a null
            // time lands in the catch and shows Not Found.
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(question.getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                questionHolder.timeView.setText(TimeAgo.toTimeAgo(calendar.getTimeInMillis(), context));
            } catch (Exception e) {
                questionHolder.timeView.setText("Not Found");
            }
            // Both listeners receive the position this row was bound at.
            questionHolder.itemView.setOnClickListener(new AnswerClickListener(this, position));
            questionHolder.reportButton.setOnClickListener(new ReportClickListener(this, position));
        }
    }

    /**
     * Sends a report about a question. Same form fields as the answer report; commentId and
     * answerId are sent empty.
     */
    public void submitReport(String bugType, String userEmailId, int questionId, String langMistake, String isMarketing, String isAfva, String isHinsak, String isTrashDayak, String other) {
        ApiClient reportClient = new ApiClient(72, this, context, "Please Wait...");
        RequestParams params = new RequestParams();
        // Each value is prefixed with an empty string so it is sent as text, which turns a null
        // argument into the word null; a null userEmailId throws at trim.
        params.put("BugType", "" + bugType);
        params.put("userEmailId", "" + userEmailId.trim());
        params.put("commentId", "");
        params.put("questionId", "" + questionId);
        params.put("answerId", "");
        params.put("langMistake", "" + langMistake);
        params.put("isMarketing", "" + isMarketing);
        params.put("isAfva", "" + isAfva);
        params.put("isHinsak", "" + isHinsak);
        params.put("isTrashDayak", "" + isTrashDayak);
        params.put("other", "" + other);
        reportClient.submitForumBugReport("edu-forum-send-bug-report.php", params);
    }

    /**
     * Status 1 confirms the report and closes the report form; anything else leaves it open.
     */
    public void onReportResponse(JSONObject response) {
        // A missing or non-integer status throws, and that and any other failure are swallowed, so
        // the form simply stays open.
        try {
            if (response.getInt("status") == 1) {
                Toast.makeText(context, "Successfully Send ", Toast.LENGTH_SHORT).show();
                // reportDialog must be set when the form opens, since this closes that dialog.
                reportDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Adapter for a ranked list of RankEntry items. Position 0 shows the first entry as a header with
 * its name, rank, score and finish time. Every later position shows a user row with avatar, name,
 * score and time. The first bind attaches a PagingScrollListener2, which writes scroll counts and
 * the loading flag into this adapter's package-private fields. Finish times are held as seconds in
 * strings and rendered by formatDuration, and blank or "null" values show nothing.
 */
package com.valrelix;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.LinkedList;

import app.RankEntry;

public class TopUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * totalItemCount, lastVisibleItem, firstVisibleItem and visibleItemCount are written by the
     * scroll listener on each scroll, not by this class.
     */
    int totalItemCount;
    LinkedList<RankEntry> items = new LinkedList<>();
    int lastVisibleItem;
    LoadMoreCallback2 loadMoreCallback;
    /**
     * Set to true by the scroll listener when the end is near; nothing in this class resets it.
     */
    boolean loading = false;
    RecyclerView recyclerView;
    PagingScrollListener2 scrollListener;
    int firstVisibleItem;
    Typeface typeface;
    int visibleItemCount;
    /**
     * Sets how many positions from the end trigger loading: with 1, the flag rises once the last
     * visible index plus 1 reaches the item count.
     */
    int visibleThreshold = 1;

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.listFooter_progressBar);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView finishTimeText;
        TextView rankDescription;
        Button rankButton;
        TextView scoreText;

        public HeaderViewHolder(View view) {
            super(view);
            this.rankDescription = view.findViewById(R.id.txtRankDescription_row_quiz_TopUser_header);
            this.rankButton = view.findViewById(R.id.btn_Rank_row_quiz_TopUser_header);
            this.scoreText = view.findViewById(R.id.txtScore_quiz_TopUser_header);
            this.finishTimeText = view.findViewById(R.id.txtFinishTime_quiz_TopUser_header);
        }
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView finishTimeText;
        public TextView nameText;
        public TextView scoreText;

        public UserViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.txtNamePerson_quiz_top_user);
            this.scoreText = view.findViewById(R.id.txtScore_quiz_top_user);
            this.avatar = view.findViewById(R.id.imgPerson_quiz_top_user);
            this.finishTimeText = view.findViewById(R.id.txtFinishTime_quiz_top_user);
        }
    }

    /**
     * The list is held, not copied, so the caller's later changes show once the adapter is
     * notified. The typeface is loaded once, from the asset path in the typeface_Lohit string.
     */
    public TopUserAdapter(LinkedList<RankEntry> linkedList, Context context, RecyclerView recyclerView) {
        this.items = linkedList;
        this.context = context;
        this.recyclerView = recyclerView;
        this.typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_Lohit));
    }

    /**
     * Turns seconds into text: 3725 gives "1 h 02 min 05 sec", 65 gives "1 min 05 sec" and 45
     * gives "45 sec". Minutes get a leading zero only when there are hours, and seconds only when
     * there are hours or minutes. With hours and zero seconds the minute unit is dropped, so 3720
     * gives "1 h 02 ", and 0 gives "0 sec".
     */
    String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        String hourPart = hours > 0 ? hours + " h" : "";
        String minutePart = (minutes < 10 && minutes > 0 && hours > 0 ? "0" : "")
                + (minutes > 0 ? hours > 0 && secs == 0 ? String.valueOf(minutes) : minutes + " min" : "");
        String secondPart = secs == 0 && (hours > 0 || minutes > 0) ? ""
                : (secs >= 10 || (hours <= 0 && minutes <= 0) ? "" : "0") + secs + " sec";
        return hourPart + (hours > 0 ? " " : "") + minutePart + (minutes > 0 ? " " : "") + secondPart;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Type 0 is the header at position 0 and type 1 is every other row; these match the cases
        // in onCreateViewHolder.
        return isHeaderPosition(position) ? 0 : 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast requires the RecyclerView to already have a LinearLayoutManager when the first
        // item is bound.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        // One scroll listener for the list, added on the first bind.
        if (this.scrollListener == null) {
            this.scrollListener = new PagingScrollListener2(this, linearLayoutManager);
            this.recyclerView.addOnScrollListener(this.scrollListener);
        }
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            StringBuilder descriptionText = new StringBuilder();
            // The header always reads items[0], so that entry never appears as a user row.
            descriptionText.append(this.items.get(0).getName());
            headerViewHolder.rankDescription.setText(descriptionText.toString());
            StringBuilder rankText = new StringBuilder();
            rankText.append(this.items.get(0).getRank());
            headerViewHolder.rankButton.setText(rankText.toString());
            headerViewHolder.scoreText.setText(Html.fromHtml("<b> Score: </b>" + this.items.get(0).getScore()));
            // An empty string or the literal text "null" counts as no time; anything else must
            // parse as an int number of seconds.
            if (this.items.get(0).getFinishTime() == null || this.items.get(0).getFinishTime().isEmpty() || this.items.get(0).getFinishTime().equalsIgnoreCase("") || this.items.get(0).getFinishTime().equalsIgnoreCase(null) || this.items.get(0).getFinishTime().equalsIgnoreCase("null")) {
                headerViewHolder.finishTimeText.setText("");
                return;
            }
            headerViewHolder.finishTimeText.setText(Html.fromHtml("<b></b>" + formatDuration(Integer.parseInt(this.items.get(0).getFinishTime()))));
        } else if (viewHolder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
            // User rows index items directly by adapter position, so positions 1 and up map to
            // entries 1 and up.
            userViewHolder.nameText.setText(this.items.get(position).getName());
            userViewHolder.scoreText.setText(Html.fromHtml("<b> Score: </b>" + this.items.get(position).getScore()));
            if (this.items.get(position).getFinishTime() == null || this.items.get(position).getFinishTime().isEmpty() || this.items.get(position).getFinishTime().equalsIgnoreCase("") || this.items.get(position).getFinishTime().equalsIgnoreCase(null) || this.items.get(position).getFinishTime().equalsIgnoreCase("null")) {
                userViewHolder.finishTimeText.setText("");
            } else {
                userViewHolder.finishTimeText.setText(Html.fromHtml("<b></b>" + formatDuration(Integer.parseInt(this.items.get(position).getFinishTime()))));
            }
            // The URL is trimmed before loading. A half-size thumbnail shows first, the result is
            // cropped to a circle, nothing goes to Glide's disk cache, and default_avatar covers
            // both loading and failure.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(this.items.get(position).getImageUrl().trim());
            requestBuilder.thumbnail(0.5f);
            requestBuilder.apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)).into(userViewHolder.avatar);
            userViewHolder.itemView.setTag(Integer.valueOf(position));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 2) {
            return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_footer, viewGroup, false));
        }
        if (viewType == 0) {
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_quiz_test_top_user_header, viewGroup, false));
        }
        if (viewType == 1) {
            return new UserViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_quiz_test_top_user, viewGroup, false));
        }
        return null;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }
}

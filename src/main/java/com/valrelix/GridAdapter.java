/*
 * Binds a list of Category objects to grid cells that show a circular icon, a name and an optional
 * count badge, and forwards taps to an ItemActionCallback. Each cell's icon and tint are picked by
 * position from iconNames and from a color resource read in the constructor, so the list order
 * must match those tables. Taps go through GridItemClickListener, which reports the bound position
 * back through listener.
 */
package com.valrelix;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import com.valrelix.Category;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
    /**
     * The constructor replaces this list with its argument, so the adapter holds the caller's list
     * rather than a copy.
     */
    ArrayList<Category> items = new ArrayList<>();
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    // Drawable names of the grid icons, indexed by position
    String[] iconNames = new String[]{"icon_main1s", "icon_main2s", "icon_main3s", "icon_main4s", "icon_main5s", "icon_main6s", "icon_main7s", "icon_main8s", "icon_main9s", "icon_main10s", "icon_main11s", "icon_main12s", "icon_main13s", "icon_main14s", "icon_main15s", "icon_main1s", "icon_main2", "icon_main4"};
    ItemActionCallback listener;
    Context context;
    int[] iconColors;
    int[] iconBackgroundColors;

    public GridAdapter(ArrayList<Category> items, ItemActionCallback itemListener, Context context) {
        this.items = items;
        this.listener = itemListener;
        this.context = context;
        this.iconColors = this.context.getResources().getIntArray(R.array.appMainIconColor);
        this.iconBackgroundColors = this.context.getResources().getIntArray(R.array.appMainIconBGColor);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // The icon comes from a drawable resource URI built from the position's name, so position
        // 2 gives icon_main3s.
        Uri imageUri = Uri.parse("android.resource://com.valrelix/drawable/" + this.iconNames[position]);
        RequestOptions options = new RequestOptions().circleCrop().placeholder(R.drawable.default_avatar);
        // Glide loads into the recycled view asynchronously, showing the default avatar while
        // loading and when the resource cannot be loaded.
        Glide.with(this.context).load(imageUri).apply(options.error(R.drawable.default_avatar)).into(holder.iconView);
        holder.titleView.setText(this.items.get(position).getName());
        // A zero count hides the badge; otherwise it shows with the count.
        if (this.items.get(position).getCount() == 0) {
            holder.newCountView.setVisibility(View.GONE);
        } else {
            holder.newCountView.setVisibility(View.VISIBLE);
            holder.newCountView.setText(String.valueOf(this.items.get(position).getCount()));
        }
        // The tint is also picked by position from the color resource.
        holder.iconView.setColorFilter(this.iconColors[position]);
        holder.itemView.setTag(Integer.valueOf(position));
        // Each bind creates a new listener that captures this position, so a recycled view reports
        // the position it was last bound to.
        holder.itemView.setOnClickListener(new GridItemClickListener(this, position));
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GridViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_grid_recycle, viewGroup, false));
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public TextView newCountView;
        AppCompatImageView iconView;
        public ImageView newMessageIcon;
        public TextView titleView;
        CardView cardView;

        public GridViewHolder(View view) {
            super(view);
            this.newCountView = view.findViewById(R.id.txt_GridRowNewCount);
            this.iconView = view.findViewById(R.id.img_gridRow);
            this.newMessageIcon = view.findViewById(R.id.imgNewMsg_gridRow);
            this.titleView = view.findViewById(R.id.txt_GridRowTitle);
            this.cardView = view.findViewById(R.id.cardViewLayout_gridRow);
        }
    }
}

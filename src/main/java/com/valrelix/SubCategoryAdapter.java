/*
 * Fills a ListView with sub-category rows, keeping each row's child views in a ViewHolder stored
 * as the row's tag. For the "video" list type a row shows a circular remote image and the item's
 * own description. For any other type it shows a local icon and tint chosen by position, with a
 * description from the supplied array. In both modes a new flag of one or more shows the new badge
 * and a nonzero new count shows the count, and text sizes follow AppDataStore's content font size.
 */
package com.valrelix;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.common.AppConstants;

import app.ChildItem;

import java.util.ArrayList;
import java.util.LinkedList;

public class SubCategoryAdapter extends BaseAdapter {
    final Context context;
    LayoutInflater inflater;
    LayoutInflater rowInflater;
    LinkedList<ChildItem> items;
    Typeface typeface;
    int selectedIndex = 0;
    ArrayList<Integer> iconIds = new ArrayList();
    String[] descriptions;
    String listType;
    int[] iconColors;
    int badgeMode = 0;
    String baseUrl;
    String uploadPath;

    /**
     * For lists that are not video lists, iconIds, descriptions and the appSubIconColor array need
     * an entry for every position in items, because getView indexes them by position.
     */
    public SubCategoryAdapter(Context context, LinkedList<ChildItem> items, ArrayList<Integer> iconIds, String[] descriptions, String listType) {
        // Server root and upload folder. Each remote image URL is these, then MESSAGE_PATH,
        // "/uploads/" and the trimmed image name.
        this.baseUrl = AppConstants.HTTP_PREFIX + AppConstants.DOMAIN + AppConstants.SLASH;
        this.uploadPath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_3 + AppConstants.SLASH;
        this.context = context;
        this.rowInflater = LayoutInflater.from(context);
        this.typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_Lohit));
        this.items = items;
        this.descriptions = descriptions;
        this.iconIds = iconIds;
        this.listType = listType;
        // Tint colours come from an integer array resource and are picked by list position.
        this.iconColors = context.getResources().getIntArray(R.array.appSubIconColor);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int location) {
        return this.items.get(location);
    }

    /**
     * Row ids are simply positions, so they do not stay with an item when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        final SubCategoryAdapter.ViewHolder holder;
        // A null convertView means a new row, so its child views are looked up once and kept in
        // the holder; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            holder = new SubCategoryAdapter.ViewHolder();
            this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            // With a null root, the layout's root layout_ attributes have no parent to resolve
            // against and are not applied.
            rowView = this.rowInflater.inflate(R.layout.subcategory_list_row, null);
            holder.iconView = rowView.findViewById(R.id.list_RowImgCategory);
            holder.titleView = rowView.findViewById(R.id.txt_listRow);
            holder.descriptionView = rowView.findViewById(R.id.txt_listRow_Description);
            holder.countView = rowView.findViewById(R.id.txt_listRowNewCount);
            holder.newImageView = rowView.findViewById(R.id.imgNew_SubcategoryListRow);
            // The typeface is set only when the row is created; each bind below adds bold on top
            // of whatever typeface the view has.
            holder.titleView.setTypeface(this.typeface);
            holder.descriptionView.setTypeface(this.typeface);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (SubCategoryAdapter.ViewHolder) convertView.getTag();
        }

        // listType is trimmed before a case-sensitive comparison, so " video " selects the
        // remote-image mode but "Video" does not.
        if (this.listType.trim().equals("video")) {
            // A new flag of 1 or more marks the item as new; the two branches differ only in
            // whether the new badge is visible.
            if (this.items.get(position).getNewFlag() >= 1) {
                // Glide loads the image asynchronously and shows default_avatar while loading and
                // if the load fails; getImage() must not be null because it is trimmed.
                Glide.with(this.context)
                .load(this.baseUrl + this.uploadPath + AppConstants.MESSAGE_PATH + "/uploads/" + this.items.get(position).getImage().trim())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar))
                .into(holder.iconView);
                holder.titleView.setText(this.items.get(position).getName());
                // Bold is derived from the row's current typeface, so rebinding the same row keeps
                // it bold.
                holder.titleView.setTypeface(holder.titleView.getTypeface(), Typeface.BOLD);
                holder.newImageView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(this.items.get(position).getDescription());
                // Only a count of exactly 0 hides the count view; any other value, negatives
                // included, is shown as its number.
                if (this.items.get(position).getNewCount() == 0) {
                    holder.countView.setVisibility(View.GONE);
                } else {
                    holder.countView.setVisibility(View.VISIBLE);
                    // Appending an empty string turns the int into text; passing the int alone to
                    // setText would be read as a string resource id.
                    holder.countView.setText(this.items.get(position).getNewCount() + "");
                }
            } else {
                Glide.with(this.context)
                .load(this.baseUrl + this.uploadPath + AppConstants.MESSAGE_PATH + "/uploads/" + this.items.get(position).getImage().trim())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar))
                .into(holder.iconView);
                holder.titleView.setText(this.items.get(position).getName());
                holder.titleView.setTypeface(holder.titleView.getTypeface(), Typeface.BOLD);
                holder.newImageView.setVisibility(View.GONE);
                holder.descriptionView.setText(this.items.get(position).getDescription());
                if (this.items.get(position).getNewCount() == 0) {
                    holder.countView.setVisibility(View.GONE);
                } else {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText(this.items.get(position).getNewCount() + "");
                }
            }
        } else if (this.items.get(position).getNewFlag() >= 1) {
            // The boxed Integer from iconIds is unboxed and used as the drawable id.
            holder.iconView.setImageResource(this.iconIds.get(position));
            // The tint is the colour at this position in appSubIconColor, applied to the icon as a
            // colour filter.
            holder.iconView.setColorFilter(this.iconColors[position]);
            holder.titleView.setText(this.items.get(position).getName());
            holder.titleView.setTypeface(holder.titleView.getTypeface(), Typeface.BOLD);
            holder.newImageView.setVisibility(View.VISIBLE);
            // The description comes from the supplied array rather than from the item.
            holder.descriptionView.setText(this.descriptions[position]);
            if (this.items.get(position).getNewCount() == 0) {
                holder.countView.setVisibility(View.GONE);
            } else {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(this.items.get(position).getNewCount() + "");
            }
        } else {
            holder.iconView.setImageResource(this.iconIds.get(position));
            holder.iconView.setColorFilter(this.iconColors[position]);
            holder.titleView.setText(this.items.get(position).getName());
            holder.titleView.setTypeface(holder.titleView.getTypeface(), Typeface.BOLD);
            holder.newImageView.setVisibility(View.GONE);
            holder.descriptionView.setText(this.descriptions[position]);
            if (this.items.get(position).getNewCount() == 0) {
                holder.countView.setVisibility(View.GONE);
            } else {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(this.items.get(position).getNewCount() + "");
            }
        }

        // Sizes are offsets from the stored size in contentFontSize: with 18 the title gets 16, the
        // description 12 and the count 10.
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize - 2);
        holder.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize - 6);
        holder.countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().contentFontSize - 8);
        return rowView;
    }

    /**
     * Keeps a row's child views so recycled rows skip findViewById; it is stored as the row view's
     * tag.
     */
    public class ViewHolder {
        AppCompatImageView iconView;
        ImageView newImageView;
        TextView titleView;
        TextView descriptionView;
        TextView countView;

        public ViewHolder() {
        }
    }
}

/*
 * Fills a grid of category cells through a view-holder cache. It uses items only for the cell
 * count and gameTypes for the content of each cell. Cell 0 is fixed to a local "Quiz Game" icon
 * and title. Every later cell takes its title and a remotely loaded icon from gameTypes at the
 * same position. Rows are inflated from the layout id given at construction, and the context must
 * be an Activity because its inflater is used.
 */
package melneLor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.Category;
import app.CategoryItem;
import app.common.AppConstants;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrelix.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class CategoryGridAdapter extends ArrayAdapter<CategoryItem> {

    Context context;
    int layoutResId;
    /**
     * Also passed to ArrayAdapter, so its size sets how many cells the grid asks for.
     */
    ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
    LinkedList<Category> gameTypes;

    public CategoryGridAdapter(Context context, int layoutResId, ArrayList<CategoryItem> items, LinkedList<Category> gameTypes) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
        this.gameTypes = gameTypes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        GridViewHolder holder = null;

        if (row == null) {
            // The cast throws ClassCastException if the adapter was built with a context that is
            // not an Activity.
            Activity activity = (Activity) context;
            LayoutInflater inflater = activity.getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new GridViewHolder();
            holder.newCount = (TextView) row.findViewById(R.id.txt_GridRowNewCount);
            holder.icon = (ImageView) row.findViewById(R.id.img_gridRow);
            holder.newMsgIcon = (ImageView) row.findViewById(R.id.imgNewMsg_gridRow);
            holder.titleView = (TextView) row.findViewById(R.id.txt_GridRowTitle);

            // The holder stored as the tag is read back on reuse, so later binds skip the view
            // lookups.
            row.setTag(holder);

        } else {
            holder = (GridViewHolder) row.getTag();
        }

        // Position 0 never reads gameTypes, so gameTypes.get(0) is never used; position 3, for
        // example, reads gameTypes.get(3).
        if (position == 0) {
            holder.icon.setImageResource(R.drawable.img_quiz_game_icon_t);
            holder.titleView.setText("Quiz Game");
            holder.newCount.setVisibility(View.GONE);

        } else if (gameTypes.size() > 1) {
            // Other cells are filled only when gameTypes has more than one entry; otherwise a
            // recycled row keeps its old content. gameTypes is indexed by grid position, so it
            // must line up with items.
            // Same upload folder as the category images, on the configured server.
            String headlineUrl = AppConstants.BASE_URL + AppConstants.ANDROID_APP_PATH + AppConstants.SLASH + AppConstants.VERSION_3 + AppConstants.SLASH + AppConstants.QUIZ_PATH + AppConstants.SLASH + AppConstants.UPLOAD_IMG_PATH + "/uploads/" + gameTypes.get(position).getImage().trim();

            // default_avatar shows while the icon loads and stays if the load fails.
            Glide.with(context)
                    .load(headlineUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.default_avatar)
                            .error(R.drawable.default_avatar))
                    .into(holder.icon);

            holder.titleView.setText(gameTypes.get(position).getTitle());
            // newCount is hidden on both branches, so no cell shows a count.
            holder.newCount.setVisibility(View.GONE);
        }

        return row;
    }

    static class GridViewHolder {
        TextView titleView;
        TextView newCount;
        ImageView icon;
        ImageView newMsgIcon;
    }

}

/*
 * Feeds an ExpandableListView from two structures: an ordered list of main categories for the
 * group rows, and a map from each category's name to its sub-category list for the child rows.
 * Every child lookup goes from groups.get(groupPosition).getName() to
 * childrenMap.get(name).get(childPosition), so each group's name must be a key in the map. Group
 * rows show a remotely loaded icon and the name, with an arrow and a weight that follow the
 * expanded state. Child rows pick one of two typefaces by font type and show a lock state. The
 * gameType given at construction decides whether the child status icon can appear at all.
 */
package melneLor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.QuizMainCategory;
import app.QuizSubCategoryItem;
import app.common.AppConstants;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrelix.AppDataStore;
import com.valrelix.R;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Expandable list of quiz main categories, each with its sub-categories as children.
 */

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    LinkedList<QuizMainCategory> groups = new LinkedList<>();
    /**
     * Keyed by QuizMainCategory name, not id; a group whose name has no entry makes every child
     * call for that group throw a NullPointerException.
     */
    private HashMap<String, LinkedList<QuizSubCategoryItem>> childrenMap;
    /**
     * Server root for the group icons; getGroupView appends imagePath and the quiz upload folders
     * to it.
     */
    String baseUrl = AppConstants.HTTP_PREFIX + AppConstants.DOMAIN + AppConstants.SLASH;
    String imagePath = AppConstants.ANDROID_APP_PATH + AppConstants.SLASH +  AppConstants.VERSION_3 +  AppConstants.SLASH;
    String gameType;

    Typeface bhashaBhartiTypeface;
    Typeface lohitTypeface;

    /**
     * Caches the header's two views in the row tag, so recycled header rows skip findViewById.
     */
    public class GroupViewHolder {
        ImageView icon;
        TextView title;
    }

    public CategoryExpandableAdapter(Context context, LinkedList<QuizMainCategory> groups, HashMap<String, LinkedList<QuizSubCategoryItem>> childrenMap, String gameType) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;
        this.gameType = gameType;
        // Both faces are read from assets once per adapter and shared by every row;
        // createFromAsset throws if a named asset is missing, so construction fails before any row
        // is drawn.
        bhashaBhartiTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_bhashaBharti));
        lohitTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_Lohit));
    }

    /**
     * Uses the same map lookup as getChild, but returns the display title instead of the name.
     */
    public String getChildTitle(int groupPosition, int childPosition) {
        return this.childrenMap.get(groups.get(groupPosition).getName()).get(childPosition).getTitle();
    }

    /**
     * ChildClickListener trims this value and passes it on as the "fontType" extra.
     */
    public String getChildFontType(int groupPosition, int childPosition) {
        return this.childrenMap.get(groups.get(groupPosition).getName()).get(childPosition).getFontType();
    }

    /**
     * Returns the child's name, not its title; ChildClickListener appends it to the category id to
     * build the "categoryNm" extra.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return this.childrenMap.get(groups.get(groupPosition).getName()).get(childPosition).getName();
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Child rows have no holder, so both views are looked up again on every bind, whether the
        // row was recycled or not.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.quiz_expantable_list_childs, parent, false);
        }

        TextView child = (TextView) convertView.findViewById(R.id.child);
        AppCompatImageView imgStatus = (AppCompatImageView) convertView.findViewById(R.id.child_img_Status);

        // Font type "2" uses the bhashaBharti face one dp larger than the Lohit face. With
        // quizFontSize 18 that gives 14 dp against 13 dp.
        if (childrenMap.get(groups.get(groupPosition).getName()).get(childPosition).getFontType().equalsIgnoreCase("2")) {
            child.setTypeface(bhashaBhartiTypeface);
            child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize - 4);
        } else {
            child.setTypeface(lohitTypeface);
            child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize - 5);
        }

        // Each branch sets visibility, image and text color together, so a recycled row never
        // keeps the previous child's lock state.
        if (childrenMap.get(groups.get(groupPosition).getName()).get(childPosition).isUnlocked()) {
            imgStatus.setVisibility(View.VISIBLE);
            imgStatus.setImageResource(R.drawable.ic_shield);
            child.setTextColor(context.getResources().getColor(R.color.grey_9));
        } else {
            imgStatus.setImageResource(R.drawable.ic_lock_small);
            imgStatus.setVisibility(View.GONE);
            child.setTextColor(context.getResources().getColor(R.color.caldroid_black));
        }

        // Game type "G" hides the status icon whether or not the child is unlocked.
        if (gameType.equalsIgnoreCase("G")) {
            imgStatus.setVisibility(View.GONE);
        }

        // The title is shown here, while getChild hands out the name.
        child.setText(childrenMap.get(groups.get(groupPosition).getName()).get(childPosition).getTitle());
        return convertView;
    }

    /**
     * Throws instead of returning zero when the group's name is missing from childrenMap.
     */
    public int getChildrenCount(int groupPosition) {
        return this.childrenMap.get(groups.get(groupPosition).getName()).size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.quiz_expandable_list_header, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.header);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView1_header);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // For an image "a.png" the URL is baseUrl + imagePath + QUIZ_PATH + "/" + UPLOAD_IMG_PATH
        // + "/uploads/a.png". default_avatar shows while the image loads and stays if the load
        // fails.
        Glide.with(context)
                .load(baseUrl + imagePath + AppConstants.QUIZ_PATH + AppConstants.SLASH +AppConstants.UPLOAD_IMG_PATH + "/uploads/" + groups.get(groupPosition).getImage())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar))
                .into(holder.icon);

        // Groups with font type "2" render 2 dp above quizFontSize, others at quizFontSize. The title
        // is bold only while expanded, with an up or down arrow on the right.
        if (groups.get(groupPosition).getFontType().equalsIgnoreCase("2")) {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize + 2);
            if (isExpanded) {
                holder.title.setTypeface(bhashaBhartiTypeface, Typeface.BOLD);
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
            } else {
                holder.title.setTypeface(bhashaBhartiTypeface, Typeface.NORMAL);
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
            }
        } else {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize);
            if (isExpanded) {
                holder.title.setTypeface(lohitTypeface, Typeface.BOLD);
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
            } else {
                holder.title.setTypeface(lohitTypeface, Typeface.NORMAL);
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
            }
        }

        // The name drawn here is also the childrenMap key for this group's children.
        holder.title.setText(groups.get(groupPosition).getName());
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every child is selectable, so the list passes child clicks on to its OnChildClickListener.
     */
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

}

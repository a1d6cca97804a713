/*
 * Backs an expandable list of notification settings. Each group is a header title, and its
 * children are the ChildItem entries stored under that title, each drawn as a label with a check
 * box. A per-group boolean array, keyed by group position, mirrors each child's checked flag,
 * where "1" means checked. The array is filled once in the constructor, refreshed whenever a child
 * row is bound, and read by countCheckedItems. Group and child views are recycled through view
 * holders kept as view tags, and every label uses one typeface loaded from assets.
 */
package com.valrelix;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import app.ChildItem;

public class ExpandableNotifAdapter extends BaseExpandableListAdapter{

    Context context;
    ArrayList<String> groupTitles; /* header titles*/
    // child items keyed by header title
    HashMap<String, LinkedList<ChildItem>> childrenByGroup = new HashMap<>();
    Typeface typeface;
    private HashMap<Integer, boolean[]> checkedStates; // Saves the state of the check boxes

    /**
     * Every title in groupTitles must have a non-null list in childrenByGroup, and every child a
     * non-null flag, or the loop below throws NullPointerException.
     */
    public ExpandableNotifAdapter(Context context, ArrayList<String> groupTitles,
                                   HashMap<String, LinkedList<ChildItem>> childrenByGroup) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childrenByGroup = childrenByGroup;
        checkedStates = new HashMap<>(); // mantains the state of checkbox
        // Filled from each child's flag, so the counts are right before any group is shown.
        for (int group = 0; group < groupTitles.size(); group++) {
            LinkedList<ChildItem> children = childrenByGroup.get(groupTitles.get(group));
            boolean[] states = new boolean[children.size()];
            for (int child = 0; child < states.length; child++) {
                // Surrounding whitespace is ignored, so " 1 " counts as checked, while "0", "" or
                // "true" do not.
                states[child] = children.get(child).getCheckedFlag().trim().equals("1");
            }
            checkedStates.put(group, states);
        }
        // Loaded once here and shared by every group and child label, rather than read from assets
        // on each bind.
        typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_Lohit));
    }

    @Override
    public int getGroupCount() {
        return this.groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes through the title, so a title with no entry in the map throws
        // NullPointerException here.
        return this.childrenByGroup.get(this.groupTitles.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return this.childrenByGroup.get(this.groupTitles.get(groupPosition)).get(childPosition).getName();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (the first child of each group is 0), which is why
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = getGroup(groupPosition);
        GroupViewHolder holder;
        // A null convertView means nothing can be recycled, so the row is inflated and its holder
        // is stored as the plain view tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.notif_setting_list_group, null);
            holder = new GroupViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.lblListHeader);
            holder.label.setTypeface(typeface);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder)convertView.getTag();
        }
        holder.label.setText(headerTitle);
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final String childText = getChild(groupPosition, childPosition);
        final ChildViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.notif_setting_list_item, null);
            holder = new ChildViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.lblListItem);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.lstcheckBox);
            holder.label.setTypeface(typeface);
            // The holder is stored under the layout id as a keyed tag, so the lookup below must
            // use that same key.
            convertView.setTag(R.layout.notif_setting_list_item,holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag(R.layout.notif_setting_list_item);
        }
        holder.label.setText(childText);
        // The recycled box may still carry a listener for another row, and setChecked below would
        // fire it; clearing it first keeps the programmatic change silent.
        holder.checkBox.setOnCheckedChangeListener(null);

         /* the box is checked when the item's flag is "1" */
        String checkedFlag = childrenByGroup.get(this.groupTitles.get(groupPosition)).get(childPosition).getCheckedFlag();
        if (checkedFlag.trim().equals("1"))
            holder.checkBox.setChecked(true);
        else  holder.checkBox.setChecked(false);
        // Resyncs the count array with the flag each time this row is drawn.
        checkedStates.get(groupPosition)[childPosition] = holder.checkBox.isChecked();
        // A fresh listener is bound with this row's group and child positions, so a user tap is
        // reported for the right item.
        holder.checkBox.setOnCheckedChangeListener(new NotificationToggleListener(this, groupPosition, childPosition));

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; the check box inside each row takes the taps.
        return false;
    }

    /**
     * Counts true entries for one group position, for example {true, false, true} gives 2; a
     * position with no array gives 0.
     */
    public int countCheckedItems(int position) {
        int count=0;
        boolean[] states=checkedStates.get(position);
        if(states!=null) {
            for(boolean checked:states) {
                if(checked) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns false when there is no active network, and otherwise whether that network reports
     * itself connected.
     */
    final  boolean isNetworkConnected() {
        ConnectivityManager conService = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conService.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isConnected();
        } else return false;

    }

    public final class GroupViewHolder {
        TextView label;
    }

    public final class ChildViewHolder {
        TextView label;
        CheckBox checkBox;
    }

}

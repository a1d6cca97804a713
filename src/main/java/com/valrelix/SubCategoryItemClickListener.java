/*
 * Routes a click in the subcategory grid to the next screen by category and position. Most paths
 * log a select_content analytics event first. Gk items from position 5 on, "video" items and the
 * default case open ListViewData with a SubName tag, the item's GCM category and its name as
 * title. The tag is "p" plus a number that each branch works out differently. Ask position 0 and
 * About_App position 1 open UserSuggestion with "Ask" or "Suggestion" as its category. Branches
 * are tested in order, so a Gk click below position 5 falls through to the default.
 */
package com.valrelix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

// Item click listener in category grid
class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The activity supplying category, items and analytics; it also starts every intent.
     */
    final SubCategory subCategory;

    SubCategoryItemClickListener(SubCategory category) {
        this.subCategory = category;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions below 5 in Gk skip this branch and reach the default, where position 2 becomes
        // "p3".
        if(subCategory.category.equals("Gk") && position>=5) { // Gk positions from 5 on use their own tag names

            // Position 5 maps to tag "p12" with item_id "3p12", not to "p5".
            if(position==5){
                Bundle params = new Bundle();
                params.putString("item_id", "3p12");
                params.putString("item_name",
                        subCategory.items.get(position).getName());
                params.putString("content_type", "MsgOpen");
                subCategory.analytics.logEvent("select_content", params);

                Intent intent = new Intent(subCategory, ListViewData.class);
                intent.putExtra("categories", subCategory.category.trim());
                intent.putExtra("SubName", "p12".trim());
                intent.putExtra("GcmCategory", subCategory.items.get(position).getGcmCategory());
                intent.putExtra("SubNmForTitle", subCategory.items.get(position).getName());
                subCategory.startActivity(intent);

            }
            else  if(position==12){
                // Position 12 maps to "p13" with item_id "3p13", so "p12" comes only from position
                // 5.
                Bundle params = new Bundle();
                params.putString("item_id", "3p13");
                params.putString("item_name",
                        subCategory.items.get(position).getName());
                params.putString("content_type", "MsgOpen");
                subCategory.analytics.logEvent("select_content", params);

                Intent intent = new Intent(subCategory, ListViewData.class);
                intent.putExtra("categories", subCategory.category.trim());
                intent.putExtra("SubName", "p13".trim());
                intent.putExtra("GcmCategory", subCategory.items.get(position).getGcmCategory());
                intent.putExtra("SubNmForTitle", subCategory.items.get(position).getName());
                subCategory.startActivity(intent);
            }
            else {
                // Other Gk positions use the raw position with no +1: position 7 gives "p7", and
                // item_id equals the tag.
                String tagName = "p" +position;
                Bundle params = new Bundle();
                params.putString("item_id", tagName);
                params.putString("item_name",
                        subCategory.items.get(position).getName());
                params.putString("content_type", "MsgOpen");
                subCategory.analytics.logEvent("select_content", params);

                Intent intent = new Intent(subCategory, ListViewData.class);
                intent.putExtra("categories", subCategory.category.trim());
                intent.putExtra("SubName", tagName.trim());
                intent.putExtra("GcmCategory", subCategory.items.get(position).getGcmCategory());
                intent.putExtra("SubNmForTitle", subCategory.items.get(position).getName());
                subCategory.startActivity(intent);
            }
        }
        else
        if(subCategory.category.equals("Ask") && position == 0) {
            // This path logs no analytics event and sends no SubName or title extras;
            // UserSuggestion treats any category other than "Suggestion" as the Ask form.
            Intent intent = new Intent(subCategory, UserSuggestion.class);
            intent.putExtra("categories","Ask");
            subCategory.startActivity(intent);
        }
        else
        if(subCategory.category.equals("About_App") && position == 1) {
            // The event's item_name is the clicked item's name, but the screen opened is the
            // Suggestion form.
            Bundle params = new Bundle();
            params.putString("item_id", "13p2");
            params.putString("item_name",
                    subCategory.items.get(position).getName());
            params.putString("content_type", "MsgOpen");
            subCategory.analytics.logEvent("select_content", params);
            Intent intent = new Intent(subCategory, UserSuggestion.class);
            intent.putExtra("categories","Suggestion");
            subCategory.startActivity(intent);
        }
        else if(subCategory.category.equals("video")) {
            // The tag comes from the item's category id, not its position: an id of 4 gives "p4"
            // wherever the item sits.
            String videoTag="p" +subCategory.items.get(position).getCategoryId();

            Bundle params = new Bundle();
            params.putString("item_id", videoTag);
            params.putString("item_name",
                    "video");
            params.putString("content_type", "MsgOpen");
            subCategory.analytics.logEvent("select_content", params);
            // Start new Intent
            Intent intent = new Intent(subCategory, ListViewData.class);
            intent.putExtra("categories", subCategory.category.trim());
            intent.putExtra("SubName", videoTag.trim());
            intent.putExtra("GcmCategory", subCategory.items.get(position).getGcmCategory());
            intent.putExtra("SubNmForTitle", subCategory.items.get(position).getName());
            subCategory.startActivity(intent);
        }
        else {
            // The default adds 1 to the position: position 0 gives "p1". Ask positions other than
            // 0 and About_App positions other than 1 land here too.
            String tagName = "p" +(position+1);
            Bundle params = new Bundle();
            params.putString("item_id", tagName);
            params.putString("item_name",
                    subCategory.items.get(position).getName());
            params.putString("content_type", "MsgOpen");
            subCategory.analytics.logEvent("select_content", params);
            // Start new Intent
            Intent intent = new Intent(subCategory, ListViewData.class);
            intent.putExtra("categories", subCategory.category.trim());
            intent.putExtra("SubName", tagName.trim());
            intent.putExtra("SubNmForTitle", subCategory.items.get(position).getName());
            intent.putExtra("GcmCategory", subCategory.items.get(position).getGcmCategory());
            subCategory.startActivity(intent);
        }
    }
}

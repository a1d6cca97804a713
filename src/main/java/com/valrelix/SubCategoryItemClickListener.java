package com.valrelix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

// Item click listener in category grid
class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final SubCategory subCategory;

    SubCategoryItemClickListener(SubCategory category) {
        this.subCategory = category;
    }

    /**
     * Routes a grid tap by category, then by position. For each ListViewData launch, the
     * select_content event is logged before the activity starts, and its item_id matches the
     * SubName extra except at Gk positions 5 and 12.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(subCategory.category.equals("Gk") && i>=5) { // Gk positions from 5 on use their own tag names

            // Gk position 5 opens SubName "p12" and logs "3p12". Position 12 opens "p13" and logs
            // "3p13". Other Gk positions from 5 on use the position with no offset, so position 7
            // gives "p7".
            if(i==5){
                Bundle params = new Bundle();
                params.putString("item_id", "3p12");
                params.putString("item_name",
                        subCategory.items.get(i).getName());
                params.putString("content_type", "MsgOpen");
                subCategory.analytics.logEvent("select_content", params);

                Intent intent = new Intent(subCategory, ListViewData.class);
                intent.putExtra("categories", subCategory.category.trim());
                intent.putExtra("SubName", "p12".trim());
                intent.putExtra("GcmCategory", subCategory.items.get(i).getGcmCategory());
                intent.putExtra("SubNmForTitle", subCategory.items.get(i).getName());
                subCategory.startActivity(intent);

            }
            else  if(i==12){
                Bundle params = new Bundle();
                params.putString("item_id", "3p13");
                params.putString("item_name",
                        subCategory.items.get(i).getName());
                params.putString("content_type", "MsgOpen");
                subCategory.analytics.logEvent("select_content", params);

                Intent intent = new Intent(subCategory, ListViewData.class);
                intent.putExtra("categories", subCategory.category.trim());
                intent.putExtra("SubName", "p13".trim());
                intent.putExtra("GcmCategory", subCategory.items.get(i).getGcmCategory());
                intent.putExtra("SubNmForTitle", subCategory.items.get(i).getName());
                subCategory.startActivity(intent);
            }
            else {
                String TagName = "p" +i;
                Bundle params = new Bundle();
                params.putString("item_id", TagName);
                params.putString("item_name",
                        subCategory.items.get(i).getName());
                params.putString("content_type", "MsgOpen");
                subCategory.analytics.logEvent("select_content", params);

                Intent intent = new Intent(subCategory, ListViewData.class);
                intent.putExtra("categories", subCategory.category.trim());
                intent.putExtra("SubName", TagName.trim());
                intent.putExtra("GcmCategory", subCategory.items.get(i).getGcmCategory());
                intent.putExtra("SubNmForTitle", subCategory.items.get(i).getName());
                subCategory.startActivity(intent);
            }
        }
        else
        if(subCategory.category.equals("Ask") && i == 0) {
            Intent intent = new Intent(subCategory, UserSuggestion.class);
            intent.putExtra("categories","Ask");
            subCategory.startActivity(intent);
        }
        else
        if(subCategory.category.equals("About_App") && i == 1) {
            Bundle params = new Bundle();
            params.putString("item_id", "13p2");
            params.putString("item_name",
                    subCategory.items.get(i).getName());
            params.putString("content_type", "MsgOpen");
            subCategory.analytics.logEvent("select_content", params);
            Intent intent = new Intent(subCategory, UserSuggestion.class);
            intent.putExtra("categories","Suggestion");
            subCategory.startActivity(intent);
        }
        else if(subCategory.category.equals("video")) {
            String videoTag="p" +subCategory.items.get(i).getCategoryId();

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
            intent.putExtra("GcmCategory", subCategory.items.get(i).getGcmCategory());
            intent.putExtra("SubNmForTitle", subCategory.items.get(i).getName());
            subCategory.startActivity(intent);
        }
        else {
            // Default tags are 1-based: position 0 gives "p1" and position 4 gives "p5".
            String TagName = "p" +(i+1);
            Bundle params = new Bundle();
            params.putString("item_id", TagName);
            params.putString("item_name",
                    subCategory.items.get(i).getName());
            params.putString("content_type", "MsgOpen");
            subCategory.analytics.logEvent("select_content", params);
            // Start new Intent
            Intent intent = new Intent(subCategory, ListViewData.class);
            intent.putExtra("categories", subCategory.category.trim());
            intent.putExtra("SubName", TagName.trim());
            intent.putExtra("SubNmForTitle", subCategory.items.get(i).getName());
            intent.putExtra("GcmCategory", subCategory.items.get(i).getGcmCategory());
            subCategory.startActivity(intent);
        }
    }
}

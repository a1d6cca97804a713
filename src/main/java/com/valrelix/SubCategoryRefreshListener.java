/*
 * Handles pull-to-refresh on the SubCategory screen. When offline it shows a custom toast and
 * stops the spinner. When online it finds the highest Id stored in valrelixSubCategory for
 * mainCatId 8 and passes it to requestSubCategories. It passes 0 instead when the screen's list is
 * empty or no row matches. The database is opened through fields on the SubCategory instance, and
 * cursor, database and helper are all closed before each request.
 */
package com.valrelix;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SubCategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SubCategory subCategory;

    SubCategoryRefreshListener(SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    @Override
    public void onRefresh() {
        if (!subCategory.isNetworkAvailable()) {
            // display "Not Connect" toast
            Toast toast = new Toast(subCategory.getApplicationContext());
            TextView msg = new TextView(subCategory.getApplicationContext());
            msg.setBackgroundColor(Color.DKGRAY);
            msg.setTextColor(Color.WHITE);
            msg.setTextSize(18);
            // The font file is loaded from assets on every offline refresh.
            Typeface typeface = Typeface.createFromAsset(subCategory.getApplicationContext().getAssets(), "shrutiii.ttf");
            msg.setTypeface(typeface);
            msg.setPadding(10, 10, 10, 10);
            msg.setText(R.string.tos_NetNotConnect);
            toast.setView(msg);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            // Only this branch stops the spinner here; the online branch leaves it running.
            subCategory.swipeRefreshLayout.setRefreshing(false);
        } else {
            subCategory.dbHelper = new ValreLixDatabase(subCategory);
            subCategory.database = subCategory.dbHelper.getReadableDatabase();
            // An empty in-memory list forces a request from 0, even if the table already holds
            // rows.
            if (subCategory.items.size() > 0) {
                // Sorting by Id descending with LIMIT 1 gives the newest Id; for example, stored
                // Ids 3, 7 and 9 give 9.
                Cursor cursor = subCategory.database.rawQuery("SELECT Id FROM valrelixSubCategory WHERE TRIM(mainCatId) ='" + "8" + "'" +
                        "ORDER BY Id DESC LIMIT 1  ", null);
                if (cursor.getCount() != 0 && cursor != null) {
                    int lastId;
                    cursor.moveToFirst();
                    lastId = cursor.getInt(0);
                    cursor.close();
                    subCategory.database.close();
                    subCategory.dbHelper.close();
                    // The request is made only after cursor, database and helper are closed, so no
                    // handle from this method stays open.
                    subCategory.requestSubCategories(lastId);
                } else {
                    cursor.close();
                    subCategory.database.close();
                    subCategory.dbHelper.close();
                    subCategory.requestSubCategories(0);
                }
            } else {
                subCategory.database.close();
                subCategory.dbHelper.close();
                subCategory.requestSubCategories(0);
            }
        }
    }
}

/*
 * List adapter that shows one row per Category, filling a name text and blanking a count text. It
 * uses the view-holder pattern, so recycled rows skip inflation and view lookups. The constructor
 * replaces the initial empty list with the caller's list reference, so getCount and getView read
 * that same list and reflect changes the caller makes to it.
 */
package com.valrelix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

import app.Category;

public class QuestionCategoryAdapter extends BaseAdapter {


    LayoutInflater inflater;
    LinkedList<Category> categories=new LinkedList<Category>();

    private int titleColor = Color.parseColor ("#3B0B0B");
    private int accentColor = Color.parseColor ("#0B615E");

    Typeface headingTypeface; Typeface bodyTypeface;
    final Context context;

    public QuestionCategoryAdapter(Context context,LinkedList<Category> categories) {
        this.context = context;
        this.categories = categories;
        // Both fonts are read from asset paths in string resources once per adapter; only the body
        // font is applied to rows.
        this.headingTypeface = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.typeface_bhashaBharti));
        this.bodyTypeface = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.typeface_Lohit));
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View rowitem = convertView;
        // A row is inflated only when there is no view to recycle; the font and holder are set up
        // once per inflated row.
        if (convertView == null) {

            holder = new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowitem = inflater.inflate(R.layout.forum_question_category_list_row, null);

            holder.nameText = (TextView) rowitem.findViewById(R.id.txtDetail_questionCategory);
            holder.countText = (TextView) rowitem.findViewById(R.id.txtno_questionCategory);

            holder.nameText.setTypeface(bodyTypeface);
            rowitem.setTag(holder);

        } else {

            // A recycled row reuses the holder stored in its tag, which holds only while every row
            // comes from this same layout.
            holder = (ViewHolder) rowitem.getTag();
        }



        // Every position sets the name and blanks the count, so a recycled row never keeps count
        // text from an earlier row.
        if (position == 0) {
            holder.nameText .setText(categories.get(position).getName());
            holder.countText .setText("");

        }else{
            holder.nameText .setText(categories.get(position).getName());
            holder.countText .setText("");
        }

        return rowitem;
    }

    /**
     * Caches a row's two text views and is stored as the row's tag, so getView looks them up once
     * per inflated row.
     */
    public class ViewHolder {
        TextView nameText, countText;
    }

}

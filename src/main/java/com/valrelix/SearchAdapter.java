/*
 * Searches the local AllMsg table as the user types and lists the matches with the typed terms
 * highlighted. A ListView gets the single SearchFilter through getFilter. Its performFiltering
 * runs on a Filter worker thread and queries the database. It fills the shared AppDataStore
 * searchItems list with full items and returns a second list of excerpted items. publishResults
 * installs that list as items on the UI thread, and getView then styles each row as unread or
 * read. Until the first search is published items is null, and only getCount guards that state.
 */
package com.valrelix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.FeedItem;

public class SearchAdapter extends BaseAdapter implements Filterable {

    int filterMode = 0;
    Typeface typeface;
    final Context context;
    LinkedList<FeedItem> items = null;
    LinkedList<FeedItem> filteredItems = null;
    /**
     * darkColor marks unread rows and lightColor marks read ones.
     */
    private int darkColor = Color.parseColor("#3B0B0B");
    private int lightColor = Color.parseColor("#0B615E");
    /**
     * One filter instance serves every query; each new filter() call on it drops earlier requests
     * that have not run yet.
     */
    private SearchFilter filter = new SearchFilter();

    /**
     * The constructor keeps only the context; rows arrive only through publishResults.
     */
    public SearchAdapter(Context context, List<Object> items) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // No list exists until the first search is published, so until then there are no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    @Override
    public Object getItem(int position) {
        // Valid only once a search has been published, since items is null before that. getCount
        // returns 0 until then, so a ListView will not ask.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's views in the row's tag so that recycled rows skip findViewById.
     */
    public class SearchViewHolder {

        TextView titleView;
        TextView messageView;
        TextView timeView;
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder searchViewHolder = null;
        // The typeface is applied only when a row is first inflated; recycled rows keep it.
        if (convertView == null) {

            searchViewHolder = new SearchViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.searchapp_list_row, parent, false);
            searchViewHolder.titleView = convertView.findViewById(R.id.txt_listRow);
            searchViewHolder.messageView = convertView.findViewById(R.id.txt_listRowFullMsg);
            searchViewHolder.timeView = convertView.findViewById(R.id.txt_listRow_time);

            searchViewHolder.imageView = convertView.findViewById(R.id.imgNew_listrow);
            searchViewHolder.titleView.setTypeface(this.typeface);
            searchViewHolder.messageView.setTypeface(this.typeface);

            convertView.setTag(searchViewHolder);
        } else {
            searchViewHolder = (SearchViewHolder) convertView.getTag();
        }

        // A read status of 0 means unread: bold dark title, dark message and a green dot.
        if (items.get(position).getReadStatus() == 0) {
            // unRead

            searchViewHolder.titleView.setText(Html.fromHtml(items.get(position).getTitle().replaceAll("(\r\n|\n\r|\r|\n)", "<br />")));
            // Style and color are set in both branches because a recycled row may still carry the
            // other branch's bold or normal style and color.
            searchViewHolder.titleView.setTypeface(searchViewHolder.titleView.getTypeface(), Typeface.BOLD);
            searchViewHolder.titleView.setTextColor(darkColor);


            // Line breaks become HTML break tags before Html.fromHtml, which would otherwise
            // collapse them. The pattern tries the CR LF pair first, so such a pair yields one
            // break, not two.
            searchViewHolder.messageView.setText(Html.fromHtml(items.get(position).getMessage().replaceAll("(\r\n|\n\r|\r|\n)", "<br />")));
            searchViewHolder.messageView.setTypeface(searchViewHolder.messageView.getTypeface(), Typeface.NORMAL);
            searchViewHolder.messageView.setTextColor(darkColor);


            searchViewHolder.imageView.setImageResource(R.drawable.a_dot_green3);

            String unformattedDate = items.get(position).getDate();
            // The same formatter parses the stored "yyyy-MM-dd HH:mm:ss" text and, after
            // applyPattern, prints "dd/MM/yyyy hh:mm a" in English, so a stored time of 14:05:00
            // shows as 02:05 PM. On a ParseException the time view keeps its old text.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            try {
                Date date = formatter.parse(unformattedDate);
                formatter.applyPattern("dd/MM/yyyy hh:mm a");
                String dateFormat = formatter.format(date);
                searchViewHolder.timeView.setText(dateFormat);

            } catch (ParseException e) {
                e.printStackTrace();
            }


        } else {
            searchViewHolder.titleView.setText(Html.fromHtml(items.get(position).getTitle().replaceAll("(\r\n|\n\r|\r|\n)", "<br />")));
            searchViewHolder.titleView.setTypeface(searchViewHolder.titleView.getTypeface(), Typeface.NORMAL);
            searchViewHolder.titleView.setTextColor(lightColor);

            // Resource id 0 clears the dot, which a recycled row may still show from an unread
            // item.
            searchViewHolder.imageView.setImageResource(0);


            searchViewHolder.messageView.setText(Html.fromHtml(items.get(position).getMessage().replaceAll("(\r\n|\n\r|\r|\n)", "<br />")));
            searchViewHolder.messageView.setTypeface(searchViewHolder.messageView.getTypeface(), Typeface.NORMAL);
            searchViewHolder.messageView.setTextColor(lightColor);


            String unformattedDate = items.get(position).getDate();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            try {
                Date date = formatter.parse(unformattedDate);
                formatter.applyPattern("dd/MM/yyyy hh:mm a");
                String dateFormat = formatter.format(date);
                searchViewHolder.timeView.setText(dateFormat);

            } catch (ParseException e) {
                e.printStackTrace();

            }


        }

        return convertView;
    }

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            LinkedList<FeedItem> excerptItems = new LinkedList<FeedItem>();
            excerptItems.clear();

            // Any non-empty constraint searches, including one of spaces only: "  " trims to a
            // LIKE term of "%%", which matches every row.
            if (constraint != null && constraint.length() > 0) {
                /***
                 * if search string is not null & length is greater them 0 we
                 * need to search into the database
                 **/
                Log.e("SearchFilter", "Filter Condition :" + constraint.toString());
                ValreLixDatabase valrelixDatabase = new ValreLixDatabase(context);
                SQLiteDatabase readableDatabase = valrelixDatabase.getReadableDatabase();

                // SQLite LIKE ignores ASCII case, but the highlighting replace calls below match
                // the untrimmed constraint exactly, so a row can match with no text highlighted.
                String likeTerm = "%" + constraint.toString().trim() + "%";
                // Title and message are matched with the same bound term, and rows come newest
                // MsgId first.
                Cursor cursor = readableDatabase.rawQuery("SELECT * FROM AllMsg WHERE MsgTitle Like ? OR MsgDicription Like ?  ORDER BY MsgId DESC ", new String[]{likeTerm, likeTerm});
                Log.e("SearchFilter", "Filter Condition  count:" + cursor.getCount());
                // The shared searchItems is cleared for every query, so an empty result leaves
                // no previous search's items in place.
                AppDataStore.getInstance().searchItems.clear();
                if (cursor != null && cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        FeedItem feedItem = new FeedItem();
                        // Columns are read by index, so the AllMsg column order must match these
                        // indexes. Msg name, category and category name all come from column 2.
                        feedItem.setId(cursor.getInt(0));
                        feedItem.setFavourite(cursor.getInt(1));
                        feedItem.setMsgName(cursor.getString(2));
                        feedItem.setCategory(cursor.getString(2));
                        feedItem.setCategoryName(cursor.getString(2));
                        // replace wraps every exact occurrence of the constraint in red, enlarged,
                        // underlined markup that Html.fromHtml renders in getView.
                        feedItem.setMessage(cursor.getString(3).replace(constraint, "<big><u><font color=\"#FF0000\">" + constraint + "</u></big></font>"));
                        feedItem.setTop(cursor.getInt(4));
                        feedItem.setTitle(cursor.getString(5).replace(constraint, "<big><u><font color=\"#FF0000\">" + constraint + "</u></big></font>"));
                        feedItem.setRelatedId1(cursor.getInt(6));
                        feedItem.setRelatedId2(cursor.getInt(7));
                        feedItem.setRelatedId3(cursor.getInt(8));
                        feedItem.setRelatedId4(cursor.getInt(9));
                        feedItem.setRelatedId5(cursor.getInt(10));
                        feedItem.setDate(cursor.getString(11));
                        feedItem.setSubtitle(cursor.getString(12));
                        feedItem.setLikeStatus(cursor.getInt(13));
                        feedItem.setLikeCount(cursor.getInt(14));

                        feedItem.setCommentCount(cursor.getInt(15));
                        feedItem.setRead(cursor.getInt(19));
                        feedItem.setDownloaded(cursor.getInt(20));
                        feedItem.setQuizId(cursor.getString(21));

                        // searchItems gets the full message. The adapter gets excerptItem, an
                        // excerpted copy with fewer fields filled.
                        AppDataStore.getInstance().searchItems.add(feedItem);
                        FeedItem excerptItem = new FeedItem();
                        excerptItem.setId(cursor.getInt(0));
                        excerptItem.setSerialNo(cursor.getInt(1));
                        excerptItem.setMsgName(cursor.getString(2));
                        String message = cursor.getString(3);
                        String query = constraint.toString();

                        // The matches are found case-sensitively; firstMatch and lastMatch bound
                        // the excerpt around all occurrences.
                        int firstMatch = message.indexOf(query);
                        int lastMatch = message.lastIndexOf(query);
                        int queryLength = query.length();
                        int excerptMargin = 70;
                        // A query under two characters, or a message of at most 70 characters, is
                        // shown whole and highlighted, with no dots.
                        if (queryLength < 2 || message.length() <= excerptMargin) {
                            excerptItem.setMessage(message.replace((constraint.toString()), "<big><u><font color=\"#FF0000\">" + constraint + "</u></big></font>"));
                        } else {
                            if (firstMatch == -1)
                                query.length();

                            // Excerpt window: from 70 before the first match plus 5, to 70 after
                            // the last match minus 5. For a 200-character message with a
                            // 3-character query only at 100, the window is 35..165. A first match
                            // at 40 gives start 0. A last match at 150 gives 220 ≥ 200, so the end
                            // is 153, just past the match.
                            int windowStart = firstMatch - excerptMargin;
                            // When the query is absent from the message, for example a match only
                            // in the title or one differing in case, both matches are -1. The
                            // start becomes 0, and since the message here is longer than 70, the
                            // end is 69 - 5 = 64, so the excerpt is the first 64 characters.
                            int windowEnd = lastMatch + excerptMargin;

                            // show an excerpt around the first and last match
                            int excerptStart = windowStart <= -1 ? 0 : (windowStart + 5);
                            int excerptEnd = (windowEnd < message.length()) ? (windowEnd - 5) : (lastMatch + queryLength);

                            String excerpt = message.substring(excerptStart, excerptEnd);
                            // Dots go on both sides of the excerpt even when it starts at 0 or
                            // ends right after the last match.
                            excerptItem.setMessage("........" + excerpt.replace(constraint.toString(), "<big><u><font color=\"#FF0000\">" + constraint + "</u></big></font>") + ".......");
                        }

                        // The read status that getView checks comes from column 4.
                        excerptItem.setReadStatus(cursor.getInt(4));
                        excerptItem.setTitle(cursor.getString(5).replace(constraint, "<big><u><font color=\"#FF0000\">" + constraint + "</u></big></font>"));
                        excerptItem.setImageId(cursor.getInt(6));
                        excerptItem.setImageHeight(cursor.getInt(7));
                        excerptItem.setImageWidth(cursor.getInt(8));
                        excerptItem.setCategory(cursor.getInt(9));
                        excerptItem.setSubCategory(cursor.getInt(10));
                        excerptItem.setDate(cursor.getString(11));


                        excerptItems.add(excerptItem);
                    }
                    // The helper, the database and the cursor are closed on both paths.
                    valrelixDatabase.close();
                    readableDatabase.close();
                    cursor.close();

                    // Results get a count and a list only when rows were found. With none, the
                    // count stays 0 and values null, which publishResults turns into an empty
                    // list.
                    results.count = excerptItems.size();
                    results.values = excerptItems;
                } else {
                    valrelixDatabase.close();
                    readableDatabase.close();
                    cursor.close();
                    excerptItems.clear();
                }

            } else {
                /***
                 * search query is empty, so return an empty result
                 **/
                results.count = excerptItems.size();
                // An empty constraint returns a count of 0 with an empty list, so the shown rows
                // clear.
                results.values = excerptItems;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            /***
             * now we have to inform the adapter about the new list filtered
             ***/
            if (results.count >= 1) {
                // Runs on the UI thread. The cast relies on performFiltering only ever putting a
                // LinkedList of FeedItem into values.
                items = (LinkedList<FeedItem>) results.values;
                notifyDataSetChanged();
            } else {
                // A fresh empty list, never null, so getView and getItem stay valid after any
                // search.
                items = new LinkedList<FeedItem>();
                notifyDataSetChanged();
            }

        }
    }
}

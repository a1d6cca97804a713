/*
 * Binds each Level of a list to a row of the level list layout and reuses rows through a
 * ViewHolder kept in the row's tag. Text sizes follow AppDataStore's quizFontSize at bind time, so
 * rows bound after the font dialog changes it get the new size. The title font is chosen per level
 * from its font type. The coin line shows either the unlock price or the coins won, depending on
 * the lock status.
 */
package melneLor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.Level;

import com.valrelix.AppDataStore;
import com.valrelix.R;

import java.util.ArrayList;

/**
 * Rows of the level list: number, title, coins won and a lock for levels with lock status "l".
 * The list object is shared with QuizLevelListFragment, which refills it and notifies.
 */
public class LevelListAdapter extends BaseAdapter {

    final Context context;
    ArrayList<Level> items;
    LayoutInflater inflater;
    Typeface lohitFont, bhashaBhartiFont;

    public LevelListAdapter(Context context, ArrayList<Level> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // Both typefaces are loaded once here rather than per row, since getView runs for every
        // row that scrolls into view.
        this.bhashaBhartiFont = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_bhashaBharti));
        this.lohitFont = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_Lohit));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the shared list is refilled in a
        // different order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled one is offered; its views are looked up once and
        // cached in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quiz_user_level_list_row, parent, false);
            holder = new ViewHolder();
            holder.levelNo = (TextView) convertView.findViewById(R.id.txtLevelNo_QuizUserLevelListRow);
            holder.title = (TextView) convertView.findViewById(R.id.txtTitle_QuizUserLevelListRow);
            holder.coin = (TextView) convertView.findViewById(R.id.txtCoin_QuizUserLevelListRow);
            holder.lock = (ImageView) convertView.findViewById(R.id.imgLock_QuizUserLevelListRow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Level level = items.get(position);
        holder.levelNo.setText(level.getLevelNo() + ".");
        holder.title.setText(level.getLevelTitle());
        // Font type "2", in any case, selects bhashaBharti; every other value, null included,
        // falls back to Lohit.
        holder.title.setTypeface("2".equalsIgnoreCase(level.getFontType()) ? bhashaBhartiFont : lohitFont);
        holder.levelNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize + 2);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize);
        holder.coin.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize - 4);
        // A locked level shows its unlock price instead of the coins won.
        if ("l".equalsIgnoreCase(level.getLockStatus())) {
            holder.lock.setVisibility(View.VISIBLE);
            holder.coin.setText("Unlock: " + level.getUnlockCoin() + " coins");
        } else {
            // GONE is set explicitly because a recycled row may still show a locked level's icon.
            holder.lock.setVisibility(View.GONE);
            holder.coin.setText("Coins won: " + level.getLevelSaveUserCoin());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView levelNo;
        TextView title;
        TextView coin;
        ImageView lock;
    }
}

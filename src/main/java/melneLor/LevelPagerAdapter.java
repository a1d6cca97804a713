/*
 * Builds one ViewPager page per Level, inflating each page fresh with no view recycling. A page
 * shows the level number, title and description in the typeface chosen by that level's own font
 * type. It also shows a locked overlay and three task buttons whose labels and colors depend on
 * whether the level has a score. Previous and next buttons on each page carry the page position.
 * Tags on the page and on its tip arrow let other code find them by position.
 */
package melneLor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.Level;

import com.valrelix.AppDataStore;
import com.valrelix.R;

import java.util.ArrayList;

public class LevelPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<Level> items = new ArrayList<>();
    String fontType;

    Typeface bhashaBhartiTypeface;
    Typeface lohitTypeface;

    public LevelPagerAdapter(Context context, ArrayList<Level> items, String fontType) {
        this.context = context;
        this.items = items;
        this.fontType = fontType;
        bhashaBhartiTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_bhashaBharti));
        lohitTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.typeface_Lohit));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.quiz_level_viewpager_row, container, false);

        TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle_levelPagerRow);
        TextView txtDesc = (TextView) itemView.findViewById(R.id.txtDesc_levelPagerRow);
        TextView txtLevelNo = (TextView) itemView.findViewById(R.id.txtLevelNo_levelPagerRow);

        TextView task1_text = (TextView) itemView.findViewById(R.id.task_1_text);
        TextView task2_text = (TextView) itemView.findViewById(R.id.task_2_text);
        TextView task3_text = (TextView) itemView.findViewById(R.id.task_3_text);

        Button btnPrevious = (Button) itemView.findViewById(R.id.btnPrevious_levelPagerRow);
        Button btnNext = (Button) itemView.findViewById(R.id.btnNext_levelPagerRow);

        View task1 = itemView.findViewById(R.id.task_1);
        View task2 = itemView.findViewById(R.id.task_2);
        View task3 = itemView.findViewById(R.id.task_3);

        View task_tip_arrow = itemView.findViewById(R.id.task_tip_arrow);
        View lockedLayout = itemView.findViewById(R.id.locked_layout);

        // The tag is "tipAroww" plus the position, for example "tipAroww3" on page 3, so the arrow
        // can be found with findViewWithTag.
        task_tip_arrow.setTag("tipAroww" + position);

        // Font type "2", in any letter case, selects bhashaBharti for the title and description;
        // any other value uses Lohit.
        if (items.get(position).getFontType().equalsIgnoreCase("2")) {
            txtTitle.setTypeface(bhashaBhartiTypeface);
            txtDesc.setTypeface(bhashaBhartiTypeface);
        } else {
            txtTitle.setTypeface(lohitTypeface);
            txtDesc.setTypeface(lohitTypeface);
        }

        txtTitle.setText(items.get(position).getTitle());
        txtDesc.setText(items.get(position).getDescription());

        txtLevelNo.setText(items.get(position).getLevelNo() + ".");

        // Sizes follow quizFontSize. With 16 the level number is 20 dp, the title 18, the
        // description 14 and the task labels 16.
        txtLevelNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize + 4);

        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize + 2);
        txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize - 2);

        task1_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize);
        task2_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize);
        task3_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppDataStore.getInstance().quizFontSize);


        // Lock status "l", in either case, shows the locked overlay; any other value hides it.
        if (items.get(position).getLockStatus().equalsIgnoreCase("l")) {
            lockedLayout.setVisibility(View.VISIBLE);
        } else {
            lockedLayout.setVisibility(View.GONE);
        }

        // A score above zero marks the level as played: the labels switch to replay and result,
        // and all three buttons turn green.
        if (items.get(position).getScore() > 0) {
            task1_text.setText("Replay Quiz");
            task2_text.setText("Show Result");
            task3_text.setText("All Level List");

            task1.setBackgroundResource(R.drawable.button_green_gradient);
            task2.setBackgroundResource(R.drawable.button_green_gradient);
            task3.setBackgroundResource(R.drawable.button_green_gradient);

        } else {
            task1.setBackgroundResource(R.drawable.button_green_gradient);
            task2.setBackgroundResource(R.drawable.button_yellow_gradient);
            task3.setBackgroundResource(R.drawable.button_purple);

            task1_text.setText("Play Quiz");
            task2_text.setText("Show Question");
            task3_text.setText("All Level List");
        }

        // Each listener gets the container, which is the ViewPager itself, plus this page's
        // position.
        btnNext.setOnClickListener(new NextPageClickListener(this, container, position));

        btnPrevious.setOnClickListener(new PreviousPageClickListener(this, container, position));

        // "level" plus the position, for example "level0" for the first page, tags the whole page
        // view.
        itemView.setTag("level" + position);

        container.addView(itemView, 0);
        // The page view itself is returned as the page key, which is why isViewFromObject can
        // compare by identity.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of the page layout to be a LinearLayout; object is the view
        // returned by instantiateItem.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // changed scores or lock states appear.
        return POSITION_NONE;
    }

}

/*
 * Fragment that lists the levels of one category. The category comes from the trimmed "categoryNm"
 * argument. Rows of AllLevelData are read into levels, which backs LevelListAdapter, and are
 * reloaded on every resume so unlocks and saved coins show up. It also holds state that its
 * listener classes read and write: the typefaces, the adapter and the coin sums. formatLevelText
 * fills a level message's format string.
 */
package melneLor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.Level;

import com.valrelix.R;

import java.util.ArrayList;
import java.util.Locale;

public class QuizLevelListFragment extends Fragment {

    /**
     * Cleared and refilled in place, so the adapter and listeners keep pointing at the same list
     * object.
     */
    ArrayList<Level> levels = new ArrayList<>();
    ListView levelList;
    LevelListAdapter levelAdapter;
    String categoryName;
    Level currentLevel;
    Typeface typeface, bhashaTypeface;
    /**
     * Coin sums written by LevelPurchaseClickListener while it computes the balance.
     */
    int expendCoin = 0, winCoin = 0, loginCoin = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Trimmed to match the TRIM(category) comparison in loadLevels.
            categoryName = getArguments().getString("categoryNm").trim();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quiz_user_level_listview, container, false);

        levelList = ((ListView) rootView.findViewById(R.id.listView1_QuizUserLevelList));

        levelAdapter = new LevelListAdapter(getActivity(), levels);
        levelList.setAdapter(levelAdapter);

        // Runs here and again in onResume, which follows onCreateView in the fragment lifecycle.
        loadLevels(categoryName);

        bhashaTypeface = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.typeface_bhashaBharti));
        typeface = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.typeface_Lohit));

        // Set after both typefaces exist, since the dialogs opened from clicks use typeface.
        levelList.setOnItemClickListener(new LevelItemClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLevels(categoryName);
    }

    /**
     * Columns are read by position 0 to 11, so the column order of AllLevelData must match these
     * setters.
     */
    private void loadLevels(String uCategoryName) {
        QuizDbHelper quizDbHelper = new QuizDbHelper(getActivity());
        SQLiteDatabase database = quizDbHelper.getReadableDatabase();
        levels.clear();

        // String.valueOf turns a null category into the text "null", which would then be matched
        // as a category name.
        Cursor levelCursor = database.rawQuery("SELECT * FROM AllLevelData" + "  WHERE TRIM(category) = ? ORDER BY id ASC ",
                new String[]{String.valueOf(uCategoryName)});

        // When no rows match, only a toast follows; the cleared list is left as it is.
        if (levelCursor.getCount() != 0 && levelCursor != null) {
            while (levelCursor.moveToNext()) {


                currentLevel = new Level();

                currentLevel.setId(levelCursor.getInt(0));
                currentLevel.setCategory(levelCursor.getString(1));
                currentLevel.setFontType(levelCursor.getString(2));
                currentLevel.setLevelNo(levelCursor.getString(3));
                currentLevel.setLevelTitle(levelCursor.getString(4));
                currentLevel.setLevelInfo(levelCursor.getString(5));
                currentLevel.setAnsCoin(levelCursor.getInt(6));
                currentLevel.setLockStatus(levelCursor.getString(7));
                currentLevel.setUnlockCoin(levelCursor.getInt(8));
                currentLevel.setLevelSaveUserCoin(levelCursor.getInt(9));
                currentLevel.setWinCoinBackup(levelCursor.getString(10));
                currentLevel.setRemark(levelCursor.getString(11));
                levels.add(currentLevel);

            }
            levelCursor.close();
            database.close();
            quizDbHelper.close();
            levelAdapter.notifyDataSetChanged();
        } else {
            levelCursor.close();
            database.close();
            quizDbHelper.close();
            Toast.makeText(getActivity(), "Not Found Level Retrive again....!!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Worked examples: with "%d - %d", 10 and 20 give "10 - 20"; a min of 50 and a max of 0 fill
     * one placeholder; a min of 0 returns the text unchanged even when max is set. Locale.US keeps
     * the digits ASCII.
     */
    public String formatLevelText(int coinMin, int coinMax, String levelText) {

        String totalPoint;

        if (coinMin != 0 && coinMax != 0) {
            totalPoint = String.format(Locale.US, levelText, coinMin, coinMax);
        } else if (coinMin != 0 && coinMax == 0) {
            totalPoint = String.format(Locale.US, levelText, coinMin);
        } else {
            totalPoint = levelText;
        }
        return totalPoint;

    }


}

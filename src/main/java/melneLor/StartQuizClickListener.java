/*
 * Click handler for UserScoreFragment. It looks up the fragment's category and level number in
 * AllLevelData and copies the font type and unlock cost into the fragment. A locked level gets a
 * "Level Lock" toast. Any other level starts QuizPlay with that level's values and the fragment's
 * screen name. When several rows match, the last one read wins, since each pass overwrites the
 * values.
 */
package melneLor;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

class StartQuizClickListener implements View.OnClickListener {

    final UserScoreFragment owner;

    StartQuizClickListener(UserScoreFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {

        int goAnsCoin = 0;
        int goSaveUserCoin = 0;
        String goLevelNo, goLevelTitle,goLvlLockSt=null;

        QuizDbHelper mHelper = new QuizDbHelper(owner.getActivity());
        SQLiteDatabase mDb = mHelper.getReadableDatabase();

        String SqliteQuery;
        Cursor cur;

        SqliteQuery = "SELECT * FROM AllLevelData  WHERE TRIM(category) = ? AND TRIM(levelNo)= ? ORDER BY id ";
        // Both sides are trimmed in SQL, and String.valueOf passes the level number as text.
        cur = mDb.rawQuery(SqliteQuery, new String[]{String.valueOf(owner.categoryName), String.valueOf(owner.levelNo)});

        goLevelNo = null;
        goLevelTitle = null;

        if (cur.getCount() != 0 && cur != null) {
            // Same column positions as QuizLevelListFragment.loadLevels.
            while (cur.moveToNext()) {
                owner.fontType = cur.getString(2).trim();
                goLevelNo = cur.getString(3).trim();
                goLevelTitle = cur.getString(4).trim();
                goAnsCoin = cur.getInt(6);
                goLvlLockSt = cur.getString(7).trim();
                // Stored on the fragment rather than locally, so it stays available after the
                // click.
                owner.targetUnlockCoin = cur.getInt(8);
                goSaveUserCoin = cur.getInt(9);
            }
            cur.close();
            mDb.close();
            mHelper.close();
        } else {
            cur.close();
            mDb.close();
            mHelper.close();
        }
        // Case-insensitive, so "L" also counts as locked.
        if(goLvlLockSt.equalsIgnoreCase("l")){
            Toast.makeText(owner.getActivity(),"Level Lock",Toast.LENGTH_LONG).show();
        }else{
            Intent _goQuiz = new Intent(owner.getActivity(), QuizPlay.class);
            _goQuiz.putExtra("categoryNm", owner.categoryName);
            _goQuiz.putExtra("levelNo", goLevelNo);
            _goQuiz.putExtra("levelTitle", goLevelTitle);
            _goQuiz.putExtra("levelSaveUserCoin", goSaveUserCoin);
            _goQuiz.putExtra("AnsCoin", goAnsCoin);
            // Unlike the level list, which passes "OtherGame", the screen name comes from the
            // fragment.
            _goQuiz.putExtra("ScreenNm", owner.screenName);
            _goQuiz.putExtra("fontType", owner.fontType);
            owner.startActivity(_goQuiz);
            // Finishes the activity returned by getActivity() after launching the quiz.
            owner.getActivity().finish();
        }

    }
}

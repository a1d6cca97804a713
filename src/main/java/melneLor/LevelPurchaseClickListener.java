/*
 * Handles the "Yes" button of the unlock dialog. It works out the available coins: the summed
 * winCoin of all levels, plus the AllCoinDetail sums of type 'win' and 'Login', minus type
 * 'Expend'. The three AllCoinDetail sums are also stored on the fragment. If the balance covers
 * the level's unlockCoin, it unlocks the level in AllLevelData, records an Expend row and updates
 * the row in the list. It then dismisses the dialog and starts QuizPlay. Otherwise a toast reports
 * too few coins.
 */
package melneLor;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class LevelPurchaseClickListener implements DialogInterface.OnClickListener {

    final LevelItemClickListener owner;

    /**
     * Index into the fragment's levels list, fixed when the dialog was built.
     */
    final int position;

    LevelPurchaseClickListener(LevelItemClickListener clickListener, int position) {
        owner = clickListener;
        this.position = position;
    }

    /**
     * Builds the same extras as LevelItemClickListener.openLevel for an unlocked level.
     */
    private void launchQuizPlay() {
        Intent _goQuiz = new Intent(owner.owner.getActivity(), QuizPlay.class);
        _goQuiz.putExtra("categoryNm", owner.owner.categoryName);
        _goQuiz.putExtra("levelNo", owner.owner.levels.get(position).getLevelNo());
        _goQuiz.putExtra("levelTitle", owner.owner.levels.get(position).getLevelTitle());
        _goQuiz.putExtra("levelSaveUserCoin", owner.owner.levels.get(position).getLevelSaveUserCoin());
        _goQuiz.putExtra("AnsCoin", owner.owner.levels.get(position).getAnsCoin());
        _goQuiz.putExtra("ScreenNm", "OtherGame");
        _goQuiz.putExtra("fontType", owner.owner.levels.get(position).getFontType());
        owner.owner.startActivity(_goQuiz);
    }

    @Override
    public void onClick(DialogInterface dialog_Level, int which) {

        QuizDbHelper mHelper = new QuizDbHelper(owner.owner.getActivity());
        SQLiteDatabase mDb = mHelper.getReadableDatabase();

        // A SUM without GROUP BY always yields one row, so moveToFirst lands on it.
        Cursor cur_appData=mDb.rawQuery("SELECT SUM(winCoin) FROM AllLevelData  ORDER BY id  ",null);
        cur_appData.moveToFirst();

        Cursor cur_ExpendCoin =mDb.rawQuery("SELECT SUM(Coin) FROM AllCoinDetail where type ='Expend'  ORDER BY id  ",null);
        if (cur_ExpendCoin.moveToFirst()) {
            owner.owner.expendCoin = cur_ExpendCoin.getInt(0);
        } else {
            owner.owner.expendCoin = cur_ExpendCoin.getInt(0);
        }

        Cursor cur_ansCoin =mDb.rawQuery("SELECT SUM(Coin) FROM AllCoinDetail where type ='win'  ORDER BY id  ",null);
        if (cur_ansCoin.moveToFirst()) {
            owner.owner.winCoin = cur_ansCoin.getInt(0);
        }else {
            owner.owner. winCoin = 0;
        }

        Cursor cur_LoginCoin =mDb.rawQuery("SELECT SUM(Coin) FROM AllCoinDetail where type='Login'  ORDER BY id  ",null);
        if (cur_LoginCoin.moveToFirst()) {
            owner.owner.loginCoin = cur_LoginCoin.getInt(0);
        }else {
            owner.owner.loginCoin = 0;
        }

        int availableCoin=0;
        // Worked example: level wins 120, win 30, login 10 and expend 50 give 110. A cost of 100
        // unlocks; a cost of 120 shows the toast.
        availableCoin =
                (cur_appData.getInt(0)
                        +owner.owner.winCoin
                        +owner.owner.loginCoin)
                        -owner.owner.expendCoin;

        // Uses >=, so a balance exactly equal to the cost is enough.
        if(availableCoin>=owner.owner.levels.get(position).getUnlockCoin()) {

            // The timestamp uses the English locale and a fixed GMT+05:30 offset, whatever the
            // device time zone.
            SimpleDateFormat dateformatJava = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            TimeZone IndianTimeZone = TimeZone.getTimeZone("GMT+05:30");
            dateformatJava.setTimeZone(IndianTimeZone);
            String date = dateformatJava.format(new Date());

            ContentValues cv_unlockUser = new ContentValues();
            cv_unlockUser.put("LockStatues", "u");

            // Category is matched with LIKE, which in SQLite ignores ASCII case. Level number and
            // category together pick the row.
            mDb.update("AllLevelData", cv_unlockUser, "levelNo=? and category like ?",
                    new String[]{String.valueOf(owner.owner.levels.get(position).getLevelNo()),
                            String.valueOf(owner.owner.levels.get(position).getCategory())});

            ContentValues values_expendCoin = new ContentValues();
            values_expendCoin.put("category", owner.owner.levels.get(position).getCategory());
            values_expendCoin.put("levelNo", owner.owner.levels.get(position).getLevelNo());
            values_expendCoin.put("description", "purchase " + owner.owner.levels.get(position).getLevelTitle() + " Level");
            values_expendCoin.put("Coin", owner.owner.levels.get(position).getUnlockCoin());
            values_expendCoin.put("type", "Expend");
            // "no" marks the spend for the next score backup, as in the other two unlock paths.
            values_expendCoin.put("backupStatus", "no");
            values_expendCoin.put("date", date);

            // insert returns -1 on failure; only success is logged, and the flow goes on either
            // way.
            long inset = mDb.insert("AllCoinDetail", null, values_expendCoin);
            if (inset != -1) {
                Log.i("DataInset", "Sucess");
            }
            cur_ExpendCoin.close();
            cur_appData.close();
            cur_LoginCoin.close();
            cur_ansCoin.close();
            values_expendCoin.clear();
            cv_unlockUser.clear();
            mDb.close();
            mHelper.close();

            // The in-memory row is changed too, so the list shows the unlock without a reload.
            owner.owner.levels.get(position).setLockStatus("u");
            owner.owner.levelAdapter.notifyDataSetChanged();
            dialog_Level.dismiss();

            // Runs after the database is closed and the dialog is dismissed.
            launchQuizPlay();
        } else {
            cur_ExpendCoin.close();
            cur_appData.close();
            cur_ansCoin.close();
            mDb.close();
            mHelper.close();
            // The balance stays as it was; nothing is written on this path.
            android.widget.Toast.makeText(owner.owner.getActivity(), "Sorry..!! You Have not Enough Coin.", Toast.LENGTH_LONG).show();
        }
    }
}

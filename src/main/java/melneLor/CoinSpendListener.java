/*
 * Handles the confirm button of a level-unlock dialog. It totals the player's coins from the quiz
 * database, compares that balance with the selected level's price, and on success marks the level
 * unlocked and logs the spend. The balance is the sum of winCoin over AllLevelData, plus the win
 * and Login sums from AllCoinDetail, minus the Expend sum there. The intermediate sums are written
 * into fields on owner.level. The selected level is the entry of owner.level.levels at
 * owner.position.
 */
package melneLor;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class CoinSpendListener implements DialogInterface.OnClickListener {

    final UnlockLevelClickListener owner;

    CoinSpendListener(UnlockLevelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new helper and database handle are opened on each click and closed before the method
        // returns.
        SQLiteOpenHelper quizdbhelper = new QuizDbHelper(owner.level);
        final SQLiteDatabase dbQuiz = quizdbhelper.getReadableDatabase();
        // An aggregate without GROUP BY returns exactly one row, so moveToFirst lands on it even
        // when the table is empty; ORDER BY has no effect on a single-row result.
        Cursor levelCoinCursor = dbQuiz.rawQuery(
                "SELECT SUM(winCoin) FROM AllLevelData  ORDER BY id  ", null);
        levelCoinCursor.moveToFirst();
        Cursor expendCursor = dbQuiz
                .rawQuery(
                        "SELECT SUM(Coin) FROM AllCoinDetail where type='Expend'  ORDER BY id  ",
                        null);
        // The total spent on Expend rows goes into expendCoin.
        if (expendCursor.moveToFirst()) {
            owner.level.expendCoin = expendCursor.getInt(0);
        }
        else {
            owner.level.expendCoin = expendCursor.getInt(0);
        }

        Cursor winCursor = dbQuiz
                .rawQuery(
                        "SELECT SUM(Coin) FROM AllCoinDetail where type='win'  ORDER BY id  ",
                        null);
        if (winCursor.moveToFirst()) {
            // Coins of type win go into winCoin, and coins of type Login go into
            // loginCoin below.
            owner.level.winCoin = winCursor.getInt(0);
        }
        else {
            owner.level.winCoin = 0;
        }


        Cursor loginCursor = dbQuiz.rawQuery(
                "SELECT SUM(Coin) FROM AllCoinDetail where type='Login'  ORDER BY id  ", null);
        if (loginCursor.moveToFirst()) {
            owner.level.loginCoin = loginCursor.getInt(0);
        } else {
            owner.level.loginCoin = 0;
        }


        // Available coins: level winnings + won and login coins - spent coins
        int ansFromWin = owner.level.winCoin;
        int ansFromLogin = owner.level.loginCoin;
        int ansExpend = owner.level.expendCoin;
        // levelCoinCursor was moved to its single row earlier and is read only here, after the
        // three AllCoinDetail queries.
        int ansTotal = levelCoinCursor.getInt(0);
        int answeredCoinTotal = ansTotal + ansFromWin + ansFromLogin;
        // Example: level winnings 120, win 30, login 50 and spent 100 give answeredCoinTotal 200
        // and diff 100; a level costing 100 unlocks, and one costing 101 does not.
        int diff = answeredCoinTotal - ansExpend;

        int requiredCoin = owner.level.levels.get(owner.position).getRequiredCoin();

        if (diff >= requiredCoin) {
            // The purchase time is formatted in a fixed +05:30 offset rather than the device zone,
            // and it is stored as text in the log row.
            SimpleDateFormat simpledateformat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            simpledateformat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
            String purchaseDate = simpledateformat.format(date);

            ContentValues values = new ContentValues();
            values.put("LockStatues", "u");
            // Only the row matching both the level number, inlined into the clause, and the
            // category, passed as a bound LIKE argument, gets LockStatues 'u'.
            dbQuiz.update(
                    "AllLevelData",
                    values,
                    "levelNo="
                            + owner.level.levels.get(
                            owner.position).getLevelNo()
                            + " and category like ?",
                    new String[]{String.valueOf(owner.level.levels.get(
                            owner.position).getCategory())});

            // The spend row is built in the shared owner.level.values field and cleared after the
            // insert. Its Coin is the level's price, so later Expend sums include it.
            owner.level.values = new ContentValues();
            owner.level.values.put("category",
                    owner.level.levels.get(owner.position).getCategory());
            owner.level.values.put("levelNo",
                    owner.level.levels.get(owner.position).getLevelNo());
            owner.level.values.put("description", "purchase "
                    + owner.level.levels.get(owner.position).getLevelTitle() + " Level");
            owner.level.values.put("Coin",
                    owner.level.levels.get(owner.position)
                            .getRequiredCoin());
            owner.level.values.put("type", "Expend");
            owner.level.values.put("backupStatus", "no");
            owner.level.values.put("date", purchaseDate);
            long ok = dbQuiz.insert("AllCoinDetail", null,
                    owner.level.values);
            // insert returns -1 on failure, and the levels are reloaded into the pager only when
            // the log row was written.
            if (ok != -1) {
                owner.level.loadLevels(owner.level.categoryName);
            }
            owner.level.values.clear();
            values.clear();
            dbQuiz.close();
            quizdbhelper.close();
            dialog.dismiss();
        } else {
            // With a short balance nothing is written to the database.
            Toast.makeText(owner.level.getApplicationContext(), "no  coin", Toast.LENGTH_LONG)
                    .show();
        }
        // The cursors are closed on both branches, and the database handles are closed here too.
        expendCursor.close();
        levelCoinCursor.close();
        winCursor.close();
        loginCursor.close();
        dbQuiz.close();
        quizdbhelper.close();
    }
}

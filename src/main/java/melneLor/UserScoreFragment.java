/*
 * Runs once per view creation. onCreate takes the quiz result from its arguments. onCreateView
 * then styles the views, writes the score with saveLevelScore, sums the coin balance with
 * loadCoinBalance, fills the texts and wires the buttons. The buttons hand this fragment to their
 * listeners; ShowAnswerClickListener, for one, reads its category, level number and font type. The
 * balance is not shown at once: a runnable posted on the fragment's Handler receives it, and
 * onDestroyView drops that runnable if the view goes first.
 */
package melneLor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrelix.AppDataStore;
import com.valrelix.R;

import java.util.Locale;

/**
 * Result screen shown over the quiz when the last question is done. It stores a better level
 * score in AllLevelData (winCoin, with winCoinBackup "no" so the next score backup uploads it),
 * shows the level result and the coin balance, and offers replay, the answers and the next level.
 */
public class UserScoreFragment extends Fragment {

    /**
     * The category, level number and font type are trimmed because the database lookups compare
     * against TRIM of the stored columns.
     */
    String categoryName, levelNo, levelTitle, fontType, screenName;
    /**
     * Filled by LevelClickListener and StartQuizClickListener from the level row they open.
     */
    String targetLevelNo, targetLevelTitle, targetLockStatus;
    int targetSavedCoin, targetAnswerCoin, targetUnlockCoin;
    /**
     * levelTotalCoin and userCoin come from the arguments, bestCoin from winCoin via
     * saveLevelScore, and totalCoinSum from loadCoinBalance.
     */
    int levelTotalCoin = 0, userCoin = 0, bestCoin = 0, totalCoinSum = 0;
    Typeface typeface;
    Animation scoreAnimation;
    Button totalCoinButton;
    TextView levelTitleText, userScoreText, bestScoreText, descriptionText;
    Button replayButton, showAnswerButton, nextLevelButton;
    /**
     * Runs the delayed coin animation; its queue is cleared in onDestroyView.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys are the ones QuizPlayFragment puts when the quiz ends.
        if (getArguments() != null) {
            // getInt gives 0 for a missing key, so a missing total reads as a level worth 0 coins.
            levelTotalCoin = getArguments().getInt("levelTotalCoin");
            userCoin = getArguments().getInt("UserGetCoinInLevel");
            levelTitle = getArguments().getString("levelTitle", "");
            // These keys are spelled differently from the "categoryNm" and "fontType" used to open
            // the other quiz screens.
            categoryName = getArguments().getString("strCategoryName", "").trim();
            levelNo = getArguments().getString("strlevelNo", "").trim();
            screenName = getArguments().getString("strScreenName", "");
            fontType = getArguments().getString("fonttype", "1").trim();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quiz_user_score_fragment, container, false);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.typeface_Lohit));
        levelTitleText = (TextView) view.findViewById(R.id.txtLevelTitle_quizUserScore);
        userScoreText = (TextView) view.findViewById(R.id.txtUserGetScore_quizUserScore);
        bestScoreText = (TextView) view.findViewById(R.id.txtUserBestScore_quizUserScore);
        descriptionText = (TextView) view.findViewById(R.id.txtUserScoreDescription_quizUserScore);
        totalCoinButton = (Button) view.findViewById(R.id.btnTotalCoin_quizUserScore);
        replayButton = (Button) view.findViewById(R.id.btnReplay_quizUserScore);
        showAnswerButton = (Button) view.findViewById(R.id.btnShowAnswer_quizUserScore);
        nextLevelButton = (Button) view.findViewById(R.id.btnNextLevel_quizUserScore);

        // Font type "2" gets bhashaBharti for the title; the description always uses Lohit.
        if (fontType.equalsIgnoreCase("2")) {
            levelTitleText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.typeface_bhashaBharti)));
        } else {
            levelTitleText.setTypeface(typeface);
        }
        descriptionText.setTypeface(typeface);
        // At a quizFontSize of 16, the title is 20 sp and the description 16 sp.
        levelTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize + 4);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppDataStore.getInstance().quizFontSize);

        // saveLevelScore runs first, so the balance below already counts a new best winCoin.
        saveLevelScore();
        totalCoinSum = loadCoinBalance();

        levelTitleText.setText(levelTitle);
        userScoreText.setText(userCoin + " / " + levelTotalCoin);
        bestScoreText.setText(bestCoin + "");
        // The non-zero total check keeps a level scored 0 of 0 out of the all-coins message. For
        // example, 7 of 10 coins falls to the middle branch and reads "You won 7 coins. 3 coins
        // are still to win in this level."
        if (levelTotalCoin != 0 && userCoin == levelTotalCoin) {
            descriptionText.setText(formatScore(userCoin, 0, "Excellent! You won all %d coins of this level."));
        } else if (userCoin > 0) {
            descriptionText.setText(formatScore(userCoin, levelTotalCoin - userCoin, "You won %d coins. %d coins are still to win in this level."));
        } else {
            descriptionText.setText("No coins won this time. Play again to win coins.");
        }
        // The button starts at 0; the runnable posted below receives totalCoinSum.
        totalCoinButton.setText("0");

        // The result covers the quiz views below it, so taps on it must not reach them.
        view.setOnClickListener(new NoOpClickListener(this));
        replayButton.setOnClickListener(new StartQuizClickListener(this));
        showAnswerButton.setOnClickListener(new ShowAnswerClickListener(this));
        nextLevelButton.setOnClickListener(new LevelClickListener(this));
        handler.postDelayed(new BounceAnimationRunnable(this, totalCoinSum), 600);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the pending runnable so it never runs against views that no longer exist.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * winCoin holds the best coins won in the level. A result above it replaces it and marks the
     * row "no" for winCoinBackup, which the score backup of QuizMainActivity uploads.
     */
    private void saveLevelScore() {
        QuizDbHelper helper = new QuizDbHelper(getActivity());
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT winCoin FROM AllLevelData WHERE TRIM(category) = ? AND TRIM(levelNo) = ?",
                new String[]{categoryName, levelNo});
        // With no matching row, bestCoin stays 0 and the update below changes nothing, yet
        // bestCoin still becomes userCoin.
        if (cursor.moveToFirst()) {
            bestCoin = cursor.getInt(0);
        }
        cursor.close();
        // Only a strictly higher result is written: with 5 stored, a new 8 updates winCoin to 8,
        // while a new 5 or 3 leaves it at 5.
        if (userCoin > bestCoin) {
            ContentValues values = new ContentValues();
            values.put("winCoin", userCoin);
            values.put("winCoinBackup", "no");
            db.update("AllLevelData", values, "TRIM(category) = ? AND TRIM(levelNo) = ?", new String[]{categoryName, levelNo});
            bestCoin = userCoin;
        }
        db.close();
        helper.close();
    }

    /**
     * Balance = level wins + 'win' coins + 'Login' coins - 'Expend' coins, as on the other coin
     * screens.
     */
    private int loadCoinBalance() {
        QuizDbHelper helper = new QuizDbHelper(getActivity());
        SQLiteDatabase db = helper.getReadableDatabase();
        // Each SUM query returns one row. For example, level wins of 120, win 30, Login 50 and
        // Expend 40 give 120 + 30 + 50 - 40 = 160.
        Cursor levelCoins = db.rawQuery("SELECT SUM(winCoin) FROM AllLevelData", null);
        Cursor winCoins = db.rawQuery("SELECT SUM(Coin) FROM AllCoinDetail WHERE type = ?", new String[]{"win"});
        Cursor loginCoins = db.rawQuery("SELECT SUM(Coin) FROM AllCoinDetail WHERE type = ?", new String[]{"Login"});
        Cursor expendCoins = db.rawQuery("SELECT SUM(Coin) FROM AllCoinDetail WHERE type = ?", new String[]{"Expend"});
        int balance = (firstInt(levelCoins) + firstInt(winCoins) + firstInt(loginCoins)) - firstInt(expendCoins);
        levelCoins.close();
        winCoins.close();
        loginCoins.close();
        expendCoins.close();
        db.close();
        helper.close();
        return balance;
    }

    private int firstInt(Cursor cursor) {
        return cursor.moveToFirst() ? cursor.getInt(0) : 0;
    }

    /**
     * Fills the template with Locale.US digits: both values when both are non-zero, only the first
     * when the second is 0, and none when the first is 0.
     */
    public String formatScore(int first, int second, String template) {
        if (first != 0 && second != 0) {
            // Locale.US keeps the digits ASCII whatever the device locale.
            return String.format(Locale.US, template, first, second);
        } else if (first != 0) {
            return String.format(Locale.US, template, first);
        }
        // When first is 0, the template comes back with its %d placeholders unfilled.
        return template;
    }
}

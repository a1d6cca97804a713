/*
 * Confirms the purchase of a locked level from a fragment's dialog. If the fragment's coin total
 * covers the price, it marks the level unlocked and logs an Expend row in AllCoinDetail. It then
 * either asks the player to sign in or goes straight to the quiz screen. The prompt appears only
 * when at least three AllLevelData rows have winCoinBackup 'no' and no user email is stored. Its
 * buttons call back into this object through SignInRedirectListener and
 * ContinueWithoutLoginListener. startQuizPlay hands the fragment's target level fields to QuizPlay
 * and finishes the current activity.
 */
package melneLor;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.api.PreferenceStore;
import app.common.AppConstants;

import com.valrelix.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class LevelPurchaseListener implements DialogInterface.OnClickListener {

    final LevelClickListener owner;

    LevelPurchaseListener(LevelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The handle from getReadableDatabase is also used for the update and the insert below.
        SQLiteOpenHelper dbQuizHelper = new QuizDbHelper(owner.fragment.getActivity());
        SQLiteDatabase dbQuiz = dbQuizHelper.getReadableDatabase();

        // targetUnlockCoin is the price. With fewer coins nothing is written and only a toast
        // shows; an equal balance is enough.
        if (owner.fragment.totalCoinSum >= owner.fragment.targetUnlockCoin) {
            SimpleDateFormat simpledateformat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = new Date();
            simpledateformat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
            String purchaseDate = simpledateformat.format(date);

            ContentValues values = new ContentValues();
            values.put("LockStatues", "u");

            // The level number is inlined into the clause, while the category goes in as a bound
            // LIKE argument.
            dbQuiz.update("AllLevelData", values, "levelNo="
                    + owner.fragment.targetLevelNo + " and category like ?",
                    new String[]{owner.fragment.categoryName});

            ContentValues values2 = new ContentValues();
            values2.put("category", owner.fragment.categoryName);
            values2.put("levelNo", owner.fragment.targetLevelNo);
            values2.put("description", "purchase " + owner.fragment.targetLevelTitle + " Level");
            // The logged Coin is the price, so it counts toward the Expend sum that balances are
            // computed from.
            values2.put("Coin", owner.fragment.targetUnlockCoin);
            values2.put("type", "Expend");
            values2.put("backupStatus", "no");
            values2.put("date", purchaseDate);
            dbQuiz.insert("AllCoinDetail", null, values2);

            values2.clear();
            values.clear();

            // These handles are closed before showLoginPromptOrStart, which opens its own.
            dbQuiz.close();
            dbQuizHelper.close();

            dialog.dismiss();

            // Check login before starting quiz
            showLoginPromptOrStart();
        } else {
            dbQuiz.close();
            dbQuizHelper.close();
            Toast.makeText(owner.fragment.getActivity(), "Sorry..! No Enough Coin",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Chooses between the sign-in prompt and starting the quiz, based on how many level rows have
     * a trimmed winCoinBackup of 'no'. With none of them, with fewer than three, or with a stored
     * email, it starts the quiz directly. With three or more rows and an empty email, it shows a
     * Yes/No dialog. Example: two such rows start the quiz, while three rows with no email show
     * the prompt.
     */
    private void showLoginPromptOrStart() {
        SQLiteOpenHelper dbQuizHelper = new QuizDbHelper(owner.fragment.getActivity());
        SQLiteDatabase dbQuiz = dbQuizHelper.getReadableDatabase();
        Cursor cursor = dbQuiz.rawQuery("SELECT winCoin FROM AllLevelData "
                + "WHERE TRIM(winCoinBackup) = '" + "no" + "' ORDER BY id ", null);

        if (cursor.getCount() != 0 && cursor != null) {

        } else {
            // An empty result closes everything and starts the quiz; the return keeps the code
            // below from running.
            cursor.close();
            dbQuiz.close();
            dbQuizHelper.close();
            startQuizPlay();
            return;
        }

        if (cursor.getCount() >= 3) {
            String userEmail = PreferenceStore.getString2(owner.fragment.getActivity(),AppConstants.USER_EMAIL_KEY);
            // Only an empty stored email leads to the prompt; any other value starts the quiz.
            if (userEmail.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.fragment.getActivity());
                LayoutInflater inflater = owner.fragment.getActivity().getLayoutInflater();
                // Layout dialog_quiz_onback_press is reused, and its title and description views
                // get the sign-in texts.
                View dialogView = inflater.inflate(R.layout.dialog_quiz_onback_press, null);

                TextView txtTitle = dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
                txtTitle.setText(R.string.dialog_title_valrelixApp);

                TextView txtDesc = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
                txtDesc.setText(R.string.dialog_Quiz_Login_des);
                txtDesc.setTypeface(owner.fragment.typeface);

                builder.setView(dialogView);
                // Both buttons receive this listener so they can reach the fragment and
                // startQuizPlay.
                builder.setPositiveButton(" Yes ", new SignInRedirectListener(this));
                builder.setNegativeButton(" No ", new ContinueWithoutLoginListener(this));

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                startQuizPlay();
            }
        } else {
            startQuizPlay();
        }


        // Reached on every path except the empty result. When the prompt is shown, these closes
        // run while it stays open, and its buttons do not use the cursor.
        cursor.close();
        dbQuiz.close();
        dbQuizHelper.close();
    }

    /**
     * The extras come from the fragment's target level fields, so those must be set before the
     * purchase is confirmed. Finishing removes the current activity from the back stack.
     */
    void startQuizPlay() {
        Intent intent = new Intent(owner.fragment.getActivity(), QuizPlay.class);
        intent.putExtra("categoryNm", owner.fragment.categoryName);
        intent.putExtra("levelNo", owner.fragment.targetLevelNo);
        intent.putExtra("levelTitle", owner.fragment.targetLevelTitle);
        intent.putExtra("levelSaveUserCoin", owner.fragment.targetSavedCoin);
        intent.putExtra("AnsCoin", owner.fragment.targetAnswerCoin);
        intent.putExtra("ScreenNm", owner.fragment.screenName);
        intent.putExtra("fontType", owner.fragment.fontType);
        owner.fragment.startActivity(intent);
        owner.fragment.getActivity().finish();
    }
}

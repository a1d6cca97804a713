/*
 * Handles a click that moves on to the next quiz level. It reads the row after the fragment's
 * current level from AllLevelData, copies its fields into the fragment, and then picks a path. A
 * locked level gets an unlock dialog with LevelPurchaseListener and CloseDialogListener. An open
 * level may first get a sign-in prompt, and otherwise goes straight to QuizPlay. startQuizPlay
 * reads the target fields that onClick stored on the fragment, so it must run after they are
 * filled; the dialog listeners call back into it through this object.
 */
package melneLor;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.api.PreferenceStore;
import app.common.AppConstants;

import com.valrelix.R;

class LevelClickListener implements View.OnClickListener {
    final UserScoreFragment fragment;

    LevelClickListener(final UserScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // A new helper and database are opened on each click and are closed on both branches
        // below.
        final SQLiteOpenHelper dbHelper = new QuizDbHelper(fragment.getActivity());
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        // levelNo is held as a string; "4" gives 5, so the query looks for level "5". parseInt
        // throws NumberFormatException if the string is not a number.
        final int nextLevelNo = Integer.parseInt(fragment.levelNo) + 1;
        String getLevelData = "SELECT * FROM AllLevelData  WHERE TRIM(category) = ? AND TRIM(levelNo) = ? ";
        // Category and level are trimmed on both sides and bound as parameters, so stray spaces in
        // the table or in categoryName do not stop a match.
        Cursor getDetail = db.rawQuery(getLevelData, new String[]{fragment.categoryName.trim(), String.valueOf(nextLevelNo)});
        // With no matching row, a toast is shown and the fragment's target fields keep their
        // earlier values.
        if (getDetail.getCount() != 0 && getDetail != null) {
            // Columns are read by position: 2 font, 3 level number, 4 title, 6 answer coin, 7 lock
            // status, 8 unlock cost and 9 saved coin. If several rows match, the last one wins.
            while (getDetail.moveToNext()) {
                fragment.fontType = getDetail.getString(2).trim();
                fragment.targetLevelNo = getDetail.getString(3).trim();
                fragment.targetLevelTitle = getDetail.getString(4).trim();
                fragment.targetAnswerCoin = getDetail.getInt(6);
                fragment.targetLockStatus = getDetail.getString(7).trim();
                fragment.targetUnlockCoin = getDetail.getInt(8);
                fragment.targetSavedCoin = getDetail.getInt(9);
            }
            getDetail.close();
            db.close();
            dbHelper.close();
            // The connection is closed first; checkLevelAccess opens its own connection when it
            // needs one.
            checkLevelAccess();
        } else {
            Toast.makeText(fragment.getActivity(), "Not Found Retry plz Wait....!!!", Toast.LENGTH_LONG).show();
            getDetail.close();
            db.close();
            dbHelper.close();
        }
    }

    /**
     * Branches on targetLockStatus, which onClick must already have set. "l" in either case means
     * locked, and any other value is treated as open.
     */
    private void checkLevelAccess() {
        // Locked level: offer to unlock it
        if (fragment.targetLockStatus.equalsIgnoreCase("l")) {
            final AlertDialog unlockDialog = new AlertDialog.Builder(fragment.getActivity()).create();
            // Inserts the level's unlock cost (targetUnlockCoin) into the detail string resource.
            final String unlockText = fragment.formatScore(fragment.targetUnlockCoin, 0, fragment.getActivity().getResources().getString(R.string.QuizLevelUnlok_detailText));
            final TextView txtDetail = new TextView(fragment.getActivity());
            txtDetail.setText(unlockText);
            txtDetail.setTypeface(fragment.typeface);
            txtDetail.setTextSize(20.0f);
            txtDetail.setTextColor(fragment.getActivity().getResources().getColor(R.color.black_80));
            txtDetail.setPadding(10, 10, 2, 5);
            unlockDialog.setView(txtDetail);
            // Yes goes to LevelPurchaseListener and No to CloseDialogListener, and both receive
            // this object so they can reach the fragment.
            unlockDialog.setButton(DialogInterface.BUTTON_POSITIVE, fragment.getResources().getString(R.string.QuizLevelUnlok_opt_yes), new LevelPurchaseListener(this));
            unlockDialog.setButton(DialogInterface.BUTTON_NEGATIVE, fragment.getResources().getString(R.string.QuizLevelUnlok_opt_No), new CloseDialogListener(this));
            unlockDialog.setOnShowListener(new DialogButtonStyleListener(this));
            unlockDialog.show();
        } else {
            final SQLiteOpenHelper dbHelper = new QuizDbHelper(fragment.getActivity());
            final SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Selects the levels whose winCoinBackup is "no". Only the number of rows is used
            // below; the winCoin values are never read.
            final String getLevelData = "SELECT winCoin FROM AllLevelData WHERE TRIM(winCoinBackup) = '" + "no" + "' ORDER BY id ";
            final Cursor getDetail = db.rawQuery(getLevelData, null);
            // With no such rows there is nothing pending, so the else branch starts play at once.
            if (getDetail.getCount() != 0 && getDetail != null) {
                // With three or more levels not backed up, ask to sign in when no account is stored
                if (getDetail.getCount() >= 3) {
                    final String userEmail = PreferenceStore.getString2(fragment.getActivity(), AppConstants.USER_EMAIL_KEY);
                    if (userEmail.isEmpty()) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                        final View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_quiz_onback_press, null);
                        final TextView textView = dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
                        textView.setText(R.string.dialog_title_valrelixApp);
                        final TextView textView2 = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
                        textView2.setText(R.string.dialog_Quiz_Login_des);
                        textView2.setTypeface(fragment.typeface);
                        builder.setView(dialogView);
                        builder.setPositiveButton(" Yes ", new SignInRedirectClickListener(this));
                        // Yes goes to SignInRedirectClickListener; No still starts the level
                        // through LaunchQuizDialogListener.
                        builder.setNegativeButton(" No ", new LaunchQuizDialogListener(this));
                        final AlertDialog dialog2 = builder.create();
                        dialog2.show();
                    } else {
                        startQuizPlay();
                    }
                } else {
                    startQuizPlay();
                }
                // When the sign-in dialog was shown, these close calls run while it is still open;
                // play then starts later from one of its buttons.
                getDetail.close();
                db.close();
                dbHelper.close();
            } else {
                getDetail.close();
                db.close();
                dbHelper.close();
                // Closing comes before startQuizPlay, because that call finishes the host
                // activity.
                startQuizPlay();
            }
        }
    }

    /**
     * Passes the target level's fields to QuizPlay under fixed extra keys, then finishes the host
     * activity so that Back does not return to it. It is package-private so the dialog listeners
     * can call it.
     */
    final void startQuizPlay() {
        final Intent next_game = new Intent(fragment.getActivity(), QuizPlay.class);
        next_game.putExtra("categoryNm", fragment.categoryName);
        next_game.putExtra("levelNo", fragment.targetLevelNo);
        next_game.putExtra("levelTitle", fragment.targetLevelTitle);
        next_game.putExtra("levelSaveUserCoin", fragment.targetSavedCoin);
        next_game.putExtra("AnsCoin", fragment.targetAnswerCoin);
        next_game.putExtra("ScreenNm", fragment.screenName);
        next_game.putExtra("fontType", fragment.fontType);
        fragment.startActivity(next_game);
        fragment.getActivity().finish();
    }
}
